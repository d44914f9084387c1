/*
 * Mirrors the JSON nesting, so reading data means calling getGRID0, then getResult, then one of
 * the two lists; any level may be null.
 */
package com.example.ymt.bean;

import java.util.List;

/**
 * Content of the asset line_chart.json:
 * {"GRID0": {"result": {"clientAccumulativeRate": [...], "compositeIndexShanghai": [...]}}}.
 */
public class LineChartBean {

    /**
     * Named after the JSON key GRID0 shown in the class note.
     */
    private GRID0Bean GRID0;

    public GRID0Bean getGRID0() {
        return GRID0;
    }

    public static class GRID0Bean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }
    }

    public static class ResultBean {

        private List<IncomeBean> clientAccumulativeRate;
        private List<CompositeIndexBean> compositeIndexShanghai;

        public List<IncomeBean> getClientAccumulativeRate() {
            return clientAccumulativeRate;
        }

        public List<CompositeIndexBean> getCompositeIndexShanghai() {
            return compositeIndexShanghai;
        }
    }
}
