/*
 * Shows applets in a vertical RecyclerView, loaded either from a server request or from cached
 * applet info, depending on the list type passed as the "type" argument. newInstance stores the
 * type, onCreate reads it back, and onCreateView builds the adapter with it. onStart then loads
 * data, and both load paths pass AppletListEntity items to the adapter through updateAdapter.
 * Tapping an item opens AppletOnlineActivity with that item's app key.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.adapter.AppletListAdapter;
import com.sankuai.merchant.applet.sdk.api.AppletApi;
import com.sankuai.merchant.applet.sdk.core.AppletCache;
import com.sankuai.merchant.applet.sdk.core.AppletConfig;
import com.sankuai.merchant.applet.sdk.model.AppletInfo;
import com.sankuai.merchant.applet.sdk.model.AppletListEntity;
import com.sankuai.merchant.applet.sdk.util.CollectionUtils2;
import com.sankuai.merchant.applet.sdk.util.ToastUtil;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseFragment;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppletListFragment extends BaseFragment {

    /**
     * A value of 0 requests the list from the server and 1 builds it from AppletCache; any other
     * value loads nothing.
     */
    private int listType;
    private RecyclerView recyclerView;
    private AppletListAdapter adapter;

    /**
     * The type goes into the fragment arguments rather than a field, so Android can restore it
     * when it re-creates the fragment.
     */
    public static AppletListFragment newInstance(int listType) {
        AppletListFragment listFragment = new AppletListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", listType);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = createView(inflater, container, R.layout.applet_fragment_list);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.view_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // listType is already set here because onCreate runs before onCreateView.
        adapter = new AppletListAdapter(getActivity(), listType);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // The cast assumes the adapter reports AppletListEntity items; any other item type
                // would throw ClassCastException.
                openApplet(view, (AppletListEntity) item);
            }

            public void openApplet(View view, AppletListEntity entity) {
                Intent intent = new Intent(getActivity(), AppletOnlineActivity.class);
                intent.putExtra("appletKey", entity.getAppKey());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart reloads the list each time the fragment starts again, for example
        // after returning from AppletOnlineActivity.
        loadApplets();
    }

    public void refresh() {
        // Type 0 only redraws the data already held without a new request, while other types
        // reload, so type 1 rereads the cache.
        if (listType == 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            loadApplets();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt("type", 0);
        }
    }

    private void loadApplets() {
        if (listType == 0) {
            showProgressDialog("请求中...");

            HashMap<String, Object> map = new HashMap<>();
            map.put("kaidianbaoVersion", AppletConfig.kaidianbaoVersion);
            // The base bundle version is always sent as the fixed string "0.0.0".
            map.put("baseBundleVersion", "0.0.0");
            map.put("platformId", AppletConfig.platformId);
            new MerchantRequest<>(this)
                    .setRequest(AppletApi.getInstance().getAppleList(map))
                    .setOnSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(@NonNull Object result) {
                            // This is an unchecked cast, so the request's result must be a List of
                            // AppletListEntity.
                            handleApplets((List<AppletListEntity>) result);
                        }

                        public void handleApplets(@NonNull List<AppletListEntity> list) {
                            // 数据请求完成，隐藏网络加载状态提示框
                            hideProgressDialog();
                            // 刷新页面数据
                            updateAdapter(list);
                        }
                    })
                    .setOnCompleteListener(new CompleteListener() {
                        @Override
                        public void onComplete() {
                            // The dialog is hidden here as well, so dismissing it does not depend
                            // on the success callback alone.
                            ToastUtil.show("网络异常");
                            hideProgressDialog();
                        }
                    })
                    .execute();
        } else if (listType == 1) {
            List<AppletInfo> list = AppletCache.getApplets();
            // A null or empty cache shows the empty view. Otherwise each AppletInfo becomes one
            // entity carrying only its key and name, so three cached infos give three rows.
            if (list != null && !list.isEmpty()) {
                List<AppletListEntity> entities = new ArrayList<>();
                for (AppletInfo info : list) {
                    AppletListEntity entity = new AppletListEntity();
                    entity.setAppKey(info.getAppKey());
                    entity.setName(info.getName());

                    entities.add(entity);
                }
                updateAdapter(entities);
            } else {
                // adapter is non-null here because onStart follows onCreateView.
                adapter.showEmptyView();
            }
        }
    }

    private void updateAdapter(List<AppletListEntity> list) {
        // When CollectionUtils2 reports the list empty, the adapter keeps its previous data, so an
        // empty server result neither clears the rows nor shows the empty view.
        if (!CollectionUtils2.isEmpty(list)) {
            adapter.setData(list);
        }
    }
}
