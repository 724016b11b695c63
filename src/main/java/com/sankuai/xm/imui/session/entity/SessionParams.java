package com.sankuai.xm.imui.session.entity;

import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Options a chat session is opened with: the app's own extras (getExtraParamBundle), which
 * message types the screen shows, how long after sending a message may be recalled (by its
 * sender, and by a group admin when enabled), which unread widgets show, and where preview
 * pictures are saved.
 */
public class SessionParams {
    private final Bundle mExtraParamBundle = new Bundle();
    private final SparseBooleanArray mUnreadWidgetOps = new SparseBooleanArray();
    private Set<Integer> mSupportMsgTypes;
    private boolean mEnableMsgAdminCancel;
    private long mAdminCancelTimeSlot;
    private long mCancelTimeSlot;
    private int[] mMsgForwardSupportTypes = new int[0];
    private boolean mAIAdditionStreamShow;
    private boolean mTextFoldForTooLong;

    /** The app's own values for the session's screen. */
    public Bundle getExtraParamBundle() {
        return mExtraParamBundle;
    }

    /**
     * Sets the message types the screen shows; others show as placeholders. With append the
     * types are added to those set before, else they replace them.
     */
    public void setSupportMsgTypeArr(boolean append, int... types) {
        if (!append || mSupportMsgTypes == null) {
            mSupportMsgTypes = new HashSet<>();
        }
        if (types != null) {
            for (int type : types) {
                mSupportMsgTypes.add(type);
            }
        }
    }

    /** Every type is shown until setSupportMsgTypeArr narrows them. */
    public boolean isSupportMsgType(int msgType) {
        return mSupportMsgTypes == null || mSupportMsgTypes.contains(msgType);
    }

    public boolean isEnableMsgAdminCancel() {
        return mEnableMsgAdminCancel;
    }

    public void setEnableMsgAdminCancel(boolean enable) {
        mEnableMsgAdminCancel = enable;
    }

    /** How long an admin may recall others' messages; 0 for the default window. */
    public long getAdminCancelTimeSlot() {
        return mAdminCancelTimeSlot;
    }

    /** How long the sender may recall a message; 0 for the default window. */
    public long getCancelTimeSlot() {
        return mCancelTimeSlot;
    }

    /** Shows (or hides) the unread widget of the given kind. */
    public void updateUnreadWidgetOps(int op, boolean show) {
        mUnreadWidgetOps.put(op, show);
    }

    /** Whether the unread widget of the given kind shows; each shows until hidden. */
    public boolean isUnreadWidgetShow(int op) {
        return mUnreadWidgetOps.get(op, true);
    }

    /** Message types that may be forwarded from the screen; none unless set. */
    public int[] getMsgForwardSupportTypes() {
        return mMsgForwardSupportTypes;
    }

    public boolean isAIAdditionStreamShow() {
        return mAIAdditionStreamShow;
    }

    /** Whether over-long texts are folded behind a "show the rest" line. */
    public boolean isTextFoldForTooLong() {
        return mTextFoldForTooLong;
    }

    /** Whether the preview of a message of the type offers to save it. */
    public boolean isSaveMenuSupport(int msgType) {
        return getSaveDir(msgType) != null;
    }

    /** Where a previewed message of the type is saved: the shared Pictures folder. */
    public String getSaveDir(int msgType) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return dir == null ? null : dir.getAbsolutePath();
    }

    @Override
    public String toString() {
        return "SessionParams{extras=" + mExtraParamBundle + ", supportMsgTypes=" + mSupportMsgTypes
                + ", enableMsgAdminCancel=" + mEnableMsgAdminCancel + ", adminCancelTimeSlot=" + mAdminCancelTimeSlot
                + ", cancelTimeSlot=" + mCancelTimeSlot + '}';
    }
}
