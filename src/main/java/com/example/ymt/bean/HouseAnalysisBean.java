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

    public void setSeries(SeriesBean series) {
        this.series = series;
    }

    public static class SeriesBean {

        private List<PairBean> view_count1;
        private List<PairBean> view_count1_2;
        private List<PairBean> view_count2;
        private List<PairBean> view_count2_2;

        public List<PairBean> getView_count1() {
            return view_count1;
        }

        public void setView_count1(List<PairBean> view_count1) {
            this.view_count1 = view_count1;
        }

        public List<PairBean> getView_count1_2() {
            return view_count1_2;
        }

        public void setView_count1_2(List<PairBean> view_count1_2) {
            this.view_count1_2 = view_count1_2;
        }

        public List<PairBean> getView_count2() {
            return view_count2;
        }

        public void setView_count2(List<PairBean> view_count2) {
            this.view_count2 = view_count2;
        }

        public List<PairBean> getView_count2_2() {
            return view_count2_2;
        }

        public void setView_count2_2(List<PairBean> view_count2_2) {
            this.view_count2_2 = view_count2_2;
        }
    }
}
