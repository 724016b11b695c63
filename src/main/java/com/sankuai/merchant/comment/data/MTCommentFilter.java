/*
 * Holds the criteria for filtering comments: a dealId and a poiId, a type, a label and a reply
 * status. A new instance starts with both ids at 0, type and replyStatus set to the first
 * sFiterArrs entry ("all"), and label null. reset() puts type, label and replyStatus back to those
 * defaults but leaves the ids alone. The static initializer, the constructor, the id setters and
 * reset() first ask PatchProxy whether a replacement is installed; if so, they hand the call to it
 * and skip their own body.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MTCommentFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filter values shared by every instance; index 0, "all", is the default for both type and
     * replyStatus in the constructor and in reset().
     */
    public static final String[] sFiterArrs;
    private long dealId;
    private long poiId;
    private String type;
    private String label;
    private String replyStatus;

    static {
        String[] filters = null;
        // When PatchProxy reports a replacement for this initializer, the call is dispatched and
        // the local stays null; only otherwise are the three values built.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fecb19863f9b92881304b35668af2658",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "fecb19863f9b92881304b35668af2658", new Class[0], void.class);
        } else {
            filters = new String[]{"all", "bad", "unreplied"};
        }
        sFiterArrs = filters;
    }

    public MTCommentFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ed54d7ef558ec12600fc0ff2f4fbfd7",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4ed54d7ef558ec12600fc0ff2f4fbfd7", new Class[0], void.class);
            // Returning here skips every default below, so the fields keep Java's initial values
            // of 0 and null.
            return;
        }
        dealId = 0;
        poiId = 0;
        // label is not touched, so it stays null, the same value reset() gives it.
        type = MTCommentFilter.sFiterArrs[0];
        replyStatus = MTCommentFilter.sFiterArrs[0];
    }

    public long getDealId() {
        return dealId;
    }

    public void setDealId(long dealId) {
        if (PatchProxy.isSupport(new Object[]{new Long(dealId)}, this, changeQuickRedirect, false,
                "0103a598d01e30c69f14b281097f3049", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dealId)}, this, changeQuickRedirect, false,
                    "0103a598d01e30c69f14b281097f3049", new Class[]{long.class}, void.class);
            return;
        }
        this.dealId = dealId;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false,
                "0d19bc498c3161f9f3ac1115873c7ae4", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false,
                    "0d19bc498c3161f9f3ac1115873c7ae4", new Class[]{long.class}, void.class);
            return;
        }
        this.poiId = poiId;
    }

    public String getType() {
        return type;
    }

    /**
     * Any string is accepted, including null or one outside sFiterArrs. Unlike setDealId, there is
     * no PatchProxy check.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    /**
     * An example: after setDealId(5), setType("bad") and setLabel("x"), reset() leaves dealId 5,
     * type "all", label null and replyStatus "all".
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46a2029619627a098445ffc06bfe73c6",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "46a2029619627a098445ffc06bfe73c6", new Class[0], void.class);
            return;
        }
        type = MTCommentFilter.sFiterArrs[0];
        label = null;
        replyStatus = MTCommentFilter.sFiterArrs[0];
    }
}
