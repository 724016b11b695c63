package unnamed;

import android.view.View;

/**
 * The section header that floats over the top of the list: its view, whose height marks the
 * line that item decorations are not drawn above.
 */
public class HeaderFooterInfo {
    public View headerView;

    public HeaderFooterInfo(View headerView) {
        this.headerView = headerView;
    }

    /** The floating header's height; 0 while it has no view. */
    public int getHeight() {
        return headerView != null ? headerView.getHeight() : 0;
    }
}
