package com.meituan.android.edfu.mbar.camera.decode;

/**
 * One code the barcode reader found in a frame: its text, its format, how sure the reader is, and
 * the corners (x0, y0) to (x1, y1) of its box in frame pixels.
 */
public class MBarResult {
    /** The decoded text. */
    public String result;
    /** The code's format, as the reader numbers formats. */
    public int type;
    public float confidence;
    /** Whether the device's own (native) reader decoded it. */
    public boolean isNative;
    public int x0;
    public int y0;
    public int x1;
    public int y1;
}
