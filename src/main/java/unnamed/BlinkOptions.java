package unnamed;

/**
 * How a page is to be rendered by the native Blink renderer: whether Blink is on for it and which of its
 * steps (text pre-calculation, pre-binding of data, FFP trigger, screen merging) are, the page it renders
 * and the thread priority of its work ({@link #offset}). The UI manager notes whether a Blink renderer is
 * there to do it.
 */
public class BlinkOptions {
    /** The priority offset of the Blink thread. */
    public int offset;

    private boolean enableBlink;
    private boolean enableTextPreCalculate;
    private boolean enablePreBdc;
    private boolean enableTriggerFFP;
    private boolean enableMergeScreen;
    private boolean blinkWhiteListed;
    private String pagePath;
    private String cssPath;
    private int pageId;
    private volatile boolean rendererAttached;

    public void setEnableBlink(boolean enableBlink) {
        this.enableBlink = enableBlink;
    }

    public boolean isEnableBlink() {
        return enableBlink;
    }

    public void setEnableTextPreCalculate(boolean enableTextPreCalculate) {
        this.enableTextPreCalculate = enableTextPreCalculate;
    }

    public boolean isEnableTextPreCalculate() {
        return enableTextPreCalculate;
    }

    public void setEnablePreBdc(boolean enablePreBdc) {
        this.enablePreBdc = enablePreBdc;
    }

    public boolean isEnablePreBdc() {
        return enablePreBdc;
    }

    public void setEnableTriggerFFP(boolean enableTriggerFFP) {
        this.enableTriggerFFP = enableTriggerFFP;
    }

    public boolean isEnableTriggerFFP() {
        return enableTriggerFFP;
    }

    public void setEnableMergeScreen(boolean enableMergeScreen) {
        this.enableMergeScreen = enableMergeScreen;
    }

    public boolean isEnableMergeScreen() {
        return enableMergeScreen;
    }

    public void setBlinkWhiteListed(boolean blinkWhiteListed) {
        this.blinkWhiteListed = blinkWhiteListed;
    }

    public boolean isBlinkWhiteListed() {
        return blinkWhiteListed;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setCssPath(String cssPath) {
        this.cssPath = cssPath;
    }

    public String getCssPath() {
        return cssPath;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return pageId;
    }

    /** Set by the UI manager: whether a Blink renderer is there for the page. */
    public void setRendererAttached(boolean rendererAttached) {
        this.rendererAttached = rendererAttached;
    }

    /** Whether the page is rendered by Blink: Blink is on for it and a Blink renderer is there. */
    public boolean isBlinkRendering() {
        return enableBlink && rendererAttached;
    }
}
