/*
 * Shows a full-window dialog, anchored to the bottom, that lists items of a generic type for the
 * user to check one of, with cancel, an optional confirm button and an optional extra trailing
 * row. Callers configure it through setItems, setInitialIndex, setShowAllOption, setConfirmVisible
 * and setListener. onViewCreated then wires the buttons and a RecyclerView, whose ChooseAdapter
 * binds every row through ChooseViewHolder. Two shared indices drive it: selectedIndex is the row
 * currently checked and tempIndex the last committed one, so cancelling rolls back while
 * confirming commits and reports the item to SelectListener.onSelected. Most methods first let
 * PatchProxy take over the call when it reports support.
 */
package com.sankuai.merchant.digitaldish.digitaldish;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.R;
import com.sankuai.merchant.enviroment.EnvironmentConfig;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecoration;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the row item type; the dialog keeps its own list and only copies the caller's element
 * references in setItems, so later edits to the caller's list are not shown until setItems runs
 * again.
 */
public class ChooseDialog<T> extends SafeDialogFragment {
    /**
     * Passed to every PatchProxy check in the dialog's own methods; each nested class declares its
     * own field of the same name for its checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChooseAdapter adapter;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView commitView;
    private View spaceView;
    /**
     * Never null: created in the constructor and afterwards only cleared and refilled, so the
     * adapter reads size() without a null check.
     */
    private List<T> items;
    private SelectListener<T> listener;
    // 已选择的下标
    private int selectedIndex;
    // 确认前的下标，取消时恢复
    private int tempIndex;
    // 显示全部
    private boolean showAllOption;
    // 是否显示确认按钮
    private boolean showCommit;

    public ChooseDialog() {
        // When PatchProxy.isSupport returns true, accessDispatch handles the call and the body
        // below is skipped; the same guard opens the other methods and the listener classes'
        // static blocks.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8928ebb00fb4dc4054e07bba03728ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8928ebb00fb4dc4054e07bba03728ce", new Class[0], Void.TYPE);
            return;
        }
        this.items = new ArrayList();
        // -1 means no row is checked; the commit button does nothing while selectedIndex stays at
        // -1.
        this.selectedIndex = -1;
        this.tempIndex = -1;
        this.showAllOption = false;
        this.showCommit = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7f68de2cd41f0eda7f2cdbfa0bb8e767", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7f68de2cd41f0eda7f2cdbfa0bb8e767", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it is called here
        // rather than in onStart.
        this.setStyle(STYLE_NO_TITLE, R.style.ChooseDialog);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the child views are looked up afterwards in
        // onViewCreated.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e4f5a40356cbf3b54bd3468c707e6970", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e4f5a40356cbf3b54bd3468c707e6970", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.layout_digital_dish_choose_category_dialog, container, false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c231421a18044638accb31f0a4fbec8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c231421a18044638accb31f0a4fbec8d", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window is only
        // resized when one exists.
        if (this.getDialog() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = this.getDialog().getWindow();
            if (window != null) {
                // Copying the current attributes first keeps every other window setting, so only
                // size and gravity change.
                lp.copyFrom(window.getAttributes());
                // The dialog fills the screen and its content sits at the
                // bottom.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "5a4c2e3d240d5073b15469793f76a289", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "5a4c2e3d240d5073b15469793f76a289", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        this.spaceView = view.findViewById(R.id.space);
        this.cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        this.commitView = (TextView) view.findViewById(R.id.tv_commit);

        this.spaceView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c799859750a773db39ff0d071cfd1636", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c799859750a773db39ff0d071cfd1636", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "152cc16786dacc34c1eb270d392a9ddf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "152cc16786dacc34c1eb270d392a9ddf", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Throws away any row tapped since the last commit. For example, with initial
                // index 1, tapping row 3 and then the space view sets selectedIndex back to 1.
                ChooseDialog.this.selectedIndex = ChooseDialog.this.tempIndex;
                ChooseDialog.this.dismissAllowingStateLoss();
            }
        });

        this.cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d9c59c5d68ea61d64a55a46fc54cbc61", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d9c59c5d68ea61d64a55a46fc54cbc61", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f141ed7b581e68db32d2710e2cb78d5b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f141ed7b581e68db32d2710e2cb78d5b", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Same rollback as the space view: the checked row returns to the last committed
                // index before dismissing.
                ChooseDialog.this.selectedIndex = ChooseDialog.this.tempIndex;
                ChooseDialog.this.dismissAllowingStateLoss();
            }
        });

        this.commitView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cc4ffe2752b4b0044e2f0cb6d674f0d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cc4ffe2752b4b0044e2f0cb6d674f0d4", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "295560d4bb0d49056e9808794c666f70", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "295560d4bb0d49056e9808794c666f70", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Confirm is ignored until some row is checked. For items of size 3 with
                // selectedIndex 2, it stores 2 as the committed index, reports items.get(2) and
                // dismisses.
                if (ChooseDialog.this.selectedIndex != -1) {
                    if (ChooseDialog.this.items.size() > ChooseDialog.this.selectedIndex) {
                        ChooseDialog.this.tempIndex = ChooseDialog.this.selectedIndex;
                        // listener is called here without a null check, so setListener must have
                        // run before a valid row can be confirmed.
                        ChooseDialog.this.listener.onSelected(ChooseDialog.this.items.get(ChooseDialog.this.selectedIndex));
                    }
                    // Dismisses even when selectedIndex equals items.size(), the extra trailing
                    // row, but then reports nothing through onSelected.
                    ChooseDialog.this.dismissAllowingStateLoss();
                }
            }
        });
        // setConfirmVisible may have run before this view existed, so the stored flag is applied
        // here.
        this.commitView.setVisibility(this.showCommit ? View.VISIBLE : View.GONE);
        this.adapter = new ChooseAdapter();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider colour is resolved from EnvironmentConfig's context rather than the
        // fragment's.
        this.recyclerView.addItemDecoration(new DividerDecoration(1, 1, ContextCompat.getColor(EnvironmentConfig.getContext(), R.color.color_E5E5E5)));
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setConfirmVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ad8dd7c982de3cd3f2a781218687053", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ad8dd7c982de3cd3f2a781218687053", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.showCommit = visible;
        // Before onViewCreated the button is still null, so only the flag is stored and applied
        // later.
        if (this.commitView != null) {
            this.commitView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(SelectListener<T> listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "b8a84b34057ee2886979fc594569bf89", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "b8a84b34057ee2886979fc594569bf89", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty list is ignored and the previous items stay. Otherwise the contents are
        // replaced, not appended.
        if (!CollectionUtils2.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setInitialIndex(int selectedIndex) {
        if (PatchProxy.isSupport(new Object[]{selectedIndex}, this, changeQuickRedirect, false, "28af9beb7c0d08948b585714894bb0f0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedIndex}, this, changeQuickRedirect, false, "28af9beb7c0d08948b585714894bb0f0", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Both indices get the same value, so a cancel before any commit falls back to this
            // initial row.
            this.selectedIndex = selectedIndex;
            this.tempIndex = selectedIndex;
        }
    }

    public void setShowAllOption(boolean showAllOption) {
        // getItemCount reads this flag, so after the list is shown, a change here only appears
        // once refresh runs.
        this.showAllOption = showAllOption;
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f20dfaa2ef90db0e794e3677b11d8ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f20dfaa2ef90db0e794e3677b11d8ab", new Class[0], Void.TYPE);
        } else {
            // adapter is only created in onViewCreated, so refresh must not run before the
            // dialog's view exists.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The three callbacks fire at different times: onSelected on a successful confirm, onItemClick
     * on every row bind, and onConfirm on every row tap.
     */
    public interface SelectListener<T> {
        void onSelected(T item);

        void onItemClick(T item, ChooseDialog<T>.ChooseViewHolder holder, boolean selected);

        void onConfirm(T item, boolean selected);
    }

    public class ChooseViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        public TextView subTitleView;
        public ImageView checkView;
        public T item;
        /**
         * Set true only for the extra trailing row, which binds a null item; item rows keep it
         * false.
         */
        public boolean selected;

        /**
         * isChecked controls the check mark and the selected state of both text views, while
         * selected marks the extra row.
         */
        private void bindData(T item, boolean isChecked, boolean selected) {
            if (PatchProxy.isSupport(new Object[]{item, new Byte(isChecked ? (byte) 1 : (byte) 0), new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c4c539e2748a8b4f02eae47d8a0720de", 4611686018427387904L, new Class[]{Object.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item, new Byte(isChecked ? (byte) 1 : (byte) 0), new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c4c539e2748a8b4f02eae47d8a0720de", new Class[]{Object.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
                return;
            }
            if (ChooseDialog.this.listener != null) {
                // Runs on every bind, not only on clicks, and before item and selected are
                // updated. The listener therefore sees the previous binding's values in those
                // fields and should fill the row's text from the item argument.
                ChooseDialog.this.listener.onItemClick(item, this, selected);
            }

            this.item = item;
            this.selected = selected;
            // setSelected lets the text views' state-based styling show the checked row.
            this.titleView.setSelected(isChecked);
            this.subTitleView.setSelected(isChecked);
            this.checkView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }

        public ChooseViewHolder(ViewGroup group) {
            super(LayoutInflater.from(group.getContext()).inflate(R.layout.layout_item_choose, group, false));
            if (PatchProxy.isSupport(new Object[]{ChooseDialog.this, group}, this, changeQuickRedirect, false, "cfec2e2d94765602c9ca546e151bb339", 4611686018427387904L, new Class[]{ChooseDialog.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ChooseDialog.this, group}, this, changeQuickRedirect, false, "cfec2e2d94765602c9ca546e151bb339", new Class[]{ChooseDialog.class, ViewGroup.class}, Void.TYPE);
            } else {
                this.titleView = (TextView) this.itemView.findViewById(R.id.tv_title);
                this.subTitleView = (TextView) this.itemView.findViewById(R.id.tv_sub_title);
                this.checkView = (ImageView) this.itemView.findViewById(R.id.iv_choosed);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    static {
                        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0853e778c8e616a34ed46e79b2880e22", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0853e778c8e616a34ed46e79b2880e22", new Class[0], Void.TYPE);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ea304f1baaa08d64b026093aaa1cf6df", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ea304f1baaa08d64b026093aaa1cf6df", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // Only item rows move the check: tapping row 2 sets selectedIndex to 2,
                        // and the refresh rebinds every row so the old check mark clears. Tapping
                        // the extra row leaves selectedIndex unchanged.
                        if (!ChooseViewHolder.this.selected) {
                            ChooseDialog.this.selectedIndex = ChooseViewHolder.this.getAdapterPosition();
                            ChooseDialog.this.refresh();
                        }
                        if (ChooseDialog.this.listener != null) {
                            // Reported on every tap, even on the row that is already checked. The
                            // extra row passes a null item with true.
                            ChooseDialog.this.listener.onConfirm(ChooseViewHolder.this.item, ChooseViewHolder.this.selected);
                        }

                    }
                });
            }
        }
    }

    private class ChooseAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ChooseAdapter() {
            if (PatchProxy.isSupport(new Object[]{ChooseDialog.this}, this, changeQuickRedirect, false, "e60e1aa2d024a4b5f04405aadadd8709", 4611686018427387904L, new Class[]{ChooseDialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ChooseDialog.this}, this, changeQuickRedirect, false, "e60e1aa2d024a4b5f04405aadadd8709", new Class[]{ChooseDialog.class}, Void.TYPE);
            }
        }

        public ChooseDialog<T>.ChooseViewHolder createHolder(ViewGroup group, int type) {
            // ChooseDialog.this.new ties each holder to this dialog, so its bindData and click
            // handler read this dialog's listener and indices.
            return PatchProxy.isSupport(new Object[]{group, Integer.valueOf(type)}, this, changeQuickRedirect, false, "de88abcc0c28d9358b8da5b3fac75948", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ChooseDialog.ChooseViewHolder.class) ? (ChooseDialog.ChooseViewHolder) PatchProxy.accessDispatch(new Object[]{group, Integer.valueOf(type)}, this, changeQuickRedirect, false, "de88abcc0c28d9358b8da5b3fac75948", new Class[]{ViewGroup.class, Integer.TYPE}, ChooseDialog.ChooseViewHolder.class) : ChooseDialog.this.new ChooseViewHolder(group);
        }

        public void bindHolder(ChooseDialog<T>.ChooseViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "bfbe8e128845fb384369c6d401faf51e", 4611686018427387904L, new Class[]{ChooseDialog.ChooseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "bfbe8e128845fb384369c6d401faf51e", new Class[]{ChooseDialog.ChooseViewHolder.class, Integer.TYPE}, Void.TYPE);
            } else if (position == ChooseDialog.this.items.size()) {
                holder.bindData(null, position == ChooseDialog.this.selectedIndex, true);
            } else {
                holder.bindData(ChooseDialog.this.items.get(position), position == ChooseDialog.this.selectedIndex, false);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d83d5988c0919d1bd212c982173bed5", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d83d5988c0919d1bd212c982173bed5", new Class[0], Integer.TYPE);
            } else {
                int size = ChooseDialog.this.items.size();
                // With three items and showAllOption set, there are four rows and position 3 is
                // the extra row; without the flag, there are three.
                return ChooseDialog.this.showAllOption ? size + 1 : size;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ChooseViewHolder
            // instances.
            this.bindHolder((ChooseDialog.ChooseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createHolder(parent, viewType);
        }
    }
}
