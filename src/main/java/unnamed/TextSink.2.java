package unnamed;

public interface TextSink extends BaseView2 {
    /**
     * Receives text to append to the view.
     */
    void appendText(String str);
}
