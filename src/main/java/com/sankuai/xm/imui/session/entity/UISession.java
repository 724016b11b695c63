/*
 * Adds UI-facing state to a chat Session: a display summary, at-me entries, mute and pin flags,
 * and a vCard. Building from an existing Session goes through copyFrom, which copies the base
 * fields and then derives the summary from the session's message. Each method that checks
 * PatchProxy first can have its body replaced by a registered patch for its numeric id.
 */
package com.sankuai.xm.imui.session.entity;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.imui.common.util.IMUIMsgUtils;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;

import java.util.List;

@Deprecated
public class UISession extends Session {

    /**
     * Shared by every patchable method here; when PatchProxy.isSupport reports no patch for an id,
     * the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1983198271420879244L);
    }

    public UISession() {
    }

    @Override
    public void copyFrom(Session oSrc) {
        Object[] args = {oSrc};
        ChangeQuickRedirect redirect = UISession.changeQuickRedirect;
        // Hot-patch dispatch: a registered patch replaces this method body
        if (PatchProxy.isSupport(args, this, redirect, 14330156)) {
            PatchProxy.accessDispatch(args, this, redirect, 14330156);
            return;
        }
        // A null source leaves this object unchanged rather than throwing.
        if (oSrc == null) {
            return;
        }
        super.copyFrom(oSrc);
        // Runs after super.copyFrom so the summary reflects the source's message, formatted with
        // the IMClient singleton's context.
        setSummary(IMUIMsgUtils.getMsgSummary(oSrc.getIMMessage(), IMClient.getInstance().getContext()));
    }

    /**
     * Delegates to copyFrom, so a null session yields an object with default fields.
     */
    public UISession(Session session) {
        Object[] args = {session};
        ChangeQuickRedirect redirect = UISession.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4045679)) {
            PatchProxy.accessDispatch(args, this, redirect, 4045679);
            return;
        }
        copyFrom(session);
    }

    public List<AtMeInfo> getAtMeInfoList() {
        return mAtMeInfoList;
    }

    public String getSummary() {
        return mSummary;
    }

    public long getTimeStamp() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UISession.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15962387)) {
            // A patched result is unboxed from Long.
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 15962387);
        }
        // Gives 0 when no message is attached, otherwise the message's getSts value.
        return null == getIMMessage() ? 0 : getIMMessage().getSts();
    }

    public VCardInfo getVCardInfo() {
        return mVCardInfo;
    }

    public boolean isDisableNotify() {
        return mDisableNotify;
    }

    public boolean isTopStick() {
        return mTopStick;
    }

    public void setAtMeInfoList(List<AtMeInfo> list) {
        this.mAtMeInfoList = list;
    }

    public void setDisableNotify(boolean disableNotify) {
        this.mDisableNotify = disableNotify;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public void setTopStick(boolean topStick) {
        this.mTopStick = topStick;
    }

    public void setVCardInfo(VCardInfo vCardInfo) {
        this.mVCardInfo = vCardInfo;
    }

    /**
     * Setters assign these directly, so the list is held by reference.
     */
    public List<AtMeInfo> mAtMeInfoList;
    public boolean mDisableNotify;
    public String mSummary;
    public boolean mTopStick;
    public VCardInfo mVCardInfo;

}
