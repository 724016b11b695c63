package unnamed;

import android.view.View;

import com.dianping.picassomodule.widget.tab.TabSelectReason;

public interface TabLayoutView {

    /**
     * 设置选中的Tab
     *
     * @param index tab的index
     * @param reason 选中的具体操作
     */
    void setSelected(int index, TabSelectReason reason);

    /**
     * 设置tab标题
     * @param titles tab的标题
     */
    void setTabs(String[] titles);

    void setVisibility(int view);

    /**
     * Reports a tab tap with the tapped tab's index and its view.
     */
    interface TabListener {
        void onTabClick(int index, View view);
    }
}
