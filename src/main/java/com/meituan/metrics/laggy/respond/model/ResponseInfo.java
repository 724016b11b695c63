package com.meituan.metrics.laggy.respond.model;

import java.util.Map;

/**
 * A page whose response is measured: its tech stack, name and report extras, and for an MRN page
 * the three segments of its bundle (biz, entry, component) and the bundle's version.
 */
public class ResponseInfo {

    public String techStack;
    public String pageName;
    public Map<String, Object> extras;
    public String firstSegment;
    public String secondSegment;
    public String thirdSegment;
    public String bundleVersion;

    public String getTechStack() {
        return techStack;
    }

    public String getPageName() {
        return pageName;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getFirstSegment() {
        return firstSegment;
    }

    public String getSecondSegment() {
        return secondSegment;
    }

    public String getThirdSegment() {
        return thirdSegment;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }
}
