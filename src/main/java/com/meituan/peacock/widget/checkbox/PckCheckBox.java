/*
 * Builds a checkbox from a LinearLayout that inflates an icon TextView and a label TextView into
 * itself, styled by a CheckBoxStyle chosen through pClass. The checked field holds the state:
 * setChecked stores it, swaps the icon glyph and color, and notifies the listener, and both
 * handleClick and toggle go through setChecked. Construction runs in a fixed order: the style is
 * read, the views are inflated and styled, then the enabled state, the unchecked state, the label
 * and the click listener are set. Alphas come from PckResources under CheckBoxStyle's PckName name
 * and are applied by the setEnabled override.
 */
package com.meituan.peacock.widget.checkbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.peacock.PckName;
import com.meituan.peacock.PckResources;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * CheckBox控件。
 *
 * <p/>
 * <dl>
 * <dt>支持的属性：</dt>
 * <dd>pClass - CheckBox的样式，样式名包含“disabled”时不可用。</dd>
 * <dd>pText - CheckBox显示的文字。</dd>
 * </dl>
 */
public class PckCheckBox extends LinearLayout implements Checkable {

    // Robust热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds what inflate returns with attachToRoot true, which is this view itself, so styling
     * container styles the whole PckCheckBox.
     */
    private View container;
    /**
     * Both text views are assigned only in initViews. Any method that touches them needs
     * applyAttributes to have run with non-null attrs first.
     */
    private TextView textView;
    private TextView iconView;

    /**
     * Assigned from pClass before initViews, which reads sizes and colors from it. setChecked also
     * reads the icon colors from it on every call.
     */
    private CheckBoxStyle style;
    private boolean checked;

    /**
     * Loaded in applyAttributes and 0f until then; setEnabled applies one of them to this view.
     */
    private float enabledAlpha;
    private float disabledAlpha;

    /**
     * Holds at most one listener: setting a new one replaces the old, and null turns notifications
     * off.
     */
    private OnCheckedChangeListener listener;

    static {
        Paladin.record("6bf816bdd8fb5accef1ff06f1a9695fb");
    }

    public PckCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PckCheckBox.changeQuickRedirect;
        // If PatchProxy reports a patch, it runs in place of this method body; the other methods
        // here use the same guard.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "667fc9bb9ddb84a4ea2ae2da26829648",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "667fc9bb9ddb84a4ea2ae2da26829648");
            return;
        }
        applyAttributes(context, attrs);
    }

    /**
     * 应用属性。
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void applyAttributes(final Context context, AttributeSet attrs) {
        Object[] args = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PckCheckBox.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "de51c80f825345c6d2d483fac9d2ce59",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "de51c80f825345c6d2d483fac9d2ce59");
            return;
        }
        // With null attrs no views are inflated, so style, textView and iconView all stay null.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, new int[]{R.attr.pBadgeMax, R.attr.pClass, R.attr.pText}
            );

            try {
                String styleName = typedArray.getString(1);

                // 读取CheckBox样式
                PckResources pckResources = PckResources.getInstance(context);
                // Must be assigned before initViews, which reads style for every size and color.
                style = pckResources.getStyle(CheckBoxStyle.class, styleName);

                // 读取可用及不可用时的透明度
                PckName pckName = CheckBoxStyle.class.getAnnotation(PckName.class);
                String checkBoxName = pckName.name();
                // Keyed by the CheckBoxStyle annotation name rather than by styleName, so every
                // checkbox style gets the same alpha pair.
                enabledAlpha = pckResources.getEnabledAlpha(checkBoxName);
                disabledAlpha = pckResources.getDisabledAlpha(checkBoxName);

                // 初始化视图
                initViews(context);

                // 按钮不可用状态
                if (!TextUtils.isEmpty(styleName) && styleName.contains("disabled")) {
                    // Called in both branches, so the style alpha set in initViews is always
                    // replaced by enabledAlpha or disabledAlpha on this same view.
                    setEnabled(false);
                } else {
                    setEnabled(true);
                }

                // 刷新
                setChecked(false);

                // 设置文字
                setText(typedArray.getString(2));

                // Registered last, once the icon and label views exist.
                setOnClickListener(new CheckBoxClickListener(this));
            } finally {
                typedArray.recycle();
            }
        }
    }

    /**
     * 处理点击。
     *
     * @param view 点击视图。
     */
    public final void handleClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect changeQuickRedirect = PckCheckBox.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2ad471ed145fb36a9b609409a80ff007",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2ad471ed145fb36a9b609409a80ff007");
            return;
        }
        // Flips the state only while enabled; toggle below has no such check. setChecked then
        // re-stores the field, redraws the icon and notifies the listener.
        if (isEnabled()) {
            checked = !checked;
            setChecked(checked);
        }
    }

    /**
     * 初始化视图。
     *
     * @param context 上下文。
     */
    private void initViews(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = PckCheckBox.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "94107fbe1b3144e6cb3fbff4935f41c5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "94107fbe1b3144e6cb3fbff4935f41c5");
            return;
        }
        // 视图容器
        container = LayoutInflater.from(context)
                .inflate(Paladin.trace(R.layout.pck_layout_checkbox), this, true);

        iconView = (TextView) container.findViewById(R.id.pck_checkbox_icon);
        textView = (TextView) container.findViewById(R.id.pck_checkbox_text);

        iconView.setTextSize(style.textSize);
        iconView.setTextColor(PckUtils.parseColor(style.iconColor));
        // The icon is a glyph drawn in the typeface from PckResources; setChecked changes which
        // string resource it shows.
        iconView.setTypeface(PckResources.getInstance(context).getTypeface());

        textView.setTextSize(style.textSize);
        textView.setTextColor(PckUtils.parseColor(style.textColor));
        container.setBackgroundColor(PckUtils.parseColor(style.backgroundColor));
        // container is this view, so the setEnabled call that applyAttributes makes right after
        // initViews overwrites this alpha.
        container.setAlpha(style.alpha);
    }

    /**
     * 设置checkbox选择变化监听器。
     *
     * @param listener 监听器。
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 获取文字。
     */
    public String getText() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PckCheckBox.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "115acaf4a09b3744accc54514cd71a9c",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "115acaf4a09b3744accc54514cd71a9c");
        }
        // Needs initViews to have run; otherwise textView is null and this throws
        // NullPointerException.
        return textView.getText().toString();
    }

    /**
     * 设置文字。
     */
    public void setText(String text) {
        Object[] args = {text};
        ChangeQuickRedirect changeQuickRedirect = PckCheckBox.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "aa799136fe4b1e0302e8afa46b72909f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "aa799136fe4b1e0302e8afa46b72909f");
            return;
        }
        textView.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PckCheckBox.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "aef4504e5195014a8d730282480f67a2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "aef4504e5195014a8d730282480f67a2");
            return;
        }
        // Framework state is set first, then the stored alpha, which replaces style.alpha on this
        // view.
        super.setEnabled(enabled);

        if (enabled) {
            setAlpha(enabledAlpha);
        } else {
            setAlpha(disabledAlpha);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        Object[] args = {Byte.valueOf(checked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PckCheckBox.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5687930d454e22bd1a7be4c002c5dbfa",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5687930d454e22bd1a7be4c002c5dbfa");
            return;
        }
        // The listener is notified even when the value does not change: setChecked(false) on an
        // unchecked box still calls it with false.
        this.checked = checked;

        // Checked shows the success glyph in checkedIconColor; unchecked restores iconColor and
        // the default box glyph.
        if (this.checked) {
            iconView.setTextColor(PckUtils.parseColor(style.checkedIconColor));
            iconView.setText(R.string.pck_icon_success);
        } else {
            iconView.setTextColor(PckUtils.parseColor(style.iconColor));
            iconView.setText(R.string.pck_icon_checkbox_default);
        }

        // 触发监听。
        if (listener != null) {
            listener.onCheckedChanged(this, this.checked);
        }
    }

    @Override
    public void toggle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PckCheckBox.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bf6cea11169411cf228c0370fa76477a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bf6cea11169411cf228c0370fa76477a");
            return;
        }
        // Unlike handleClick, this flips the state whether or not the view is enabled.
        setChecked(!checked);
    }

    /**
     * CheckBox选中状态变化监听器。
     */
    public interface OnCheckedChangeListener {

        /**
         * 回调函数。
         *
         * @param checkBox    CheckBox
         * @param isChecked   是否选中
         */
        void onCheckedChanged(PckCheckBox checkBox, boolean isChecked);

    }
}
