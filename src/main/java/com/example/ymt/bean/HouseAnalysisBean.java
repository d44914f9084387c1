package com.example.ymt.bean;

import java.util.List;

/**
 * Viewing analysis of one customer: online (view_count1) and offline (view_count2) viewings, each
 * with the city average of entrusted customers (the *_2 series).
 */
public class HouseAnalysisBean {

    private SeriesBean series;

    public SeriesBean getSeries() {
        return series;
    }

    public static class SeriesBean {

        private List<PairBean> view_count1;
        private List<PairBean> view_count1_2;
        private List<PairBean> view_count2;
        private List<PairBean> view_count2_2;

        public List<PairBean> getView_count1() {
            return view_count1;
        }

        public List<PairBean> getView_count1_2() {
            return view_count1_2;
        }

        public List<PairBean> getView_count2() {
            return view_count2;
        }

        public List<PairBean> getView_count2_2() {
            return view_count2_2;
        }
    }
}
