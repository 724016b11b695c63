/*
 * Builds a data-center detail screen as a list fragment: a header holding key figures, a line
 * chart and, except for pageType 2, a flow-source block, followed by a list of item rows.
 * Subclasses supply the drop-down and the four network calls. reloadData resets paging and fires
 * all requests, and each callback hides the empty layout and binds its block. pageType (1, 2 or 3)
 * is shared state: it picks row icons and decides whether the flow block is shown. For pageType 3
 * it also switches paging from load-more to a footer with an expand button.
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.datacenter.CompetitorActivity;
import com.sankuai.merchant.business.datacenter.DataCenterDetailActivity;
import com.sankuai.merchant.business.datacenter.block.DataCenterFlowSourceBlock;
import com.sankuai.merchant.business.datacenter.block.LineChartMultStyleBlock;
import com.sankuai.merchant.business.datacenter.businessdetailview.DataCenterKeyDataBlock;
import com.sankuai.merchant.business.datacenter.businessdetailview.KeyDataInfo;
import com.sankuai.merchant.business.datacenter.data.DetailPageListItem;
import com.sankuai.merchant.business.datacenter.data.FlowItemListInfo;
import com.sankuai.merchant.business.datacenter.data.ItemInfo;
import com.sankuai.merchant.business.datacenter.data.LineChartMultStyleBlockInfo;
import com.sankuai.merchant.business.datacenter.data.PoiDropDownData;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.MapBuilder;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.widget.ListDividerDecoration;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.BaseDropDown;
import com.sankuai.merchant.coremodule.ui.widget.linechart.ChartUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

/**
 * Whenever PatchProxy reports support for a method in this class, the call goes through
 * PatchProxy.accessDispatch and the rest of the method body is skipped.
 */
public abstract class BaseDataCenterAnalysisDetailFragment extends BaseListFragment {

    /**
     * Number of columns in the key-data block, applied once in initHeaderView.
     */
    private static final int COLUMN_NUM = 3;
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The three header blocks are found in initHeaderView and are null until onCreateView has run,
     * so no request callback may fire before that.
     */
    public LineChartMultStyleBlock lineChartBlock;
    public DataCenterKeyDataBlock keyDataBlock;
    /**
     * title and tip feed the header of row 0. They are filled from the first page response that
     * carries them and are not overwritten after that.
     */
    public String title;
    public String tip;
    protected BaseDropDown dropDown;
    protected PoiDropDownData poiData;
    /**
     * 1 by default. It must hold its final value before onCreateView, since initHeaderView reads
     * it to set the flow block's visibility.
     */
    protected int pageType = 1;
    public DataCenterFlowSourceBlock flowSourceBlock;
    /**
     * Makes "view_exchange" get reported once per load. bindItem sets it and reloadData clears it.
     */
    public boolean exchangeViewTracked = false;
    private View footerView;
    /**
     * Every request below uses its own hashCode as the load id, so the four requests never share
     * an id.
     */
    private NetRequest<KeyDataInfo> keyDataRequest = new NetRequest<>(new ResponseCallback<KeyDataInfo>() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onSuccess(KeyDataInfo keyDataInfo) {
            if (PatchProxy.isSupport(new Object[]{keyDataInfo}, this, quickRedirect, false, "cc1e823ddbd795c1cc7e4f718ad698c1", 4611686018427387904L, new Class[]{KeyDataInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{keyDataInfo}, this, quickRedirect, false, "cc1e823ddbd795c1cc7e4f718ad698c1", new Class[]{KeyDataInfo.class}, Void.TYPE);
            } else {
                BaseDataCenterAnalysisDetailFragment.this.emptyLayout.hide();
                BaseDataCenterAnalysisDetailFragment.this.keyDataBlock.setPageFrom(pageType);
                BaseDataCenterAnalysisDetailFragment.this.keyDataBlock.bindData(keyDataInfo);
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
        }
    });
    private View headerView;
    /**
     * Binds the chart with the current pageType and a fixed last argument of 0.
     */
    private NetRequest<LineChartMultStyleBlockInfo> lineChartRequest = new NetRequest<>(new ResponseCallback<LineChartMultStyleBlockInfo>() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onSuccess(LineChartMultStyleBlockInfo lineChartMultStyleBlockInfo) {
            if (PatchProxy.isSupport(new Object[]{lineChartMultStyleBlockInfo}, this, quickRedirect, false, "59b1cec22c14a89b0d5d06d8eac86e85", 4611686018427387904L, new Class[]{LineChartMultStyleBlockInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{lineChartMultStyleBlockInfo}, this, quickRedirect, false, "59b1cec22c14a89b0d5d06d8eac86e85", new Class[]{LineChartMultStyleBlockInfo.class}, Void.TYPE);
            } else {
                BaseDataCenterAnalysisDetailFragment.this.emptyLayout.hide();
                lineChartBlock.bindBlock(lineChartMultStyleBlockInfo, pageType, 0);
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
        }
    });
    /**
     * Runs only when pageType is not 2, and each success also reports a "view_pageview" with zone
     * "1".
     */
    private NetRequest<FlowItemListInfo> flowRequest = new NetRequest<>(new ResponseCallback<FlowItemListInfo>() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onSuccess(FlowItemListInfo flowItemListInfo) {
            if (PatchProxy.isSupport(new Object[]{flowItemListInfo}, this, quickRedirect, false, "c4f829029cf3781eeddbf413c4bd6adf", 4611686018427387904L, new Class[]{FlowItemListInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{flowItemListInfo}, this, quickRedirect, false, "c4f829029cf3781eeddbf413c4bd6adf", new Class[]{FlowItemListInfo.class}, Void.TYPE);
            } else {
                BaseDataCenterAnalysisDetailFragment.this.emptyLayout.hide();
                BaseDataCenterAnalysisDetailFragment.this.flowSourceBlock.bind(flowItemListInfo, pageType, 0);
                AnalyticsReporter.report(null, DataCenterDetailActivity.getPageName(pageType), null, "view_pageview", new MapBuilder().put("zone", "1").map);
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
        }
    });
    /**
     * Serves both the first load and the footer's "more" click. Each success appends to the
     * adapter instead of replacing its contents.
     */
    public NetRequest<DetailPageListItem> pageListRequest = new NetRequest<>(new ResponseCallback<DetailPageListItem>() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onSuccess(DetailPageListItem detailPageListItem) {
            if (PatchProxy.isSupport(new Object[]{detailPageListItem}, this, quickRedirect, false, "229486aa4fc4375c27ca527676037e39", 4611686018427387904L, new Class[]{DetailPageListItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{detailPageListItem}, this, quickRedirect, false, "229486aa4fc4375c27ca527676037e39", new Class[]{DetailPageListItem.class}, Void.TYPE);
            } else {
                BaseDataCenterAnalysisDetailFragment.this.emptyLayout.hide();
                // Appending keeps rows from earlier pages. Only reloadData clears the adapter.
                BaseDataCenterAnalysisDetailFragment.this.mAdapter.appendData(detailPageListItem.getItems());
                if (TextUtils.isEmpty(tip)) {
                    tip = detailPageListItem.getTip();
                }
                if (TextUtils.isEmpty(title)) {
                    title = detailPageListItem.getTitle();
                }
                // Only pageType 3 pages through the footer, so only it rebuilds the footer from
                // the response's hasMore flag.
                if (pageType == 3) {
                    showFooter(detailPageListItem.isHasMore());
                }
                // After each page, the refresh spinner is stopped and pull-to-refresh stays off.
                BaseDataCenterAnalysisDetailFragment.this.setSwipeRefreshLoadedState();
                BaseDataCenterAnalysisDetailFragment.this.swipeRefreshLayout.setEnabled(false);
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
        }
    });
    /**
     * Used only by the expand container that showFooter shows when more data exists. It loads the
     * next page with the activity as owner.
     */
    private View.OnClickListener footerClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "964b40d56efcc0ef8163ecdecd9a479a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "964b40d56efcc0ef8163ecdecd9a479a", new Class[]{View.class}, Void.TYPE);
            } else {
                BaseDataCenterAnalysisDetailFragment.this.pageListRequest.load(BaseDataCenterAnalysisDetailFragment.this.getActivity(), pageListRequest.hashCode(), createPageListCall());
            }
        }
    };

    /**
     * The adapter holds ItemInfo rows, so the cast holds for any item clicked.
     */
    @Override
    public void onItemClick(View view, Object o) {
        onItemTapped(view, (ItemInfo) o);
    }

    /**
     * Does nothing by default. Subclasses override it to react to a tapped row.
     */
    public void onItemTapped(View view, ItemInfo itemInfo) {
    }

    /**
     * Sets up the pageType 3 footer: a ranking button that is always present, plus an expand area
     * shown only when more data exists.
     */
    public void showFooter(boolean hasMore) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasMore ? (byte) 1 : 0)}, this, quickRedirect, false, "a929a16fc0052a30388a03df0bc0f2c1", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasMore ? (byte) 1 : 0)}, this, quickRedirect, false, "a929a16fc0052a30388a03df0bc0f2c1", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The footer is inflated on the first call and reused after that.
        if (footerView == null) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.datacenter_poi_analysis_footer, null);
        }
        addFooter(footerView);
        this.mAdapter.setFooterEnabled(true);
        // The listener is reattached on every call. A click reports "click_poi_rank" and opens
        // CompetitorActivity.
        footerView.findViewById(R.id.btn_poi_ranking).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "8af736080bc94cef7a7bb8e13fbff364", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "8af736080bc94cef7a7bb8e13fbff364", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                AnalyticsReporter.report(null, DataCenterDetailActivity.getPageName(pageType), null, "click_poi_rank", null);
                BaseDataCenterAnalysisDetailFragment.this.startActivity(new Intent(BaseDataCenterAnalysisDetailFragment.this.getContext(), CompetitorActivity.class));
            }
        });
        ((LinearLayout.LayoutParams) footerView.findViewById(R.id.btn_poi_ranking).getLayoutParams()).setMargins(0, getResources().getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_10), 0, 0);
        // With more data, mCurrentPage goes up by one for each page whose response reports more,
        // before the user taps to load it.
        if (hasMore) {
            this.mCurrentPage++;
            footerView.findViewById(R.id.expandable_footer_container).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.expandable_footer_container).setOnClickListener(this.footerClickListener);
            return;
        }
        // With no more data the expand area is removed from layout.
        footerView.findViewById(R.id.expandable_footer_container).setVisibility(View.GONE);
        // If the list is also empty, the ranking button loses the 10dp top margin set above, so it
        // sits right under the header. For example, reloadData calls showFooter(false) after
        // clearing the adapter, which takes this path.
        if (CollectionUtils.isEmpty(this.mAdapter.getData())) {
            ((LinearLayout.LayoutParams) footerView.findViewById(R.id.btn_poi_ranking).getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Builds the row adapter on each call, using the datacenter_biz_detail_item layout and no
     * initial data.
     */
    @Override
    public ListAdapter2<ItemInfo> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e20bd89d32e1186f0ab3aa71779c23f9", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e20bd89d32e1186f0ab3aa71779c23f9", new Class[0], ListAdapter2.class);
        }
        // The view fields below are looked up again from the holder on every bind, so they only
        // ever point at the row bound most recently.
        return new ListAdapter2<ItemInfo>(R.layout.datacenter_biz_detail_item, null) {
            public static ChangeQuickRedirect quickRedirect;
            private RelativeLayout headerContainer;
            private TextView headerTitle;
            private TextView cellTitle;
            private ImageView arrowIcon;

            private LinearLayout middleContent;
            private RelativeLayout middleAContent;
            private TextView middleNameA;
            private TextView middleNumA;

            private RelativeLayout middleBContent;
            private TextView middleNameB;
            private TextView middleNumB;

            @Override
            public void bindItem(ViewHolder viewHolder, ItemInfo item, int position) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, item, new Integer(position)}, this, quickRedirect, false, "8d843d5e03a9ed57f0cff0dc678e3e29", 4611686018427387904L, new Class[]{ViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, item, new Integer(position)}, this, quickRedirect, false, "8d843d5e03a9ed57f0cff0dc678e3e29", new Class[]{ViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                headerContainer = (RelativeLayout) viewHolder.getView(R.id.header_title_container);
                headerTitle = (TextView) viewHolder.getView(R.id.header_title);
                cellTitle = (TextView) viewHolder.getView(R.id.cell_title);
                arrowIcon = (ImageView) viewHolder.getView(R.id.ic_arrow_right);

                middleContent = (LinearLayout) viewHolder.getView(R.id.middle_content);
                middleAContent = (RelativeLayout) viewHolder.getView(R.id.middle_a_content);
                middleNameA = (TextView) viewHolder.getView(R.id.middle_name_a);
                middleNumA = (TextView) viewHolder.getView(R.id.middle_num_a);
                middleBContent = (RelativeLayout) viewHolder.getView(R.id.middle_b_content);
                middleNameB = (TextView) viewHolder.getView(R.id.middle_name_b);
                middleNumB = (TextView) viewHolder.getView(R.id.middle_num_b);
                // The first row bound after a reset reports "view_exchange" with zone "1". Later
                // binds skip it until reloadData clears the flag.
                if (!exchangeViewTracked) {
                    AnalyticsReporter.report(null, DataCenterDetailActivity.getPageName(pageType), null, "view_exchange", new MapBuilder().put("zone", "1").map);
                    exchangeViewTracked = true;
                }
                // Only row 0 shows the section header, so title and tip appear once above the
                // list.
                if (position == 0) {
                    headerContainer.setVisibility(View.VISIBLE);
                    Drawable instructionIcon = BaseDataCenterAnalysisDetailFragment.this.getResources().getDrawable(R.drawable.datacenter_business_instruction_icon_selector);
                    if (instructionIcon != null) {
                        // The instruction icon is drawn as a 10dp square to the right of the
                        // header title.
                        instructionIcon.setBounds(0, 0, BaseDataCenterAnalysisDetailFragment.this.getResources().getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_10), BaseDataCenterAnalysisDetailFragment.this.getResources().getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_10));
                    }
                    headerTitle.setCompoundDrawables(null, null, instructionIcon, null);
                    headerTitle.setText(title);
                    headerTitle.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "f24ae1d476586883ce4a10bd7ddc72ea", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "f24ae1d476586883ce4a10bd7ddc72ea", new Class[]{View.class}, Void.TYPE);
                            } else if (BaseDataCenterAnalysisDetailFragment.this.getContext() instanceof FragmentActivity) {
                                AnalyticsReporter.report(null, DataCenterDetailActivity.getPageName(pageType), new MapBuilder().put("introcode", "trade").map, "click_intro", null);
                                ChartFormatUtils.showTip((FragmentActivity) BaseDataCenterAnalysisDetailFragment.this.getContext(), tip);
                            }
                        }
                    });
                } else {
                    headerContainer.setVisibility(View.GONE);
                }
                // -1 means no icon is chosen, and the title's compound drawables are then cleared.
                // For pageType 3 the icon follows bizType, and only bizType values 1
                // and 2 have one.
                int image = -1;
                // For example, pageType 3 with bizType 2 gets ic_maiton, and bizType 5 gets no
                // icon, so the title's drawables are cleared.
                if (pageType == 2 || pageType == 1) {
                    image = R.mipmap.ic_poi;
                } else if (item.getBizType() == 2) {
                    image = R.mipmap.ic_maiton;
                } else if (item.getBizType() == 1) {
                    image = R.mipmap.ic_coupon;
                }

                // Rows are recycled, so clearing the drawables in the else branch stops an earlier
                // row's icon from showing here.
                if (image != -1) {
                    Drawable drawable = BaseDataCenterAnalysisDetailFragment.this.getResources().getDrawable(image);
                    if (drawable != null) {
                        // Row icons are set to a 15dp square before being placed left of the
                        // title.
                        drawable.setBounds(0, 0, BaseDataCenterAnalysisDetailFragment.this.getResources().getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_15), BaseDataCenterAnalysisDetailFragment.this.getResources().getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_15));
                    }
                    cellTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    cellTitle.setCompoundDrawables(null, null, null, null);
                }
                cellTitle.setText(item.getName());
                // Each item must carry left and right parts, because both are read here without a
                // null check.
                middleNameA.setText(item.getLeft().getName());
                middleNumA.setText(item.getLeft().getValue());
                middleNameB.setText(item.getRight().getName());
                middleNumB.setText(item.getRight().getValue());
            }
        };
    }

    /**
     * Returns false; in this class data arrives through reloadData and requestData.
     */
    public boolean shouldAutoLoad() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "085bc6aafa2f14e6c62fd5d86a3adc62", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "085bc6aafa2f14e6c62fd5d86a3adc62", new Class[0], RecyclerView.ItemDecoration.class);
        }
        // Divider height comes from the dp_0 dimension passed through dpToPx, in the
        // biz_bg_sideline color.
        return new ListDividerDecoration(getContext(), 1, (int) ChartUtils.dpToPx(getContext(), getResources().getDimension(com.sankuai.merchant.R.dimen.dp_0)), getResources().getColor(com.sankuai.merchant.R.color.biz_bg_sideline));
    }

    /**
     * For pageType 3 this does nothing, because the footer click drives paging there.
     */
    @Override
    public void requestData(boolean autoLoad) {
        if (PatchProxy.isSupport(new Object[]{new Byte(autoLoad ? (byte) 1 : 0)}, this, quickRedirect, false, "45a977d1c10e74d88d2897947818246f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(autoLoad ? (byte) 1 : 0)}, this, quickRedirect, false, "45a977d1c10e74d88d2897947818246f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (pageType != 3) {
            // Here the owner is the fragment itself, while reloadData and the footer click pass
            // the activity.
            pageListRequest.load(this, pageListRequest.hashCode(), createPageListCall());
        }
    }

    @Override
    public boolean enableLoadMore() {
        // Pairs with requestData: load-more is off for pageType 3, which pages through the footer
        // instead.
        return pageType != 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "6c9b4caa787ddd808415f30b8d37fb0c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "6c9b4caa787ddd808415f30b8d37fb0c", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The header is built right after inflating, so the blocks exist before onViewCreated adds
        // it and before any callback binds data.
        View root = createView(inflater, container, R.layout.datacenter_double_linechart_detail_fragment);
        initHeaderView(root);
        PoiDropDownData data = new PoiDropDownData();
        // Without arguments, poiData keeps the defaults of a new PoiDropDownData. With arguments,
        // a missing "id" or "name" becomes an empty string.
        if (getArguments() != null) {
            data.setId(getArguments().getString("id", ""));
            data.setName(getArguments().getString("name", ""));
        }
        this.poiData = data;
        return root;
    }

    /**
     * Inflates the header detached and keeps it in headerView, which onViewCreated later adds to
     * the list.
     */
    private void initHeaderView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, quickRedirect, false, "03a815eebe3955f69093769d60e97d42", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, quickRedirect, false, "03a815eebe3955f69093769d60e97d42", new Class[]{View.class}, Void.TYPE);
            return;
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.datacenter_biz_analysis_header, null);
        keyDataBlock = (DataCenterKeyDataBlock) headerView.findViewById(R.id.data_center_key_data_block);
        keyDataBlock.setColumnNum(COLUMN_NUM);

        lineChartBlock = (LineChartMultStyleBlock) headerView.findViewById(R.id.line_chart_mult_style_block);
        flowSourceBlock = (DataCenterFlowSourceBlock) headerView.findViewById(R.id.data_center_flow_source_block);
        // The flow block is hidden only for pageType 2. This matches reloadData, which skips the
        // flow request for that type.
        if (pageType == 2) {
            flowSourceBlock.setVisibility(View.GONE);
        } else {
            flowSourceBlock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "3417b11b38941095a95866034e88f19b", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "3417b11b38941095a95866034e88f19b", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // super runs first, and only then are the swipe layout and the list touched.
        super.onViewCreated(view, savedInstanceState);
        setSwipeRefreshLoadedState();
        // With the listener removed and the layout disabled, a pull gesture triggers no refresh,
        // so loads come only from reloadData, requestData or the footer.
        this.swipeRefreshLayout.setOnRefreshListener(null);
        this.swipeRefreshLayout.setEnabled(false);
        // headerView was created in onCreateView, and adding it here places it above the rows.
        addHeader(headerView);
        // Subclasses fill the drop_down_layout container with their drop-down.
        attachDropDown((ViewGroup) view.findViewById(R.id.drop_down_layout));
        this.recyclerView.setFocusable(false);
    }

    /**
     * Resets paging to the first page, clears the rows and the tracking flag, then sends the
     * key-data, chart and page-list requests, plus the flow request unless pageType is 2.
     */
    public void reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "31ce1fa7b1f67515326604a979c29f04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "31ce1fa7b1f67515326604a979c29f04", new Class[0], Void.TYPE);
            return;
        }
        // These reset values come from the base list fragment and apply to both paging modes.
        this.mCurrentPage = 1;
        this.mOffset = 0;
        this.mHasMore = true;
        this.mAdapter.clear();
        this.exchangeViewTracked = false;
        // For pageType 3 the footer is rebuilt with its expand area hidden, and it stays that way
        // until the first page's hasMore says otherwise.
        if (this.pageType == 3) {
            showFooter(false);
        }
        // The calls run in parallel with no ordering. Each callback hides the empty layout on its
        // own, so the first success reveals the content.
        this.keyDataRequest.load(this, this.keyDataRequest.hashCode(), createKeyDataCall());
        this.lineChartRequest.load(this, this.lineChartRequest.hashCode(), createLineChartCall());
        this.pageListRequest.load(this.getActivity(), this.pageListRequest.hashCode(), createPageListCall());
        if (this.pageType != 2) {
            this.flowRequest.load(this, this.flowRequest.hashCode(), createFlowCall());
        }
    }

    /**
     * Called once from onViewCreated with the drop-down container.
     */
    public abstract void attachDropDown(ViewGroup viewGroup);

    /**
     * Called on every reloadData to build a new chart request.
     */
    public abstract Call<ApiResponse<LineChartMultStyleBlockInfo>> createLineChartCall();

    /**
     * Called on reloadData only when pageType is not 2.
     */
    public abstract Call<ApiResponse<FlowItemListInfo>> createFlowCall();

    /**
     * Called on reloadData, on requestData for pageType other than 3, and on each footer "more"
     * click.
     */
    public abstract Call<ApiResponse<DetailPageListItem>> createPageListCall();

    /**
     * Called on every reloadData to build a new key-data request.
     */
    public abstract Call<ApiResponse<KeyDataInfo>> createKeyDataCall();

}
