package unnamed;

import android.view.View;

/**
 * Where a touch lands in a page's views: the tag of the render node that takes it and the view it hits.
 */
public class ResultData {
    private int touchTag = -1;
    private View targetView;

    public ResultData() {
    }

    public ResultData(int touchTag, View targetView) {
        this.touchTag = touchTag;
        this.targetView = targetView;
    }

    public int getTouchTag() {
        return touchTag;
    }

    public void setTouchTag(int touchTag) {
        this.touchTag = touchTag;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }
}
