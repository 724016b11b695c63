/*
 * Base fragment for a paged business-analysis list. It loads pages of RecycleItemInfo through an
 * online request, and, when the server reports that more data is held offline, through a second
 * request that starts when the user taps an offline footer. Subclasses supply the two Retrofit
 * calls, the item icon background and reload behaviour. The two NetRequest callbacks built in the
 * constructor update the shared paging state (pageIndex, hasMore, hasOffline, tip) and the base
 * list fields mHasMore, mIsLoading and mCurrentPage. getFooterView reads hasMore and hasOffline to
 * pick the footer, and BizItemAdapter binds each row, using a placeholder string for any missing
 * name or value.
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.datacenter.data.BizOfflineModel;
import com.sankuai.merchant.business.datacenter.data.BizOnlineModel;
import com.sankuai.merchant.business.datacenter.data.InfoValue;
import com.sankuai.merchant.business.datacenter.data.RecycleItemInfo;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.decoration.DividerDecorationBuilderHolder;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseBizFragment extends BaseListFragment<RecycleItemInfo> {
    /**
     * Redirect field read by every PatchProxy.isSupport check in this class; the nested classes
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Content area that loadView toggles against; set in bindViews and passed to showContent when
     * data arrives.
     */
    public RelativeLayout containerLayout;
    /**
     * Server flag from the last online page saying further online pages exist; getFooterView shows
     * the base loading footer while it is true.
     */
    public boolean hasMore;
    /**
     * Server flag saying offline data can still be fetched; it gates both the offline footer and
     * the footer's click handler, and an offline success clears it.
     */
    public boolean hasOffline;
    private View marginFooter;
    /**
     * Request for the offline data, started only from the offline footer's click listener.
     */
    public NetRequest<BizOfflineModel> offlineRequest;
    private View offlineFooter;
    private NetRequest<BizOnlineModel> onlineRequest;
    /**
     * Next page number. It starts at 1, rises by one after each non-empty online or offline page,
     * and onRefresh resets it to 1 unless a load is in progress.
     */
    public int pageIndex;
    /**
     * Tip text copied from the latest non-empty online page; nothing in this class reads it.
     */
    public String tip;
    /**
     * Highest adapter position bound so far, raised in BizItemAdapter.onBindItem and read through
     * getNextPosition.
     */
    public int maxPosition;
    /**
     * Switches between empty and content states; bound in bindViews, so it must exist before
     * either request's callback runs.
     */
    public LoadView loadView;

    public BaseBizFragment() {
        // Each method here begins with this PatchProxy check: when it reports support, the call
        // goes to accessDispatch instead and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18b32f93ebc9e37b23b61af5f4ce8695", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18b32f93ebc9e37b23b61af5f4ce8695", new Class[0], Void.TYPE);
            return;
        }
        this.pageIndex = 1;
        this.maxPosition = 0;
        // Online page callback. An empty reply shows the empty view when the list has nothing yet,
        // and only a toast when rows are already shown. A non-empty reply copies the paging flags
        // and appends the items.
        this.onlineRequest = new NetRequest<>(new ResponseCallback<BizOnlineModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(BizOnlineModel bizOnlineModel) {
                if (PatchProxy.isSupport(new Object[]{bizOnlineModel}, this, changeQuickRedirect, false, "42f161b716bc2a9e2ff63814410f18ba", 4611686018427387904L, new Class[]{BizOnlineModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{bizOnlineModel}, this, changeQuickRedirect, false, "42f161b716bc2a9e2ff63814410f18ba", new Class[]{BizOnlineModel.class}, Void.TYPE);
                } else if ((bizOnlineModel == null || bizOnlineModel.getItems() == null || bizOnlineModel.getItems().isEmpty()) && BaseBizFragment.this.mAdapter.getData().isEmpty()) {
                    BaseBizFragment.this.loadView.showEmpty();
                    BaseBizFragment.this.loadView.setNoneText(BaseBizFragment.this.getResources().getString(R.string.business_analyse_no_tips));
                } else if ((bizOnlineModel == null || bizOnlineModel.getItems() == null || bizOnlineModel.getItems().isEmpty()) && !BaseBizFragment.this.mAdapter.getData().isEmpty()) {
                    ToastUtil2.show(BaseBizFragment.this.getActivity(), BaseBizFragment.this.getResources().getString(R.string.datacenter_request_no_data_repyly));
                } else {
                    BaseBizFragment.this.loadView.showContent(BaseBizFragment.this.containerLayout);
                    BaseBizFragment.this.hasMore = bizOnlineModel.isHasMore();
                    BaseBizFragment.this.hasOffline = bizOnlineModel.isHasOffline();
                    BaseBizFragment.this.tip = bizOnlineModel.getTip();
                    // Only a non-empty page advances the page number. For example, after pages 1
                    // and 2 succeed, pageIndex is 3.
                    BaseBizFragment.this.pageIndex++;
                    BaseBizFragment.this.setupRecyclerList(bizOnlineModel.getItems());
                    // When the server says there are no more online pages, the base list's
                    // mHasMore is cleared too, so it stops asking for more.
                    if (!BaseBizFragment.this.hasMore) {
                        BaseBizFragment.this.mHasMore = false;
                    }
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "61b5b33e8b5c46db6b8b4b6ce6f4372d", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "61b5b33e8b5c46db6b8b4b6ce6f4372d", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else if (BaseBizFragment.this.mAdapter.getData().isEmpty()) {
                    BaseBizFragment.this.loadView.showEmpty();
                    BaseBizFragment.this.loadView.setNoneText(BaseBizFragment.this.getResources().getString(R.string.datacenter_network_fail));
                } else {
                    BaseBizFragment.this.loadView.showContent(BaseBizFragment.this.containerLayout);
                    if (error != null) {
                        ToastUtil2.show(BaseBizFragment.this.getActivity(), BaseBizFragment.this.getResources().getString(R.string.datacenter_network_fail));
                    }
                    // Clears the base list's loading flag so a later load-more or refresh can
                    // start again.
                    BaseBizFragment.this.mIsLoading = false;
                }
            }
        });
        // Offline page callback. It mirrors the online callback, but a success also ends all
        // further paging.
        this.offlineRequest = new NetRequest<>(new ResponseCallback<BizOfflineModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(BizOfflineModel bizOfflineModel) {
                if (PatchProxy.isSupport(new Object[]{bizOfflineModel}, this, changeQuickRedirect, false, "c3231c265a952197c2052fd893c26f7e", 4611686018427387904L, new Class[]{BizOfflineModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{bizOfflineModel}, this, changeQuickRedirect, false, "c3231c265a952197c2052fd893c26f7e", new Class[]{BizOfflineModel.class}, Void.TYPE);
                } else if ((bizOfflineModel == null || bizOfflineModel.getItems() == null || bizOfflineModel.getItems().isEmpty()) && BaseBizFragment.this.mAdapter.getData().isEmpty()) {
                    // Nothing was returned and nothing is shown, so the list is handed null rather
                    // than the empty view being shown.
                    BaseBizFragment.this.setupRecyclerList(null);
                } else if ((bizOfflineModel == null || bizOfflineModel.getItems() == null || bizOfflineModel.getItems().isEmpty()) && !BaseBizFragment.this.mAdapter.getData().isEmpty()) {
                    ToastUtil2.show(BaseBizFragment.this.getActivity(), BaseBizFragment.this.getResources().getString(R.string.datacenter_request_no_data_repyly));
                } else {
                    // Offline data is fetched once. Clearing both flags makes getFooterView fall
                    // back to the margin footer and makes a second footer tap do nothing.
                    BaseBizFragment.this.hasOffline = false;
                    BaseBizFragment.this.hasMore = false;
                    BaseBizFragment.this.pageIndex++;
                    // Only the offline path also advances the base class's mCurrentPage; the
                    // online path leaves it untouched.
                    BaseBizFragment.this.mCurrentPage++;
                    BaseBizFragment.this.setupRecyclerList(bizOfflineModel.getItems());
                    // hasMore was just set false, so this branch always runs and clears the base
                    // list's mHasMore.
                    if (!BaseBizFragment.this.hasMore) {
                        BaseBizFragment.this.mHasMore = false;
                    }
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "95c43f8ec21829f12362c45bff958dff", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "95c43f8ec21829f12362c45bff958dff", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else if (BaseBizFragment.this.mAdapter.getData().isEmpty()) {
                    BaseBizFragment.this.loadView.showEmpty();
                    BaseBizFragment.this.loadView.setNoneText(BaseBizFragment.this.getResources().getString(R.string.datacenter_network_fail));
                } else {
                    if (error != null) {
                        ToastUtil2.show(BaseBizFragment.this.getActivity(), BaseBizFragment.this.getResources().getString(R.string.datacenter_network_fail));
                    }
                    BaseBizFragment.this.mIsLoading = false;
                }
            }
        });
    }

    /**
     * Builds the Retrofit call for the offline data; it is called anew on each footer tap that
     * passes the hasOffline check.
     */
    public abstract Call<ApiResponse<BizOfflineModel>> buildOfflineCall();

    /**
     * Builds the Retrofit call for the next online page; it is called anew on every requestData.
     */
    public abstract Call<ApiResponse<BizOnlineModel>> buildOnlineCall();

    /**
     * Drawable resource applied as the background of each row's item_img view.
     */
    public abstract int getItemBackgroundRes();

    public abstract void reloadData();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "5fe4b5b597714d5e15fff2132ccc888a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "5fe4b5b597714d5e15fff2132ccc888a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Views are bound here, before onViewCreated runs requestData, because both request
        // callbacks read loadView and containerLayout.
        View createView = createView(layoutInflater, viewGroup, com.sankuai.meituan.merchant.R.layout.datacenter_businessanalyse_group_fragment);
        bindViews(createView);
        return createView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "656a11fca119a6f70c5f32c5027e035c", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "656a11fca119a6f70c5f32c5027e035c", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Starts the first online page as soon as the view exists.
        requestData(true);
    }

    @Override
    public View getFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a77155a0029c1492b73e2210522faaf1", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a77155a0029c1492b73e2210522faaf1", new Class[0], View.class);
        }
        // Order matters: a pending online page takes priority over the offline footer, which takes
        // priority over the plain margin. For example, hasMore false and hasOffline true gives the
        // offline footer.
        if (this.hasMore) {
            return super.getFooterView();
        }
        if (this.hasOffline) {
            // The offline footer is inflated once and reused, so its click listener is attached
            // only once.
            if (this.offlineFooter == null) {
                initOfflineFooter();
            }
            return this.offlineFooter;
        }
        // The margin footer is inflated lazily and cached, like the offline footer.
        if (this.marginFooter == null) {
            this.marginFooter = LayoutInflater.from(getActivity()).inflate(com.sankuai.meituan.merchant.R.layout.footer_margin, null);
        }
        return this.marginFooter;
    }

    // Loads the offline stores when the footer is tapped.
    private class OfflineFooterClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Static part describing the onClick execution. It is built once in the static initializer
         * and reused to make a join point on every click.
         */
        private static JoinPoint.StaticPart joinPointStatic;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0f1079c72ad27deb38ffc0e0c4c4b74c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0f1079c72ad27deb38ffc0e0c4c4b74c", new Class[0], Void.TYPE);
            } else {
                initJoinPoints();
            }
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("BaseBizFragment.java", OfflineFooterClickListener.class);
            joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.BaseBizFragment$3", "android.view.View", "v", "", "void"), 255);
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "982115d3c5bcb0c7c3661c1f4b7cb3ce", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "982115d3c5bcb0c7c3661c1f4b7cb3ce", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The click is reported to AspectHandler before the offline check, so taps are
            // reported even when no request follows.
            JoinPoint makeJP = Factory.makeJP(joinPointStatic, this, this, view);
            AspectHandler.getInstance().onViewClick(makeJP, view);
            // Once an offline page has loaded, hasOffline is false, so later taps on the footer
            // start no new request.
            if (BaseBizFragment.this.hasOffline) {
                // The request's own hashCode is used as its key, the same pattern requestData uses
                // for the online request.
                BaseBizFragment.this.offlineRequest.execute(BaseBizFragment.this, BaseBizFragment.this.offlineRequest.hashCode(), BaseBizFragment.this.buildOfflineCall());
            }
        }
    }

    private void initOfflineFooter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "151c20c69a404c67d55dc37fbe38fb80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "151c20c69a404c67d55dc37fbe38fb80", new Class[0], Void.TYPE);
            return;
        }
        this.offlineFooter = LayoutInflater.from(getActivity()).inflate(com.sankuai.meituan.merchant.R.layout.footer_offline_stores, null);
        // Only the load_more_view child reacts to taps, not the whole footer.
        this.offlineFooter.findViewById(com.sankuai.meituan.merchant.R.id.load_more_view).setOnClickListener(new OfflineFooterClickListener());
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Divider drawn between rows in the biz_divider_sub colour, with zero margin so it spans
        // the full width.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2862a10f3089f09d28f8472f198da39c", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2862a10f3089f09d28f8472f198da39c", new Class[0], RecyclerView.ItemDecoration.class) : new DividerDecorationBuilderHolder.DividerBuilder(getActivity()).setColor(getResources().getColor(com.sankuai.merchant.h5.R.color.biz_divider_sub)).setMargin(0).build();
    }

    /**
     * Fills the left column from element 0 of the bottoms list. A null or empty list, or an
     * invalid element, puts the placeholder str into both the label and the number.
     */
    public void bindLeftInfo(ViewHolder itemViewHolder, List<InfoValue> list, String str) {
        if (PatchProxy.isSupport(new Object[]{itemViewHolder, list, str}, this, changeQuickRedirect, false, "45df5d0c7aba9ab52454e9936a67d1a5", 4611686018427387904L, new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemViewHolder, list, str}, this, changeQuickRedirect, false, "45df5d0c7aba9ab52454e9936a67d1a5", new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE);
        } else if (list != null && list.size() != 0 && isValidInfo(list.get(0))) {
            InfoValue infoValue = list.get(0);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.left_info, infoValue.getName());
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.left_num, infoValue.getValue());
        } else {
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.left_info, str);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.left_num, str);
        }
    }

    public void bindCenterInfo(ViewHolder itemViewHolder, List<InfoValue> list, String str) {
        if (PatchProxy.isSupport(new Object[]{itemViewHolder, list, str}, this, changeQuickRedirect, false, "ce7b7f1c21acb0f95336c3207ea099dc", 4611686018427387904L, new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemViewHolder, list, str}, this, changeQuickRedirect, false, "ce7b7f1c21acb0f95336c3207ea099dc", new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE);
        } else if (list != null && list.size() >= 2 && isValidInfo(list.get(1))) {
            InfoValue infoValue = list.get(1);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.center_info, infoValue.getName());
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.center_num, infoValue.getValue());
        } else {
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.center_info, str);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.center_num, str);
        }
    }

    public void bindRightInfo(ViewHolder itemViewHolder, List<InfoValue> list, String str) {
        if (PatchProxy.isSupport(new Object[]{itemViewHolder, list, str}, this, changeQuickRedirect, false, "38975c0fa0577a527f9b9063d1441a3e", 4611686018427387904L, new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemViewHolder, list, str}, this, changeQuickRedirect, false, "38975c0fa0577a527f9b9063d1441a3e", new Class[]{ViewHolder.class, List.class, String.class}, Void.TYPE);
        } else if (list != null && list.size() >= 3 && isValidInfo(list.get(2))) {
            InfoValue infoValue = list.get(2);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.right_info, infoValue.getName());
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.right_num, infoValue.getValue());
        } else {
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.right_info, str);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.right_num, str);
        }
    }

    public boolean isValidInfo(InfoValue infoValue) {
        // An info counts as valid only when it is non-null and both its name and value are
        // non-null and non-empty. A value of "" or a missing name makes the caller show the
        // placeholder instead.
        return PatchProxy.isSupport(new Object[]{infoValue}, this, changeQuickRedirect, false, "9ed0e063b264f43225b6121b30042c95", 4611686018427387904L, new Class[]{InfoValue.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{infoValue}, this, changeQuickRedirect, false, "9ed0e063b264f43225b6121b30042c95", new Class[]{InfoValue.class}, Boolean.TYPE)).booleanValue() : (infoValue != null && infoValue.getValue() != null && infoValue.getName() != null && !infoValue.getName().isEmpty() && !infoValue.getValue().isEmpty());
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7c13b269fc55766e494745f17646d1f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7c13b269fc55766e494745f17646d1f", new Class[0], Integer.TYPE)).intValue();
        }
        // Counts rows in the adapter only; footers are not included.
        return this.mAdapter.getData().size();
    }

    /**
     * Matches by the result of getId and returns a one-based position. For example, a match on the
     * first row gives 1, and 0 means there was no match.
     */
    public int findItemPosition(RecycleItemInfo recycleItemInfo) {
        if (PatchProxy.isSupport(new Object[]{recycleItemInfo}, this, changeQuickRedirect, false, "009a94d56142939ccbcae75d1b11204a", 4611686018427387904L, new Class[]{RecycleItemInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{recycleItemInfo}, this, changeQuickRedirect, false, "009a94d56142939ccbcae75d1b11204a", new Class[]{RecycleItemInfo.class}, Integer.TYPE)).intValue();
        }
        List<RecycleItemInfo> items = this.mAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == recycleItemInfo.getId()) {
                return i + 1;
            }
        }
        return 0;
    }

    public int getNextPosition() {
        // One past the highest position bound so far. For example, after rows 0 to 4 are bound,
        // this returns 5.
        return this.maxPosition + 1;
    }

    @Override
    public void requestData(boolean z) {
        // The boolean argument is only passed to PatchProxy; the body below does not read it.
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2880ef3f8b390ddda5d625d0d35808dc", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2880ef3f8b390ddda5d625d0d35808dc", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Every call issues a new online request. Which page it fetches depends on what
            // buildOnlineCall builds.
            this.onlineRequest.execute(this, this.onlineRequest.hashCode(), buildOnlineCall());
        }
    }

    @Override
    public ListAdapter2<RecycleItemInfo> getAdapter() {
        // A new BizItemAdapter is created each time this is called.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4770312b5964b071fdbf2d1a683a499", 4611686018427387904L, new Class[0], ListAdapter2.class) ? (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4770312b5964b071fdbf2d1a683a499", new Class[0], ListAdapter2.class) : new BizItemAdapter();
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dccf5d86150c2ec04e1a749cbab65c3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dccf5d86150c2ec04e1a749cbab65c3e", new Class[0], Void.TYPE);
        } else {
            // The paging state is reset only when no load is in progress; either way the base
            // class's onRefresh still runs afterwards.
            if (!this.mIsLoading) {
                this.pageIndex = 1;
                this.hasMore = false;
                this.hasOffline = false;
            }
            super.onRefresh();
        }
    }

    public int getHeaderLayoutRes() {
        return 0;
    }

    /**
     * loadView is told which view is its content, so showEmpty and showContent can switch between
     * that view and the empty state.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a2e2a44784768ea0dab82b027c1215b5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a2e2a44784768ea0dab82b027c1215b5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.loadView = (LoadView) view.findViewById(com.sankuai.meituan.merchant.R.id.overview_load);
        this.containerLayout = (RelativeLayout) view.findViewById(com.sankuai.merchant.h5.R.id.rcv_container);
        this.loadView.bindContentView(this.containerLayout);
    }

    /**
     * Row adapter for data_list_item. It fills the row's name, a total figure and three bottom
     * columns, and uses the business_placeholder string wherever data is missing.
     */
    private class BizItemAdapter extends ListAdapter2<RecycleItemInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BizItemAdapter() {
            super(com.sankuai.meituan.merchant.R.layout.data_list_item, null);
            if (PatchProxy.isSupport(new Object[]{BaseBizFragment.this}, this, changeQuickRedirect, false, "f3bc408d7b9ca577ea0268428182f0e9", 4611686018427387904L, new Class[]{BaseBizFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BaseBizFragment.this}, this, changeQuickRedirect, false, "f3bc408d7b9ca577ea0268428182f0e9", new Class[]{BaseBizFragment.class}, Void.TYPE);
            }
        }

        @Override
        public void onBindItem(ViewHolder itemViewHolder, RecycleItemInfo recycleItemInfo, int position) {
            if (PatchProxy.isSupport(new Object[]{itemViewHolder, recycleItemInfo, new Integer(position)}, this, changeQuickRedirect, false, "a84d8efcb4ca0ad0113b6ab40e2cecdc", 4611686018427387904L, new Class[]{ViewHolder.class, RecycleItemInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemViewHolder, recycleItemInfo, new Integer(position)}, this, changeQuickRedirect, false, "a84d8efcb4ca0ad0113b6ab40e2cecdc", new Class[]{ViewHolder.class, RecycleItemInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Raises maxPosition as rows are bound. Scrolling back to earlier rows never lowers
            // it.
            if (position > BaseBizFragment.this.maxPosition) {
                BaseBizFragment.this.maxPosition = position;
            }
            ImageView imageView = (ImageView) itemViewHolder.getView(com.sankuai.meituan.merchant.R.id.item_img);
            imageView.setBackgroundResource(BaseBizFragment.this.getItemBackgroundRes());
            String string = BaseBizFragment.this.getResources().getString(R.string.business_placeholder);
            // A null or empty name shows the placeholder instead.
            if (recycleItemInfo.getName() == null || recycleItemInfo.getName().isEmpty()) {
                itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.item_name, string);
            } else {
                itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.item_name, recycleItemInfo.getName());
            }
            InfoValue left = recycleItemInfo.getLeft();
            // The same left InfoValue is checked separately for the label and the number, so both
            // fields show the placeholder together.
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.total_left_info, BaseBizFragment.this.isValidInfo(left) ? left.getName() : string);
            itemViewHolder.setText(com.sankuai.meituan.merchant.R.id.total_left_num, BaseBizFragment.this.isValidInfo(left) ? left.getValue() : string);
            List<InfoValue> bottoms = recycleItemInfo.getBottoms();
            // The three calls each check their own index in bottoms, so a short list only blanks
            // the columns it cannot fill.
            BaseBizFragment.this.bindLeftInfo(itemViewHolder, bottoms, string);
            BaseBizFragment.this.bindCenterInfo(itemViewHolder, bottoms, string);
            BaseBizFragment.this.bindRightInfo(itemViewHolder, bottoms, string);
        }
    }
}
