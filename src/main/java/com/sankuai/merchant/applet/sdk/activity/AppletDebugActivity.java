/*
 * Debug menu that lists three fixed entries (scan debugging, applet review and app market) in a
 * RecyclerView; addPreference can append more. A click passes the item's position to
 * handleItemClick. Positions 0 and 1 open AppletScanActivity with scan_type 0 or 1 once the camera
 * permission is held, and otherwise request it with code 100 or 101; onRequestPermissionsResult
 * then starts the deferred scan if the permission is granted. Position 2 opens AppletListActivity,
 * and higher positions run the listener stored for that position minus 3.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.adapter.AppletDebugAdapter;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;
import com.sankuai.merchant.platform.fast.permisson.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class AppletDebugActivity extends AppletBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A one-element array holding the camera permission, set in the constructor. It is used both
     * for the check and for the runtime request.
     */
    private String[] CAMERA_PERMISSION;
    private AppletDebugAdapter debugAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Maps each added entry's order (0 for the first addPreference call) to its listener. It stays
     * null until addPreference first succeeds.
     */
    private SparseArray<OnClickListener> listeners;

    public AppletDebugActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "878580c1b4b4aeb3bbf1819cf4641bcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "878580c1b4b4aeb3bbf1819cf4641bcd");
            return;
        }
        CAMERA_PERMISSION = new String[]{"android.permission.CAMERA"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4d2654a07a388ff34ffa2449132fbba1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4d2654a07a388ff34ffa2449132fbba1");
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("小程序调试工具");
        initTopBar();
        this.mRecyclerView = (RecyclerView) findViewById(R.id.view_content);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.debugAdapter = new AppletDebugAdapter(this);
        this.debugAdapter.setItemClickListener(new ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, Object data) {
                // The adapter's click data is cast to Integer and used as the item position.
                handleItemClick(view, (Integer) data);
            }

            public void handleItemClick(View view, Integer index) {
                if (PatchProxy.isSupport(new Object[]{view, index}, this, changeQuickRedirect, false, "d653123a00b8710380398cab00583941", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view, index}, this, changeQuickRedirect, false, "d653123a00b8710380398cab00583941");
                    return;
                }
                switch (index) {
                    case 0:
                        // Below API 23 (M) no runtime check is needed, so the scan opens directly.
                        // Otherwise it opens only if the permission is already held; if not, a
                        // request with code 100 is sent and onRequestPermissionsResult resumes the
                        // scan.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasPermissions(AppletDebugActivity.this, AppletDebugActivity.this.CAMERA_PERMISSION)) {
                            AppletDebugActivity.this.gotoScan(0);
                            return;
                        } else {
                            AppletDebugActivity.this.requestPermissions(AppletDebugActivity.this.CAMERA_PERMISSION, 100);
                            return;
                        }
                    case 1:
                        // Same as position 0, but for scan type 1 and request code 101.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasPermissions(AppletDebugActivity.this, AppletDebugActivity.this.CAMERA_PERMISSION)) {
                            AppletDebugActivity.this.gotoScan(1);
                            return;
                        } else {
                            AppletDebugActivity.this.requestPermissions(AppletDebugActivity.this.CAMERA_PERMISSION, 101);
                            return;
                        }
                    case 2:
                        AppletDebugActivity.this.startActivity(new Intent(AppletDebugActivity.this, AppletListActivity.class));
                        return;
                    default:
                        // Entries after the three built-in items come from addPreference
                        int dIndex = index.intValue() - 3;
                        // Example: position 4 gives dIndex 1, which selects the second
                        // addPreference entry. While listeners is null, extra positions do
                        // nothing.
                        if (dIndex >= 0 && AppletDebugActivity.this.listeners != null) {
                            // SparseArray.get returns null for a missing key, and that case is
                            // ignored below.
                            OnClickListener clickListener = (OnClickListener) AppletDebugActivity.this.listeners.get(dIndex);
                            if (clickListener != null) {
                                clickListener.onClick(view);
                                return;
                            }
                            return;
                        }
                        return;
                }
            }
        });
        // The order here fixes positions 0, 1 and 2 used by the switch. The list is wrapped in an
        // ArrayList because the list from Arrays.asList has a fixed size, and addPreference
        // appends to it.
        this.debugAdapter.setItems(new ArrayList(Arrays.asList(new String[]{"扫码调试", "审核小程序", "应用市场"})));
        this.mRecyclerView.setAdapter(this.debugAdapter);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.applet_activity_debug;
    }

    /**
     * Ignores an empty title or a null listener. The key is the current size, so entries get 0, 1,
     * 2 in call order, matching position minus 3 while only the three built-in items come before
     * them. It uses debugAdapter, so it must be called after onCreate has created it.
     */
    public void addPreference(String title, OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{title, clickListener}, this, changeQuickRedirect, false, "3b0350d3e436df381b587de1b9111032", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, clickListener}, this, changeQuickRedirect, false, "3b0350d3e436df381b587de1b9111032");
        } else if (!TextUtils.isEmpty(title) && clickListener != null) {
            if (this.listeners == null) {
                this.listeners = new SparseArray();
            }
            this.listeners.put(this.listeners.size(), clickListener);
            this.debugAdapter.getItems().add(title);
            this.debugAdapter.notifyDataSetChanged();
        }
    }

    private void gotoScan(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "072f52e31c84e5174b9cbfa022112abf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "072f52e31c84e5174b9cbfa022112abf");
            return;
        }
        Intent scanIntent = new Intent(this, AppletScanActivity.class);
        // Carries the 0 or 1 chosen in handleItemClick to AppletScanActivity.
        scanIntent.putExtra("scan_type", type);
        startActivity(scanIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "49536addfb56cde8df36abce9ff38482", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "49536addfb56cde8df36abce9ff38482");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The scan proceeds only if exactly one result came back and it is PERMISSION_GRANTED
            // (0). A denial or an empty result array leaves the screen unchanged.
            if (grantResults.length == 1 && grantResults[0] == 0) {
                gotoScan(0);
            }
        } else if (requestCode == 101 && grantResults.length == 1 && grantResults[0] == 0) {
            gotoScan(1);
        }
    }
}
