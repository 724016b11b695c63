/*
 * Compound row view for the debug screen that inflates its own layout and shows a title, a
 * subtitle and one action widget: a Switch, a tappable router label, or neither. Both widgets have
 * fixed internal listeners that forward to the public switchChangedListener and
 * routerClickListener fields, so callers can swap or clear those at any time without touching the
 * widgets. The two shorter constructors chain into the three-argument one, which does all the
 * wiring and then applies any XML attributes. actionType is applied last there, so it overrides
 * the default set earlier.
 */
package com.dianping.debug;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Mapi debug - 单个条目对应的panelView
 */
public class MapiDebugPanelView extends RelativeLayout {
    static {
        com.meituan.android.paladin.b.a(-1996546335483904929L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Child views are found once in the three-argument constructor and stay null if that
     * constructor returns early through PatchProxy before inflating.
     */
    public TextView titleView;
    public TextView subTitleView;
    public Switch switcher;
    public TextView routerView;
    /**
     * Read at click or toggle time by the forwarding listeners, so assigning them needs no
     * re-registration; null means events are dropped.
     */
    public OnClickListener routerClickListener;
    public CompoundButton.OnCheckedChangeListener switchChangedListener;

    public MapiDebugPanelView(Context context) {
        // Delegates with a null AttributeSet, so no styled attributes are read and the row keeps
        // the default switch-only layout; the PatchProxy check here runs only after the chained
        // constructor finishes.
        this(context, null);
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6723578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6723578);
        }
    }

    public MapiDebugPanelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1892541)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1892541);
        }
    }

    public MapiDebugPanelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7041414)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7041414);
            return;
        }
        // Inflating with this as root attaches the layout's children directly under this
        // RelativeLayout, which is why findViewById can locate them right after.
        inflate(context, com.meituan.android.paladin.b.a(R.layout.debug_panel_view), this);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        switcher = (Switch) findViewById(R.id.switcher);
        routerView = (TextView) findViewById(R.id.tv_router);
        // routerView的点击转发给外部监听
        routerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routerClickListener != null) {
                    routerClickListener.onClick(v);
                }
            }
        });
        // switcher
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchChangedListener != null) {
                    switchChangedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        // 默认展示switcher
        setActionType(0);
        // Raw pixel values, 20 above and below, not scaled by density.
        setPadding(0, 20, 0, 20);
        // 获取设置的值
        if (attributeSet != null) {
            // Values are read back by their index in this array: 0 actionType, 1 enableSwitch, 2
            // routerText, 3 subtitleText, 4 titleText. Absent strings come back null, and the two
            // fallbacks are true for enableSwitch and 0 for actionType.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, new int[]{
                    R.attr.actionType,
                    R.attr.enableSwitch,
                    R.attr.routerText,
                    R.attr.subtitleText,
                    R.attr.titleText,});
            // 标题
            setTitle(typedArray.getString(4));
            // 副标题
            setSubTitle(typedArray.getString(3));
            // 路由名称
            setRouterText(typedArray.getString(2));
            // switch是否可用
            setSwitchEnabled(typedArray.getBoolean(1, true));
            // actionType
            setActionType(typedArray.getInt(0, 0));
            // Releases the TypedArray after every value has been copied out; it must not be read
            // past this point.
            typedArray.recycle();
        }
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        Object[] objArr = {title};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8286585)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8286585);
            return;
        }
        titleView.setText(title);
    }


    /**
     * 设置次级标题
     */
    public void setSubTitle(String subTitle) {
        Object[] objArr = {subTitle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12419226)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12419226);
            return;
        }
        this.subTitleView.setText(subTitle);
    }


    /**
     * 设置router文本
     */
    public void setRouterText(String routerText) {
        Object[] objArr = {routerText};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7979039)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7979039);
            return;
        }
        this.routerView.setText(routerText);
    }


    /**
     * switcher是否选中
     */
    public void setSwitchChecked(boolean checked) {
        // The boolean is boxed as a Byte, 1 or 0, in the argument array handed to PatchProxy.
        Object[] objArr = {Byte.valueOf(checked ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15036265)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15036265);
            return;
        }
        this.switcher.setChecked(checked);
    }


    /**
     * switcher是否可用
     */
    public void setSwitchEnabled(boolean enabled) {
        Object[] objArr = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1211188)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1211188);
            return;
        }
        this.switcher.setEnabled(enabled);
    }


    /**
     * switcher的监听
     */
    public void setSwitchChangedListener(CompoundButton.OnCheckedChangeListener changedListener) {
        // Only stores the reference, with no PatchProxy check. The switch's internal listener
        // reads it on each change, so passing null silences forwarding.
        this.switchChangedListener = changedListener;
    }


    /**
     * 根据type设置actionView的展示
     */
    public void setActionType(int actionType) {
        Object[] objArr = {Integer.valueOf(actionType)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7465801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7465801);
            return;
        }
        // For example, 1 hides the switch and shows the router label, and 2 hides both. Any other
        // value matches no case and leaves both visibilities as they were.
        switch (actionType) {
            case 0:
                switcher.setVisibility(View.VISIBLE);
                routerView.setVisibility(View.GONE);
                break;
            case 1:
                switcher.setVisibility(View.GONE);
                routerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                switcher.setVisibility(View.GONE);
                routerView.setVisibility(View.GONE);
                break;
        }
    }
}
