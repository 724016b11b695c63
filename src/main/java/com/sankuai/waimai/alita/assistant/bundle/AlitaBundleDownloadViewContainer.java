/*
 * Builds a FrameLayout panel that lists bundle download progress from AlitaBundleManager in a
 * vertical RecyclerView, above a timeout text field with an apply button. All constructors funnel
 * into the three-argument one. It inflates the layout, wires the button, attaches the
 * variableRecyclerView adapter and only then registers the panel as a DownloadInfoListener on the
 * manager singleton. Each later onDownloadInfoUpdate call replaces the adapter's data with the
 * whole map and redraws the list. Every method first asks PatchProxy whether a redirect applies to
 * it; if so the call is dispatched there and the local body is skipped.
 */
package com.sankuai.waimai.alita.assistant.bundle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.alita.bundle.AlitaBundleManager;
import com.sankuai.waimai.alita.bundle.download.model.DownloadInfo;

import java.util.List;
import java.util.Map;

public class AlitaBundleDownloadViewContainer extends FrameLayout implements AlitaBundleManager.DownloadInfoListener {
    /**
     * Shared by every PatchProxy check in this class, which decides per call whether the method's
     * own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    /**
     * Receives the full download map on each update; it is created in initView before the listener
     * is registered.
     */
    private variableRecyclerView adapter;

    static {
        com.meituan.android.paladin.b.a("12dd9af762ca48db627cf2e732ee674f");
    }

    /**
     * Gives the same result as the one-argument constructor unless a redirect supplies the
     * instance instead.
     */
    public static AlitaBundleDownloadViewContainer create(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b5cdb40ddbbffe549a849b802850e2ee", 4611686018427387904L) ? (AlitaBundleDownloadViewContainer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b5cdb40ddbbffe549a849b802850e2ee") : new AlitaBundleDownloadViewContainer(context);
    }

    /**
     * Delegates to the two-argument form, so the layout is already built before this constructor's
     * own redirect check runs.
     */
    public AlitaBundleDownloadViewContainer(@NonNull Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d05a3ea91d01ef45cbdacd1a9df6eb03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d05a3ea91d01ef45cbdacd1a9df6eb03");
        }
    }

    /**
     * Passes -1 as the default style attribute to the three-argument form, where the view setup
     * actually happens.
     */
    public AlitaBundleDownloadViewContainer(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, -1);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b57731645577f3c58729341772eeaa10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b57731645577f3c58729341772eeaa10");
        }
    }

    public AlitaBundleDownloadViewContainer(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When this redirect fires, initView is skipped, so no child views, adapter or download
        // listener are set up.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ec8865ca4e71533f048c8a726b08af5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ec8865ca4e71533f048c8a726b08af5");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a4f764a96a419477adadd308fe5f93bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a4f764a96a419477adadd308fe5f93bc");
            return;
        }
        // Attaching to this container (third argument true) is what lets the findViewById calls
        // below, including those in initButtons, find the inflated children.
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.wm_alita_download_manager), this, true);
        initButtons();
        this.recyclerView = (RecyclerView) findViewById(R.id.mach_download_manager_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new variableRecyclerView();
        this.recyclerView.setAdapter(this.adapter);
        // Registration comes last because onDownloadInfoUpdate dereferences adapter; registering
        // before the adapter exists would let an update reach a null field.
        AlitaBundleManager.getInstance().addDownloadInfoListener(this);
    }

    private void initButtons() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "6b2beb9425c42cc5ecdc954d07641e34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "6b2beb9425c42cc5ecdc954d07641e34");
            return;
        }
        // Declared final so the anonymous click listener below can read the field's text.
        final EditText editText = (EditText) findViewById(R.id.et_timeout);
        editText.clearFocus();
        ((Button) findViewById(R.id.button_apply_setting)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "094ab1c439566130472d78de1c9bcab9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "094ab1c439566130472d78de1c9bcab9");
                    return;
                }
                // A null Editable skips both the helper call and hiding the cursor. Otherwise this
                // container and a fixed message go to the widget helper, and the cursor is hidden.
                Editable text = editText.getText();
                if (text != null) {
                    text.toString().trim();
                    com.sankuai.meituan.android.ui.widget.a.a(AlitaBundleDownloadViewContainer.this, "延时设置生效", -1).c();
                    editText.setCursorVisible(false);
                }
            }
        });
    }

    /**
     * Hands the whole map, a list of DownloadInfo per string key, to the adapter and then calls
     * notifyDataSetChanged, so every visible row rebinds rather than only the changed entries.
     */
    @Override
    public void onDownloadInfoUpdate(Map<String, List<DownloadInfo>> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f4a7d57a4e243d8c5902320d6db057d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f4a7d57a4e243d8c5902320d6db057d");
            return;
        }
        this.adapter.setData(map);
        this.adapter.notifyDataSetChanged();
    }
}
