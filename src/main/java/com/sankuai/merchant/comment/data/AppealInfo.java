/*
 * Holds one appeal record as plain data: the feedback it targets, the appeal and its type by id
 * and name, the appeal text, attached pictures and a time string. Both constructors start the
 * three numeric ids at -1 instead of Java's default 0, so an id that was never filled can be told
 * apart from a real one. Some methods first ask PatchProxy whether a replacement is registered; if
 * so, they hand the call over and return without running their own body.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class AppealInfo {
    /**
     * Shared by all instances; each guarded method passes it to PatchProxy.isSupport to decide
     * whether to divert the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long feedbackId;
    private int appealId;
    private int typeId;
    private String appealText;
    /**
     * Neither constructor sets this, so it stays null until setAppealPicUrls is called or a
     * deserializer fills it.
     */
    private List<CommentPictures> appealPicUrls;
    private String typeName;
    /**
     * Kept as raw text; nothing here parses or validates it.
     */
    private String addTime;

    static {
        b.a("80ac24dc92d26fa400dbbb5e53978220");
    }

    public AppealInfo() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppealInfo.changeQuickRedirect;
        // If a patch takes this call, the method returns before the -1 defaults below, so the
        // fields stay at Java defaults (0 and null).
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "455e5e9d313097109fc352446127e6a8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "455e5e9d313097109fc352446127e6a8");
            return;
        }
        // Example: new AppealInfo() gives feedbackId -1, appealId -1 and typeId -1, while every
        // String and list field stays null.
        feedbackId = -1L;
        appealId = -1;
        typeId = -1;
    }

    public AppealInfo(long feedbackId, int appealId, int typeId, String appealText, String typeName, String addTime) {
        // Boxes the arguments in declaration order so a patch receives the same values the body
        // would use.
        Object[] os = {new Long(feedbackId), new Integer(appealId), new Integer(typeId), appealText, typeName, addTime};
        ChangeQuickRedirect changeQuickRedirect = AppealInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c8d64549badfca23d100d8ef7c468e2a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c8d64549badfca23d100d8ef7c468e2a");
            return;
        }
        // These -1 values are overwritten at once by the arguments, so with this constructor the
        // ids end up exactly as passed, including 0.
        this.feedbackId = -1L;
        this.appealId = -1;
        this.typeId = -1;
        this.feedbackId = feedbackId;
        this.appealId = appealId;
        this.typeId = typeId;
        this.appealText = appealText;
        this.typeName = typeName;
        this.addTime = addTime;
    }

    public long getFeedbackId() {
        return feedbackId;
    }

    /**
     * This is the only setter in the class routed through PatchProxy; the other setters assign
     * directly.
     */
    public void setFeedbackId(long feedbackId) {
        Object[] os = {new Long(feedbackId)};
        ChangeQuickRedirect changeQuickRedirect = AppealInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "83d3757acf5b23f477bd3799289e9d97",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "83d3757acf5b23f477bd3799289e9d97");
            return;
        }
        this.feedbackId = feedbackId;
    }

    public int getAppealId() {
        return appealId;
    }

    public void setAppealId(int appealId) {
        this.appealId = appealId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getAppealText() {
        return appealText;
    }

    public void setAppealText(String appealText) {
        this.appealText = appealText;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<CommentPictures> getAppealPicUrls() {
        return appealPicUrls;
    }

    public void setAppealPicUrls(List<CommentPictures> appealPicUrls) {
        this.appealPicUrls = appealPicUrls;
    }

}
