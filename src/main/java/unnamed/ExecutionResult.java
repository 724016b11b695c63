package unnamed;

/**
 * One decoded barcode/QR code of the scan view: its text and the size of the frame it came from.
 */
public class ExecutionResult {
    public String text;
    public int width;
    public int height;
    public boolean multiCode;

    public ExecutionResult(String text, int width, int height) {
        this.text = text;
        this.width = width;
        this.height = height;
    }

    public String getResult() {
        return text;
    }

    public String getText() {
        return text;
    }
}
