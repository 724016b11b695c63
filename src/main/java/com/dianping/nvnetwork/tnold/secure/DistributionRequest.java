/*
 * Plain mutable holder for a distribution request's user id, version and request id, which
 * DistributionRequestEncoder reads field by field.
 */
package com.dianping.nvnetwork.tnold.secure;

import com.meituan.robust.ChangeQuickRedirect;

public final class DistributionRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String userId;
    public String version;
    public int requestId;

    static {
        com.meituan.android.paladin.b.a("49e3b8c688e9ff3740fe28ea1a300508");
    }
}
