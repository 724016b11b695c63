/*
 * Pages a list of function entries across a ViewPager, eight per page. Each page is a four-column
 * GridView centred in a RelativeLayout and backed by a FunctionAdapter whose start index is page *
 * 8. The page number is stored as the GridView's tag, so the shared click listener can map a cell
 * back to its index in the full list. On click the listener logs a statistics event and hides the
 * cell's 'new' badge. It then hands the item and a weak Activity reference to the item's listener.
 * The context field is captured in instantiateItem and read later by the listener.
 */
package com.dianping.parrot.kit.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * affect:控制Viewpager 项的junction布局，支持滑动
 */
public class FunctionViewPageAdapter extends PagerAdapter {
    static {
        a.c(-8144997509797945861L);
    }

    public Context context;

    public int mEmotionLayoutWidth;
    public int mEmotionLayoutHeight;

    public List<IFunction> functionItems;
    public int mPageCount = 0;



    public FunctionViewPageAdapter(int bellEmotionLayoutWidth, int bellEmotionLayoutHeight, List<IFunction> functionItems) {
        this.functionItems = functionItems;
        mEmotionLayoutWidth = bellEmotionLayoutWidth;
        mEmotionLayoutHeight = bellEmotionLayoutHeight;
        // 17 items give ceil(2.125) = 3 pages and 0 items give 0 pages; a null list throws here.
        mPageCount = (int) Math.ceil(functionItems.size() / 8f);
    }

    @Override
    public int getCount() {

        // An empty list still yields one page, whose grid has no cells.
        return mPageCount == 0 ? 1:mPageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        context = container.getContext();
        GridView emotionView = new GridView(context);
        //无选择框
        emotionView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emotionView.setLayoutParams(layoutParams);
        emotionView.setGravity(Gravity.CENTER);
        emotionView.setTag(position);
        emotionView.setOnItemClickListener(functionListener);
        FunctionAdapter functionAdapter = new FunctionAdapter(context,
                functionItems, mEmotionLayoutWidth, mEmotionLayoutHeight,
                position * 8);
        emotionView.setNumColumns(4);

        emotionView.setAdapter(functionAdapter);
        RelativeLayout re = new RelativeLayout(context);
        re.setGravity(Gravity.CENTER);
        re.addView(emotionView);
        container.addView(re);
        return re;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    //refresh all views!!
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild every page on
        // notifyDataSetChanged, so new list contents show on all pages.
        return POSITION_NONE;
    }


    public AdapterView.OnItemClickListener functionListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getTag() instanceof Integer) {
                // Page tag to list index: cell 3 on page 2 maps to 2 * 8 + 3 = 19.
                position += (Integer) parent.getTag() * 8;
            }

            IFunction item = functionItems.get(position);
            // Items without a listener are ignored entirely, with no logging and no badge change.
            if (item == null || item.getListener() == null) {
                return;
            }

            try {
                Map<String, Object> valueCid = new HashMap<>();
                valueCid.put("biz_id", item.getType());
                valueCid.put("account_id", BellKit.getInstance().getAccountId());
                valueCid.put("shop_id", item.getShopId());
                valueCid.put("userid", item.getUserId());
                valueCid.put("messagetype", item.getUserId());
                String pageInfoKey = AppUtil.generatePageInfoKey(context);

                Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_nicl6hd4",
                        valueCid, "c_klntexcw");

                //取消new
                ImageView tage = (ImageView) view.findViewById(R.id.function_tag);
                // This hides the badge only on this view. Nothing here changes item.isShowNew(),
                // so the badge reappears if the cell is bound again while that still returns true.
                if (tage != null) {
                    tage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The grid's context must be an Activity, or this cast throws ClassCastException.
            WeakReference<Activity> reference = new WeakReference<Activity>((Activity) parent.getContext());
            item.getListener().onFunctionSelected(item, reference);
        }
    };
}
