/*
 * Response beans for a text-size call: an overall width and height plus a list of per-line
 * entries, each with its text, start and end offsets, and its own width, height and bottom.
 */
package com.meituan.android.mrn.msi.api.textsize.bean;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@MsiSupport
public class TextSizeResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3850874571462601216L);
    }

    public List<LinesInfoItem> linesInfo;

    public double width;

    public double height;

    /**
     * Starts with zero sizes and an empty, non-null line list, so callers can append to linesInfo
     * without a null check.
     */
    public TextSizeResponse() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a replacement for this constructor, the call is sent there and the
        // defaults below are never set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1746888)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1746888);
            return;
        }
        this.width = 0;
        this.height = 0;
        this.linesInfo = new ArrayList<>();
    }


    @MsiSupport
    public static class LinesInfoItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public int start;
        public int end;
        public double height;
        public double width;
        public double bottom;

        /**
         * Every field starts at zero and content starts as an empty string, so an item that is
         * never filled still serializes with no null values.
         */
        public LinesInfoItem() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4878568)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4878568);
                return;
            }
            this.content = "";
            this.start = 0;
            this.end = 0;
            this.height = 0;
            this.width = 0;
            this.bottom = 0;
        }
    }

}
