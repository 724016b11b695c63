/*
 * Holds the V3 operating-data result, pairing amount figures with member content. It carries
 * detail and member-content lists, two separate timestamps, title and subtitle, copy text, a store
 * id, an interval, and URLs for the settle, member and operating pages. Each member is a plain
 * getter or setter with no validation or derived value. The constructor and the two long timestamp
 * setters run the PatchProxy redirect check first; every other accessor reads or writes its field
 * directly.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OperatingDataModelV3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * amountTimeStamp and memberTimeStamp are stored separately, so the amount data and the member
     * data each carry their own time value; both stay 0 until set.
     */
    private long amountTimeStamp;
    private String copywriting;
    private List<OperatingDataDetailModel> dataDetails;
    private int interval;
    private boolean isSettle;
    private List<MemberContentsModel> memberContents;
    private long memberTimeStamp;
    private String memberUrl;
    private String operatingUrl;
    /**
     * Held as an int, unlike the String poiId given to BizMessageListLoader, and 0 when never set.
     */
    private int poiId;
    private String settleUrl;
    private String subTitle;
    private String title;

    /**
     * The redirect check is the entire constructor, so fields keep their Java defaults of null, 0
     * and false until setters run.
     */
    public OperatingDataModelV3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cd21efcc408fb9c73c75e96d09387e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cd21efcc408fb9c73c75e96d09387e3", new Class[0], Void.TYPE);
        }
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isSettle() {
        return this.isSettle;
    }

    public void setSettle(boolean isSettle) {
        this.isSettle = isSettle;
    }

    public String getSettleUrl() {
        return this.settleUrl;
    }

    public void setSettleUrl(String settleUrl) {
        this.settleUrl = settleUrl;
    }

    public int getPoiId() {
        return this.poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<OperatingDataDetailModel> getDataDetails() {
        return this.dataDetails;
    }

    /**
     * Stores the list reference without a copy, so changes the caller makes afterwards are visible
     * through getDataDetails; setMemberContents behaves the same way.
     */
    public void setDataDetails(List<OperatingDataDetailModel> dataDetails) {
        this.dataDetails = dataDetails;
    }

    public List<MemberContentsModel> getMemberContents() {
        return this.memberContents;
    }

    public void setMemberContents(List<MemberContentsModel> memberContents) {
        this.memberContents = memberContents;
    }

    public String getMemberUrl() {
        return this.memberUrl;
    }

    public void setMemberUrl(String memberUrl) {
        this.memberUrl = memberUrl;
    }

    public String getOperatingUrl() {
        return this.operatingUrl;
    }

    public void setOperatingUrl(String operatingUrl) {
        this.operatingUrl = operatingUrl;
    }

    public String getCopywriting() {
        return this.copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public long getAmountTimeStamp() {
        return this.amountTimeStamp;
    }

    public void setAmountTimeStamp(long amountTimeStamp) {
        // When a redirect exists, the patch handles the call and amountTimeStamp is not written
        // here; otherwise the value is stored as given.
        if (PatchProxy.isSupport(new Object[]{new Long(amountTimeStamp)}, this, changeQuickRedirect, false, "ff8bb1ee01a05bb811b291ed044916e1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amountTimeStamp)}, this, changeQuickRedirect, false, "ff8bb1ee01a05bb811b291ed044916e1", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.amountTimeStamp = amountTimeStamp;
        }
    }

    public long getMemberTimeStamp() {
        return this.memberTimeStamp;
    }

    public void setMemberTimeStamp(long memberTimeStamp) {
        // Same pattern as setAmountTimeStamp, but guarded by its own redirect identifier, so
        // either setter can be patched without affecting the other.
        if (PatchProxy.isSupport(new Object[]{new Long(memberTimeStamp)}, this, changeQuickRedirect, false, "e8e5b47b1a3f883398cd933b1249bdca", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(memberTimeStamp)}, this, changeQuickRedirect, false, "e8e5b47b1a3f883398cd933b1249bdca", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.memberTimeStamp = memberTimeStamp;
        }
    }
}
