/*
 * One key-data cell that shows an item's name, value and an info icon. Tapping the icon shows the
 * item's tip and sends a click event tagged with a page id chosen from pageFrom. bindItem makes
 * the cell visible and rebuilds its children, and pageFrom is read only at click time.
 */
package com.sankuai.merchant.food.datacenter.businessdetailview;

import com.sankuai.merchant.business.datacenter.businessdetailview.KeyDataItemInfo;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

import java.util.HashMap;

public class DataCenterKeyDataItemView extends LinearLayout {

    private LayoutInflater inflater;
    private KeyDataItemInfo itemInfo;
    /**
     * Weight 1 on every cell makes cells in a horizontal row share the width equally.
     */
    private final int span = 1;
    /**
     * Set before init runs, because init reads it to decide the bottom margin; the attrs
     * constructor leaves it false.
     */
    private boolean lastItem = false;
    private int pageFrom;

    public DataCenterKeyDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DataCenterKeyDataItemView(Context context, boolean isLastItem) {
        super(context);
        lastItem = isLastItem;
        init();
    }

    public void setPageFrom(int pageFrom){
        this.pageFrom = pageFrom;
    }


    public void init() {
        this.setOrientation(VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = span;
        // Every cell except those flagged last gets a 14dp bottom margin.
        if (!lastItem){
            params.setMargins(0,0,0, getResources().getDimensionPixelOffset(ResIds.DimenRes.dp_14));
        }
        this.setLayoutParams(params);
        this.setBackgroundColor(getResources().getColor(ResIds.ColorRes.datacenter_keydata_bg));
        this.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // Hidden until bindItem receives a non-null item.
        this.setVisibility(View.GONE);

        inflater = LayoutInflater.from(getContext());
    }

    public void bindItem(KeyDataItemInfo info) {

        // Only null hides the cell; a freshly constructed KeyDataItemInfo, as used for row
        // padding, is shown.
        if (info == null) {
            this.setVisibility(View.GONE);
            return;
        }

        this.setVisibility(View.VISIBLE);
        itemInfo = info;
        // Removes the previous children so rebinding replaces the content instead of appending to
        // it.
        this.removeAllViews();
        buildItemViews();
    }


    private void buildItemViews() {
        View root = inflater.inflate(ResIds.LayoutRes.datacenter_detail_keydata_item, this, false);
        TextView dataName = (TextView) root.findViewById(ResIds.IdRes.data_center_business_data_name);
        TextView dataNumber = (TextView) root.findViewById(ResIds.IdRes.data_center_business_data_number);
        ImageView info = (ImageView) root.findViewById(ResIds.IdRes.data_center_business_data_instruction);

        dataName.setText(itemInfo.getItemName());
        dataNumber.setText(itemInfo.getItemValue());

        // The icon is hidden only for a null tip.
        if (itemInfo.getItemTip() == null) {
            info.setVisibility(View.GONE);
        } else {
            info.setVisibility(View.VISIBLE);
        }

        this.addView(root);

        // The tip is captured now, so the listener shows the text from this bind.
        final String tip = itemInfo.getItemTip();

        // Enlarges the icon's touch area by 5dp so the small icon is easier to tap.
        KeyboardUtils.expandClickArea(info, new float[]{getResources().getDimension(ResIds.DimenRes.dp_5)});
        info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // For any other kind of context, a tap shows no tip and sends no event.
                if (getContext() instanceof FragmentActivity) {
                    KeyboardUtils.showTip(((FragmentActivity) getContext()), tip);

                    // page id of the detail page this item is shown on
                    String pageId = null;
                    // pageFrom 1, 2 and 3 map to the deal, maiton and poi detail pages; any other
                    // value leaves pageId null, and the event is still sent.
                    switch (pageFrom) {
                        case 1:
                            pageId = "dealdetaildatapage";
                            break;
                        case 2:
                            pageId = "maitondetaildatapage";
                            break;
                        case 3:
                            pageId = "poidetaildatapage";
                            break;
                    }

                    HashMap<String,Object> custom = new HashMap<>();
                    // The item id is sent under the introcode key.
                    custom.put("introcode", itemInfo.getItemId());
                    AnalyticsTracker2.trackEvent(null, pageId, custom, "click_intro", null);
                }
            }
        });
    }
}
