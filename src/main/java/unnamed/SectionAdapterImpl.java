/*
 * Exposes a SectionCellInterface through the AgentHost section and row adapter. Section count, row
 * count and view type come from the data source when one is set, and otherwise from AgentHost.
 * View creation and binding always call the data source directly.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * section adapter
 */
public class SectionAdapterImpl extends AgentHost {

    public SectionCellInterface dataSource;

    @Override
    public int getViewType(int section, int row) {
        // Each count and type method checks for a data source first, so a null one falls back to
        // the inherited behaviour.
        if(null != dataSource){
            return dataSource.getViewType(section, row);
        }
        return super.getViewType(section, row);
    }

    @Override
    public int getRowCount(int section) {
        if(null != dataSource){
            return dataSource.getRowCount(section);
        }
        return super.getRowCount(section);
    }

    @Override
    public int getSectionCount() {
        if(null != dataSource){
            return dataSource.getSectionCount();
        }
        return super.getSectionCount();
    }

    public SectionAdapterImpl(@NonNull Context context, SectionCellInterface dataSource) {
        super(context);
        this.dataSource = dataSource;
    }

    // Cells without layout params fill the width and wrap their height
    @Override
    public CellAdapter.ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View cellView = dataSource.onCreateView(parent, viewType);
        // Layout params the data source already set are kept unchanged.
        if (cellView != null && cellView.getLayoutParams() == null) {
            cellView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new CellAdapter.ViewHolder2(cellView);
    }

    @Override
    public void bindViewHolder(final CellAdapter.ViewHolder2 holder, int section, int row) {
        // The parent comes from getParent, which is null while the item view is not attached.
        dataSource.updateView(holder.itemView, section, row, (ViewGroup) holder.itemView.getParent());
    }


}
