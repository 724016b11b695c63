/*
 * Abstract paged list screen for the dish entries of one tab type. A subclass supplies the list
 * request, the delete request, the adapter and bindData, while this class drives loading, the
 * paging footer, the empty and error states and a confirm-then-delete flow. onViewCreated builds
 * the footer view, starts the first load and wires the adapter back to this fragment as its
 * DishListActions, and setTabType can later switch tabs and reload. A successful response goes
 * from loadData through handleData into bindData, which chooses showList, showEmpty or
 * showLoadError, and itemCount set by showList is what notifyItemCount and getItemCount report.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.merchantvip.dishmanagement.adapter.DiscountDishAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagement.adapter.DishAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagement.interfaces.DishListActions;
import com.sankuai.merchant.business.merchantvip.dishmanagement.interfaces.ItemCountListener;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;

import java.util.List;

public abstract class BaseDishManageFragment<T> extends BaseListFragment implements DishListActions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gets the item count from notifyItemCount and -1 after a successful delete; stays null unless
     * setListener is called.
     */
    protected ItemCountListener listener;
    /**
     * Passed to both createListCall and createDeleteCall; it is 0 until setTabType runs.
     */
    private int tabType;
    /**
     * Footer used once no further pages remain; inflated a single time in initViews and reused for
     * every page.
     */
    private View marginView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return PatchProxy.isSupport(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect, false, 19377, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect, false, 19377, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : createView(inflater, parent, R.layout.dishmanagement_home_list_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 19378, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 19378, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // initViews has to run before loadData so marginView exists by the time a response reaches
        // showList and getContentView.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadData(true);
        // Only DiscountDishAdapter and DishAdapter receive this fragment as their action target;
        // any other adapter gets no delete or edit callbacks.
        if (adapter instanceof DiscountDishAdapter) {
            ((DiscountDishAdapter) adapter).setDishListActions((DishListActions) BaseDishManageFragment.this);
        } else if (adapter instanceof DishAdapter) {
            ((DishAdapter) adapter).setDishListActions((DishListActions) BaseDishManageFragment.this);
        }
    }

    @Override
    public void loadData(final boolean isShowProgress) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19379, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19379, new Class[]{boolean.class}, Void.TYPE);
        } else {
            // Asks for the page after currentPage, so with currentPage 0 the call requests page 1
            // with a size of 20; isShowProgress is carried through to bindData unchanged.
            new NetRequest.RequestBuilder<T>(this)
                    .request(createListCall(tabType, currentPage + 1, getPageSize()))
                    .success(response -> handleData(isShowProgress, response))
                    .error(new NetRequest.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 19361, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 19361, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            } else {
                                // Every failure ends in the load error state; the error details
                                // are not used here.
                                showLoadError();
                            }
                        }
                    })
                    .start();
        }
    }

    private void handleData(boolean isShowProgress, Object response) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowProgress ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 19391, new Class[]{boolean.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowProgress ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 19391, new Class[]{boolean.class, Object.class}, Void.TYPE);
        } else {
            // Unchecked cast to T; the request builder and createListCall are both typed with T,
            // so the success value reaches bindData as that type.
            T result = (T) response;
            bindData(result, isShowProgress);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19380, new Class[0], Void.TYPE);
        } else {
            marginView = LayoutInflater.from(getActivity()).inflate(R.layout.selfsettled_claimpoi_marginview, null);
            listView.setVisibility(View.VISIBLE);

        }
    }

    public void setTabType(int tabType) {
        if (PatchProxy.isSupport(new Object[]{tabType}, this, changeQuickRedirect, false, 19381, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabType}, this, changeQuickRedirect, false, 19381, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {

            // Before the view exists only the value is stored, and the first load in onViewCreated
            // picks it up; after that, paging is reset and the new tab is loaded from the start.
            this.tabType = tabType;
            if (listView != null) {
                resetPage(true);
                loadData(true);
            }
        }
    }

    /**
     * Called with each successful list response; implementations pick between showList, showEmpty
     * and showLoadError and may call notifyItemCount.
     */
    public abstract void bindData(T data, boolean isShowProgress);

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19382, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19382, new Class[0], RecyclerView.ItemDecoration.class) : new com.sankuai.merchant.coremodule.ui.decoration.DividerDecoration.Builder(getActivity())
                .setColor(getResources().getColor(com.sankuai.merchant.h5.R.color.biz_divider_sub))
                .setMargin(0)
                .build();
    }

    /**
     * currentPage arrives already advanced by one from loadData.
     */
    public abstract Call<ApiResponse<T>> createListCall(int tabType, int currentPage, int pageSize);

    @Override
    public int getPageSize() {
        // Also the threshold that showList uses to decide hasMore.
        return 20;
    }

    @Override
    public void showList(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 19383, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 19383, new Class[]{List.class}, Void.TYPE);
        } else if (currentPage > 0 && CollectionUtils.isEmpty(list)) {
            stopRefreshing();
        } else {
            listView.showContent();
            // With 20 per page, a page of 20 items sets hasMore true so another page can be
            // requested; a page of 13 sets it false and the margin footer is shown.
            hasMore = list.size() != 0 && list.size() >= getPageSize();
            adapter.setFooterView(getContentView());
            adapter.setFooterEnabled(true);
            // Page 0 replaces the adapter contents, while later pages append to them.
            if (currentPage == 0) {
                adapter.clear();
            }
            // itemCount takes the value returned by addData and later feeds notifyItemCount and
            // getItemCount.
            itemCount = adapter.addData(list);
            stopRefreshing();
        }
    }

    @Override
    public View getContentView() {
        // Footer follows hasMore: the base content view while more pages may follow, the margin
        // view after the last page.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19384, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19384, new Class[0], View.class) : hasMore ? super.getContentView() : marginView;
    }

    @Override
    public void onItemClick(View v, Object obj) {

    }

    public void setListener(ItemCountListener listener) {
        this.listener = listener;
    }

    public void showLoadError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19385, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19385, new Class[0], Void.TYPE);
        } else {
            // The error and empty states use the same show type and differ only in their message.
            listView.setShowType(5);
            listView.setEmptyMsg(getResources().getString(com.sankuai.merchant.R.string.dishmanagement_loading_fail));
        }
    }

    public void showEmpty(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 19386, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 19386, new Class[]{String.class}, Void.TYPE);
        } else {
            listView.setShowType(5);
            // category is inserted into the formatted no-data message.
            listView.setEmptyMsg(getResources().getString(com.sankuai.merchant.R.string.dishmanagement_list_no_data, category));
        }
    }

    public void notifyItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19387, new Class[0], Void.TYPE)) {
            // Does nothing when no listener is set.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19387, new Class[0], Void.TYPE);
        } else if (listener != null) {
            listener.itemCountRefresh(itemCount);
        }
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * doDelete treats an empty String result as a failed delete, so implementations should return
     * a non-empty value on success.
     */
    public abstract Call<ApiResponse<String>> createDeleteCall(int id, int tabType);

    @Override
    public void deleteItem(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 19388, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 19388, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Goes to editItem with the stored tabType rather than straight to a delete request.
            editItem(id, tabType);
        }
    }

    public abstract void editItem(int id, int tabType);

    @Override
    public void confirmDelete(final int id, String dishName) {
        if (PatchProxy.isSupport(new Object[]{id, dishName}, this, changeQuickRedirect, false, 19389, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, dishName}, this, changeQuickRedirect, false, 19389, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // dishName fills the message; the delete request starts only when the positive button
            // is pressed, and cancel just closes the dialog.
            MTAlertDialog.Builder builder = new MTAlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(com.sankuai.merchant.h5.R.string.datacenter_homepage_tips));
            builder.setMessage(getString(com.sankuai.merchant.R.string.dishmanagement_delet_dish_tips, dishName));
            builder.setNegativeButton(getString(com.sankuai.merchant.R.string.selfsettled_cancel), null);
            builder.setPositiveButton(getString(com.sankuai.merchant.R.string.selfsettled_sure), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19362, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19362, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        doDelete(id);
                    }
                }
            });
            builder.show(false);
        }
    }

    void doDelete(final int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 19390, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 19390, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The progress dialog is hidden again in both the success and the error listener.
            showProgressDialog(getString(com.sankuai.merchant.R.string.dishmanagement_delete_process));
            new NetRequest.RequestBuilder<String>(getActivity())
                    .request(createDeleteCall(id, tabType))
                    .success(new NetRequest.SuccessListener<String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(String result) {
                            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 19364, new Class[]{String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 19364, new Class[]{String.class}, Void.TYPE);
                            } else {
                                hideProgressDialog();
                                // A non-empty result counts as success: the listener gets -1 and
                                // the list reloads from the first page; an empty result shows the
                                // failure toast and leaves the list as it is.
                                if (StringUtils.isNotEmpty(result)) {
                                    ToastUtils.show(getContext(), getString(com.sankuai.merchant.R.string.dishmanagement_delete_success));
                                    if (listener != null) {
                                        listener.itemCountRefresh(-1);
                                    }
                                    resetPage(true);
                                    loadData(true);
                                } else {
                                    ToastUtils.show(getContext(), getString(com.sankuai.merchant.R.string.dishmanagement_delete_fail));
                                }
                            }
                        }
                    })
                    .error(new NetRequest.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 19363, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 19363, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            } else {
                                hideProgressDialog();
                                // Falls back to the generic failure text when there is no error
                                // object or no message, otherwise shows the message from the
                                // error.
                                if (error == null || StringUtils.isEmpty(error.getMessage())) {
                                    ToastUtils.show(getContext(), getString(com.sankuai.merchant.R.string.dishmanagement_delete_fail));
                                } else {
                                    ToastUtils.show(getContext(), error.getMessage());
                                }
                            }
                        }
                    })
                    .start();
        }
    }
}
