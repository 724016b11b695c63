/*
 * Lets the user reorder the incoming dish list by dragging and returns the new order as a list of
 * dish ids. initData wires an ItemTouchHelper to the shared recyclerView, computes firstDishIndex,
 * then fills the adapter from the intent. The drag callback and the long-click listener both read
 * firstDishIndex, so rows before it can neither start a drag nor be dropped onto. The first visit
 * also shows a one-time full-screen guide popup.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.SharedPrefsProvider;
import unnamed.ViewHolderBinder2;

/**
 * 排序页面
 */
public class SortDishActivity extends BaseDishSelectActivty {

    /**
     * Adapter position of the first dish whose type is 0. It stays 0 when the list is empty or has
     * no such dish, which leaves every row movable.
     */
    public int firstDishIndex;


    @Override
    public void initData() {
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                // Swiping is disabled by passing 0 as the swipe flags, which is why onSwiped is
                // empty.
                return makeMovementFlags(dragFlag, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int srcPosition = viewHolder.getAdapterPosition();
                int targetPosition = target.getAdapterPosition();
                // A move is applied only when the target is at or after firstDishIndex. For
                // example, with firstDishIndex 2, dragging row 4 over row 1 is refused, while
                // dragging it over row 3 is passed to moveItem.
                if (targetPosition >= firstDishIndex) {
                    getAdapter().moveItem(srcPosition, targetPosition);
                    return true;
                }
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Automatic long-press drag is off, so the long-click listener below decides which
                // rows may start a drag.
                return false;
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // This runs before updateDishList and reads the same intent extra, not the adapter.
        findFirstDishIndex();

        // 设置长按监听
        getAdapter().setLongClickListener(new ViewHolderBinder2() {
            @Override
            public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
                // Long presses on rows before firstDishIndex are ignored, so nothing above the
                // first dish can be dragged.
                if (viewHolder.getAdapterPosition() < firstDishIndex) {
                    return;
                }
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        updateDishList(getIntent().getParcelableArrayListExtra("intent_key_dish_list"));

        SharedPreferences defaultPrefs = SharedPrefsProvider.getDefaultPrefs();
        // The flag is written before the guide is shown, so the guide appears only on the first
        // visit, even if the page closes before the posted popup runs.
        if (!defaultPrefs.getBoolean("sp_key_dish_guide_shown", false)) {
            defaultPrefs.edit().putBoolean("sp_key_dish_guide_shown", true).apply();
            showSortGuide();
        }
    }

    @Override
    public void save() {
        List<DishList.DishInfo> dishes = getAdapter().getItems();
        // An empty list finishes without setResult, so the caller gets the default canceled result
        // instead of an empty id list.
        if (CollectionUtil.isListEmpty(dishes)) {
            finish();
        } else {
            ArrayList<Integer> ids = collectDishIds(dishes);
            // The id list is put into the launching intent itself, and that intent is returned as
            // the result.
            setResult(Activity.RESULT_OK, getIntent().putIntegerArrayListExtra("intent_key_dish_id_list", ids));
            finish();
        }
    }

    private ArrayList<Integer> collectDishIds(List<DishList.DishInfo> dishes) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (CollectionUtil.isListEmpty(dishes)) {
            return ids;
        } else {
            // Ids keep the adapter's order and null entries are skipped. For example, [dish 5,
            // null, dish 9] gives [5, 9].
            for (DishList.DishInfo dish : dishes) {
                if (null != dish) {
                    ids.add(dish.getId());
                }
            }
            return ids;
        }
    }

    public void findFirstDishIndex() {
        ArrayList<DishList.DishInfo> items = getIntent().getParcelableArrayListExtra("intent_key_dish_list");
        if (CollectionUtil.isListEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            DishList.DishInfo dishInfo = items.get(i);
            if (dishInfo != null && dishInfo.getType() == 0) {
                firstDishIndex = i;
                return;
            }
        }
    }

    private void showSortGuide() {
        // Posting to the list defers the popup until the view hierarchy is attached, since
        // showAtLocation needs a window to attach to. isFinishing guards against showing the popup
        // on a closing page.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                View content = getLayoutInflater().inflate(com.meituan.android.paladin.a.d(R.layout.dishmanagement_dish_sort_guide), null);
                final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                // Tapping anywhere on the full-screen guide dismisses it.
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOutsideTouchable(true);
                // The color's alpha byte is zero, so this background is fully transparent.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                popupWindow.showAtLocation((View) findViewById(R.id.ll_dish_sort_root), Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.dishmanagement_popup_title_sort_dish);
    }
}
