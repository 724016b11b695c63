/*
 * Holds the state of one KF chat session on top of Session: transfer and read flags, an overtime
 * flag, a close type, message, start and end times, and several long ids. It is a plain value
 * holder. Each getter returns its field, and each setter stores its argument without validation,
 * so unset fields keep the Java defaults of 0 or false. Setters for long fields first ask
 * PatchProxy whether a patched body exists and delegate to it if so. Setters for boolean and int
 * fields always assign directly.
 */
package com.sankuai.xm.im.session.entry;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 会话实体
 */
public class KFSession extends Session {

    /**
     * Static, so one value is shared by every KFSession. It is passed to each PatchProxy.isSupport
     * and accessDispatch call below, and nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean mIsTransfer;
    private long mMsgStartTime;
    private long mKfChatID;
    private boolean mWillOvertime;
    /**
     * Stored as given: no setter checks that the end time is later than the start time, or that
     * either is positive.
     */
    private long mStartTime;//会话开始时间
    private long mEndTime;//会话结束时间
    private int mCloseType;
    private boolean mIsTransferChatRead;
    private long mConversationId;
    private long mBid;
    private long mUid;
    private boolean mCanInvoke;

    static {
        b.a("364cd447dce2552d6c68450c0653ca75");
    }

    public long getMsgStartTime() {
        return mMsgStartTime;
    }

    public void setMsgStartTime(long msgStartTime) {
        // When PatchProxy reports a patch for this setter, control skips the assignment and falls
        // through to accessDispatch. Otherwise the field is set and the method returns before
        // reaching the dispatch line.
        if (!(PatchProxy.isSupport(new Object[]{msgStartTime}, this, changeQuickRedirect, false, "2261d7b9d888944314f496caa52ff864", 4611686018427387904L))) {
            mMsgStartTime = msgStartTime;
            return;
        }
        // On the patched path mMsgStartTime is not written here, so whatever the patch does is the
        // only effect.
        PatchProxy.accessDispatch(new Object[]{msgStartTime}, this, changeQuickRedirect, false, "2261d7b9d888944314f496caa52ff864");
    }

    public long getStartTime() {
        return mStartTime;
    }

    /**
     * The parameter has the same name as the field, so the assignment below needs this; without it
     * the parameter would be assigned to itself and the field would stay 0.
     */
    public void setStartTime(long mStartTime) {
        if (!(PatchProxy.isSupport(new Object[]{mStartTime}, this, changeQuickRedirect, false, "05ef2a47ba4346cbcdd84d73cf8a966f", 4611686018427387904L))) {
            this.mStartTime = mStartTime;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{mStartTime}, this, changeQuickRedirect, false, "05ef2a47ba4346cbcdd84d73cf8a966f");
    }

    public long getEndTime() {
        return mEndTime;
    }

    /**
     * Like setStartTime, this relies on the this qualifier because the parameter shadows the
     * field.
     */
    public void setEndTime(long mEndTime) {
        if (!(PatchProxy.isSupport(new Object[]{mEndTime}, this, changeQuickRedirect, false, "814975668a4f6b02a8fa6120a1649a86", 4611686018427387904L))) {
            this.mEndTime = mEndTime;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{mEndTime}, this, changeQuickRedirect, false, "814975668a4f6b02a8fa6120a1649a86");
    }

    public long getKfChatID() {
        return mKfChatID;
    }

    public void setKfChatID(long kfChatID) {
        if (!(PatchProxy.isSupport(new Object[]{kfChatID}, this, changeQuickRedirect, false, "bf62509cc9a523fb13aea473b87e728e", 4611686018427387904L))) {
            mKfChatID = kfChatID;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{kfChatID}, this, changeQuickRedirect, false, "bf62509cc9a523fb13aea473b87e728e");
    }

    public boolean isTransfer() {
        return mIsTransfer;
    }

    /**
     * Unlike the long setters, this one has no PatchProxy guard, so the field is always written
     * directly.
     */
    public void setTransfer(boolean mIsTransfer) {
        this.mIsTransfer = mIsTransfer;
    }

    public boolean isWillOvertime() {
        return mWillOvertime;
    }

    public void setWillOvertime(boolean willOvertime) {
        mWillOvertime = willOvertime;
    }

    public int getCloseType() {
        return mCloseType;
    }

    /**
     * Any int is accepted; no range or known set of values is checked here.
     */
    public void setCloseType(int mCloseType) {
        this.mCloseType = mCloseType;
    }

    public boolean isTransferChatRead() {
        return mIsTransferChatRead;
    }

    public void setTransferChatRead(boolean mIsTransferChatRead) {
        this.mIsTransferChatRead = mIsTransferChatRead;
    }

    public long getConversationId() {
        return mConversationId;
    }

    /**
     * Guarded the same way as the other long setters: patched calls go to accessDispatch and leave
     * the field unchanged.
     */
    public void setConversationId(long mConversationId) {
        if (!(PatchProxy.isSupport(new Object[]{mConversationId}, this, changeQuickRedirect, false, "087dcb2d3d5af3d1630c3f69c08f78e2", 4611686018427387904L))) {
            this.mConversationId = mConversationId;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{mConversationId}, this, changeQuickRedirect, false, "087dcb2d3d5af3d1630c3f69c08f78e2");
    }

    public long getBid() {
        return mBid;
    }

    public void setBid(long mBid) {
        if (!(PatchProxy.isSupport(new Object[]{mBid}, this, changeQuickRedirect, false, "7defb1a798ac9780295842cfdbbc8e2c", 4611686018427387904L))) {
            this.mBid = mBid;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{mBid}, this, changeQuickRedirect, false, "7defb1a798ac9780295842cfdbbc8e2c");
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long mUid) {
        if (!(PatchProxy.isSupport(new Object[]{mUid}, this, changeQuickRedirect, false, "548c7a813d3dd6399fbb0b0c7729b25c", 4611686018427387904L))) {
            this.mUid = mUid;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{mUid}, this, changeQuickRedirect, false, "548c7a813d3dd6399fbb0b0c7729b25c");
    }

    public boolean isCanInvoke() {
        return mCanInvoke;
    }

    /**
     * Assigns directly, with no patch check, like the other boolean setters.
     */
    public void setCanInvoke(boolean mCanInvoke) {
        this.mCanInvoke = mCanInvoke;
    }
}
