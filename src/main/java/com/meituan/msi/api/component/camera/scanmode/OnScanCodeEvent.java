package com.meituan.msi.api.component.camera.scanmode;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.component.camera.event.BaseCameraEvent;

import java.util.List;

@MsiSupport
public class OnScanCodeEvent extends BaseCameraEvent {
    public String frameId;
    public String result;
    public String charSet;
    /** {left, top, width, height} of the code in view pixels; null for a single-code scan. */
    public int[] rect;
    public MTParam _mt;

    public OnScanCodeEvent(int viewId, String frameId, String result, String charSet, int[] rect, MTParam mtParam) {
        super(viewId);
        this.frameId = frameId;
        this.result = result;
        this.charSet = charSet;
        this.rect = rect;
        this._mt = mtParam;
    }

    @Override
    public String getEventName() {
        return "camera.onScanCode";
    }

    @MsiSupport
    public static class MTParam {
        public int imgHeight;
        public int imgWidth;
        public String text;
        public boolean isMultiCodeScan;
        public List<MultiCodeResult> multiCodeResult;
    }

    /** One code of a multi-code scan, with its corners in image pixels. */
    @MsiSupport
    public static class MultiCodeResult {
        public int x0;
        public int y0;
        public int x1;
        public int y1;
        public float confidence;
        public boolean isNative;
        public int type;
        public String result;
    }
}
