/*
 * Shows a bottom-of-window dialog with up to pickerCount wheels (3 unless set) for choosing a path
 * through a tree of PickerItem, where each wheel lists the children of the item chosen in the
 * wheel to its left. A Builder fills one PickerConfig that the dialog and every wheel share;
 * onCreateView then binds the buttons, fills unset defaults, applies button texts and builds the
 * wheels, starting them on the path that ends at lastLevelId when that is nonzero. The array
 * selectedPositions, one index per wheel, is the state every step reads: scrolling a wheel
 * rewrites it from that level down and rebinds the wheels to its right. The confirm button then
 * walks it root-first to hand the chosen items and the deepest id to the listener. showInActivity
 * attaches the fragment to the FragmentActivity found beneath the given context.
 */
package com.sankuai.merchant.coremodule.ui.widget.wheelpickerdialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.wheelpickerdialog.adpater.PickerAdapter;
import com.sankuai.merchant.coremodule.ui.widget.wheelpickerdialog.pickerView.BasePickerView;
import com.sankuai.merchant.coremodule.ui.widget.wheelpickerdialog.pickerView.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 默认三级联动、浮在窗口底部的选择器
 * 例如：选择省-市-县（区）
 */
public class WheelPickerDialog extends DialogFragment implements View.OnClickListener, BasePickerView.OnSelectedListener {

    /**
     * Passed to the PatchProxy.isSupport check at the top of each method; when that check returns
     * true the call goes to PatchProxy.accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static join point describing onClick, built once by ajc$preClinit from the static
     * initializer and turned into a JoinPoint in each onClick call for ClickAspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private LinearLayout pickerContainer;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Shared by reference with the Builder and, through addPicker, with every PickerView;
     * initDefaults and applyTexts write their defaults and resolved texts back into this same
     * object.
     */
    public PickerConfig config;
    // 每一级选中的位置，-1 表示该级没有数据
    private int[] selectedPositions;

    /**
     * Filled by collectSelected leaf-first and then reversed in setupPickers, so afterwards it
     * runs from the root level to the leaf.
     */
    private List<PickerItem> selectedItems;
    /**
     * Set once the leaf with lastLevelId is reached; each enclosing recursive call checks it and
     * returns, so every ancestor adds itself exactly once on the way back up.
     */
    private boolean selectionFound;

    /**
     * onConfirm gets getSelectedId (id of the deepest chosen item, 0 when nothing is chosen) and
     * the chosen items root-first; both callbacks run after the dialog has been dismissed.
     */
    public interface OnDialogResultListener {
        void onConfirm(int id, List<PickerItem> selectedValues);

        void onCancel();
    }

    /**
     * Style 1 is DialogFragment.STYLE_NO_TITLE; config stays null here and is only set by
     * Builder.build, so a dialog made with this constructor alone dismisses itself in onCreate.
     */
    public WheelPickerDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "000a6face8a59a3ec87a968c3fe12a4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "000a6face8a59a3ec87a968c3fe12a4c", new Class[0], Void.TYPE);
            return;
        }
        this.selectedItems = new ArrayList();
        setStyle(1, R.style.CityPickerDialog);
    }

    /**
     * Each setter writes straight into the one PickerConfig that build hands over without copying,
     * so changing a Builder after build also changes that dialog's config.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PickerConfig config;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "752dee64370d10439e7f511e37b97b8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "752dee64370d10439e7f511e37b97b8a", new Class[0], Void.TYPE);
            } else {
                this.config = new PickerConfig();
            }
        }

        /**
         * 0 means no preselection: setupPickers searches the tree only when this is nonzero, and
         * only leaf items are matched against it.
         */
        public Builder setLastLevelId(int lastLevelId) {
            this.config.lastLevelId = lastLevelId;
            return this;
        }

        public Builder setListener(OnDialogResultListener listener) {
            this.config.listener = listener;
            return this;
        }

        public Builder setItems(List<? extends PickerItem> items) {
            this.config.items = items;
            return this;
        }

        /**
         * Builds a new dialog per call, but every dialog built by the same Builder shares its
         * config object.
         */
        public WheelPickerDialog build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a56c753adba0a07c48995d902d91f3fc", 4611686018427387904L, new Class[0], WheelPickerDialog.class)) {
                return (WheelPickerDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a56c753adba0a07c48995d902d91f3fc", new Class[0], WheelPickerDialog.class);
            }
            WheelPickerDialog dialog = new WheelPickerDialog();
            dialog.config = this.config;
            return dialog;
        }
    }

    /**
     * Sets level fromDeep to the new position and every deeper level to 0, leaving shallower
     * levels untouched; e.g. with [2,5,4], fromDeep 1 and deltaPosition 3 the result is [2,3,0].
     */
    private void resetSelectionsFrom(int fromDeep, int deltaPosition) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(fromDeep), Integer.valueOf(deltaPosition)}, this, changeQuickRedirect, false, "7d8b4b7a7c8e06d9298764c1763faad0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(fromDeep), Integer.valueOf(deltaPosition)}, this, changeQuickRedirect, false, "7d8b4b7a7c8e06d9298764c1763faad0", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int i = fromDeep;
        while (i < this.selectedPositions.length) {
            this.selectedPositions[i] = i == fromDeep ? deltaPosition : 0;
            i++;
        }
    }

    /**
     * Must run before applyTexts and setupPickers, which use the buttons and the container found
     * here; the fragment itself handles both button clicks in onClick.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "17f31e0e1d90b082e43ec8f97929d531", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "17f31e0e1d90b082e43ec8f97929d531", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        this.confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        this.pickerContainer = (LinearLayout) view.findViewById(R.id.picker_container);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // Whether back or an outside touch closes the dialog follows config.cancelable.
        setCancelable(this.config.cancelable);
    }

    static {
        // Unless a patch takes over, prepares the onClick join point used by ClickAspect.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8d2f230898a05c779fe95b007b2168a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8d2f230898a05c779fe95b007b2168a0", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
        }
    }

    // 递归查找 lastLevelId 对应的末级项，找到后自下而上收集整条路径
    private void collectSelected(List<? extends PickerItem> items) {
        PickerItem item;
        List<? extends PickerItem> subs;
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "35d0dc6a4a982d4ddcbe012ab09342bd", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "35d0dc6a4a982d4ddcbe012ab09342bd", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Depth-first over the list: a leaf is compared with lastLevelId, an inner item recurses
        // into its subs. E.g. province id 1 → city id 2 → district id 5 with lastLevelId 5 adds 5,
        // then 2, then 1, giving [5,2,1]. Null items are skipped, and an inner item whose own id
        // equals lastLevelId is never matched.
        for (int position = 0; position < items.size(); position++) {
            item = (PickerItem) items.get(position);
            if (item != null) {
                subs = item.getSubs();
                if (subs == null || subs.size() == 0) {
                    if (item.getId() == this.config.lastLevelId) {
                        this.selectionFound = true;
                        this.selectedItems.add(item);
                        return;
                    }
                } else {
                    collectSelected(subs);
                    if (this.selectionFound) {
                        this.selectedItems.add(item);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Records onClick's signature (public, one View parameter named v, returning void) in the
     * static part that onClick later turns into a JoinPoint.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("WheelPickerDialog.java", WheelPickerDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.coremodule.ui.widget.wheelpickerdialog.WheelPickerDialog", "android.view.View", "v", "", "void"), 262);
    }

    /**
     * Peels ContextWrapper layers until it reaches a FragmentActivity or a context that is not a
     * wrapper; a non-activity context therefore comes back as its innermost base, and
     * showInActivity's cast on it then fails.
     */
    private Context unwrapContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a47163094d9771529d450d85e428364e", 4611686018427387904L, new Class[]{Context.class}, Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a47163094d9771529d450d85e428364e", new Class[]{Context.class}, Context.class);
        }
        while ((context instanceof ContextWrapper) && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Treats 0 (or an empty text) as unset for each field and fills it; needs getContext(), so it
     * only works once the fragment is attached. It also allocates selectedPositions at
     * pickerCount, all 0, which setupPickers and every later step index into.
     */
    private void initDefaults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0d0d7e22b867b285ace99efd6d10d9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0d0d7e22b867b285ace99efd6d10d9b", new Class[0], Void.TYPE);
            return;
        }
        if (this.config.visibleItemCount == 0) {
            this.config.visibleItemCount = 3;
        }
        if (this.config.pickerCount == 0) {
            this.config.pickerCount = 3;
        }
        // The default text is applied only when neither a resource id nor a string was given, so
        // either one set by the caller wins.
        if (this.config.cancelTextRes == 0 && TextUtils.isEmpty(this.config.cancelText)) {
            this.config.cancelText = "取消";
        }
        if (this.config.confirmTextRes == 0 && TextUtils.isEmpty(this.config.confirmText)) {
            this.config.confirmText = "确定";
        }
        if (this.config.selectedTextColor == 0) {
            this.config.selectedTextColor = ContextCompat.getColor(getContext(), R.color.color_333333);
        }
        if (this.config.unselectedTextColor == 0) {
            this.config.unselectedTextColor = ContextCompat.getColor(getContext(), R.color.color_999999);
        }
        if (this.config.itemHeight == 0) {
            this.config.itemHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_55);
        }
        if (this.config.selectedTextSize == 0) {
            this.config.selectedTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.sp_20);
        }
        if (this.config.unselectedTextSize == 0) {
            this.config.unselectedTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.sp_16);
        }
        this.selectedPositions = new int[this.config.pickerCount];
    }

    /**
     * A nonzero resource id overrides any string: e.g. with both cancelTextRes and cancelText set,
     * cancelText is replaced by the resource's string. When a text ends up empty, the button keeps
     * the text from the layout.
     */
    private void applyTexts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88f5c02f0de82ee0d41159048883df6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88f5c02f0de82ee0d41159048883df6f", new Class[0], Void.TYPE);
            return;
        }
        if (this.config.cancelTextRes != 0) {
            this.config.cancelText = getString(this.config.cancelTextRes);
        }
        if (!TextUtils.isEmpty(this.config.cancelText)) {
            this.cancelButton.setText(this.config.cancelText);
        }
        if (this.config.confirmTextRes != 0) {
            this.config.confirmText = getString(this.config.confirmTextRes);
        }
        if (!TextUtils.isEmpty(this.config.confirmText)) {
            this.confirmButton.setText(this.config.confirmText);
        }
    }

    /**
     * Creates pickerCount wheels tagged with their level index as an Integer, which
     * onPickerSelected reads back to know which level moved, then works out the ids to start on
     * and positions the wheels.
     */
    private void setupPickers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "791f2b9ad390d884aedbd6dd87d01660", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "791f2b9ad390d884aedbd6dd87d01660", new Class[0], Void.TYPE);
            return;
        }
        for (int i = 0; i < this.config.pickerCount; i++) {
            addPicker(Integer.valueOf(i)).setOnSelectedListener(this);
        }
        int i2;
        if (this.config.lastLevelId != 0) {
            // The path found may be shorter than pickerCount, or empty when no leaf matches, so
            // selectedIds can have fewer entries than there are wheels.
            collectSelected(this.config.items);
            // collectSelected adds the leaf first, so reversing puts the ids in wheel order, root
            // at index 0.
            Collections.reverse(this.selectedItems);
            this.config.selectedIds = new int[this.selectedItems.size()];
            for (i2 = 0; i2 < this.selectedItems.size(); i2++) {
                this.config.selectedIds[i2] = ((PickerItem) this.selectedItems.get(i2)).getId();
            }
        } else {
            // An all-zero array makes restoreSelections start every level at position 0.
            this.config.selectedIds = new int[this.config.pickerCount];
        }
        restoreSelections();
    }

    /**
     * Walks from the root: each wheel is given an adapter over the current list, replaced only
     * when the list object differs (compared by reference), and is scrolled to its stored
     * position. The position is then set to -1 for a null or empty list or to 0 when past the end.
     * The next wheel gets the chosen item's subs, or null after a -1, so all deeper wheels go
     * empty.
     */
    private void updateChildPickers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdd64e3b4749ec25adec3dff782be2e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdd64e3b4749ec25adec3dff782be2e1", new Class[0], Void.TYPE);
            return;
        }
        List<? extends PickerItem> items = this.config.items;
        for (int i = 0; i < this.pickerContainer.getChildCount(); i++) {
            PickerView childAt = (PickerView) this.pickerContainer.getChildAt(i);
            PickerAdapter adapter = (PickerAdapter) childAt.getAdapter();
            if (adapter == null || adapter.getItems() != items) {
                childAt.setAdapter(new PickerAdapter(items));
            }
            childAt.setSelectedPosition(this.selectedPositions[i], false);
            if (items == null || items.size() == 0) {
                this.selectedPositions[i] = -1;
            } else if (items.size() <= this.selectedPositions[i]) {
                this.selectedPositions[i] = 0;
            }
            if (this.selectedPositions[i] == -1) {
                items = null;
            } else {
                PickerItem pickerItem = (PickerItem) items.get(this.selectedPositions[i]);
                // When the chosen item is null, the next wheel is given the same list again.
                items = pickerItem != null ? pickerItem.getSubs() : items;
            }
        }
    }

    /**
     * Width 0 with weight 1 makes every wheel take an equal share of the container width; the tag
     * is what onPickerSelected later reads as the wheel's level.
     */
    public PickerView addPicker(Object tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "574b61f683f3a9bb9257ff2d5951a62f", 4611686018427387904L, new Class[]{Object.class}, PickerView.class)) {
            return (PickerView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "574b61f683f3a9bb9257ff2d5951a62f", new Class[]{Object.class}, PickerView.class);
        }
        PickerView pickerView = new PickerView(getContext());
        pickerView.setTag(tag);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        pickerView.setLayoutParams(layoutParams);
        pickerView.setPickerConfig(this.config);
        this.pickerContainer.addView(pickerView);
        return pickerView;
    }

    /**
     * Turns config.selectedIds into positions level by level, starting from the root list and
     * going down through the chosen item's subs, and scrolls each wheel; it assumes pickerCount
     * wheels already exist in the container.
     */
    public void restoreSelections() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c98005d15dcab9644354e2eaaec8f88e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c98005d15dcab9644354e2eaaec8f88e", new Class[0], Void.TYPE);
            return;
        }
        List<? extends PickerItem> items = this.config.items;
        for (int i = 0; i < this.config.pickerCount; i++) {
            PickerView childAt = (PickerView) this.pickerContainer.getChildAt(i);
            PickerAdapter adapter = (PickerAdapter) childAt.getAdapter();
            if (adapter == null || adapter.getItems() != items) {
                childAt.setAdapter(new PickerAdapter(items));
            }
            // An empty or null list marks the level with -1, and every deeper level then gets a
            // null list and also becomes -1.
            if (CollectionUtils2.isEmpty(items)) {
                this.selectedPositions[i] = -1;
            } else if (this.config.selectedIds.length <= i || this.config.selectedIds[0] == 0) {
                this.selectedPositions[i] = 0;
            } else {
                // Takes the index of the first item whose id equals the id wanted for this level;
                // null items are skipped.
                for (int j = 0; j < items.size(); j++) {
                    PickerItem pickerItem = (PickerItem) items.get(j);
                    if (pickerItem != null) {
                        if (this.config.selectedIds[i] == pickerItem.getId()) {
                            this.selectedPositions[i] = j;
                            break;
                        } else if (j == items.size()) {
                            this.selectedPositions[i] = 0;
                        }
                    }
                }
            }
            // The wheel is scrolled only once its position is known and not at all for an empty
            // level, and the next level's list is the subs of the chosen item.
            if (this.selectedPositions[i] == -1) {
                items = null;
            } else {
                childAt.setSelectedPosition(this.selectedPositions[i], false);
                PickerItem pickerItem = (PickerItem) items.get(this.selectedPositions[i]);
                items = pickerItem != null ? pickerItem.getSubs() : items;
            }
        }
    }

    /**
     * Adds the fragment under the tag "citypicker" with commitAllowingStateLoss, so it does not
     * throw after the activity saved its state. Nothing happens when the activity is finishing or
     * the context is null, and a context with no FragmentActivity underneath ends in a
     * ClassCastException with a short message.
     */
    public void showInActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c2339c4580d72e3abbcc1e1319ab86ce", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c2339c4580d72e3abbcc1e1319ab86ce", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            FragmentActivity fa = (FragmentActivity) unwrapContext(context);
            if (fa != null && !fa.isFinishing()) {
                fa.getSupportFragmentManager().beginTransaction().add(this, "citypicker").commitAllowingStateLoss();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("must be FragmentActivity");
        }
    }

    /**
     * Called when a wheel settles on a position: the wheel's Integer tag gives its level, deeper
     * levels are reset to 0 and the wheels to its right are rebound. E.g. moving wheel 1 to 3 with
     * [2,5,4] gives [2,3,0], and wheel 2 then lists the subs of the item at index 3.
     */
    @Override
    public void onPickerSelected(BasePickerView pickerView, int position) {
        if (PatchProxy.isSupport(new Object[]{pickerView, Integer.valueOf(position)}, this, changeQuickRedirect, false, "adfd2ebd83e267104fd40cfb1b4dcb1a", 4611686018427387904L, new Class[]{BasePickerView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickerView, Integer.valueOf(position)}, this, changeQuickRedirect, false, "adfd2ebd83e267104fd40cfb1b4dcb1a", new Class[]{BasePickerView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        resetSelectionsFrom(((Integer) pickerView.getTag()).intValue(), position);
        updateChildPickers();
    }

    /**
     * Follows selectedPositions from the root through each chosen item's subs, stopping at the
     * first -1, so the list holds one item per level with data, root first; e.g. [1,0,-1] yields
     * two items. The result array is filled alongside but only the list is returned.
     */
    public List<PickerItem> getSelectedItems() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0dce8c2bb19452cb70a94515de781a9", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0dce8c2bb19452cb70a94515de781a9", new Class[0], List.class);
        }
        List items = this.config.items;
        PickerItem[] result = new PickerItem[this.config.pickerCount];
        List<PickerItem> selectedValues = new ArrayList();
        while (i < this.config.pickerCount) {
            if (this.selectedPositions[i] == -1) {
                break;
            }
            selectedValues.add((PickerItem) items.get(this.selectedPositions[i]));
            result[i] = (PickerItem) items.get(this.selectedPositions[i]);
            items = result[i].getSubs();
            i++;
        }
        return selectedValues;
    }

    /**
     * Returns the id of the deepest chosen item, or 0 when no level has data.
     */
    public int getSelectedId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "254dc8ddd7fc69350bd4f3093a800530", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "254dc8ddd7fc69350bd4f3093a800530", new Class[0], Integer.TYPE)).intValue();
        }
        int last = 0;
        List<PickerItem> list = getSelectedItems();
        PickerItem pickerItem = list.isEmpty() ? null : (PickerItem) list.get(list.size() - 1);
        if (pickerItem != null) {
            last = pickerItem.getId();
        }
        return last;
    }

    /**
     * Cancel and confirm both dismiss first and then tell the listener, if any; clicks on any
     * other view do nothing beyond reporting the click to ClickAspect.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a2c51857ce05b61d8b94e75dcf4fcbc8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a2c51857ce05b61d8b94e75dcf4fcbc8", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Every click is reported to ClickAspect before the view id is checked.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect.aspectOf().onViewClick(makeJP, v);
        if (v.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
            if (this.config.listener != null) {
                this.config.listener.onCancel();
            }
        } else if (v.getId() == R.id.tv_confirm) {
            dismissAllowingStateLoss();
            if (this.config.listener != null) {
                this.config.listener.onConfirm(getSelectedId(), getSelectedItems());
            }
        }
    }

    /**
     * config is an ordinary field set by Builder, not saved with the fragment, so it is null when
     * the system recreates the fragment from saved state; such a dialog is dismissed at once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4bd3d236a9d645be7c2ae8db7d92302f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4bd3d236a9d645be7c2ae8db7d92302f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (this.config == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Returns no view when config is null. The order of the steps matters: bindViews finds the
     * views the later steps use, and initDefaults sets pickerCount and selectedPositions before
     * setupPickers reads them.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "571ade7b3e802ab5a013e1848b568e23", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "571ade7b3e802ab5a013e1848b568e23", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        if (this.config == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_city_picker, container, false);
        bindViews(view);
        initDefaults();
        applyTexts();
        setupPickers();
        return view;
    }

    /**
     * The dialog's window is ready by onStart, so its animation, position and width are set here
     * each time the dialog starts.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14429e6fef967430978b34d4c0d8786b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14429e6fef967430978b34d4c0d8786b", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Gives the window the PickerDialogAnim animation style when it shows and hides.
            window.setWindowAnimations(R.style.PickerDialogAnim);
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            // 80 is Gravity.BOTTOM. The dialog spans the full width at
            // the bottom of the screen.
            params.gravity = 80;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
