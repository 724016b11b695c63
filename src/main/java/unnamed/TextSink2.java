package unnamed;

import com.meituan.epassport.base.ui.BaseView2;

public interface TextSink2 extends BaseView2 {
    /**
     * Receives text to append to the view.
     */
    void appendText(String str);
}
