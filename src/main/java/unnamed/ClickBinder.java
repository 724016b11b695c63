package unnamed;

import android.view.View;

/**
 * 文件描述：视图点击事件绑定器
 * A screen whose title bar takes a page's own views: one on the left and one on the right, each
 * with the listener of its taps.
 */
public interface ClickBinder {
    void setTitleLeftView(View view, View.OnClickListener listener);

    void setTitleRightView(View view, View.OnClickListener listener);
}
