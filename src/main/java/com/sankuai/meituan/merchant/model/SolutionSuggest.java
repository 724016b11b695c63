package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the business guide suggests for the shop's category: the solutions hot shops use, each
 * with the share of hot shops using it (rate, 0 to 1) and whether the shop lacks it, and the page
 * to set one up.
 */
public class SolutionSuggest {
    private List<HotSolution> hotSolutions;
    private String selfUrl;

    /** Never null. */
    public List<HotSolution> getHotSolutions() {
        return hotSolutions == null ? new ArrayList<HotSolution>() : hotSolutions;
    }

    public String getSelfUrl() {
        return selfUrl;
    }

    public static class HotSolution {
        private String solutionName;
        private double rate;
        private boolean miss;

        public String getSolutionName() {
            return solutionName;
        }

        public double getRate() {
            return rate;
        }

        public boolean isMiss() {
            return miss;
        }
    }
}
