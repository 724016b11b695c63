/*
 * Carries a public notice message's title, content, link and two image fields as plain public
 * strings that callers fill in directly, with no checks. toString joins all five into one line for
 * logging. The constructor and toString first defer to a PatchProxy patch when one is registered
 * for them.
 */
package com.sankuai.xm.chatkit.msg.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatKitPubNoticeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content;
    public String image;
    public String imagePath;
    public String link;
    public String title;

    public ChatKitPubNoticeInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2075c6e1a27a2a9868b1829ed0029edb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2075c6e1a27a2a9868b1829ed0029edb", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bccb13b2e4166f404282f807fc8274e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bccb13b2e4166f404282f807fc8274e", new Class[0], String.class);
        }
        // Fields appear in title, image, content, link, imagePath order, not declaration order,
        // and any unset field prints as null.
        return "ChatKitPubNoticeInfo{title='" + this.title + "', image='" + this.image + "', content='" + this.content + "', link='" + this.link + "', imagePath='" + this.imagePath + "'}";
    }
}
