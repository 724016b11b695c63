package unnamed;

import android.content.Context;

/**
 * The base of an agent's cell: what the page lists for it (SectionCellInterface) made with the
 * page's context, and how its sections are spaced. Section header and footer heights are in dp;
 * the page container leaves that gap above a section's first row and below its last.
 */
public abstract class BaseCell implements SectionCellInterface {

    private final Context context;

    public BaseCell(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Whether a line is drawn below the row, between it and the next row of its section. */
    public abstract boolean showDivider(int section, int row);

    public abstract float getSectionHeaderHeight(int section);

    public abstract float getSectionFooterHeight(int section);
}
