/*
 * Sends one text string as a text-message packet under ProtoCRIds.URI_CR_MSG_TEXT. marshall pushes
 * text as a String16 and returns the base encoding. unmarshall passes the bytes to the base class
 * and pops the string back. Each override checks PatchProxy first and returns a registered
 * replacement's result if there is one.
 */
package com.sankuai.xm.live.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PCRTextInfo extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;

    static {
        a.c(-3529429266466979888L);
    }

    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12545177)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 12545177);
        }
        // 27525130 equals ProtoCRIds.URI_CR_MSG_TEXT.
        setUri(27525130);
        pushString16(this.text);
        return super.marshall();
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 7003854) ? (String) PatchProxy.accessDispatch(args, this, redirect, 7003854) : "PCRTextInfo{, text='" + this.text + "'}";
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8735971)) {
            PatchProxy.accessDispatch(args, this, redirect, 8735971);
        } else {
            super.unmarshall(bytes);
            // text is the only body field, so one popString16 mirrors the one pushString16 in
            // marshall.
            this.text = popString16();
        }
    }
}
