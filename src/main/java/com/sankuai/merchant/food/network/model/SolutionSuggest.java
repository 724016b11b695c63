/*
 * Carries a URL string and a list of suggested entries, each holding a name, a double rate and a
 * boolean miss flag, filled through setters and read through getters. The outer class and
 * HotSolution both implement Serializable with a fixed serialVersionUID, so the whole object can
 * be written out as long as the List instance itself is a serializable implementation.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;
import java.util.List;

@NoProGuard
public class SolutionSuggest implements Serializable {
  private static final long serialVersionUID = 1L;
  private String selfUrl;
  private List<HotSolution> hotSolutions;

  @NoProGuard
  public static class HotSolution implements Serializable {
    private static final long serialVersionUID = 1L;
    private String solutionName;
    private double rate;
    private boolean miss;

    public String getSolutionName() {
      return solutionName;
    }

    public void setSolutionName(String solutionName) {
      this.solutionName = solutionName;
    }

    public double getRate() {
      return rate;
    }

    public void setRate(double rate) {
      this.rate = rate;
    }

    public boolean isMiss() {
      return miss;
    }

    public void setMiss(boolean miss) {
      this.miss = miss;
    }
  }

  public String getSelfUrl() {
    return selfUrl;
  }

  public void setSelfUrl(String selfUrl) {
    this.selfUrl = selfUrl;
  }

  public List<HotSolution> getHotSolutions() {
    return hotSolutions;
  }

  public void setHotSolutions(List<HotSolution> hotSolutions) {
    this.hotSolutions = hotSolutions;
  }
}
