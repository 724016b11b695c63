/*
 * Binds one page of function entries into a four-by-two grid: at most eight entries, read from a
 * shared list starting at startIndex. The constructor derives cell width and height from the panel
 * size, and a square icon size from the smaller of the two. getView inflates a row and caches a
 * holder once per recycled view. It then fills the icon, the 'new' badge and the label from the
 * IFunction at startIndex + position, and writes an exposure statistics event for it. Item lookups
 * and ids are all offset by startIndex, so they refer to positions in the full list.
 */
package com.dianping.parrot.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionAdapter extends BaseAdapter {

    static {
        a.c(7887119663678697663L);
    }

    public Context mContext;
    public int mEmotionLayoutWidth;
    public float mPerWidth;
    public int mEmotionLayoutHeight;
    public float mPerHeight;
    public float mIvSize;


    public List<IFunction> functionItemList;

    /**
     * Index in functionItemList of this page's first cell; FunctionViewPageAdapter passes page *
     * 8.
     */
    public int startIndex = 0;


    public FunctionAdapter(Context context, List<IFunction> functionItems, int mEmotionLayoutW,
                           int mEmotionLayoutH, int startIndex) {
        mContext = context;
        functionItemList = functionItems;
        this.startIndex = startIndex;
        mEmotionLayoutWidth = mEmotionLayoutW;
        mEmotionLayoutHeight = mEmotionLayoutH;
        mPerWidth = mEmotionLayoutWidth * 1.0f / 4;
        // If the list is null, mPerHeight stays 0 and so mIvSize becomes 0.
        if (functionItemList != null) {
            mPerHeight = mEmotionLayoutH * 1.0f / 2;
        }

        // Four columns and two rows: a 720x400 panel gives 180x200 cells and mIvSize = min(162,
        // 180) = 162.
        mIvSize = Math.min(mPerWidth * 0.9f, mPerHeight * 0.9f);
    }

    /**
     * Remaining items from startIndex, capped at eight: 11 items with startIndex 8 gives 3.
     */
    @Override
    public int getCount() {
        //一页最多8个
        return Math.min(functionItemList.size() - startIndex, 8);
    }

    @Override
    public Object getItem(int i) {
        return functionItemList.get(startIndex + i);
    }

    @Override
    public long getItemId(int position) {
        return startIndex + position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FunctionViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(a.d(R.layout.item_function_parrot), null);
            holder = new FunctionViewHolder();
            holder.function_item = (LinearLayout) view.findViewById(R.id.function_item);
            holder.mImageView = (ImageView) view.findViewById(R.id.function_image);
            holder.mTage = (ImageView) view.findViewById(R.id.function_tag);
            holder.mTextView = (TextView) view.findViewById(R.id.function_text);

            // With more than eight items (several pages) each cell is shortened by 14dp; with a
            // single page it takes the full half-height.
            if (functionItemList != null && functionItemList.size() > 8) {
                //item和文字的间距14dp
                holder.function_item.getLayoutParams().height = (int) (mPerHeight - BellEmotionKit.dip2px(14.0f));
            } else {
                holder.function_item.getLayoutParams().height = (int) (mPerHeight);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mImageView.getLayoutParams();
            // The image is two thirds of mIvSize, so 162 gives a 108px square.
            layoutParams.height = (int) ((mIvSize / 3.0f) * 2);
            layoutParams.width = (int) ((mIvSize / 3.0f) * 2);
            view.setTag(holder);

        } else {
            holder = (FunctionViewHolder) view.getTag();
        }

        // Positions past the end of the list return the view without binding, so it keeps whatever
        // it showed before.
        if (startIndex + position >= functionItemList.size()) {
            return view;
        }

        IFunction item = functionItemList.get(startIndex + position);

        if (item == null) {
            return view;
        }

        // A remote icon is loaded with the local resource as placeholder; without one, only the
        // resource is shown.
        if (item.getRemoteIcon() != null) {
            BellKit.getInstance().getImageLoader().loadImageWithPlaceholder(mContext, holder.mImageView, item.getRemoteIcon(), item.getDefIconId());
        } else {
            holder.mImageView.setImageResource(item.getDefIconId());
        }

        if (item.isShowNew()) {
            holder.mTage.setVisibility(View.VISIBLE);
        } else {
            holder.mTage.setVisibility(View.INVISIBLE);
        }

        holder.mTextView.setText(item.getName());

        // Exposure logging runs on every bind, including rebinding while scrolling or refreshing.
        // Any exception is printed and ignored, so the cell is still returned.
        try {
             Map<String, Object> valueCid = new HashMap<>();
             valueCid.put("biz_id", item.getType());
             valueCid.put("account_id", BellKit.getInstance().getAccountId());
             valueCid.put("shop_id", item.getShopId());
             valueCid.put("userid", item.getUserId());
             valueCid.put("messagetype", item.getUserId());

            String pageInfoKey = AppUtil.generatePageInfoKey(mContext);
            Statistics.getChannel("cbg").writeModelView(pageInfoKey, "b_ooaq8yfy"
                     , valueCid, "c_klntexcw");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class FunctionViewHolder {
        public LinearLayout function_item;
        public ImageView mImageView;
        public ImageView mTage;
        public TextView mTextView;
    }

}
