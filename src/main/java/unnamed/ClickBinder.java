package unnamed;

import android.view.View;

/**
 * 文件描述：视图点击事件绑定器
 */
public interface ClickBinder {
    /**
     * Attaches the listener to the view; unbindClickListener takes the same pair.
     */
    void bindClickListener(View view, View.OnClickListener listener);
    void unbindClickListener(View view, View.OnClickListener listener);
}
