package com.meituan.android.risk.mtretrofit.bean;

import java.util.List;

/**
 * The risk configuration MTGuard hands out, read from JSON: which networks take the risk
 * parameters, and the hosts and URLs they apply to.
 */
public class RiskConfigInfo {
    public Available available;
    /** Hosts (by suffix) the risk parameters are added for. */
    public List<String> white_host;
    /** Hosts (exact) left out even when white-listed. */
    public List<String> black_host;
    /** URL prefixes (host + path) left out. */
    public List<String> black_url;

    /** Per network: whether the risk parameters are added. */
    public static class Available {
        public boolean mt;
        public boolean mapi;
        public boolean dpMrn;
    }
}
