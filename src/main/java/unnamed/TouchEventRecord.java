package unnamed;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * One record of the touch tracking (BizPageTracker): a touch point, or a view the touch went
 * through with its identity, position, size and scroll offsets. Points and offsets are (0, 0)
 * until set.
 */
public class TouchEventRecord {

    /** When the record was made, in ms. */
    public final long timestamp = System.currentTimeMillis();
    public boolean isScrollView;

    private PointF touchDownPoint = new PointF();
    private PointF touchUpPoint = new PointF();
    private Point touchDownOffset = new Point();
    private Point touchUpOffset = new Point();
    private Point frameOrigin = new Point();
    private PointF originInWindow = new PointF();
    private int viewId;
    private String contentDescription;
    private String className;
    private String pageName;
    private String bizPageTag;
    private int width;
    private int height;

    public PointF getTouchDownPoint() {
        return touchDownPoint;
    }

    public void setTouchDownPoint(PointF touchDownPoint) {
        this.touchDownPoint = touchDownPoint;
    }

    public PointF getTouchUpPoint() {
        return touchUpPoint;
    }

    public void setTouchUpPoint(PointF touchUpPoint) {
        this.touchUpPoint = touchUpPoint;
    }

    public Point getTouchDownOffset() {
        return touchDownOffset;
    }

    public void setTouchDownOffset(Point touchDownOffset) {
        this.touchDownOffset = touchDownOffset;
    }

    public Point getTouchUpOffset() {
        return touchUpOffset;
    }

    public void setTouchUpOffset(Point touchUpOffset) {
        this.touchUpOffset = touchUpOffset;
    }

    public Point getFrameOrigin() {
        return frameOrigin;
    }

    public void setFrameOrigin(Point frameOrigin) {
        this.frameOrigin = frameOrigin;
    }

    public PointF getOriginInWindow() {
        return originInWindow;
    }

    public void setOriginInWindow(PointF originInWindow) {
        this.originInWindow = originInWindow;
    }

    /** The view's id, 0 when it has none. */
    public int getViewTouchId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    /** The view's content description, which the app uses as its descriptive id. */
    public String getDescriptionId() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setBizPageTag(String bizPageTag) {
        this.bizPageTag = bizPageTag;
    }

    /** The biz page tag of the touched view, null when it has none. */
    public String getTarget() {
        return bizPageTag;
    }

    public void setScrollView(boolean scrollView) {
        isScrollView = scrollView;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
