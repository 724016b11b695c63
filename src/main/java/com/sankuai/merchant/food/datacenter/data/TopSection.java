package com.sankuai.merchant.food.datacenter.data;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The main figure of the business overview: a {@link MiddleSection} with its change against the
 * previous period (ring) and the history of values its small chart draws.
 */
@Keep
public class TopSection extends MiddleSection {
    private double ring;
    private List<Double> history;

    public double getRing() {
        return ring;
    }

    public void setRing(double ring) {
        this.ring = ring;
    }

    /** Never null: an answer without history gives an empty list. */
    public List<Double> getHistory() {
        return history != null ? history : new ArrayList<Double>();
    }

    public void setHistory(List<Double> history) {
        this.history = history;
    }
}
