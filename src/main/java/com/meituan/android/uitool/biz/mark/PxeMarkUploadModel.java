/*
 * Plain data holder for a screenshot's raw bytes, a list of marks, an id and a mis value;
 * machine_type defaults to "android".
 */
package com.meituan.android.uitool.biz.mark;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class PxeMarkUploadModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public byte[] screenshot;
    public List<MarkItem> marks;
    public String mis;
    public String machine_type = "android";
    public long id;

    static {
        b.a("f14874c5977a8955294aa64ad1cfb6de");
    }

    /**
     * Each mark carries a left and a top position as floats, plus text content.
     */
    @Keep
    public static class MarkItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float left;
        public float top;
        public String content;
    }
}
