/*
 * Carries a URL string and a list of HotSolution entries, each with a name, a double rate and a
 * miss flag. The outer class and the nested HotSolution both implement Serializable with
 * serialVersionUID 1. A whole SolutionSuggest, list included, can therefore be written with Java
 * serialization, provided the runtime list implementation is itself serializable.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@Keep
public class SolutionSuggest implements Serializable {
    /**
     * Static, so Java serialization skips it and it is never written with an instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed id keeps earlier serialized forms readable while field changes stay compatible;
     * changing the value makes those forms unreadable.
     */
    private static final long serialVersionUID = 1;
    private List<HotSolution> hotSolutions;
    private String selfUrl;

    @Keep
    public static class HotSolution implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1;
        /**
         * Reads as false when never set.
         */
        private boolean miss;
        /**
         * Primitive double, so an unset rate reads as 0.0.
         */
        private double rate;
        private String solutionName;

        public HotSolution() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3b0ec9e90b3cf0f58b23922ebf68c0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3b0ec9e90b3cf0f58b23922ebf68c0d", new Class[0], Void.TYPE);
            }
        }

        public String getSolutionName() {
            return this.solutionName;
        }

        public void setSolutionName(String solutionName) {
            this.solutionName = solutionName;
        }

        public double getRate() {
            return this.rate;
        }

        public void setRate(double rate) {
            // Boxes rate into a Double for the dispatch arguments; when the call is dispatched,
            // the method returns before assigning the field.
            if (PatchProxy.isSupport(new Object[]{new Double(rate)}, this, changeQuickRedirect, false, "31d1eb94cb250eca85be1452a5c6cbdc", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Double(rate)}, this, changeQuickRedirect, false, "31d1eb94cb250eca85be1452a5c6cbdc", new Class[]{Double.TYPE}, Void.TYPE);
                return;
            }
            this.rate = rate;
        }

        public boolean isMiss() {
            return this.miss;
        }

        public void setMiss(boolean miss) {
            this.miss = miss;
        }
    }

    public SolutionSuggest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "292f99386231a2a5a6309f7b06914068", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "292f99386231a2a5a6309f7b06914068", new Class[0], Void.TYPE);
        }
    }

    public String getSelfUrl() {
        return this.selfUrl;
    }

    public void setSelfUrl(String selfUrl) {
        this.selfUrl = selfUrl;
    }

    public List<HotSolution> getHotSolutions() {
        return this.hotSolutions;
    }

    public void setHotSolutions(List<HotSolution> hotEntityList) {
        // Stores the given list reference directly, so later changes the caller makes to that list
        // show through getHotSolutions.
        this.hotSolutions = hotEntityList;
    }
}
