/*
 * Holds a jumpUrl and a list of MessageItemModel entries, each with a title, id, send time text
 * and url. Every accessor passes values straight through except setId, which first asks PatchProxy
 * whether a replacement is registered for it.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class HeavyMessageModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String jumpUrl;
    private List<MessageItemModel> msgs;

    static {
        b.a("3baa66ad04c2d272bca2138a00615193");
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public List<MessageItemModel> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MessageItemModel> msgs) {
        this.msgs = msgs;
    }

    @Keep
    public static class MessageItemModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private long id;
        /**
         * Stored as a String, so no date parsing or time zone handling is applied here.
         */
        private String sendtimeStr;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            // If PatchProxy.isSupport returns true, the call goes to PatchProxy.accessDispatch
            // with the same id and returns early, so this method never assigns the field;
            // otherwise id is set normally.
            if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "92066428941c08a1a2464877c51fd236",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "92066428941c08a1a2464877c51fd236");
                return;
            }
            this.id = id;
        }

        public String getSendtimeStr() {
            return sendtimeStr;
        }

        public void setSendtimeStr(String sendtimeStr) {
            this.sendtimeStr = sendtimeStr;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
