package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * What an agent's cell gives the list: how many sections and rows it has, each row's view type,
 * and how to make and fill a view of a type.
 */
public interface SectionCellInterface {
    int getSectionCount();

    int getRowCount(int section);

    int getViewType(int section, int row);

    int getViewTypeCount();

    View onCreateView(ViewGroup parent, int viewType);

    void updateView(View view, int section, int row, ViewGroup parent);
}
