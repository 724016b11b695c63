/*
 * Shows one key-data entry (name, value and an optional tip icon) as a cell inside a row. When the
 * icon is tapped, it opens a tip dialog and reports an analytics click. The lastItem flag comes
 * from the constructor and decides the bottom spacing during init. bindItem then inflates the
 * content, and the click listener later reads pageFrom and itemInfo at the moment of the click.
 */
package com.sankuai.merchant.business.datacenter.businessdetailview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;

import java.util.HashMap;

public class DataCenterKeyDataItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The listener reads this field again at click time to get the id it reports, so it reflects
     * the item most recently bound.
     */
    public KeyDataItemInfo itemInfo;
    public int pageFrom;
    private int columnNum;
    private LayoutInflater inflater;
    /**
     * Read by init, so only the boolean constructor can set it; the AttributeSet constructor
     * leaves it false.
     */
    private boolean lastItem;

    public DataCenterKeyDataItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "90ab757131922c8e650c43ca2d5c61c7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "90ab757131922c8e650c43ca2d5c61c7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.columnNum = 1;
        this.lastItem = false;
        init();
    }

    public DataCenterKeyDataItemView(Context context, boolean z) {
        super(context);
        // When a patch is registered in changeQuickRedirect, PatchProxy handles the call and the
        // field setup and init are skipped.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "df74dc12343b0259f10703ef305f54c9", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "df74dc12343b0259f10703ef305f54c9", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.columnNum = 1;
        this.lastItem = false;
        this.lastItem = z;
        init();
    }

    public void setPageFrom(int i) {
        this.pageFrom = i;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b9f5fceb2f53ea5b5bbd2e30ba8c7aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b9f5fceb2f53ea5b5bbd2e30ba8c7aa", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        // Every item gets this same weight of 1, so the items in a row split its width equally.
        // That is why short rows are padded with placeholder items.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        // Only items outside the last row get the 14dp bottom spacing; the last row's bottom
        // margin is set on the row itself.
        if (!this.lastItem) {
            layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_14));
        }
        setLayoutParams(layoutParams);
        // The value 1 is Gravity.CENTER_HORIZONTAL.
        setHorizontalGravity(1);
        // The cell stays hidden until bindItem receives a non-null item.
        setVisibility(View.GONE);
        this.inflater = LayoutInflater.from(getContext());
    }

    public void bindItem(KeyDataItemInfo keyDataItemInfo) {
        if (PatchProxy.isSupport(new Object[]{keyDataItemInfo}, this, changeQuickRedirect, false, "c1a8cd5163de970df158a8f6b2a51f75", 4611686018427387904L, new Class[]{KeyDataItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyDataItemInfo}, this, changeQuickRedirect, false, "c1a8cd5163de970df158a8f6b2a51f75", new Class[]{KeyDataItemInfo.class}, Void.TYPE);
            return;
        }
        if (keyDataItemInfo == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.itemInfo = keyDataItemInfo;
        // Earlier content is removed so that binding again replaces the inflated item layout
        // instead of stacking a second one.
        removeAllViews();
        addContent();
    }

    private void addContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdbe3831df82fd5fa416b05592eedd4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdbe3831df82fd5fa416b05592eedd4d", new Class[0], Void.TYPE);
            return;
        }
        View inflate = this.inflater.inflate(com.sankuai.meituan.merchant.R.layout.datacenter_detail_keydata_item, this, false);
        TextView textView = (TextView) inflate.findViewById(com.sankuai.meituan.merchant.R.id.data_center_business_data_name);
        TextView textView2 = (TextView) inflate.findViewById(com.sankuai.meituan.merchant.R.id.data_center_business_data_number);
        ImageView imageView = (ImageView) inflate.findViewById(com.sankuai.meituan.merchant.R.id.data_center_business_data_instruction);
        textView.setText(this.itemInfo.getItemName());
        textView2.setText(this.itemInfo.getItemValue());
        // The icon is hidden only when the tip is null; an empty tip string still shows it.
        if (this.itemInfo.getItemTip() == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        addView(inflate);
        // The tip text is captured now, so a click shows the tip from this binding, while the
        // reported id is read from itemInfo when the click happens.
        final String itemTip = this.itemInfo.getItemTip();
        // The icon's touch area is set up using the dp_5 dimension, which is read from the other R
        // class imported here.
        ChartFormatUtils.expandTouchArea(imageView, new float[]{getResources().getDimension(R.dimen.dp_5)});
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                String str;
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5472f3465fa2387072dbeabcae937cf1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5472f3465fa2387072dbeabcae937cf1", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A click does nothing unless the view's context is a FragmentActivity; in that
                // case neither the dialog nor the analytics event happens.
                if (DataCenterKeyDataItemView.this.getContext() instanceof FragmentActivity) {
                    ChartFormatUtils.showTipDialog((FragmentActivity) DataCenterKeyDataItemView.this.getContext(), itemTip);
                    // A pageFrom of 1, 2 or 3 selects a page name. Any other value, including the
                    // default 0, reports the event with a null page name.
                    switch (DataCenterKeyDataItemView.this.pageFrom) {
                        case 1:
                            str = "dealdetaildatapage";
                            break;
                        case 2:
                            str = "maitondetaildatapage";
                            break;
                        case 3:
                            str = "poidetaildatapage";
                            break;
                        default:
                            str = null;
                            break;
                    }
                    HashMap hashMap = new HashMap();
                    // The event is sent as "click_intro" with the item id under the key
                    // "introcode".
                    hashMap.put("introcode", DataCenterKeyDataItemView.this.itemInfo.getItemId());
                    AnalyticsReporter.reportEvent(null, str, hashMap, "click_intro", null);
                }
            }
        });
    }
}
