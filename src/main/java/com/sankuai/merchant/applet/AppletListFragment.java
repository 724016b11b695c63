/*
 * Shows one list of applets in a RecyclerView, chosen by the integer type given to newInstance.
 * Type 0 requests the list from the server through AppletApi with the app version, showing a
 * progress dialog meanwhile; type 1 builds it locally from the applets AppletManager reports as
 * installed. Loading happens in onStart, so the list is fetched again each time the fragment
 * starts, and refreshList lets the host redraw or reload it. Tapping an item opens
 * AppletOnlineActivity for that applet's key. listAdapter is created in onCreateView, and
 * loadApplets, showAppletList and the reload path of refreshList all use it without a null check,
 * so they rely on that having run.
 */
package com.sankuai.merchant.applet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.adapter.AppletListAdapter;
import com.sankuai.merchant.applet.api.AppletApi;
import com.sankuai.merchant.applet.data.AppletListEntity;
import com.sankuai.merchant.applet.model.AppletInfo;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.listener.ListLoadListener;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppletListFragment extends BaseFragment {
    public static ChangeQuickRedirect quickRedirect;
    private RecyclerView recyclerView;
    private AppletListAdapter listAdapter;
    /**
     * Read from the "type" argument in onCreate; stays 0 when no arguments were set, so such a
     * fragment behaves as the server list.
     */
    private int listType;

    public AppletListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "55d880c29f2c3a743fc6368a4e801bad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "55d880c29f2c3a743fc6368a4e801bad", new Class[0], Void.TYPE);
        }
    }

    /**
     * Puts the type in the arguments bundle rather than a field so it is still there when the
     * system recreates the fragment through the empty constructor; onCreate reads it back.
     */
    public static AppletListFragment newInstance(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, quickRedirect, true, "69187d7a0e21146292cab4914bead963", 4611686018427387904L, new Class[]{Integer.TYPE}, AppletListFragment.class)) {
            return (AppletListFragment) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, quickRedirect, true, "69187d7a0e21146292cab4914bead963", new Class[]{Integer.TYPE}, AppletListFragment.class);
        } else {
            AppletListFragment fragment = new AppletListFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "1bfa9a63ef7f14316bf8ccd01be01795", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "1bfa9a63ef7f14316bf8ccd01be01795", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // The default 0 covers a bundle that lacks the key.
                listType = getArguments().getInt("type", 0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "2579505465a749f9014b260ec5aa5fb2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "2579505465a749f9014b260ec5aa5fb2", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            final View rootView = createView(inflater, container, R.layout.applet_fragment_list);
            recyclerView = rootView.findViewById(R.id.view_content);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter also gets listType, so it can tell which kind of list it is showing.
            listAdapter = new AppletListAdapter(getActivity(), listType);
            listAdapter.setItemClickListener(new ListLoadListener() {
                public void handleItemClick(View view, AppletListEntity data) {
                    if (PatchProxy.isSupport(new Object[]{view, data}, this, quickRedirect, false, "a840879074bfd97bcf46ea64fb3b89c8", 4611686018427387904L, new Class[]{View.class, AppletListEntity.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, data}, this, quickRedirect, false, "a840879074bfd97bcf46ea64fb3b89c8", new Class[]{View.class, AppletListEntity.class}, Void.TYPE);
                    } else {
                        Intent intent = new Intent(getActivity(), AppletOnlineActivity.class);
                        // The applet is identified only by its key, passed to the online activity
                        // under the "appletKey" extra.
                        intent.putExtra("appletKey", data.getAppKey());
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemClick(View view, Object item) {
                    // Casts each clicked item to AppletListEntity, so the adapter must hand over
                    // only entities of that type or this throws ClassCastException.
                    handleItemClick(view, (AppletListEntity) item);
                }
            });
            recyclerView.setAdapter(listAdapter);
            return rootView;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2b1a6419ba782d8784edb5e7102c0222", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2b1a6419ba782d8784edb5e7102c0222", new Class[0], Void.TYPE);
        } else {
            super.onStart();
            // Reloads on every start, so the list reflects changes made while the fragment was
            // stopped, for example after coming back from AppletOnlineActivity.
            loadApplets();
        }
    }

    private void loadApplets() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6abd5a90861d107049fe992e5b6262c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6abd5a90861d107049fe992e5b6262c8", new Class[0], Void.TYPE);
            // The explicit return is needed because the rest of the body is not inside an else
            // branch.
            return;
        }
        // Types other than 0 and 1 load nothing and leave the list as it is.
        if (listType == 0) {
            showProgressDialog("请求中...");
            HashMap<String, Object> apiMap = new HashMap<>();
            apiMap.put("kaidianbaoVersion", EnvironmentManager.appVersion);
            apiMap.put("baseBundleVersion", "0.0.0");
            new MerchantRequest<List<AppletListEntity>>(this)
                    .call(AppletApi.getInstance().getAppleList(apiMap))
                    .success(new MerchantRequest.SuccessCallback<List<AppletListEntity>>() {
                        @Override
                        public void onSuccess(@NonNull List<AppletListEntity> data) {
                            if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "1e41d5d7d4f466f54d6275cacad6fa4a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "1e41d5d7d4f466f54d6275cacad6fa4a", new Class[]{List.class}, Void.TYPE);
                            } else {
                                // The dialog is dismissed before the data is shown; onComplete
                                // hides it as well.
                                hideProgressDialog();
                                showAppletList(data);
                            }
                        }
                    }).complete(new MerchantRequest.CompleteCallback() {
                @Override
                public void onComplete() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9c989ac44c3ee7fda763b04842b3e712", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9c989ac44c3ee7fda763b04842b3e712", new Class[0], Void.TYPE);
                    } else {
                        ToastUtils2.showToast(getActivity(), "网络异常");
                        hideProgressDialog();
                    }
                }
            }).execute();
        } else if (listType == 1) {
            // Installed applets are converted to AppletListEntity carrying only key and name, so
            // the adapter receives the same type for both kinds of list; every other entity field
            // keeps its default.
            List<AppletInfo> list = AppletManager.getInstalledApplets();
            if (list != null && !list.isEmpty()) {
                List<AppletListEntity> data = new ArrayList<>();
                for (AppletInfo info : list) {
                    AppletListEntity entity = new AppletListEntity();
                    entity.setAppKey(info.getAppKey());
                    entity.setName(info.getName());
                    data.add(entity);
                }
                showAppletList(data);
            } else {
                // An empty or null installed list clears the adapter explicitly, because
                // showAppletList ignores empty data and would otherwise leave applets that are no
                // longer installed on screen.
                listAdapter.clear();
            }
        }
    }

    private void showAppletList(List<AppletListEntity> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "08d7d24452409fb374d7fad788e7bd9b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "08d7d24452409fb374d7fad788e7bd9b", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils2.isEmpty(data)) {
            listAdapter.updateData(data);
        }
    }

    public void refreshList() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0b8915be0b34cc6be5ec079dde4fb2a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0b8915be0b34cc6be5ec079dde4fb2a5", new Class[0], Void.TYPE);
        } else {
            // Type 0 only redraws the rows it already has, without a new request, and the null
            // check covers a call before onCreateView; type 1 rebuilds the list from AppletManager
            // through loadApplets, which uses listAdapter unchecked, so that path needs the view
            // created first.
            if (listType == 0) {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                loadApplets();
            }
        }
    }
}
