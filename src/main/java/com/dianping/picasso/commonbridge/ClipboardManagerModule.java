/*
 * Bridge module clipboardManager that copies a string from a page to the system clipboard as plain
 * text, replacing the current clip. The callback is never called on any path.
 */
package com.dianping.picasso.commonbridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.JsCallback4;
import unnamed.ModuleContext;

@PCSBModule(name = "clipboardManager")
@Keep
public class ClipboardManagerModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6842068446780511724L);
    }

    @PCSBMethod(name = "copyToClipboard")
    @Keep
    public void copyToClipboard(ModuleContext moduleContext, ClipboardContentArgument contentArgument, JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{moduleContext, contentArgument, callback}, this, changeQuickRedirect, 16246318)) {
            PatchProxy.accessDispatch(new Object[]{moduleContext, contentArgument, callback}, this, changeQuickRedirect, 16246318);
            return;
        }
        // A null argument or empty content is a silent no-op, so the clipboard keeps its current
        // clip.
        if (contentArgument == null || TextUtils.isEmpty(contentArgument.content)) {
            return;
        }
        // moduleContext itself must be non-null, since it is dereferenced without a check. Only a
        // null context from it is tolerated.
        Context context = moduleContext.getContext();
        if (null == context) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is ClipData's description of the clip; the content text is what gets pasted.
        ClipData data = ClipData.newPlainText("content_copied_to_clipboard", contentArgument.content);
        clipboardManager.setPrimaryClip(data);
    }

    @PCSModel
    @Keep
    public static class ClipboardContentArgument {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
    }
}
