/*
 * Shows a full-screen popup for drilling down a tree of DropdownItem values, with a row of tabs
 * for the top level and up to three lists below it. Choices build up in pendingTags, a copy of
 * selectedTags made on show and on each tab switch. They are committed to selectedTags only when a
 * leaf item is clicked. Selecting an item fills the next list with its children, and a leaf click
 * reports onSelected and dismisses. Callers set the data, optional selected tags and a listener,
 * then call show with an anchor view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownAdapter;
import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownItem;

import java.util.List;

public class CascadingDropdownPopup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Top-level items that become tabs; setDataList ignores null or empty lists, so an earlier
     * list stays in place.
     */
    public List<? extends DropdownItem> dataList;
    public boolean tabsVisible;
    /**
     * Committed selection; it seeds pendingTags on show and on each tab switch, and it is replaced
     * by pendingTags when a leaf is clicked.
     */
    public DropdownSelection selectedTags;
    public RecyclerView levelOneList;
    public RecyclerView levelTwoList;
    public RecyclerView levelThreeList;
    public TabLayout tabLayout;
    public PopupWindow popupWindow;
    public View contentView;
    public DropdownAdapter levelOneAdapter;
    public DropdownAdapter levelTwoAdapter;
    public DropdownAdapter levelThreeAdapter;
    /**
     * May be null; it receives onShow, then onSelected for a committed leaf, and onDismiss from
     * the popup window.
     */
    public SelectionListener dismissListener;
    /**
     * Working selection while the popup is open; show creates it and dismiss sets it to null, so
     * the item callbacks that write into it need show to have run first.
     */
    public DropdownSelection pendingTags;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(1356029900890421571L);
    }

    public CascadingDropdownPopup(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8018407)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 8018407);
            return;
        }
        this.context = context;
        // Inflated without a parent because the view becomes the popup's entire content.
        contentView = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.layout_dropdown_pop), null);

        tabLayout = contentView.findViewById(R.id.tb_level_zero);
        levelOneList = contentView.findViewById(R.id.rv_level_one);
        levelTwoList = contentView.findViewById(R.id.rv_level_two);
        levelThreeList = contentView.findViewById(R.id.rv_level_three);

        levelOneList.setLayoutManager(new LinearLayoutManager(context));
        levelTwoList.setLayoutManager(new LinearLayoutManager(context));
        levelThreeList.setLayoutManager(new LinearLayoutManager(context));

        levelOneAdapter = new DropdownAdapter();
        levelTwoAdapter = new DropdownAdapter();
        levelThreeAdapter = new DropdownAdapter();

        // The content fills the screen, so a tap that no child view consumes closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab g2) {
                // Each tab switch restarts from the committed selection, discarding choices made
                // under the previous tab.
                pendingTags = new DropdownSelection(selectedTags);
                if (g2.getTag() instanceof DropdownItem) {
                    DropdownItem item = (DropdownItem) g2.getTag();
                    // The depth of this tab's subtree decides which lower lists are visible; level
                    // one then gets the updated filter and this tab's children.
                    refreshLevels(CascadingDropdownPopup.this, item);
                    pendingTags.setFirst(item.getUniqueTag());
                    levelOneAdapter.setFilter(pendingTags);
                    levelOneAdapter.setItems(item.getSubList());
                }

                // Tabs built by populateTabs already carry a custom view; this fallback inflates
                // one so the text lookup below finds a view.
                if (g2.getCustomView() == null) {
                    g2.setCustomView(com.meituan.android.paladin.a.d(R.layout.layout_dropdown_tab));
                }

                TextView tv = g2.getCustomView().findViewById(R.id.tv_tab_text);
                // Bold marks this tab; onTabUnselected below sets the same text view back to normal weight.
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabReselected(TabLayout.Tab g2) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab g2) {
                if (g2.getCustomView() == null) {
                    g2.setCustomView(com.meituan.android.paladin.a.d(R.layout.layout_dropdown_tab));
                }

                TextView tv = g2.getCustomView().findViewById(R.id.tv_tab_text);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        levelOneAdapter.setListener(new DropdownAdapter.OnSelectListener() {
            @Override
            public void onItemSelected(DropdownItem item, int position) {
                // Only an item with children refills level two; a leaf leaves level two as it was.
                if (hasChildren(CascadingDropdownPopup.this, item)) {
                    levelTwoAdapter.setFilter(pendingTags);
                    levelTwoAdapter.setItems(item.getSubList());
                }
                // Negative positions skip scrolling; the scroll is posted so it runs on a later
                // pass of the UI thread instead of inside the adapter callback.
                if (position >= 0) {
                    levelOneList.post(new Runnable() {
                        @Override
                        public void run() {
                            levelOneList.scrollToPosition(position);
                        }
                    });
                }
            }

            @Override
            public void onDefaultSelected(DropdownItem item) {
                // A default is recorded as the second tag only when the item has children.
                if (item != null && !ListUtils3.isEmpty(item.getSubList())) {
                    pendingTags.setSecond(item.getUniqueTag());
                    levelOneAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(DropdownItem item) {
                pendingTags.setSecond(item.getUniqueTag());
                levelOneAdapter.notifyDataSetChanged();

                // The tag is recorded and the list redrawn first; selectItem then commits and
                // dismisses only if this item is a leaf.
                selectItem(CascadingDropdownPopup.this, item);
            }
        });

        levelTwoAdapter.setListener(new DropdownAdapter.OnSelectListener() {
            @Override
            public void onItemSelected(DropdownItem item, int position) {
                if (hasChildren(CascadingDropdownPopup.this, item)) {
                    levelThreeAdapter.setFilter(pendingTags);
                    levelThreeAdapter.setItems(item.getSubList());
                }

                if (position >= 0) {
                    levelTwoList.post(new Runnable() {
                        @Override
                        public void run() {
                            levelTwoList.smoothScrollToPosition(position);
                        }
                    });
                }
            }

            @Override
            public void onDefaultSelected(DropdownItem item) {
                // A default at level two empties level three.
                levelThreeAdapter.setItems(null);
            }

            @Override
            public void onItemClick(DropdownItem item) {
                pendingTags.setThird(item.getUniqueTag());
                levelTwoAdapter.notifyDataSetChanged();
                selectItem(CascadingDropdownPopup.this, item);
            }
        });

        levelThreeAdapter.setListener(new DropdownAdapter.OnSelectListener() {

            @Override
            public void onItemSelected(DropdownItem item, int position) {
            }

            @Override
            public void onDefaultSelected(DropdownItem item) {
            }

            @Override
            public void onItemClick(DropdownItem item) {
                // Level three is the deepest list, so its click records the fourth and last tag.
                pendingTags.setFourth(item.getUniqueTag());
                levelThreeAdapter.notifyDataSetChanged();
                selectItem(CascadingDropdownPopup.this, item);

            }
        });

        levelOneList.setAdapter(levelOneAdapter);
        levelTwoList.setAdapter(levelTwoAdapter);
        levelThreeList.setAdapter(levelThreeAdapter);

        // Sized to fill the screen. It is focusable so it receives key events such as back, and
        // outside-touchable so taps outside its window dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Fires on every dismissal, including dismiss() after a leaf click, so in that case the
        // listener gets onSelected before onDismiss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * These static bridges let the anonymous listeners reach the private instance methods below.
     */
    public static void refreshLevels(CascadingDropdownPopup cascadingDropdownPopup, DropdownItem dropdownItem) {
        cascadingDropdownPopup.updateListVisibility(dropdownItem);
    }

    public static void selectItem(CascadingDropdownPopup cascadingDropdownPopup, DropdownItem dropdownItem) {
        cascadingDropdownPopup.onItemSelected(dropdownItem);
    }

    public static boolean hasChildren(CascadingDropdownPopup cascadingDropdownPopup, DropdownItem dropdownItem) {
        return cascadingDropdownPopup.hasSubItems(dropdownItem);
    }

    private boolean hasSubItems(DropdownItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11892458)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, redirect, 11892458);
        }
        // A null child list and an empty one both count as a leaf.
        return item.getSubList() != null && item.getSubList().size() != 0;
    }

    private void updateListVisibility(DropdownItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5695271)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5695271);
            return;
        }
        // Depth of the tree along the first children decides how many lists are shown
        int level = 0;

        // Example: a tab whose first child has a first child with no children gives level 2, so
        // only the level two list is shown. Only the first branch is measured, and depths above 3
        // match no case and leave both lower lists hidden.
        while (!ListUtils3.isEmpty(item.getSubList())) {
            item = (DropdownItem) item.getSubList().get(0);
            level++;
        }

        // Both lower lists are hidden first, so each case only has to turn on the lists it needs.
        levelTwoList.setVisibility(View.GONE);
        levelThreeList.setVisibility(View.GONE);

        switch (level) {
            case 0:
            case 1:
                break;

            case 2:
                levelTwoList.setVisibility(View.VISIBLE);
                break;

            case 3:
                levelTwoList.setVisibility(View.VISIBLE);
                levelThreeList.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void populateTabs(List<? extends DropdownItem> items) {
        Object[] objArr = {items};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2154907)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 2154907);
            return;
        }
        // Old tabs are removed first, so a null list leaves the tab row empty.
        tabLayout.removeAllTabs();

        if (items == null) {
            return;
        }

        for (DropdownItem item : items) {
            View tabView = View.inflate(context, com.meituan.android.paladin.a.d(R.layout.layout_dropdown_tab), null);
            TextView tv = tabView.findViewById(R.id.tv_tab_text);
            tv.setText(item.getName());

            TabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView);
            tab.setTag(item);

            // A tab matching the pending selection is added as selected, which fires onTabSelected
            // and fills level one; pendingTags must be set before this runs, as show does.
            if (pendingTags.matchesAny(item)) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }
        }
    }

    private void onItemSelected(DropdownItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2367738)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 2367738);
            return;
        }
        // Only a leaf item completes the selection
        if (!hasSubItems(item)) {
            // The pending object itself becomes the committed one; dismiss later nulls only the
            // pendingTags field, so selectedTags keeps that object.
            selectedTags = pendingTags;

            if (dismissListener != null) {
                dismissListener.onSelected(item);
            }

            dismiss();
        }
    }

    public void dismiss() {
        Object[] objArr = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3752738)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3752738);
            return;
        }
        pendingTags = null;
        popupWindow.dismiss();
    }

    public void setDataList(List<? extends DropdownItem> dataList) {
        Object[] objArr = {dataList};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6567178)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 6567178);
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        this.dataList = dataList;
    }

    public void setTabsVisible(boolean tabsVisible) {
        // The boolean is boxed as a byte, 1 or 0, for the patch dispatch arguments.
        Object[] objArr = {Byte.valueOf(tabsVisible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 9768744)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 9768744);
            return;
        }
        this.tabsVisible = tabsVisible;
        tabLayout.setVisibility(tabsVisible ? View.VISIBLE : View.GONE);
    }

    public void show(View anchorView) {
        Object[] objArr = {anchorView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4260719)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4260719);
            return;
        }

        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        // Window coordinates of the anchor; y is its bottom edge, for example a top of 200 and a
        // measured height of 96 give y = 296.
        int y = loc[1] + anchorView.getMeasuredHeight();

        // A fresh working copy is made before populateTabs, because selecting a matching tab reads
        // and writes pendingTags.
        pendingTags = new DropdownSelection(selectedTags);
        populateTabs(dataList);
        // On N and later the popup is placed explicitly at the anchor's bottom edge; older
        // versions use showAsDropDown with no offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y);
        } else {
            popupWindow.showAsDropDown(anchorView, 0, 0);
        }
        if (dismissListener != null) {
            dismissListener.onShow();
        }
    }

    public void setDismissListener(SelectionListener listener) {
        this.dismissListener = listener;
    }

    public void setSelectedTags(DropdownSelection selection) {
        // Stored as given; it reaches pendingTags only on the next show or tab switch.
        this.selectedTags = selection;
    }
}
