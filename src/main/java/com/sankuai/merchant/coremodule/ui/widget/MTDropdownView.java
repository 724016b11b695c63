/*
 * Implements a TextView that opens a PopupWindow below itself when clicked. The popup holds either
 * one list or a two-pane cascade of parent and child lists. Callers load data with
 * setSimpleDropdown or setCascadeDropdown, and each of these rebuilds the popup through
 * createPopup. Later clicks go through show or dismiss, which keep isExpanded and the view's
 * selected state in step. In cascade mode, binding or tapping a parent row swaps the child list's
 * contents. Tapping a child or simple row reports its item to itemClickListener and closes the
 * popup. Most methods first ask PatchProxy.isSupport whether to hand the call to accessDispatch,
 * and run their own body only when it returns false.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.widget.DropdownItems.CascadeChildItem;
import com.sankuai.merchant.coremodule.ui.widget.DropdownItems.CascadeParentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The view's own text is the trigger; setSelected(isExpanded) lets a selector background or text
 * color show whether the popup is meant to be open.
 */
public class MTDropdownView extends TextView {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call made by the outer class's
     * methods; each inner class has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in init and handed to the adapters that createPopup builds.
     */
    public Context context;
    /**
     * Chooses which layout createPopup inflates and how the touch interceptor measures the visible
     * lists; setSimpleDropdown sets it false, setCascadeDropdown sets it true only for non-empty
     * data.
     */
    public boolean isCascade;
    /**
     * True from show until dismiss or the popup's dismiss listener clears it; performClick and
     * callOnClick read it to decide whether to open or close.
     */
    public boolean isExpanded;
    /**
     * Used by createPopup and by the parent and simple row adapters; it stays null in edit mode
     * because init returns early there.
     */
    public LayoutInflater inflater;
    /**
     * {@link #isCascade} 为true，parentList和wrapper有意义
     */
    private ListView parentList;
    /**
     * The touch interceptor measures both wrappers to decide whether a tap fell below the visible
     * lists.
     */
    public View parentWrapper;
    /**
     * updateChildren reads this list's adapter to choose between creating a child adapter and
     * refilling the existing one.
     */
    public ListView childList;
    public View childWrapper;
    /**
     * {@link #isCascade} 为false，simpleList有意义
     */
    public ListView simpleList;
    /**
     * 弹出窗口
     */
    private PopupWindow popupWindow;
    /**
     * {@link #isCascade} 为true时，的级联数据（父级和子集）
     */
    private List<CascadeParentItem> cascadeData;
    /**
     * {@link #isCascade} 为false，的简单数据列表
     */
    private List<?> simpleData;
    /**
     * 数据项绑定点击事件处理程序
     */
    public OnItemClickListener itemClickListener;
    /**
     * 数据是否为空
     */
    private boolean isDataEmpty;
    /**
     * 列表项高度
     */
    private int itemHeight;
    /**
     * 级联下拉父列表宽度
     */
    private int popupWidth;
    /**
     * 简单下拉列表布局参数
     */
    private LinearLayout.LayoutParams simpleLayoutParams;
    /**
     * 级联下拉父列表布局参数
     */
    private RelativeLayout.LayoutParams parentLayoutParams;
    /**
     * 级联下拉子列表布局参数
     */
    private RelativeLayout.LayoutParams childLayoutParams;

    public MTDropdownView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "536714238433e12687eb5597dec52fed", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "536714238433e12687eb5597dec52fed", new Class[]{Context.class}, Void.TYPE);
        } else {
            // These dimensions must be read before init, which builds all three layout params from
            // them; for example, an itemHeight of 100 px gives each list a height of 400 px.
            itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp_50);
            popupWidth = getResources().getDimensionPixelOffset(R.dimen.dp_140);
            init(context, null);
        }
    }

    /**
     * Used when inflating from XML; the setup matches the one-argument constructor, and attrs is
     * forwarded to init.
     */
    public MTDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3a9307e748043b304036c18a37862b72", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3a9307e748043b304036c18a37862b72", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp_50);
            popupWidth = getResources().getDimensionPixelOffset(R.dimen.dp_140);
            init(context, attrs);
        }
    }

    /**
     * Same setup as the other constructors, with a default style forwarded to TextView.
     */
    public MTDropdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a182c06a13458ea2eb9e1fe9980da3d8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a182c06a13458ea2eb9e1fe9980da3d8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp_50);
            popupWidth = getResources().getDimensionPixelOffset(R.dimen.dp_140);
            init(context, attrs);
        }
    }

    /**
     * Stores the context, fetches the inflater and builds three layout params, each four rows high
     * (itemHeight * 4); the parent list is popupWidth wide and the other two match their parent's
     * width.
     */
    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "68c4f51f54b70a989dab88f870b8078e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "68c4f51f54b70a989dab88f870b8078e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // In the layout editor nothing is set up, so context, inflater and the layout params
            // stay null there.
            if (isInEditMode()) {
                return;
            }
            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            simpleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * 4);
            parentLayoutParams = new RelativeLayout.LayoutParams(popupWidth, itemHeight * 4);
            childLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * 4);
        }
    }

    /**
     * Toggles the popup and then calls super.performClick, so an OnClickListener set on this view
     * still runs; it always reports the click as handled.
     */
    @Override
    public boolean performClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6817e55b3acd5cfce4dab0a6d87b1ac8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6817e55b3acd5cfce4dab0a6d87b1ac8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (isExpanded) {
            dismiss();
        } else {
            show();
        }
        // Runs after the toggle, so a click listener already sees the updated isExpanded.
        super.performClick();
        return true;
    }

    /**
     * Same toggle as performClick but without calling super, so this path never invokes an
     * OnClickListener set on the view.
     */
    @Override
    public boolean callOnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4954fdee8366072b33dc40ff1de22e9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4954fdee8366072b33dc40ff1de22e9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (isExpanded) {
            dismiss();
        } else {
            show();
        }
        return true;
    }

    /**
     * 弹出下拉视图
     */
    private void show() {
        // Builds the popup lazily only when no setter has created one yet, then opens it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f64c0712ab556cfe07b15cb1d387c1d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f64c0712ab556cfe07b15cb1d387c1d6", new Class[0], Void.TYPE);
        } else {
            // isDataEmpty comes from the setters; after an empty cascade list, any earlier popup
            // is kept but not shown.
            if (isDataEmpty) return;
            if (popupWindow == null) createPopup();

            // The state flips at once, before the posted runnable shows the window, so a second
            // click in between already takes the dismiss branch.
            isExpanded = true;
            setSelected(isExpanded);

            // showAsDropDown is posted to the view's message queue instead of being called inline,
            // so it runs after the current click handling finishes.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5e5ac8c534f86c2c436b7345ab82f6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5e5ac8c534f86c2c436b7345ab82f6b", new Class[0], Void.TYPE);
                    } else {
                        // Anchored at this view's bottom-left corner, with no horizontal offset
                        // and 4 px lower.
                        popupWindow.showAsDropDown(MTDropdownView.this, 0, 4);
                    }
                }
            });
        }
    }

    /**
     * 关闭下拉视图
     */
    public void dismiss() {
        // popupWindow is only assigned in createPopup, so this expects a data setter or show to
        // have run first. Closing the window also fires its dismiss listener, which repeats the
        // same state reset.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f267e2069ef9df2854a7e2d21bc484a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f267e2069ef9df2854a7e2d21bc484a", new Class[0], Void.TYPE);
        } else {
            isExpanded = false;
            setSelected(isExpanded);
            popupWindow.dismiss();
        }
    }

    /**
     * 设置简单的下拉项
     *
     * @param data 下拉项数据
     */
    public void setSimpleDropdown(List<?> data) {
        // Keeps the caller's list itself, not a copy, and switches to simple mode. The popup is
        // rebuilt even for an empty list, which show then refuses to open; a null list fails at
        // isEmpty.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a0255384c848ffb539a0cf247704f408", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a0255384c848ffb539a0cf247704f408", new Class[]{List.class}, Void.TYPE);
        } else {
            simpleData = data;
            isCascade = false;
            isDataEmpty = data.isEmpty();
            createPopup();
        }
    }

    /**
     * 设置级联下拉项
     *
     * @param data 级联数据
     */
    public void setCascadeDropdown(List<? extends CascadeParentItem> data) {
        // Non-empty data is copied into a fresh ArrayList, so the parent adapter does not share
        // the caller's list.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "306e4a26590f19eea94e1faee2e2a480", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "306e4a26590f19eea94e1faee2e2a480", new Class[]{List.class}, Void.TYPE);
        } else {
            // An empty list only marks the data empty; isCascade, cascadeData and the existing
            // popup keep their previous values.
            if (data.isEmpty()) {
                isDataEmpty = true;
            } else {
                cascadeData = new ArrayList<>();
                cascadeData.addAll(data);
                isCascade = true;
                isDataEmpty = false;
                createPopup();
            }
        }
    }

    /**
     * 创建窗口视图
     */
    @SuppressLint("InflateParams")
    private void createPopup() {
        // Inflates the layout for the current mode and wires its adapters. Then it replaces
        // popupWindow with a new focusable window whose width and height are both -1, which is
        // MATCH_PARENT. An old window that is still showing is closed first.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d27b842ca774b2355a4ae5b6a32a08b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d27b842ca774b2355a4ae5b6a32a08b2", new Class[0], Void.TYPE);
        } else {
            View popup;

            if (isCascade) {
                // Inflated without a parent because the PopupWindow becomes the root; that is what
                // the InflateParams suppression covers.
                popup = inflater.inflate(R.layout.biz_mt_dropdown_cascade, null);


                parentList = (ListView) popup.findViewById(R.id.parent);
                childList = (ListView) popup.findViewById(R.id.children);
                parentWrapper = popup.findViewById(R.id.parent_wrapper);
                childWrapper = popup.findViewById(R.id.child_wrapper);

                // Both panes are fixed at four rows high; the parent pane is popupWidth wide and
                // the child pane matches the remaining width.
                parentList.setLayoutParams(parentLayoutParams);
                childList.setLayoutParams(childLayoutParams);

                // Only the parent adapter is set here; the new child ListView has no adapter until
                // the parent adapter binds row 0 and calls updateChildren.
                CascadeParentAdapter parentAdapter = new CascadeParentAdapter(context, cascadeData);
                parentList.setAdapter(parentAdapter);

            } else {
                popup = inflater.inflate(R.layout.biz_mt_dropdown_simple, null);
                simpleList = (ListView) popup.findViewById(R.id.list);

                // Only lists longer than four items get the fixed four-row height. For example,
                // three items keep the inflated layout's height, while six items scroll inside a 4
                // * itemHeight list.
                if (simpleData != null && simpleData.size() > 4) {
                    simpleList.setLayoutParams(simpleLayoutParams);
                }

                // simpleData can still be null here when show builds the popup before any setter
                // has run; the adapter then uses an empty list.
                SimpleDropdownAdapter simpleAdapter = new SimpleDropdownAdapter(context, simpleData);
                simpleList.setAdapter(simpleAdapter);
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                // Closing the old window fires its dismiss listener, which resets isExpanded and
                // the selected state before the replacement is built.
                popupWindow.dismiss();
            }
            popupWindow = new PopupWindow(popup, -1, -1, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            // On older platform versions a PopupWindow only reacts to outside touches and back
            // presses when it has a background, so a transparent one is set.
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.biz_transparent)));

            // Covers closings this view did not start, such as back presses or outside touches, so
            // the trigger's selected state stays in step.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4736de7e4d514685e594a938cf57590", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4736de7e4d514685e594a938cf57590", new Class[0], Void.TYPE);
                    } else {
                        isExpanded = false;
                        setSelected(isExpanded);
                    }
                }
            });
            // The window is MATCH_PARENT in both directions, so taps on its transparent area below
            // the lists arrive here instead of outside. On each ACTION_UP this interceptor decides
            // whether the tap fell below the visible lists.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "ae58251a9a58878a4d6a74aeb9166571", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "ae58251a9a58878a4d6a74aeb9166571", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Only the finger-up event is measured; x and y are relative to the view the
                    // event was delivered to.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float x = event.getX();
                        float y = event.getY();
                        boolean outside = false;

                        // The cascade is split at the parent pane's width. For example, with a
                        // parent pane 140 px wide and 400 px tall and a child pane 200 px tall, a
                        // tap at (300, 250) is outside, while (100, 250) is inside.
                        if (isCascade) {
                            int pWidth = parentWrapper.getWidth();
                            int pHeight = parentWrapper.getHeight();
                            int cHeight = childWrapper.getHeight();

                            if (x < pWidth) {
                                outside = y > pHeight;
                            } else {
                                outside = y > cHeight;
                            }
                        } else {
                            // In simple mode, any point below the list's measured height counts as
                            // outside.
                            if (y > simpleList.getHeight()) outside = true;
                        }

                        // A click accessibility event is raised for every finger-up, whether
                        // inside or outside.
                        v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);

                        if (outside) dismiss();
                    }

                    // Its result is returned for every action, not only ACTION_UP; a true result
                    // consumes the event here instead of passing it on to the lists.
                    return v.performClick();
                }
            });
        }
    }

    /**
     * 设置listView的item绑定点击事件处理程序
     *
     * @param listener OnItemClickListener事件接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stored only; the row adapters read itemClickListener at click time, so it can be set
        // before or after data is loaded.
        itemClickListener = listener;
    }

    /**
     * Holds a parent row's lookups as the row view's tag; only text is read back, because the
     * arrow is looked up by id again in getView.
     */
    static class ViewHolder {
        public TextView text;
        public ImageView icon;
    }

    /**
     * 级联父项适配器
     */
    private class CascadeParentAdapter extends ArrayAdapter<CascadeParentItem> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The row view currently highlighted; selectItem resets its look when the selection moves.
         */
        private View selectedView;
        /**
         * Starts at -1 so the first bind of row 0 selects it automatically.
         */
        private int selectedPosition;


        /**
         * The list goes to ArrayAdapter as it is; createPopup passes the copy made in
         * setCascadeDropdown.
         */
        public CascadeParentAdapter(Context context, List<CascadeParentItem> items) {
            super(context, R.layout.biz_mt_dropdown_cascade_parent_row, items);
            if (PatchProxy.isSupport(new Object[]{MTDropdownView.this, context, items}, this, changeQuickRedirect, false, "19fdc9491e841dce3a2a9ac93204ce4e", 4611686018427387904L, new Class[]{MTDropdownView.class, Context.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTDropdownView.this, context, items}, this, changeQuickRedirect, false, "19fdc9491e841dce3a2a9ac93204ce4e", new Class[]{MTDropdownView.class, Context.class, List.class}, Void.TYPE);
            } else {
                selectedPosition = -1;
            }
        }

        /**
         * Recycled rows may carry the old highlight, so the look is reapplied from
         * selectedPosition on every bind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "a5910231f224d2e0fbaea2d972ca0f28", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "a5910231f224d2e0fbaea2d972ca0f28", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            View currentView = convertView;
            ViewHolder holder;

            if (currentView == null) {
                currentView = inflater.inflate(R.layout.biz_mt_dropdown_cascade_parent_row, parent, false);

                holder = new ViewHolder();
                holder.text = (TextView) currentView.findViewById(R.id.content);
                holder.icon = (ImageView) currentView.findViewById(R.id.more);

                currentView.setTag(holder);
            } else {
                holder = (ViewHolder) currentView.getTag();
            }

            // The selected row gets the dropdown background and hides its arrow; every other row
            // gets the light background and shows it.
            if (position == selectedPosition) {
                currentView.setBackgroundResource(R.color.biz_bg_dropdown_normal);
                currentView.findViewById(R.id.more).setVisibility(View.GONE);
            } else {
                currentView.setBackgroundResource(R.color.biz_bg_light);
                currentView.findViewById(R.id.more).setVisibility(View.VISIBLE);
            }
            final CascadeParentItem parentItem = getItem(position);
            holder.text.setText(parentItem.getString());

            // Runs on the first bind only: row 0 fills the child list and becomes selected, so the
            // popup opens with the first parent's children. Once selectedPosition is no longer -1,
            // this branch does not run again for this adapter.
            if (position == 0 && selectedPosition == -1) {
                updateChildren(parentItem.getChildren());
                selectItem(currentView, position);
            }

            // The listener captures this bind's position and item, and it is replaced each time
            // the row is rebound.
            currentView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8b9e361720c40de1fbcbbdb34cc89b66", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8b9e361720c40de1fbcbbdb34cc89b66", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // The children are refilled even when the already selected row is tapped
                        // again, while selectItem ignores that repeat.
                        updateChildren(parentItem.getChildren());
                        selectItem(v, position);
                    }
                }
            });

            return currentView;
        }

        /**
         * Moves the highlight from the remembered selectedView to view and records the new
         * position; a repeat of the same position, or a null view, leaves everything unchanged.
         */
        public void selectItem(View view, int position) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "9a40d7597276ebbb524701fb7de06d53", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "9a40d7597276ebbb524701fb7de06d53", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            } else if (selectedPosition != position) {
                if (selectedView != null) {
                    selectedView.setBackgroundResource(R.color.biz_bg_light);
                    selectedView.findViewById(R.id.more).setVisibility(View.VISIBLE);
                }

                if (view != null) {
                    view.setBackgroundResource(R.color.biz_bg_dropdown_normal);
                    view.findViewById(R.id.more).setVisibility(View.GONE);

                    selectedView = view;
                    selectedPosition = position;
                }
            }
        }

        public void updateChildren(List<CascadeChildItem> items) {
            if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "0a21297bf9dde1024e6d65c41a069029", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "0a21297bf9dde1024e6d65c41a069029", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // The adapter is created once, on the first bind, from a copy of the first parent's
            // child list, and then reused. Later selections only swap its contents through updateData.
            CascadeChildAdapter childAdapter = (CascadeChildAdapter) childList.getAdapter();

            // The copy matters because updateData clears the adapter's list in place; without it,
            // switching parents would empty the first parent's own children list.
            if (childAdapter == null) {
                childAdapter = new CascadeChildAdapter(context, new ArrayList<>(items));
                childList.setAdapter(childAdapter);
            } else {
                childAdapter.updateData(items);
            }
        }
    }

    /**
     * 级联子项适配器
     */
    private class CascadeChildAdapter extends ArrayAdapter<CascadeChildItem> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This is the same list object handed to ArrayAdapter's constructor, so refilling it in
         * updateData changes what getCount and getItem return.
         */
        private List<CascadeChildItem> items;
        /**
         * Built from the context passed in, separately from the outer view's inflater.
         */
        private LayoutInflater inflater;


        public CascadeChildAdapter(Context context, List<CascadeChildItem> items) {
            super(context, R.layout.biz_mt_dropdown_cascade_child_row, items);
            if (PatchProxy.isSupport(new Object[]{MTDropdownView.this, context, items}, this, changeQuickRedirect, false, "2f00acbf425446664237c95dfc87ab7a", 4611686018427387904L, new Class[]{MTDropdownView.class, Context.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTDropdownView.this, context, items}, this, changeQuickRedirect, false, "2f00acbf425446664237c95dfc87ab7a", new Class[]{MTDropdownView.class, Context.class, List.class}, Void.TYPE);
            } else {
                this.items = items;
                this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
        }

        /**
         * Clears first and then adds, so passing this adapter's own items list would leave it
         * empty; notifyDataSetChanged makes the child ListView rebind its rows.
         */
        public void updateData(List<CascadeChildItem> newItems) {
            if (PatchProxy.isSupport(new Object[]{newItems}, this, changeQuickRedirect, false, "8e9ea88a4699eb3db058963f0f8052c4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{newItems}, this, changeQuickRedirect, false, "8e9ea88a4699eb3db058963f0f8052c4", new Class[]{List.class}, Void.TYPE);
                return;
            }
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        /**
         * Text, click listener and background are all set on every call because a recycled row
         * still holds another position's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "c8632a17c561acfa2d286575e9053790", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "c8632a17c561acfa2d286575e9053790", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }

            View currentView = convertView;

            if (currentView == null) {
                currentView = inflater.inflate(R.layout.biz_mt_dropdown_cascade_child_row, parent, false);
            }

            TextView textView = (TextView) currentView.findViewById(R.id.content);
            textView.setText(getItem(position).getString());
            currentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1ebe48aec799405f8c844dff7b23a8a1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1ebe48aec799405f8c844dff7b23a8a1", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Reports the tapped child item, then closes the popup whether or not a
                        // listener is set.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, getItem(position));
                        }
                        dismiss();
                    }
                }
            });

            // Row 0 of the child list always gets the pressed color, whichever child was tapped
            // last; the other rows get the item background drawable.
            if (position == 0) {
                textView.setBackgroundColor(getResources().getColor(R.color.biz_bg_dropdown_press));
            } else {
                textView.setBackgroundResource(R.drawable.biz_dropdown_item_bg);
            }

            return currentView;
        }
    }

    /**
     * Lists arbitrary objects by their toString, reading the list passed to setSimpleDropdown
     * directly.
     */
    private class SimpleDropdownAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<?> data;


        public SimpleDropdownAdapter(Context context, List<?> items) {
            if (PatchProxy.isSupport(new Object[]{MTDropdownView.this, context, items}, this, changeQuickRedirect, false, "0b945f7e4c28de884fbba465dc59d4dd", 4611686018427387904L, new Class[]{MTDropdownView.class, Context.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTDropdownView.this, context, items}, this, changeQuickRedirect, false, "0b945f7e4c28de884fbba465dc59d4dd", new Class[]{MTDropdownView.class, Context.class, List.class}, Void.TYPE);
            } else {
                // A null list becomes an empty one, so getCount returns 0 instead of throwing.
                data = (items == null) ? new ArrayList<>() : items;
            }
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaaff5b4af8398fd7f5a5a1b1b4f3158", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaaff5b4af8398fd7f5a5a1b1b4f3158", new Class[0], Integer.TYPE)).intValue() : data.size();
        }

        @Override
        public Object getItem(int position) {
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "18ed60a2220609e2ef58fcfb330eeb15", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "18ed60a2220609e2ef58fcfb330eeb15", new Class[]{Integer.TYPE}, Object.class) : data.get(position);
        }

        /**
         * Ids are simply positions.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are inflated with the outer view's inflater; a null element would fail at toString.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "68b3fd4103c2551086c025930386e1a8", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "68b3fd4103c2551086c025930386e1a8", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            View currentView = convertView;

            if (currentView == null) {
                currentView = inflater.inflate(R.layout.biz_mt_dropdown_simple_row, parent, false);
            }

            TextView textView = (TextView) currentView.findViewById(R.id.content);
            textView.setText(getItem(position).toString());
            currentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "876815ba98fb914e42f62c21b66f1df2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "876815ba98fb914e42f62c21b66f1df2", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Hands over the raw list element, so the listener receives the same
                        // object the caller supplied.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, getItem(position));
                        }
                        dismiss();
                    }
                }
            });

            return currentView;
        }
    }

    /**
     * Called by both row adapters with the tapped row view and its data item: a CascadeChildItem
     * in cascade mode, otherwise an element of the simple list.
     */
    public interface OnItemClickListener {
        /**
         * 点击的事件
         *
         * @param view 当前项的view对象
         * @param item 当前项的数据
         */
        boolean onItemClick(View view, Object item);
    }
}
