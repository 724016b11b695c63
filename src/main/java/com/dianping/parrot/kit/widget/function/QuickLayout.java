/*
 * Shows a panel of quick replies: a horizontal strip of group chips above a list of reply texts.
 * Groups come in through setGroupData and replies through setDatas, while initView builds or
 * rebuilds the views each time the size changes. Tapping a chip selects it and requests that
 * group's replies, which then reach the list through setDatas. Tapping a reply sends its text
 * through the hosting context's presenter and logs a click, while a long press hands the text to
 * the registered QuickSelectListener instead.
 */
package com.dianping.parrot.kit.widget.function;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.apimodel.Shop_quickreply_queryBin;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.SimpleMsg;
import com.dianping.models.QuickReplyDo;
import com.dianping.models.QuickReplyGroupDO;
import com.dianping.models.QuickReplyListDo;
import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.mvp.IView;
import com.dianping.parrot.kit.mvp.translator.TextMessageTranslate;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.ModelRequestCallback;

public class QuickLayout extends LinearLayout {
    /**
     * Taken straight from the measure specs in onMeasure, whatever their mode.
     */
    public int mMeasuredWidth;
    public int mMeasuredHeight;
            public Context mContext;

            public QuickSelectListener mQuickSelectListener;
    
    public LinearLayout container;
            /**
             * Reply texts shown by the list, kept index-aligned with quickData by setDatas so one
             * list position picks both the text and its model.
             */
            public List<String> quicks;
            public List<QuickReplyDo> quickData;
            public List<QuickReplyGroupDO> quickGroups;
            public HorizontalScrollView horizontalScrollView;
            public ListView quickList;
            public ArrayAdapter adapter;
            /**
             * Chip currently marked selected; request callbacks compare against it to drop answers
             * for a group the user has since left.
             */
            public TextView selectGroup;

    static {
        a.c(-1904306511547722673L);
    }

            public interface QuickSelectListener {
                        void onQuickSelect(String quick);
            }

            public void setQuickSelectListener(QuickSelectListener mQuickSelectListener) {
                        this.mQuickSelectListener = mQuickSelectListener;
            }

    public QuickLayout(Context context) {
        this(context, null);
    }

    public QuickLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        quicks = new ArrayList<>();
        quickData = new ArrayList<>();
        quickGroups = new ArrayList<>();
        mContext = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super still measures the children; the next lines then replace this view's own size with
        // the full spec sizes, so a 1080 by 600 spec gives a 1080 by 600 view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        mMeasuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setGroupData does not rebuild anything itself; its groups only appear as chips when this
        // rebuild runs.
        initView();
    }

    public int getLayoutHeight() {
        return BellEmotionKit.dip2px(230f);
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // quickList is null only before the first inflate, so the layout is added once and later
        // rebuilds reuse the same children.
        if (quickList == null) {
            mInflater.inflate(a.d(R.layout.layout_quick), this);
        }
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.category_scoller);
        container = (LinearLayout) findViewById(R.id.category_container);
        quickList = (ListView) findViewById(R.id.quickList);
        
        // Clearing first keeps repeated rebuilds from stacking duplicate chips.
        container.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0, BellEmotionKit.dip2px(8), 0);
        if (quickGroups != null && quickGroups.size() > 0) {
            
            // Leading "all categories" entry, selected by default
            if (!"全部分类".equals(quickGroups.get(0).name)) {
                // Only index 0 is checked, so a later rebuild finds the entry already present and
                // does not insert it a second time.
                QuickReplyGroupDO allFor = new QuickReplyGroupDO();
                allFor.name = "全部分类";
                quickGroups.add(0,allFor);
            }
            
            // Chips are added in list order, so the "all categories" chip comes first and
            // categoryView leaves selectGroup pointing at it.
            for (QuickReplyGroupDO quickReplyGroupDO : quickGroups) {
                TextView categoryView = categoryView(quickReplyGroupDO);
                container.addView(categoryView, layoutParams);
            }
        }
        // The adapter wraps the quicks list itself, so setDatas can change its contents in place
        // and only needs notifyDataSetChanged.
        adapter = new ArrayAdapter<>(mContext, a.d(R.layout.item_quick_text), quicks);
        quickList.setAdapter(adapter);
        quickList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sending needs a host context that implements IView and has a presenter;
                // otherwise a tap does nothing.
                if (mContext instanceof IView && ((IView)mContext).getPresenter() != null) {
                    // Logging is wrapped so a tracking error, or a position missing from
                    // quickData, cannot stop the send below.
                    try {
                        Map<String, Object> valLab = new HashMap<>();
                        valLab.put("biz_id", quickData.get(position).quickReplyId);
                        String pageInfoKey = AppUtil.generatePageInfoKey(mContext);
                        Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_rq4bvghg", valLab, "c_klntexcw");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((IView)mContext).getPresenter().sendMessage(TextMessageTranslate.getInstance().translate(quicks.get(position)));
                }
            }
        });
        quickList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mQuickSelectListener != null) {
                    mQuickSelectListener.onQuickSelect(quicks.get(position));
                }
                // Returning true consumes the long press, so the ordinary item click and its send
                // do not also fire.
                return true;
            }
        });
        
    }

    private TextView categoryView(QuickReplyGroupDO quickReplyGroupDO) {
        // Inflated without a parent, so the right margin comes from the layoutParams passed to
        // addView in initView.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(a.d(R.layout.item_category_text), null, false);
        textView.setText(quickReplyGroupDO.name);
        if ("全部分类".equals(quickReplyGroupDO.name)) {
            textView.setSelected(true);
            selectGroup = textView;
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old chip is cleared before the tapped one is marked, so only one chip shows
                // as selected.
                if (selectGroup != null) {
                    selectGroup.setSelected(false);
                }
                selectGroup = (TextView) v;
                v.setSelected(true);

                Shop_quickreply_queryBin bin = new Shop_quickreply_queryBin();
                bin.groupid = quickReplyGroupDO.groupId;
                // Caching is disabled so each tap fetches the group's current replies.
                bin.cacheType = CacheType.DISABLED;
                CacheableResource<QuickReplyListDo> request = bin.getRequest();
                ApiCacheManager.getInstance().getConfig().exec(request, new ModelRequestCallback<QuickReplyListDo>() {
                    @Override
                    public void onRequestFinish(CacheableResource<QuickReplyListDo> request,
                            QuickReplyListDo result) {
                        // Answers for a chip that is no longer selected are dropped; tapping group
                        // A then B quickly, A's late answer cannot replace B's list.
                        if (selectGroup != v) {
                            return;
                        }
                        if (result != null && result.quickReplyDoList != null && result.quickReplyDoList.length > 0) {
                            List<QuickReplyDo> data = new ArrayList<>();
                            // Null entries are skipped; an array holding only nulls gives an empty
                            // list, which setDatas treats like null and so clears the list.
                            for (QuickReplyDo quickReplyDo : result.quickReplyDoList) {
                                if (quickReplyDo != null) {
                                    data.add(quickReplyDo);
                                }
                            }
                            setDatas(data);
                        } else {
                            // A null or empty result clears the list instead of leaving the
                            // previous group's replies visible.
                            setDatas(null);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<QuickReplyListDo> request, SimpleMsg result) {
                        // A failure for the current group clears the list; failures for groups
                        // already left are ignored.
                        if (selectGroup == v) {
                            setDatas(null);
                        }
                    }
                });
            }
        });
        
        return textView;
    }

    public void setGroupData(List<QuickReplyGroupDO> qr) {
        // The elements of the passed list are copied into the field list; passing null makes
        // addAll throw a NullPointerException after the clear.
        quickGroups.clear();
        quickGroups.addAll(qr);
    }
    
    public void setDatas(List<QuickReplyDo> datas) {
        // Both lists are cleared together and filled from the same input, keeping them the same
        // length for the position lookups in the click listeners.
        quicks.clear();
        quickData.clear();
        if (datas != null && datas.size() > 0) {
            for (QuickReplyDo data : datas) {
                quicks.add(data.quickReplyName);
            }
            quickData.addAll(datas);
        }
        // Before the first initView there is no adapter; the data waits in quicks until initView
        // builds an adapter over it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
    
}
