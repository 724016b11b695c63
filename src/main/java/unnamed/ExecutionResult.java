package unnamed;

/**
 * One decoded barcode/QR code of the scan view: its text and the size of the frame it came from.
 */
public class ExecutionResult {
    public String text;
    public int width;
    public int height;
    public boolean multiCode;
    /** Each code of a multi-code scan; null for a single code. */
    public java.util.List<com.meituan.android.edfu.mbar.camera.decode.MBarResult> results;
    /** The number of the preview frame the code was read from. */
    public int frameId;

    public ExecutionResult(String text, int width, int height) {
        this.text = text;
        this.width = width;
        this.height = height;
    }

    public String getResult() {
        return text;
    }

    public int frameId() {
        return frameId;
    }

    public String getText() {
        return text;
    }
}
