/*
 * Shows a dialog anchored to the bottom of the screen with side-by-side wheel columns over a tree
 * of PickerItem options, where each column lists the children of the item chosen in the column to
 * its left. Builder fills a PickerConfig and build hands it to a new dialog, and show adds the
 * fragment to the FragmentActivity behind a context. When the view is created, defaults are
 * applied, labels are set, one PickerView is added per column and starting positions are derived
 * from selectedDisId. A scroll resets every column to its right, and confirm reports the leaf id
 * and the chosen path to the listener.
 */
package com.sankuai.merchant.platform.fast.widget.wheelpickerdialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.adpater.ArrayWheelAdapter;
import com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.pickerView.BasePickerView;
import com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.pickerView.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ListUtils;

/**
 * 地区选择器dialog
 */
public class WheelPickerDialog extends DialogFragment implements BasePickerView.OnSelectedListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned by Builder.build before the fragment is created; while it is null, onCreate
     * dismisses and onCreateView returns no view.
     */
    public PickerConfig pickerConfig;
    /**
     * Chosen index per column, sized to pickerCount in initDefaultPickerConfig; -1 marks a column
     * with no items and makes the next column's list null.
     */
    public int[] selectedPosition;
    public LinearLayout pickerViewContainer;
    public TextView tvCancel;
    public TextView tvConfirm;

    static {
        com.meituan.android.paladin.a.c(-7195335695316734241L);
    }

    /**
     * selectedPickers is created here because getSelectedValuesByDisId appends to it. Style 1 is
     * DialogFragment.STYLE_NO_TITLE.
     */
    public WheelPickerDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7931120)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7931120);
        } else {
            this.selectedPickers = new ArrayList();
            setStyle(1, R.style.CityPickerDialog);
        }
    }

    /**
     * Peels ContextWrapper layers until a FragmentActivity turns up, so a wrapped context still
     * reaches its activity. If the chain ends first, the last context found is returned and the
     * cast in show fails.
     */
    private Context getDialogContext(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7777937)) {
            return (Context) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7777937);
        }
        while (!(context instanceof FragmentActivity) && (context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Depth-first search for the leaf whose id equals selectedDisId; only items without children
     * are compared. On a hit the leaf is added, and each enclosing call adds its own node while
     * unwinding, so the list runs leaf first. Example: root A > B > leaf C with id 7 gives [C, B,
     * A], which setUpPickerView reverses to [A, B, C].
     */
    private void getSelectedValuesByDisId(List<? extends PickerItem> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13041283)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13041283);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PickerItem pickerNode = list.get(i);
            if (pickerNode != null) {
                List<? extends PickerItem> subs = pickerNode.getSubs();
                if (subs == null || subs.size() == 0) {
                    if (pickerNode.getId() == this.pickerConfig.selectedDisId) {
                        this.isEqual = true;
                        this.selectedPickers.add(pickerNode);
                        return;
                    }
                } else {
                    getSelectedValuesByDisId(subs);
                    // After a hit, each level adds its node and returns at once, so no further
                    // siblings are scanned.
                    if (this.isEqual) {
                        this.selectedPickers.add(pickerNode);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Replaces each zero or empty setting with a default, so it must run before setUpBasicData and
     * setUpPickerView read them. Because zero means unset, 0 cannot be chosen as a color or size.
     * selectedPosition is sized last so that it uses the defaulted pickerCount.
     */
    private void initDefaultPickerConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2879554)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2879554);
            return;
        }
        PickerConfig pickerConfig = this.pickerConfig;
        if (pickerConfig.visibleCount == 0) {
            pickerConfig.visibleCount = 3;
        }
        PickerConfig pickerConfig2 = this.pickerConfig;
        if (pickerConfig2.pickerCount == 0) {
            pickerConfig2.pickerCount = 3;
        }
        PickerConfig pickerConfig3 = this.pickerConfig;
        // A text resource counts as set, so the fallback label is used only when neither a
        // resource nor a string was given.
        if (pickerConfig3.cancelTextRes == 0 && TextUtils.isEmpty(pickerConfig3.cancelText)) {
            this.pickerConfig.cancelText = "取消";
        }
        PickerConfig pickerConfig4 = this.pickerConfig;
        if (pickerConfig4.confirmTextRes == 0 && TextUtils.isEmpty(pickerConfig4.confirmText)) {
            this.pickerConfig.confirmText = "确定";
        }
        PickerConfig pickerConfig5 = this.pickerConfig;
        if (pickerConfig5.textColor == 0) {
            pickerConfig5.textColor = ContextCompat.getColor(getContext(), R.color.color_333333);
        }
        PickerConfig pickerConfig6 = this.pickerConfig;
        if (pickerConfig6.hintTextColor == 0) {
            pickerConfig6.hintTextColor = ContextCompat.getColor(getContext(), R.color.color_999999);
        }
        PickerConfig pickerConfig7 = this.pickerConfig;
        if (pickerConfig7.itemHeight == 0) {
            pickerConfig7.itemHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_55);
        }
        PickerConfig pickerConfig8 = this.pickerConfig;
        if (pickerConfig8.itemTextSize == 0) {
            pickerConfig8.itemTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.sp_20);
        }
        PickerConfig pickerConfig9 = this.pickerConfig;
        if (pickerConfig9.hintTextSize == 0) {
            pickerConfig9.hintTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.sp_16);
        }
        this.selectedPosition = new int[this.pickerConfig.pickerCount];
    }

    /**
     * The button and container views must be bound before setUpBasicData and setUpPickerView use
     * them.
     */
    private void initView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11142542)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11142542);
            return;
        }
        this.tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        this.tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        this.pickerViewContainer = (LinearLayout) view.findViewById(R.id.picker_container);
        this.tvCancel.setOnClickListener(this);
        this.tvConfirm.setOnClickListener(this);
        setCancelable(this.pickerConfig.cancelable);
    }

    /**
     * Rebuilds columns left to right after a scroll, giving each column the children of the item
     * chosen before it. An adapter is replaced only when its list is a different object, so
     * columns whose list did not change keep theirs. A position past the end falls back to 0, and
     * an empty list sets -1.
     */
    private void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9554989)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9554989);
            return;
        }
        List<? extends PickerItem> list = this.pickerConfig.options;
        for (int i = 0; i < this.pickerViewContainer.getChildCount(); i++) {
            PickerView pickerView = (PickerView) this.pickerViewContainer.getChildAt(i);
            ArrayWheelAdapter pickerAdapter = (ArrayWheelAdapter) pickerView.getAdapter();
            if (pickerAdapter == null || pickerAdapter.getItems() != list) {
                pickerView.setAdapter(new ArrayWheelAdapter(list));
            }
            // The wheel is moved before the bounds check below, using the index written by
            // resetPosition.
            pickerView.setSelectedPosition(this.selectedPosition[i], false);
            if (list == null || list.size() == 0) {
                this.selectedPosition[i] = -1;
            } else if (list.size() <= this.selectedPosition[i]) {
                this.selectedPosition[i] = 0;
            }
            int i2 = this.selectedPosition[i];
            if (i2 == -1) {
                // No choice in this column gives the next column a null list, so every later
                // column also ends at -1.
                list = null;
            } else {
                PickerItem pickerNode = list.get(i2);
                if (pickerNode != null) {
                    list = pickerNode.getSubs();
                }
            }
        }
    }

    /**
     * Stores i2 for column i and zeroes every column to its right, since their lists depend on the
     * parent. Example: positions [2, 4, 1] with 3 picked in column 0 become [3, 0, 0]; with 5
     * picked in column 1 they become [2, 5, 0].
     */
    private void resetPosition(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16695960)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16695960);
            return;
        }
        for (int i3 = i; i3 < this.selectedPosition.length; i3++) {
            this.selectedPosition[i3] = i3 == i ? i2 : 0;
        }
    }

    /**
     * A nonzero resource id overwrites the matching string in the config before it is shown;
     * otherwise the string that initDefaultPickerConfig already defaulted is used.
     */
    private void setUpBasicData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 824835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 824835);
            return;
        }
        int i = this.pickerConfig.cancelTextRes;
        if (i != 0) {
            this.pickerConfig.cancelText = getString(i);
        }
        if (!TextUtils.isEmpty(this.pickerConfig.cancelText)) {
            this.tvCancel.setText(this.pickerConfig.cancelText);
        }
        int i2 = this.pickerConfig.confirmTextRes;
        if (i2 != 0) {
            this.pickerConfig.confirmText = getString(i2);
        }
        if (!TextUtils.isEmpty(this.pickerConfig.confirmText)) {
            this.tvConfirm.setText(this.pickerConfig.confirmText);
        }
    }

    /**
     * Adds pickerCount columns, each tagged with its index and reporting scrolls to onSelected.
     * With a nonzero selectedDisId, the path found by the search becomes selectedValueIds in
     * root-to-leaf order, and an empty path leaves an empty array so every column starts at 0.
     * Otherwise an all-zero array is used, which setUpPickerValues reads as no preselection.
     */
    private void setUpPickerView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16191061)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16191061);
            return;
        }
        for (int i = 0; i < this.pickerConfig.pickerCount; i++) {
            createPickerView(Integer.valueOf(i)).setOnSelectedListener(this);
        }
        if (this.pickerConfig.selectedDisId != 0) {
            getSelectedValuesByDisId(this.pickerConfig.options);
            Collections.reverse(this.selectedPickers);
            this.pickerConfig.selectedValueIds = new int[this.selectedPickers.size()];
            for (int i2 = 0; i2 < this.selectedPickers.size(); i2++) {
                this.pickerConfig.selectedValueIds[i2] = this.selectedPickers.get(i2).getId();
            }
        } else {
            this.pickerConfig.selectedValueIds = new int[this.pickerConfig.pickerCount];
        }
        setUpPickerValues();
    }

    /**
     * The tag must be an Integer because onSelected casts it back to the column index. Width 0
     * with weight 1 splits the container evenly.
     */
    public PickerView createPickerView(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4921864)) {
            return (PickerView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4921864);
        }
        PickerView pickerView = new PickerView(getContext());
        pickerView.setTag(obj);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        pickerView.setLayoutParams(layoutParams);
        pickerView.setPickerConfig(this.pickerConfig);
        this.pickerViewContainer.addView(pickerView);
        return pickerView;
    }

    /**
     * Returns the id of the last item on the chosen path, the deepest column that has a choice.
     */
    public int getSelectedDisId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13351885)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13351885)).intValue();
        }
        List<PickerItem> selectedOptions = getSelectedOptions();
        // nothing selected, e.g. empty options
        if (selectedOptions.isEmpty()) {
            return 0;
        }
        PickerItem pickerNode = selectedOptions.get(selectedOptions.size() - 1);
        if (pickerNode != null) {
            return pickerNode.getId();
        }
        return 0;
    }

    /**
     * Follows selectedPosition from the root options downward, one item per column, and stops at
     * the first -1. Example: positions [1, 0, -1] give options[1] and then its first child.
     */
    public List<PickerItem> getSelectedOptions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15987340)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15987340);
        }
        PickerItem[] pickerNodes = new PickerItem[this.pickerConfig.pickerCount];
        ArrayList arrayList = new ArrayList();
        List<? extends PickerItem> list = this.pickerConfig.options;
        for (int i = 0; i < this.pickerConfig.pickerCount; i++) {
            if (this.selectedPosition[i] == -1) {
                break;
            }
            arrayList.add(list.get(this.selectedPosition[i]));
            pickerNodes[i] = list.get(this.selectedPosition[i]);
            // The chosen item's children become the list for the next column.
            list = pickerNodes[i].getSubs();
        }
        return arrayList;
    }

    /**
     * Both buttons dismiss first and then notify the listener, if one is set. Confirm reads the
     * leaf id and the path from selectedPosition at the moment of the click.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13022277)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13022277);
        } else if (view.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
            OnPickerResultListener onPickerResultListener = this.pickerConfig.listener;
            if (onPickerResultListener != null) {
                onPickerResultListener.onCancel();
            }
        } else if (view.getId() == R.id.tv_confirm) {
            dismissAllowingStateLoss();
            OnPickerResultListener onPickerResultListener2 = this.pickerConfig.listener;
            if (onPickerResultListener2 != null) {
                onPickerResultListener2.onConfirm(getSelectedDisId(), getSelectedOptions());
            }
        }
    }

    /**
     * A dialog without a config closes at once; this also covers the system recreating the
     * fragment through its no-arg constructor, which leaves pickerConfig null.
     */
    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 119418)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 119418);
            return;
        }
        super.onCreate(bundle);
        if (this.pickerConfig == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1822230)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1822230);
        }
        // Without pickerConfig, onCreate has already asked to close, and there is nothing to show.
        if (this.pickerConfig == null) {
            return null;
        }
        View inflate = layoutInflater.inflate(com.meituan.android.paladin.a.d(R.layout.dialog_city_picker), viewGroup, false);
        // Views are bound before defaults are filled, because setUpBasicData and setUpPickerView
        // read both the views and the defaulted config.
        initView(inflate);
        initDefaultPickerConfig();
        setUpBasicData();
        setUpPickerView();
        return inflate;
    }

    @Override // com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.pickerView.BasePickerView.OnSelectedListener
    public void onSelected(BasePickerView basePickerView, int i) {
        Object[] objArr = {basePickerView, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 315433)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 315433);
            return;
        }
        // Positions are updated before the columns are rebuilt, because reset reads
        // selectedPosition to choose each column's list.
        resetPosition(((Integer) basePickerView.getTag()).intValue(), i);
        reset();
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1797313)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1797313);
            return;
        }
        super.onStart();
        // The sheet spans the bottom
        // edge. This is done in onStart, once the dialog window exists.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.PickerDialogAnim);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * First pass that turns selectedValueIds into positions column by column, handing each chosen
     * item's children to the next column as reset does. A column whose id is not found in its list
     * keeps its current position, which is 0 from the new array on the first run.
     */
    public void setUpPickerValues() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5782776)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5782776);
            return;
        }
        List<? extends PickerItem> list = this.pickerConfig.options;
        for (int i = 0; i < this.pickerConfig.pickerCount; i++) {
            PickerView pickerView = (PickerView) this.pickerViewContainer.getChildAt(i);
            ArrayWheelAdapter pickerAdapter = (ArrayWheelAdapter) pickerView.getAdapter();
            if (pickerAdapter == null || pickerAdapter.getItems() != list) {
                pickerView.setAdapter(new ArrayWheelAdapter(list));
            }
            if (ListUtils.isEmpty(list)) {
                this.selectedPosition[i] = -1;
            } else {
                int[] iArr = this.pickerConfig.selectedValueIds;
                // When this column has no id, or the first id is 0 as in the all-zero array used
                // without a preselection, the column starts at its first item.
                if (iArr.length <= i || iArr[0] == 0) {
                    this.selectedPosition[i] = 0;
                } else {
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        PickerItem pickerNode = list.get(i2);
                        if (pickerNode != null) {
                            if (this.pickerConfig.selectedValueIds[i] == pickerNode.getId()) {
                                this.selectedPosition[i] = i2;
                                break;
                            } else if (i2 == list.size()) {
                                this.selectedPosition[i] = 0;
                            }
                        }
                    }
                }
            }
            int i3 = this.selectedPosition[i];
            if (i3 == -1) {
                list = null;
            } else {
                // Only a column that has items moves its wheel; a -1 column passes null to the
                // next column.
                pickerView.setSelectedPosition(i3, false);
                PickerItem selectedNode = list.get(this.selectedPosition[i]);
                if (selectedNode != null) {
                    list = selectedNode.getSubs();
                }
            }
        }
    }

    /**
     * Adds the dialog under the tag "citypicker" to the activity behind the context, and does
     * nothing if that activity is finishing. commitAllowingStateLoss lets the add run after the
     * activity has saved its state, but the add is then not kept across a restore. A context with
     * no FragmentActivity behind it ends in a ClassCastException.
     */
    public void show(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14859291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14859291);
            return;
        }
        try {
            FragmentActivity fragmentActivity = (FragmentActivity) getDialogContext(context);
            if (fragmentActivity == null || fragmentActivity.isFinishing()) {
                return;
            }
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(this, "citypicker").commitAllowingStateLoss();
        } catch (ClassCastException e) {
            throw new ClassCastException("must be FragmentActivity");
        }
    }

    /**
     * Set when getSelectedValuesByDisId finds the leaf; it tells each enclosing call to add its
     * own node and stop.
     */
    public boolean isEqual;
    /**
     * Path gathered by getSelectedValuesByDisId, leaf first until setUpPickerView reverses it.
     */
    public List<PickerItem> selectedPickers;

    /**
     * Collects settings into one PickerConfig. build gives that same object to each dialog it
     * makes, so two builds share one config.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public PickerConfig pickerConfig;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1648881)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1648881);
            } else {
                this.pickerConfig = new PickerConfig();
            }
        }

        public WheelPickerDialog build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8201118)) {
                return (WheelPickerDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8201118);
            }
            WheelPickerDialog wheelPickerDialog = new WheelPickerDialog();
            wheelPickerDialog.pickerConfig = this.pickerConfig;
            return wheelPickerDialog;
        }

        public Builder setOptions(List<? extends PickerItem> list) {
            this.pickerConfig.options = list;
            return this;
        }

        public Builder setSelectedDisId(int i) {
            this.pickerConfig.selectedDisId = i;
            return this;
        }

        public Builder setListener(OnPickerResultListener onPickerResultListener) {
            this.pickerConfig.listener = onPickerResultListener;
            return this;
        }
    }

    /**
     * onCancel follows the cancel button. onConfirm receives the leaf id, or 0 when nothing is
     * chosen, and the chosen items from root to leaf.
     */
    public interface OnPickerResultListener {
        void onCancel();

        void onConfirm(int i, List<PickerItem> list);
    }
}
