/*
 * Plain data holders for the measurement result: a list of ContentResult entries, each mapping a
 * string key to a TextInfo.
 */
package com.meituan.android.mrn.msi.api.textwidth.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

import java.util.List;
import java.util.Map;

@MsiSupport
public class TextWidthResponse {
    static {
        Paladin.record(-8112733381007514944L);
    }

    @MsiSupport
    public static class TextInfo {
        public double width;
        public double height;

        public TextInfo() {
            // Starts at -1 rather than 0, so a height that was never filled in differs from a
            // measured height of zero.
            height = -1;
        }

        public List<String> line;
        public double lastLineWidth;
    }

    @MsiSupport
    public static class ContentResult {
        public String type;
        public Map<String, TextInfo> textInfo;
    }

    public List<ContentResult> contentResult;

    public TextWidthResponse() {
    }
}
