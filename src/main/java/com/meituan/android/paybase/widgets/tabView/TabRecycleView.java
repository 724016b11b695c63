/*
 * Horizontal tab strip built on RecyclerView. It tracks the selected adapter position, and on each
 * draw it walks the visible children, makes itself their click listener and tells each TabItem2
 * child whether it is selected. A click stores the new selection, redraws, scrolls the tapped tab
 * toward the centre and notifies the optional TabClickListener. setAdapter installs a horizontal
 * LinearLayoutManager first; setDefaultAdapterWithData fills the strip with SimpleTabItem cells
 * from a list of titles.
 */
package com.meituan.android.paybase.widgets.tabView;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.List;


public class TabRecycleView extends RecyclerView implements View.OnClickListener {
static{com.meituan.android.paladin.a.c(-7708262131901553412L);}

    public interface TabClickListener {

        void onTabClick(View tab, int position);
    }

    /**
     * Adapter position of the selected tab; it starts at 0, so the first tab shows as selected
     * until changed. It is not range-checked: a value no child matches leaves every tab
     * unselected.
     */
    public int selectedPosition;

    public TabClickListener tabClickListener;

    public TabRecycleView(Context context) {

        super(context);

        init();
    }

    public TabRecycleView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init();
    }

    private int getAdapterPositionAt(int index) {

        View child = getChildAt(index);

        return getChildAdapterPosition(child);
    }

    private int getViewCenter(View view) {

        // Midpoint of the content area in the parent's coordinates: left 0, right 200 and padding
        // 10 on each side give (0+10+200-10)/2 = 100.
        return (view.getLeft() + view.getPaddingLeft() + view.getRight() - view.getPaddingRight()) / 2;
    }

    private void init() {

        // ViewGroups skip onDraw by default; clearing this flag lets onDraw run and refresh the
        // tab states.
        setWillNotDraw(false);
    }

    private void smoothScrollToView(View view) {

        int thisCenter = getViewCenter(this);
        // Converts this view's centre from its parent's coordinates into its own, since children's
        // left and right are measured from this view.
        int thisLeffset = thisCenter - getLeft();

        int viewCenter = getViewCenter(view);

        // Moves the tapped tab's centre onto this view's centre: a tab centre of 300 and an own
        // centre of 180 give dx 120, scrolling right by 120.
        int dx = -thisLeffset + viewCenter;

        smoothScrollBy(dx, 0);
    }

    @Override
    public void onClick(View v) {

        // getChildAdapterPosition returns NO_POSITION (-1) for a child with no current adapter
        // position, and that value then matches no tab.
        this.selectedPosition = getChildAdapterPosition(v);
        invalidate();

        smoothScrollToView(v);

        if (tabClickListener != null)
            tabClickListener.onTabClick(v, selectedPosition);
    }

    @Override
    public void onDraw(Canvas c) {

        super.onDraw(c);

        int child = this.getChildCount();

        for (int i = 0; i <= child - 1; i++) {

            View childView = this.getChildAt(i);
            // Click listeners are attached here rather than in the adapter, so cells from any
            // adapter become clickable once drawn; the same listener is set again on every frame.
            childView.setOnClickListener(this);

            if (childView instanceof TabItem2) {
                TabItem2 tabItem = ((TabItem2) childView);

                int adapterIndex = getAdapterPositionAt(i);
                if (adapterIndex == selectedPosition) {
                    tabItem.setTabSelected(true);
                } else {
                    tabItem.setTabSelected(false);
                }
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {

        // A new LinearLayoutManager replaces any manager set earlier, so a caller's own layout
        // manager does not survive this call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);

        super.setAdapter(adapter);
    }

    public void setDefaultAdapterWithData(List<String> data) {

        TabAdapter2 adapter2 = new TabAdapter2(data);
        setAdapter(adapter2);
    }

    public void setSelection(int position) {

        this.selectedPosition = position;

        invalidate();
    }

    public int getmSelectedPosition(){
        return selectedPosition;
    }

    public void setTabClickListener(TabClickListener tabClickListener) {

        this.tabClickListener = tabClickListener;
    }


    private class TabAdapter2 extends Adapter {

        public List<String> items;

        public TabAdapter2(List<String> items) {

            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(new SimpleTabItem(getContext())) {

            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            SimpleTabItem tabItem = (SimpleTabItem) holder.itemView;

            // The title is looked up by id inside the cell rather than through the cell's
            // titleView field.
            TextView viewContent = (TextView) tabItem.findViewById(R.id.tab_item_name);
            viewContent.setText(items.get(position));
        }

        @Override
        public int getItemCount() {

            // items must be non-null; the list is kept by reference from the constructor.
            return items.size();
        }
    }
}
