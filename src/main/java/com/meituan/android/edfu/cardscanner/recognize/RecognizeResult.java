/*
 * Mutable holder for one recognition outcome: a Bitmap, an untyped result object, integer type and
 * code values and a text message. Callers set all of them directly as public fields.
 */
package com.meituan.android.edfu.cardscanner.recognize;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class RecognizeResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Bitmap image;
    public Object recResult;

    public int type;
    public int code;
    public String message;

    static {
        a.c(-4866444701457433857L);
    }

    public RecognizeResult() {
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        // When PatchProxy.isSupport reports a redirect for this method id, the dispatched string
        // is returned and the local formatting below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15789152)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15789152);
        }
        return "RecognizeResult{" +
                "image=" + image +
                ", recResult=" + recResult +
                ", type=" + type +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
