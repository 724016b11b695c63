/*
 * Lets the user reorder a caller-supplied list of dishes by dragging, and returns the new order as
 * a list of ids. onCustomCreate works out canDragIndex from the intent list and wires an
 * ItemTouchHelper to the list view. Long-press dragging is off, so drags start only when the
 * adapter's drag-start callback calls startDrag. Both onDragStart and onMove refuse positions
 * before canDragIndex, so the leading dishes keep their places. On first use a full-screen guide
 * popup is shown once, and a preference flag records that it was shown. save turns the adapter's
 * current order into ids via convertToIdArray.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces.DishDragListener;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class SortDishActivity extends BaseDishSelectActivty {
    /**
     * When PatchProxy.isSupport finds a replacement registered here, the method's call goes to
     * accessDispatch instead of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference key. Once it is true, onCustomCreate skips the guide popup.
     */
    private static final String SP_KEY_DISH_GUIDE_SHOWN = "sp_key_dish_guide_shown";
    /**
     * Index of the first dish of type 0 in the intent list. Rows below it can neither start a drag
     * nor receive one. It stays 0, leaving every row movable, when the list is empty or has no
     * type-0 dish.
     */
    private int canDragIndex;

    public SortDishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c32d3eae8708d85eb5f4e98616b0093b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c32d3eae8708d85eb5f4e98616b0093b", new Class[0], Void.TYPE);
        } else {
            this.canDragIndex = 0;
        }
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public int getPageType() {
        // Page type 1 for the base class.
        return 1;
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void save() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92a33ff04dfd13f5d78a58736395cd65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92a33ff04dfd13f5d78a58736395cd65", new Class[0], Void.TYPE);
            return;
        }
        // Reads the order the adapter holds now, after any moves applied through onMove.
        List<DishList.DishInfo> dishList = getAdapter().getDishList();
        // An empty or null list sets no result, but the screen still finishes. The caller then
        // gets the earlier result, by default RESULT_CANCELED.
        if (!CollectionUtils2.isEmpty(dishList)) {
            // putIntegerArrayListExtra returns the launching intent itself, so the result also
            // keeps the caller's extras, including the original dish list.
            setResult(Activity.RESULT_OK, getIntent().putIntegerArrayListExtra("intent_key_dish_id_list", convertToIdArray(dishList)));
        }
        finish();
    }

    /**
     * Maps dishes to ids in list order and skips null entries, so the output can be shorter than
     * the input. For example, ids 5, null and 9 give [5, 9]. A null or empty list gives an empty
     * list, not null.
     */
    private ArrayList<Integer> convertToIdArray(List<DishList.DishInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "72eb0d9e31cf858f54b482b5a70fbe36", 4611686018427387904L, new Class[]{List.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "72eb0d9e31cf858f54b482b5a70fbe36", new Class[]{List.class}, ArrayList.class);
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (!CollectionUtils2.isEmpty(list)) {
            for (DishList.DishInfo dishInfo : list) {
                if (dishInfo != null) {
                    arrayList.add(Integer.valueOf(dishInfo.getId()));
                }
            }
        }
        return arrayList;
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public CharSequence getTitleText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9b5ca7b9f396804f0e0595c3c0fb3c8", 4611686018427387904L, new Class[0], CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9b5ca7b9f396804f0e0595c3c0fb3c8", new Class[0], CharSequence.class);
        }
        return getString(R.string.dishmanagement_popup_title_sort_dish);
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void onCustomCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47e376fca01eeb8aa322d7e02c55115b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47e376fca01eeb8aa322d7e02c55115b", new Class[0], Void.TYPE);
            return;
        }
        // This callback lets rows move up and down only, never by swiping, and vetoes any move
        // into the pinned prefix.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() { // from class: com.sankuai.merchant.business.merchantvip.dishmanagementv2.SortDishActivity.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.support.v7.widget.helper.ItemTouchHelper.Callback
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                boolean z = true;
                if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder, target}, this, changeQuickRedirect, false, "719b805380a08b71e79cd8b8ca2738d6", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder, target}, this, changeQuickRedirect, false, "719b805380a08b71e79cd8b8ca2738d6", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE)).booleanValue();
                }
                int adapterPosition = viewHolder.getAdapterPosition();
                int adapterPosition2 = target.getAdapterPosition();
                // dishes above canDragIndex stay pinned
                if (adapterPosition2 >= SortDishActivity.this.canDragIndex) {
                    // Only the target is checked, because onDragStart already keeps the source at
                    // or after canDragIndex. With canDragIndex 2, a move from 4 to 3 goes through,
                    // but a move onto position 1 returns false, so the row cannot pass index 2.
                    SortDishActivity.this.getAdapter().moveItem(adapterPosition, adapterPosition2);
                } else {
                    // Returning false tells ItemTouchHelper the move was refused, so the row stays
                    // where it was.
                    z = false;
                }
                return z;
            }

            @Override // android.support.v7.widget.helper.ItemTouchHelper.Callback
            public boolean isLongPressDragEnabled() {
                // A long press never starts a drag. Drags begin only through startDrag in the
                // adapter's drag listener below.
                return false;
            }

            // Not reached, because getMovementFlags allows no swipe directions.
            @Override // android.support.v7.widget.helper.ItemTouchHelper.Callback
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override // android.support.v7.widget.helper.ItemTouchHelper.Callback
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag flags 3 combine ItemTouchHelper.UP (1) and DOWN (2), and swipe flags 0
                // disable swiping.
                return PatchProxy.isSupport(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, "268780ab8f102362b02c32d96ccc5fcc", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, "268780ab8f102362b02c32d96ccc5fcc", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Integer.TYPE)).intValue() : makeMovementFlags(3, 0);
            }
        });
        // Attached before the drag listener is set, so startDrag has a RecyclerView to work on.
        itemTouchHelper.attachToRecyclerView(this.mDishListView);
        // This must run before any drag begins, since onMove and onDragStart both compare against
        // canDragIndex. It reads the intent list, not the adapter, so it does not depend on
        // setListData having run.
        getCanDragIndex();
        getAdapter().setOnDragListener(new DishDragListener() { // from class: com.sankuai.merchant.business.merchantvip.dishmanagementv2.SortDishActivity.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces.DishDragListener
            public void onDragStart(RecyclerView.ViewHolder viewHolder) {
                if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, false, "e6be51cbf856ccfb6bae471daaab44bf", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, false, "e6be51cbf856ccfb6bae471daaab44bf", new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE);
                } else if (viewHolder.getAdapterPosition() >= SortDishActivity.this.canDragIndex) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });
        // This is the same intent list that getCanDragIndex scanned, so canDragIndex refers to
        // positions in it.
        setListData(getIntent().getParcelableArrayListExtra("intent_key_dish_list"));
        // The flag is written before the popup is shown, so the guide is offered only on the first
        // visit, even if the posted task later skips showing it.
        if (!mPreferences.getBoolean(SP_KEY_DISH_GUIDE_SHOWN, false)) {
            mPreferences.edit().putBoolean(SP_KEY_DISH_GUIDE_SHOWN, true).apply();
            showGuideWindow();
        }
    }

    private void showGuideWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de55b557aa61469b198265f9ed91d236", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de55b557aa61469b198265f9ed91d236", new Class[0], Void.TYPE);
        } else {
            // Posted to the list view's message queue, so the popup is shown later and not during
            // onCustomCreate.
            this.mDishListView.post(new Runnable() { // from class: com.sankuai.merchant.business.merchantvip.dishmanagementv2.SortDishActivity.3
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0503e7f88968f1ead83cb3e90bb7b14", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0503e7f88968f1ead83cb3e90bb7b14", new Class[0], Void.TYPE);
                    } else if (!SortDishActivity.this.isFinishing()) {
                        View inflate = SortDishActivity.this.getLayoutInflater().inflate(R.layout.dishmanagement_dish_sort_guide, null);
                        // Fills the screen in both directions (-1 is MATCH_PARENT) and takes
                        // focus.
                        final PopupWindow popupWindow = new PopupWindow(inflate, -1, -1, true);
                        // A tap anywhere on the guide closes it.
                        inflate.setOnClickListener(new View.OnClickListener() { // from class: com.sankuai.merchant.business.merchantvip.dishmanagementv2.SortDishActivity.3.1
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // android.view.View.OnClickListener
                            public void onClick(View view) {
                                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8d787459f465708c006b789a5dba3bd2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8d787459f465708c006b789a5dba3bd2", new Class[]{View.class}, Void.TYPE);
                                } else {
                                    popupWindow.dismiss();
                                }
                            }
                        });
                        // Touches outside the popup dismiss it as well.
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(16777215));
                        // Shown on the sort root view with no gravity at offset 0, 0. Because it
                        // is full size, it covers the whole screen.
                        popupWindow.showAtLocation((View) SortDishActivity.this.findViewById(R.id.ll_dish_sort_root), 0, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * Sets canDragIndex to the index of the first dish whose type is 0, then stops. For types [1,
     * 1, 0, 0] it becomes 2, pinning positions 0 and 1. Null entries are skipped, and if nothing
     * matches, canDragIndex keeps its value, 0 from the constructor.
     */
    public void getCanDragIndex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7df163599a7d81167c049817c23c436a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7df163599a7d81167c049817c23c436a", new Class[0], Void.TYPE);
            return;
        }
        // Reads the list again from the intent, so the index reflects what the caller sent, not
        // any later reorder.
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("intent_key_dish_list");
        if (!CollectionUtils2.isEmpty(parcelableArrayListExtra)) {
            int i = 0;
            while (true) {
                if (i < parcelableArrayListExtra.size()) {
                    DishList.DishInfo dishInfo = (DishList.DishInfo) parcelableArrayListExtra.get(i);
                    if (dishInfo != null && dishInfo.getType() == 0) {
                        this.canDragIndex = i;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
    }
}
