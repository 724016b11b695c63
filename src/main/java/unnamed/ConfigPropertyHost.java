package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What a page's modules may change on the host's title bar: title and subtitle, the left and
 * right buttons, tagged items on the right, a custom title view and the background.
 */
public interface ConfigPropertyHost {
    void addRightViewItem(View view, String tag, View.OnClickListener onClickListener);

    View findRightViewItemByTag(String tag);

    void removeAllRightViewItem();

    void removeRightViewItem(String tag);

    void setBarSubtitle(CharSequence subtitle);

    void setBarTitle(CharSequence title);

    void setShowLeftButton(boolean show);

    void setShowRightButton(boolean show);

    void setTitleCustomView(View view);

    void setTitleCustomView(View view, boolean showLeftButton, boolean showRightButton);

    void setTitlebarBackground(Drawable drawable);
}
