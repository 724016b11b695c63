/*
 * Describes one to-do card: an id, a left icon URL, a title, a target URL, a send time already
 * formatted as text, a button of the MessageCardItem.BtnListBean type and a close status code.
 * Only setId goes through the hot-patch proxy; the other setters assign directly.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.message.data.MessageCardItem;

@Keep
public class TodoCardItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long id;

    private String leftIconUrl;

    private String title;

    private String url;

    /**
     * The send time is kept as a ready-made string, so nothing here parses or formats it.
     */
    private String sendtimeStr;

    /**
     * Shares the button type with message cards, so a change to MessageCardItem.BtnListBean also
     * changes what this card carries.
     */
    private MessageCardItem.BtnListBean btn;

    private int closeStatus;

    static {
        b.a("ca3ea84ff4029b33ffc9ff3ac48b9b03");
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        // Hot-patch hook: a loaded patch may replace this setter
        Object[] os = {new Long(id)};
        ChangeQuickRedirect changeQuickRedirect = TodoCardItem.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "42be1ca527ec11493a0a758eba8fc8a1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "42be1ca527ec11493a0a758eba8fc8a1");
            // When a patch handles the call, this return skips the store and id keeps its old
            // value unless the patch sets it; with no patch, setId(42) stores 42.
            return;
        }
        this.id = id;
    }

    public String getLeftIconUrl() {
        return leftIconUrl;
    }

    public void setLeftIconUrl(String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSendtimeStr() {
        return sendtimeStr;
    }

    public void setSendtimeStr(String sendtimeStr) {
        this.sendtimeStr = sendtimeStr;
    }

    public MessageCardItem.BtnListBean getBtn() {
        return btn;
    }

    public void setBtn(MessageCardItem.BtnListBean btn) {
        this.btn = btn;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }
}
