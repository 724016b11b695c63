package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A section cell that adds a header and a footer row to its sections: whether a section has one,
 * their view types (numbered from 0 apart from the cell's own), how their views are made and
 * filled, and their dividers.
 */
public interface FooterSupport {
    boolean hasHeaderForSection(int section);

    boolean hasFooterForSection(int section);

    int getHeaderViewType(int section);

    int getFooterViewType(int section);

    int getHeaderViewTypeCount();

    int getFooterViewTypeCount();

    View onCreateHeaderView(ViewGroup parent, int headerViewType);

    View onCreateFooterView(ViewGroup parent, int footerViewType);

    void updateHeaderView(View view, int section, ViewGroup parent);

    void updateFooterView(View view, int section, ViewGroup parent);

    boolean hasTopDividerForHeader(int section);

    boolean hasBottomDividerForHeader(int section);

    boolean hasBottomDividerForFooter(int section);

    /** The left inset of the header's divider, in px; negative for none. */
    float getHeaderDividerOffset(int section);

    float getFooterDividerOffset(int section);
}
