package com.meituan.msi.api.report;

import java.util.List;

/**
 * The arguments of customSampling: the general sampling rate of the container's API reports and the rates of
 * single APIs.
 */
public class SamplingParam {
    public int generalRate;
    public List<ApiSampling> apiSampling;

    /** The rate of one API, named by its scope and name. */
    public static class ApiSampling {
        public String scope;
        public String name;
        public int sampleRate;
    }
}
