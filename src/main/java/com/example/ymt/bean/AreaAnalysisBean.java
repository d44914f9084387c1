package com.example.ymt.bean;

import java.util.List;

/**
 * Area analysis of one customer: two series of name/value points.
 */
public class AreaAnalysisBean {

    private SeriesBean series;

    public SeriesBean getSeries() {
        return series;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }

    public static class SeriesBean {

        private List<PairBean> view_count1;
        private List<PairBean> view_count2;

        public List<PairBean> getView_count1() {
            return view_count1;
        }

        public void setView_count1(List<PairBean> view_count1) {
            this.view_count1 = view_count1;
        }

        public List<PairBean> getView_count2() {
            return view_count2;
        }

        public void setView_count2(List<PairBean> view_count2) {
            this.view_count2 = view_count2;
        }
    }
}
