/*
 * Wraps two point lists in a nested SeriesBean, so callers call getSeries() and then
 * getView_count1() or getView_count2(); any of these may be null.
 */
package com.example.ymt.bean;

import java.util.List;

/**
 * Price analysis of one customer: two series of name/value points.
 */
public class PriceAnalysisBean {

    private SeriesBean series;

    public SeriesBean getSeries() {
        return series;
    }

    public static class SeriesBean {

        private List<PairBean> view_count1;
        private List<PairBean> view_count2;

        public List<PairBean> getView_count1() {
            return view_count1;
        }

        public List<PairBean> getView_count2() {
            return view_count2;
        }
    }
}
