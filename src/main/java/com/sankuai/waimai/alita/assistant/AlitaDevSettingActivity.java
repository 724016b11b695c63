/*
 * Builds a developer settings screen: a tree of ConfigItem rows shown in a ListView, under a
 * custom action bar. onCreate wraps the list with that bar through the overridden setContentView
 * and sets the title. It then calls initDatas, which builds a root item holding preference
 * switches, entries that start capture and bundle-management activities, and a folder of debugger
 * actions. initData and addAllNodes flatten that tree into mNewDatas, which is handed to a
 * TreeNodeAdapter. Most methods first offer the call to PatchProxy and run their own body only
 * when PatchProxy.isSupport returns false; a group of static helpers parses comma-separated text
 * into lists and maps.
 */
package com.sankuai.waimai.alita.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.alita.assistant.autotest.AlitaAutoTestCaptureActivity;
import com.sankuai.waimai.alita.assistant.bundle.AlitaBundleManageActivity;
import com.sankuai.waimai.alita.assistant.debugger.AlitaDebuggerCaptureActivity;
import com.sankuai.waimai.alita.assistant.debugger.debugger.DebuggerController;
import com.sankuai.waimai.alita.assistant.platform.ActionBarView;
import com.sankuai.waimai.alita.assistant.platform.adapter.TreeNodeAdapter;
import com.sankuai.waimai.alita.assistant.platform.config.ConfigItem;
import com.sankuai.waimai.alita.assistant.platform.config.ConfigItemFactory;
import com.sankuai.waimai.alita.assistant.platform.utils.PreferenceUtils2;
import com.sankuai.waimai.alita.assistant.playground.AlitaPlaygroundCaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Hosts the settings tree; no state is shared beyond the fields below, and these are filled in
 * onCreate.
 */
public class AlitaDevSettingActivity extends FragmentActivity {
    /**
     * Static redirect handle read by every guarded method and class here and passed to
     * PatchProxy.isSupport together with the call's arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActionBarView mActionBarView;
    private ListView mListView;
    /**
     * Flat, depth-first list of the visible ConfigItem nodes; it is filled by addAllNodes before
     * the adapter is built, so its order is the row order.
     */
    private List<ConfigItem> mNewDatas;
    private TreeNodeAdapter mTreeAdapter;
    /**
     * Holds this same activity once onCreate has run, so that the anonymous listeners and
     * getActivity can reach it.
     */
    private Activity mActivity;

    /**
     * EditText created in initDatas with a default operator name as its text.
     */
    private EditText testOpName;

    static {
        // Runs once when the class loads and registers a fixed key with PaladinResolver.
        PaladinResolver.register("03d44ef1e5e89d72062249cd646c210e");
    }

    public AlitaDevSettingActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport accepts the call, accessDispatch handles it and the list is
        // not created here; otherwise mNewDatas starts empty and is filled later by initDatas.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "605bad2e52565179223068fe51b879ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "605bad2e52565179223068fe51b879ac");
        } else {
            this.mNewDatas = new ArrayList();
        }
    }

    /**
     * Listener for the action bar buttons: the left button acts as back, and the right button does
     * nothing.
     */
    public class ActionBarCallback implements ActionBarView.ActionListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.sankuai.waimai.alita.assistant.platform.ActionBarView.ActionListener
        public void onRightClick() {
        }

        /**
         * Private, so only the enclosing activity creates it (in setContentView); the outer
         * instance is passed to the guard as the single argument.
         */
        private ActionBarCallback() {
            Object[] objArr = {AlitaDevSettingActivity.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "38e7278caf9ca296eac9a97867ca2614", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "38e7278caf9ca296eac9a97867ca2614");
            }
        }

        @Override // com.sankuai.waimai.alita.assistant.platform.ActionBarView.ActionListener
        public void onLeftClick() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07a33cd3984559ef4ba2d3f0e4911c9c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07a33cd3984559ef4ba2d3f0e4911c9c");
            } else {
                // Routes the left bar button to the normal back handling, so it behaves the same
                // as the system back key.
                AlitaDevSettingActivity.this.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7da04a765e7248faaecb622fd3a8d5d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7da04a765e7248faaecb622fd3a8d5d7");
            return;
        }
        // The steps below must stay in this order: setContentView creates mActionBarView, so
        // setActionbarTitle only takes effect after it, and mActivity must be set before
        // initDatas, which builds the EditText from getActivity().
        super.onCreate(bundle);
        this.mActivity = this;
        this.mListView = new ListView(this);
        // Setting a null divider removes the separator lines between the tree rows.
        this.mListView.setDivider(null);
        // Goes through the override below, so the list ends up beneath the action bar and does not
        // become the sole content view.
        setContentView(this.mListView);
        setActionbarTitle("Alita配置中心");
        // Fills mNewDatas before the adapter is constructed with that list.
        initDatas();
        try {
            // The trailing 0 is passed through to TreeNodeAdapter unchanged; if its constructor
            // throws IllegalAccessException, the exception is discarded, no adapter is set and the
            // list shows no rows.
            this.mTreeAdapter = new TreeNodeAdapter<>(this.mListView, this, this.mNewDatas, 0);
            this.mListView.setAdapter(this.mTreeAdapter);
        } catch (IllegalAccessException unused) {
        }
    }

    @Override
    public void setContentView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "09381280b5aac58ef29c5b20f417bee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "09381280b5aac58ef29c5b20f417bee0");
            return;
        }
        // Wraps any content view in a vertical column, with a freshly created action bar on top,
        // so every call replaces the bar and its listener.
        LinearLayout linearLayout = new LinearLayout(this);
        // -1 is MATCH_PARENT for both dimensions.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mActionBarView = new ActionBarView(this);
        this.mActionBarView.setClickListener(new ActionBarCallback());
        linearLayout.addView(this.mActionBarView);
        // The weight of 1.0 makes the content view take all height left below the bar.
        linearLayout.addView(view, new LinearLayout.LayoutParams(-1, -1, 1.0f));
        super.setContentView(linearLayout);
    }

    /**
     * Returns whatever ActionBarView.setTitle returns, or null when no bar exists yet, that is,
     * before setContentView has run.
     */
    public TextView setActionbarTitle(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bc53b91d04b8a30d0779f3ec55baf438", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bc53b91d04b8a30d0779f3ec55baf438");
        } else if (this.mActionBarView != null) {
            return this.mActionBarView.setTitle(charSequence);
        } else {
            return null;
        }
    }

    /**
     * Returns the mActivity field, which is null until onCreate assigns it.
     */
    private Activity getActivity() {
        return this.mActivity;
    }

    /**
     * Builds the whole settings tree under one root item, then hands the root to initData to
     * flatten; it does not touch the adapter.
     */
    private void initDatas() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9e5a4c8a4b69ed15bd9390d0a38c0cff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9e5a4c8a4b69ed15bd9390d0a38c0cff");
            return;
        }
        ConfigItem create = ConfigItemFactory.create("Alita测试工具");
        // Each switch row is bound to a preference key and a default value via setPreference; its
        // listener writes the new state z under the key str it is given, through PreferenceUtils2,
        // and ignores z2.
        create.addChild(ConfigItemFactory.create("资源下发使用[线下]环境").setSwitchable(true).setPreference("alita_debug", false).setClickListener(new ConfigItem.ConfigClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.waimai.alita.assistant.platform.config.ConfigItem.ConfigClickListener
            public boolean onClick(String str, boolean z, boolean z2) {
                Object[] objArr2 = {str, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "0cb497db17678c2c5219afa0e8da7b72", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "0cb497db17678c2c5219afa0e8da7b72")).booleanValue();
                }
                // Saves the boolean using this activity as the context; the listener then returns
                // false.
                PreferenceUtils2.save(AlitaDevSettingActivity.this, str, z);
                return false;
            }
        }));
        create.addChild(ConfigItemFactory.create("数据下行使用[线下]环境").setSwitchable(true).setPreference("alita_data_download_develop", false).setClickListener(new ConfigItem.ConfigClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.waimai.alita.assistant.platform.config.ConfigItem.ConfigClickListener
            public boolean onClick(String str, boolean z, boolean z2) {
                Object[] objArr2 = {str, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "67ab914d19d0f7ca7db6f20aaf423c4b", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "67ab914d19d0f7ca7db6f20aaf423c4b")).booleanValue();
                }
                PreferenceUtils2.save(AlitaDevSettingActivity.this, str, z);
                return false;
            }
        }));
        // Unlike the other three switches, this one defaults to true.
        create.addChild(ConfigItemFactory.create("Horn使用[线下]环境").setSwitchable(true).setPreference("alita_horn_develop", true).setClickListener(new ConfigItem.ConfigClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.waimai.alita.assistant.platform.config.ConfigItem.ConfigClickListener
            public boolean onClick(String str, boolean z, boolean z2) {
                Object[] objArr2 = {str, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "2176be5ce0dcaa4b69ed0cf2968f6a62", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "2176be5ce0dcaa4b69ed0cf2968f6a62")).booleanValue();
                }
                PreferenceUtils2.save(AlitaDevSettingActivity.this, str, z);
                return false;
            }
        }));
        // Same save-on-toggle pattern as the switches above, plus a description line under the
        // title.
        create.addChild(ConfigItemFactory.create("显示QA测试log").setDescription("Alita测试log开关, 默认关闭").setSwitchable(true).setPreference("alita_log_enable", false).setClickListener(new ConfigItem.ConfigClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.waimai.alita.assistant.platform.config.ConfigItem.ConfigClickListener
            public boolean onClick(String str, boolean z, boolean z2) {
                Object[] objArr2 = {str, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "6632243119b4650f8b4c79bea3133c8b", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "6632243119b4650f8b4c79bea3133c8b")).booleanValue();
                }
                PreferenceUtils2.save(AlitaDevSettingActivity.this, str, z);
                return false;
            }
        }));

        // The operator-test row gets a click listener whose body runs only the patch guard, so in
        // the unpatched path a click performs no action.
        ConfigItem testOpItem = ConfigItemFactory.create("Alita 算子测试");
        // Created from getActivity(), which is why onCreate sets mActivity before calling
        // initDatas.
        testOpName = new EditText(getActivity());
        testOpName.setText("alita.discretize_array");
        testOpItem.setOnClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] objArr2 = {v};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "334d127f287a28ab3e8a5e6b85c3d2b3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "334d127f287a28ab3e8a5e6b85c3d2b3");
                }
            }
        });

        create.addChild(testOpItem);

        // The description tells the user to long-press to enter a zip url; a short click opens the
        // playground capture screen.
        ConfigItem playgroundItem = ConfigItemFactory.create("Alita Playground").setDescription("长按手动输入zip url");
        playgroundItem.setOnClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] objArr2 = {v};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "3b181df86acc4021825da17f57d70ea8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "3b181df86acc4021825da17f57d70ea8");
                    return;
                }
                // Explicit intent to the playground capture activity, started from this activity.
                Intent intent = new Intent(AlitaDevSettingActivity.this, AlitaPlaygroundCaptureActivity.class);
                startActivity(intent);
            }
        });
        playgroundItem.setOnLongClick(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                Object[] objArr2 = {v};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "de94491e00daad4edb49b74ac9cf0e56", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "de94491e00daad4edb49b74ac9cf0e56")).booleanValue();
                }
                // Returning true marks the long press as consumed, so the platform does not also
                // treat it as a click.
                return true;
            }
        });
        // Built the same way as the playground row: a click opens the autotest capture screen and
        // a long press is consumed.
        ConfigItem autotestItem = ConfigItemFactory.create("Alita Autotest").setDescription("长按手动输入zip url");
        autotestItem.setOnClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] objArr2 = {v};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "ecb9ee8562cdbd61a77e2ba25f51f581", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "ecb9ee8562cdbd61a77e2ba25f51f581");
                    return;
                }
                Intent intent = new Intent(AlitaDevSettingActivity.this, AlitaAutoTestCaptureActivity.class);
                startActivity(intent);
            }
        });
        autotestItem.setOnLongClick(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                Object[] objArr2 = {v};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "c9ea2b9f027c919b2c4be1ca3d41c59b", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "c9ea2b9f027c919b2c4be1ca3d41c59b")).booleanValue();
                }
                // Consumes the long press, as in the playground row, so no click follows it.
                return true;
            }
        });
        create.addChild(autotestItem);

        // A row with only a click action; it opens the local bundle management activity.
        create.addChild(ConfigItemFactory.create("Alita本地Bundle管理页").setOnClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] objArr2 = {v};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "cef963cbc58ee1a26693cb46bd607b8f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "cef963cbc58ee1a26693cb46bd607b8f");
                    return;
                }
                Intent intent = new Intent(AlitaDevSettingActivity.this, AlitaBundleManageActivity.class);
                startActivity(intent);
            }
        }));

        // The playground row is added after the bundle row, so it appears below it even though it
        // was built earlier.
        create.addChild(playgroundItem);
        // Groups three debugger actions under one folder node; they become its children and are
        // flattened in the order added.
        ConfigItem debuggerItem = ConfigItemFactory.create("Alita Debugger");
        debuggerItem.addChild(ConfigItemFactory.create("建立连接").setOnClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr2 = {view};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "a825ec6acf2baa6485c72ca7b067ac1c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "a825ec6acf2baa6485c72ca7b067ac1c");
                    return;
                }
                // Connecting goes through the debugger capture activity, not through a direct call
                // to DebuggerController.
                Intent intent = new Intent(AlitaDevSettingActivity.this, AlitaDebuggerCaptureActivity.class);
                AlitaDevSettingActivity.this.startActivity(intent);
            }
        }));
        debuggerItem.addChild(ConfigItemFactory.create("断开连接").setOnClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr2 = {view};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "139f32a4cacebcbcbb39a9aece518add", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "139f32a4cacebcbcbb39a9aece518add");
                    return;
                }
                // Disconnect goes straight to the DebuggerController singleton, without opening a
                // screen.
                DebuggerController.getInstance().disconnect();
            }
        }));
        debuggerItem.addChild(ConfigItemFactory.create("使用上一次的地址建立连接").setOnClick(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr2 = {view};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "170b69e26211d99a5cc1b637be13ae05", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "170b69e26211d99a5cc1b637be13ae05");
                    return;
                }
                // Reconnect is a static call on DebuggerController, distinct from
                // getInstance().disconnect() above; the flag true is passed as is.
                DebuggerController.reconnect(true);
            }
        }));
        // Marks the debugger node as a folder, unlike its sibling rows.
        debuggerItem.setFolder(true);
        create.addChild(debuggerItem);
        // The root is marked expanded even though initData never adds the root itself to
        // mNewDatas.
        create.setExpanded(true);
        // With the children added here, the flattened list gets 12 rows: four switches, the
        // operator test, autotest, bundle, playground, the debugger folder, then its three
        // actions.
        initData(create);
    }

    /**
     * Skips the root and walks only its direct children, expanding each and adding its subtree, so
     * the root never appears as a row.
     */
    private void initData(ConfigItem configItem) {
        Object[] objArr = {configItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0c41b441708fa7c8c2a6ee43217b56a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0c41b441708fa7c8c2a6ee43217b56a");
            return;
        }
        // Assumes the root has a non-null child list; unlike addAllNodes, there is no null check
        // here.
        for (ConfigItem configItem2 : configItem.getChildren()) {
            configItem2.setExpanded(true);
            addAllNodes(configItem2);
        }
    }

    /**
     * Pre-order walk: a node is added before its children, which matches the parent-then-children
     * row order the tree list shows.
     */
    private void addAllNodes(ConfigItem configItem) {
        Object[] objArr = {configItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "01278148305b2496cc113db4582540c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "01278148305b2496cc113db4582540c4");
        } else if (configItem == null) {
        } else {
            this.mNewDatas.add(configItem);
            // Both a null and an empty child list end the recursion at this node.
            if (configItem.getChildren() != null && configItem.getChildren().size() > 0) {
                for (ConfigItem configItem2 : configItem.getChildren()) {
                    addAllNodes(configItem2);
                }
            }
        }
    }


    /**
     * Strips every double quote, splits on commas, and turns each token into a Double, or into
     * null for the exact token null; example: the text "1",null,2.5 gives [1.0, null, 2.5].
     */
    private static ArrayList<Object> strToNumList(String s) {
        Object[] arr = {s};
        ChangeQuickRedirect changeQuickRedirect = AlitaDevSettingActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(arr, null, changeQuickRedirect, true, "c82e4c0fad83725ce1cf481f5698b4fe", 4611686018427387904L)) {
            return (ArrayList<Object>) PatchProxy.accessDispatch(arr, null, changeQuickRedirect, true, "c82e4c0fad83725ce1cf481f5698b4fe");
        } else {
            // Removing the quotes lets JSON-like text such as "3","4" parse as plain numbers.
            s = s.replace("\"","");
            s = s.toString();

            // String.split drops trailing empty tokens, but an empty input still yields one empty
            // token, and Double.parseDouble rejects it with NumberFormatException.
            String arrayItems[] = s.split(",");
            ArrayList<Object> inputList = new ArrayList<Object>();
            for (String arrayItem : arrayItems) {
                // Matching is exact, so a padded token such as " null" falls through to
                // parseDouble and throws.
                if (arrayItem.equals("null")){
                    inputList.add(null);
                } else {
                    // Double.parseDouble ignores surrounding whitespace, so "1, 2" still gives
                    // [1.0, 2.0]; any non-numeric token throws NumberFormatException.
                    inputList.add(Double.parseDouble(arrayItem.toString()));
                }
            }
            return inputList;
        }
    }

    /**
     * Always yields a Double boxed as Number; text that does not parse throws
     * NumberFormatException.
     */
    private static Number strToNumber(String s) {
        Object[] arr = {s};
        ChangeQuickRedirect changeQuickRedirect = AlitaDevSettingActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(arr, null, changeQuickRedirect, true, "5eb591178aa61a905bead8931056ad1a", 4611686018427387904L)) {
            return (Number) PatchProxy.accessDispatch(arr, null, changeQuickRedirect, true, "5eb591178aa61a905bead8931056ad1a");
        } else {
            return Double.parseDouble(s);
        }
    }

    /**
     * Returns the tokens either as raw strings or as numbers, depending on the first token and the
     * function name; only arrayItems[0] is inspected.
     */
    private static List strToList(String s, String func) {
        Object[] arr = {s, func};
        ChangeQuickRedirect changeQuickRedirect = AlitaDevSettingActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(arr, null, changeQuickRedirect, true, "d59d46cafb158ffecfc14d004d9c2652", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(arr, null, changeQuickRedirect, true, "d59d46cafb158ffecfc14d004d9c2652");
        } else {
            // Same quote stripping and comma split as strToNumList.
            s = s.replace("\"","");
            s = s.toString();

            String arrayItems[] = s.split(",");
            boolean flag = true;
            // The numeric path is taken when the first token looks numeric, is the literal null,
            // or func is one of the listed names or empty; example: "a,b" with func "x" stays as
            // strings, while "1,2" becomes [1.0, 2.0].
            if (isNumeric(arrayItems[0].toString())
                    || func.equals("year_array")
                    || func.equals("month_array")
                    || func.equals("day_array")
                    || func.equals("hour_array")
                    || func.equals("minute_array")
                    || func.equals("second_array")
                    || func.equals("weekday_array")
                    || func.equals("past_array")
                    || func.equals("")
                    || arrayItems[0].equals("null")) {
                flag = false;
            }

            if (flag) {
                // Arrays.asList returns a fixed-size list backed by the array, so callers cannot
                // add or remove elements.
                return Arrays.asList(arrayItems);
            } else {
                // A token that is not numeric in a later position still reaches parseDouble; for
                // example "3,a" throws NumberFormatException.
                List inputList = new ArrayList<>();
                for (String arrayItem : arrayItems) {
                    if (arrayItem.equals("null")) {
                        inputList.add(null);
                    } else {
                        inputList.add(Double.parseDouble(arrayItem.toString()));
                    }
                }
                return inputList;
            }
        }
    }

    /**
     * Recompiles the pattern on each call and requires the whole string to match, not just a
     * prefix.
     */
    private static boolean isNumeric(String str) {
        Object[] arr = {str};
        ChangeQuickRedirect changeQuickRedirect = AlitaDevSettingActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(arr, null, changeQuickRedirect, true, "0da0d3888c5290cf67527beb4744a1cf", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(arr, null, changeQuickRedirect, true, "0da0d3888c5290cf67527beb4744a1cf");
        } else {
            // Accepts any number of leading minus signs, digits and an optional fraction with
            // digits; for example "-2", "12.5" and "--5" match, while "+5", ".5", "5." and "1e3"
            // do not.
            Pattern pattern = Pattern.compile("-*\\d+(\\.\\d+)?");
            boolean result = pattern.matcher(str).matches();
            return result;
        }
    }

    /**
     * Builds a map from tokens shaped like [key:value], split on commas: the key is the text
     * between the first character and the first colon, and the value runs up to the first closing
     * bracket.
     */
    private static Map strToMap(String s, String func) {
        Object[] arr = {s, func};
        ChangeQuickRedirect changeQuickRedirect = AlitaDevSettingActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(arr, null, changeQuickRedirect, true, "a90163e60b34272df98e67ab3c467a5c", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(arr, null, changeQuickRedirect, true, "a90163e60b34272df98e67ab3c467a5c");
        } else {
            // Reuses strToList for the quote stripping and the split; with text like
            // "[a:1],[b:2]", the first token is not numeric, so the items come back as strings.
            List<String> inputArray = strToList(s, func);
            Map inputMap = new HashMap();

            for (String arrayItem: inputArray) {
                // Example: "[a:1]" gives key "a" and value "1". A token without a colon or a
                // closing bracket makes substring throw StringIndexOutOfBoundsException.
                String key = arrayItem.substring(1, arrayItem.indexOf(":"));
                String value = arrayItem.substring(arrayItem.indexOf(":") + 1, arrayItem.indexOf("]"));
                // A repeated key keeps only the value seen last, because HashMap.put replaces the
                // earlier entry.
                inputMap.put(key, Double.parseDouble(value));
            }
            return inputMap;
        }
    }
}
