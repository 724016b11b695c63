/*
 * A developer debug screen that edits runtime switches in DebugHelper, AppLauncher, GuardHelper,
 * MMPEnvHelper and shared preferences, launches typed or fixed URIs, and lists app engines and
 * running processes with actions on each. Every switch is first set from current state and only
 * then given a listener that writes changes back. reloadItems rebuilds the shared items list from
 * GlobalEngineMonitor records and ActivityManager processes, and ItemAdapter renders it by item
 * type. The list is refreshed on resume, on the refresh button, on ProcessMonitor state changes
 * and after a destroy or kill action. Tracing is installed and started in onCreate and saved to a
 * file in onDestroy, and the process listener added in onCreate is removed there too.
 */
package com.meituan.mmp.dev.devtools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.mmp.lib.DebugHelper;
import com.meituan.mmp.lib.engine.AppEngine;
import com.meituan.mmp.lib.engine.AppLauncher;
import com.meituan.mmp.lib.engine.EngineRegistry;
import com.meituan.mmp.lib.executor.ExecutorHelper;
import com.meituan.mmp.lib.mp.GlobalEngineMonitor;
import com.meituan.mmp.lib.mp.MMPProcess;
import com.meituan.mmp.lib.mp.ProcessMonitor;
import com.meituan.mmp.lib.utils.FlagUtils;
import com.meituan.mmp.lib.utils.GuardHelper;
import com.meituan.mmp.lib.utils.IntentUtils;
import com.meituan.mmp.lib.utils.ToastUtils;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.msc.modules.reporter.ReportLogger;
import com.meituan.msc.trace.PerfettoTrace;
import com.meituan.msc.trace.interfaces.TraceManager;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own beyond the list model, the adapter, the multi-process checkbox and the
 * process listener; all switch state lives in the static helpers and preferences.
 */
public class MMPDebugActivity extends Activity {

    /**
     * Kept as a field because onRestart and the clear button must re-sync it after onCreate has
     * returned.
     */
    public CheckBox debugMpCheckBox;

    /**
     * getType returns the adapter view type; the values 0, 1 and 2 must stay within
     * getViewTypeCount and match the cases in bindItem.
     */
    abstract static class ListItem {
        public abstract int getType();
    }

    /**
     * Section title row; its button is shown only when clickListener is set, with buttonText as
     * its label.
     */
    static class HeaderItem extends ListItem {
        public String title;
        public String buttonText;
        public View.OnClickListener clickListener;

        public HeaderItem(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Wraps one engine record; the row shows its appId as title and the record's process name as
     * summary, and its button destroys the engine.
     */
    static class EngineItem extends ListItem {

        public GlobalEngineMonitor.AppEngineRecord record;

        public EngineItem(GlobalEngineMonitor.AppEngineRecord record) {
            this.record = record;
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    /**
     * One running OS process; state stays null when the name does not resolve to an MMPProcess.
     */
    static class ProcessItem extends ListItem {

        public String processName;
        public int pid;
        public MMPProcess.ProcessState state;

        public ProcessItem(String processName, int pid, MMPProcess.ProcessState state) {
            this.processName = processName;
            this.pid = pid;
            this.state = state;
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    /**
     * Rebuilt from scratch by reloadItems; the adapter reads it by position, so headers and
     * entries must be added in display order.
     */
    public List<ListItem> items = new ArrayList<>();
    /**
     * Created with the activity and attached to the list view near the end of onCreate.
     */
    public ItemAdapter adapter = new ItemAdapter();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the request made at the start of onCreate.
        if (requestCode == 1) {
            // An empty result array is treated as -1, so it is logged as not granted.
            int granted = grantResults.length > 0 ? grantResults[0] : -1;
            ReportLogger.log("write storage granted:", granted == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Uses request code 1, which onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{}, 1);
        // The tracer is installed and started before super.onCreate so the onCreate section below
        // spans the whole setup; it is ended at the end of onCreate and written out in onDestroy.
        TraceManager.install(new PerfettoTrace());
        TraceManager.start();
        TraceManager.getSectionTracer().begin("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hera_debugview_activity);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Final because both the enter and save listeners read its current text when clicked.
        final EditText pathText = findViewById(R.id.mini_app_path_txt);
        // Called before the DebugHelper fields are read to pre-fill the path and the switches
        // below.
        DebugHelper.init();
        if (!TextUtils.isEmpty(DebugHelper.widgetDefaultUrl)) {
            pathText.setText(DebugHelper.widgetDefaultUrl);
        }
        Button startButton = findViewById(R.id.enter_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text at click time, so edits after start-up are used.
                String path = pathText.getText().toString();
                try {
                    Uri uri = Uri.parse(path);
                    // The intent carries only data and this app's package, so resolution is
                    // limited to this app's own activities; a failure such as no matching activity
                    // is caught and printed.
                    Intent intent = new Intent().setData(uri).setPackage(getPackageName());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button startWidgetSettingButton = findViewById(R.id.save_widget_button);
        startWidgetSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = pathText.getText().toString();
                // Updates the in-memory default for this session and persists it so later launches
                // can restore it.
                DebugHelper.widgetDefaultUrl = path;
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MMPEnvHelper.getContext());
                mPrefs.edit().putString("debug_widget_default_url", path).apply();
            }
        });
        Button startWidgetButton = findViewById(R.id.start_widget_activity);
        startWidgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed widget debug URI with a VIEW action, restricted to this app's
                // package.
                Intent e = new Intent("android.intent.action.VIEW",
                        Uri.parse("imeituan://www.meituan.com/mmp/widgetdebug"));
                e.setPackage(getPackageName());
                startActivity(e);
            }
        });
        CheckBox router = findViewById(R.id.navigateInWidget);
        // The checkbox is set before its listener is attached, so this initial setChecked does not
        // write the value back; the same order is used for every switch below.
        router.setChecked(DebugHelper.navigateInWidget);
        router.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DebugHelper.setNavigateInWidget(b);
            }
        });

        CheckBox cb_ignoreWidgetApiFail = findViewById(R.id.ignoreWidgetApiFail);
        cb_ignoreWidgetApiFail.setChecked(DebugHelper.ignoreWidgetApiFail);
        cb_ignoreWidgetApiFail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DebugHelper.setIgnoreWidgetApiFail(b);
            }
        });

        CheckBox v = findViewById(R.id.cb_guard);
        v.setChecked(GuardHelper.isEnabled());
        v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GuardHelper.setEnabled(isChecked);
            }
        });

        findViewById(R.id.description_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both extras come from the intent that started this screen; if the version extra
                // is missing, string concatenation turns it into the text null.
                String alertMessage = IntentUtils.getStringExtra(getIntent(), "description");
                String versionInfo = IntentUtils.getStringExtra(getIntent(), "version");
                versionInfo = versionInfo + getResources().getString(R.string.mmp_debug_description_not_preview);
                // Appends the preload strategy and the tab preload strategy, each queried with an
                // empty key.
                versionInfo += "" + AppLauncher.getPreloadStrategy("");
                versionInfo += "\n \u4f18\u9009Tab T3\u540e\u9884\u70ed\u7b56\u7565\uff1a" + AppLauncher.getTabPreloadStrategy("");

                com.meituan.mmp.dev.devtools.DescriptionDialog ad = new com.meituan.mmp.dev.devtools.DescriptionDialog(MMPDebugActivity.this, versionInfo);
                final String resVersionPre = getResources().getString(R.string.mmp_debug_preview);
                // The description text and the base context are passed to the dialog only when the
                // version extra equals the preview resource string; otherwise the dialog shows
                // just the version information.
                String msgVersion = IntentUtils.getStringExtra(getIntent(), "version");
                if (resVersionPre.equals(msgVersion)) {
                    ad.setDescription(alertMessage);
                    ad.bindContext(MMPDebugActivity.this.getBaseContext());
                }
                ad.show();
            }
        });

        // Effectively final so the WebView debug listener below can write through the same
        // preferences object it read from.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MMPEnvHelper.getContext());
        final CheckBox webViewDebugger = findViewById(R.id.debug_webview_btn);
        webViewDebugger.setChecked(mPrefs.getBoolean("", false));//Webview remote debug
        webViewDebugger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new value goes to two DebugHelper flags and to preferences, so it takes
                // effect now and survives a restart.
                DebugHelper.debugWebView = b;
                DebugHelper.webViewDebuggingEnabled = b;
                mPrefs.edit().putBoolean("", b).apply();
                ToastUtils.showText((b ? "" : "") + "");
            }
        });

        CheckBox keepCacheBtn = findViewById(R.id.cb_keep_cached_version);
        keepCacheBtn.setChecked(DebugHelper.keepCachedVersion);
        keepCacheBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stored through DebugHelper; the toast appears only when the switch is turned on.
                DebugHelper.setKeepCachedVersion(b);
                if (b) {
                    ToastUtils.show("\u4fdd\u6301\u5f53\u524d\u7f13\u5b58\u5305\uff0c\u6b63\u5e38\u542f\u52a8\u4e0d\u68c0\u67e5\u66f4\u65b0\uff0c\u4e0d\u963b\u6b62checkUpdateUrl\u751f\u6548");
                }
            }
        });

        // The same object is used to read and write the key, so the checkbox always shows what its
        // listener last stored.
        final SharedPreferences updatePrefs = MMPEnvHelper.getDefaultSharedPreferences();
        final CheckBox packageUpdateBtn = findViewById(R.id.package_update_switch);
        packageUpdateBtn.setChecked(updatePrefs.getBoolean("checkUpdateTestEnvironmentSW", false));
        packageUpdateBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updatePrefs.edit().putBoolean("checkUpdateTestEnvironmentSW", isChecked).apply();
            }
        });

        final CheckBox reuseV8Btn = findViewById(R.id.debug_v8_btn);
        // Shown from DebugHelper.debugV8, but the listener below writes only the debug_v8
        // preference and leaves the field as it is.
        reuseV8Btn.setChecked(DebugHelper.debugV8);
        reuseV8Btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences mmSp = PreferenceManager.getDefaultSharedPreferences(MMPEnvHelper.getContext());
                mmSp.edit().putBoolean("debug_v8", isChecked).apply();
                if (isChecked) {
                    ToastUtils.show("");
                } else {
                    ToastUtils.show("");
                }
            }
        });

        CheckBox preheatBtn = findViewById(R.id.cb_preload);
        // Reflects and changes AppLauncher's preload switch directly, without a preference written
        // here.
        preheatBtn.setChecked(AppLauncher.isPreloadEnabled());
        preheatBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppLauncher.setPreloadEnabled(b);
            }
        });

        CheckBox cb_use_mtwebview = findViewById(R.id.cb_useMtWebView);
        // FlagUtils.isTrue turns the stored setting into a checked state for the box.
        boolean flag = FlagUtils.isTrue(DebugHelper.getUseMtWebView());
        cb_use_mtwebview.setChecked(flag);
        cb_use_mtwebview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DebugHelper.setUseMtWebView(b);
            }
        });

        findViewById(R.id.btn_open_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is fixed in code rather than read from the text field, and any launch
                // failure is caught and printed.
                String path = "";
                try {
                    Uri uri = Uri.parse(path);
                    Intent intent = new Intent().setData(uri).setPackage(getPackageName());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        CheckBox cb_forceTencentMap = findViewById(R.id.cb_forceTencentMap);
        // Checked only when the map type is exactly 1.
        cb_forceTencentMap.setChecked(MMPEnvHelper.getMapType() == 1);
        cb_forceTencentMap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Marks the map type as overridden in both directions, then sets 1 when checked
                // and 3 when unchecked.
                DebugHelper.mapTypeOverridden = true;
                MMPEnvHelper.setMapType(b == false ? 3 : 1);
            }
        });


        CheckBox cb_forceSameLayerErrorDowngrade = findViewById(R.id.cb_forceSameLayerErrorDowngrade);
        cb_forceSameLayerErrorDowngrade.setChecked(DebugHelper.forceSameLayerErrorDowngrade);
        cb_forceSameLayerErrorDowngrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DebugHelper.forceSameLayerErrorDowngrade = b;
            }
        });

        final CheckBox cb_replaceMmpSdk = findViewById(R.id.cb_replaceMmpSdk);
        cb_replaceMmpSdk.setChecked(DebugHelper.replaceMmpSdk);
        cb_replaceMmpSdk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Written to both the in-memory flag and the debug_replace_mmp_sdk preference.
                DebugHelper.replaceMmpSdk = b;
                SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(MMPEnvHelper.getContext());
                mSp.edit().putBoolean("debug_replace_mmp_sdk", b).apply();
            }
        });

        findViewById(R.id.get_process_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual refresh of the engine and process list.
                reloadItems();
            }
        });

        debugMpCheckBox = findViewById(R.id.debug_mp_btn);
        // Checked only for mode 1, so modes 0 and 2 both show as unchecked.
        debugMpCheckBox.setChecked(DebugHelper.getMultiProcessMode() == 1);
        debugMpCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking forces mode 1 and unchecking forces mode 2; the clear button below sets
                // mode 0.
                if (b) {
                    DebugHelper.setMultiProcessMode(1);
                    ToastUtils.showText("\u5f3a\u5236\u5f00\u542f\u591a\u8fdb\u7a0b");
                } else {
                    DebugHelper.setMultiProcessMode(2);
                    ToastUtils.showText("\u5f3a\u5236\u5173\u95ed\u591a\u8fdb\u7a0b");
                }
            }
        });

        findViewById(R.id.clear_multiProcess_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 hands the decision back to the online configuration, then the box is
                // cleared to match.
                DebugHelper.setMultiProcessMode(0);
                ToastUtils.showText("\u91c7\u7528\u5728\u7ebf\u914d\u7f6e");
                debugMpCheckBox.setChecked(false);
            }
        });

        findViewById(R.id.btn_open_cip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens a storage test activity by class name within this package; if it
                    // cannot be started, the exception is caught and printed.
                    Intent to = new Intent().setClassName(getApplicationContext(), "com.meituan.android.cips.mt.CIPSTestActivity").setPackage(getPackageName());
                    startActivity(to);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // Registered once per activity instance and removed in onDestroy; each process state
        // change rebuilds the list.
        ProcessMonitor.addListener(processListener);
        TraceManager.getSectionTracer().end("onCreate");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The multi-process mode may have changed while this screen was stopped, so the box is
        // re-synced.
        debugMpCheckBox.setChecked(DebugHelper.getMultiProcessMode() == 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        TraceManager.getInstantTracer().mark("onResume");
        // onCreate never fills the list, so this is its first load as well as the refresh on every
        // return.
        reloadItems();
    }

    @Override
    public void onDestroy() {
        TraceManager.getInstantTracer().mark("onDestroy");
        super.onDestroy();
        // The same listener instance registered in onCreate is removed, so ProcessMonitor stops
        // calling into a destroyed activity.
        ProcessMonitor.removeListener(processListener);
        // Writes the collected trace to an external file path obtained from CIPStorageCenter for
        // this activity.
        TraceManager.save(CIPStorageCenter.requestExternalFilePath(this, "mmp_trace", "android.pbtrace"));
    }

    /**
     * A field rather than an inline object so onCreate and onDestroy add and remove the same
     * instance.
     */
    public ProcessMonitor.ProcessListener processListener = new ProcessMonitor.ProcessListener() {
        @Override
        public void onProcessStateChanged(MMPProcess process) {
            reloadItems();
        }
    };

    private void reloadItems() {
        // Order matters: engine header, engine rows, second header, process rows; positions in
        // this list are the positions in the ListView.
        items.clear();
        items.add(new HeaderItem("\u5f15\u64ce\uff08\u4e0d\u542breload\u72b6\u6001\u7684\uff09"));
        items.addAll(collectEngineItems());
        items.add(new HeaderItem(""));
        items.addAll(collectProcessItems());
        // Tells the ListView to re-query count, types and views for the rebuilt list.
        adapter.notifyDataSetChanged();
    }

    // Refreshes now and once more after a second, so that processes that just exited drop out of the list
    private void scheduleRefresh() {
        // Posted to the UI thread because this is also called from killProcess on the background
        // executor.
        ExecutorHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reloadItems();
            }
        });
        // Second pass 1000 ms later, after the killed process or destroyed engine has had time to
        // disappear.
        ExecutorHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadItems();
            }
        }, 1000);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home (up) action closes the screen; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private List<EngineItem> collectEngineItems() {
        List<EngineItem> list = new ArrayList<>();
        // One EngineItem per record, in the order the monitor returns them.
        for (GlobalEngineMonitor.AppEngineRecord record : GlobalEngineMonitor.getInstance().getEngineRecords()) {
            list.add(new EngineItem(record));
        }
        return list;
    }

    private List<ProcessItem> collectProcessItems() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Lists the processes that ActivityManager reports as running for this app.
        @SuppressLint("ServiceCast") List<ActivityManager.RunningAppProcessInfo> pi = am.getRunningAppProcesses();
        // All MMP process states are fetched once, before the loop, and then looked up per
        // process.
        Map<MMPProcess, MMPProcess.ProcessState> states = MMPProcess.checkAllProcessStates();
        List<ProcessItem> list = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : pi) {
            // Names that do not map to a known MMPProcess get a null state, and the row shows only
            // the pid.
            MMPProcess process = MMPProcess.getProcessByName(runningAppProcessInfo.processName);
            MMPProcess.ProcessState state = null;
            if (process != null) {
                state = states.get(process);
            }
            list.add(new ProcessItem(runningAppProcessInfo.processName, runningAppProcessInfo.pid, state));
        }
        return list;
    }

    private void killProcess(String processName, int pid) {
        // Runs on the background executor because waitFor blocks until the shell command ends.
        ExecutorHelper.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                try {
                    // Sends signal 9 to the pid through a shell command, for example kill -9 1234.
                    String cmd = "kill -9 " + pid + "\n";
                    Process proc = runtime.exec(cmd);
                    // Only exit code 0 shows the toast and refreshes again; any other exit code
                    // does nothing, and exceptions are printed.
                    if (proc.waitFor() == 0) {
                        String message = "Process" + "\u5df2\u7ecf\u7ec8\u6b62\uff0c\u8fdb\u7a0bid : " + pid;
                        ToastUtils.show(message);
                        scheduleRefresh();
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        });
    }


    /**
     * Reads the outer items list directly; it holds no data of its own.
     */
    class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Items are not exposed through getItem or item ids; getItemViewType and getView read
            // the items list by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Three view types so the ListView recycles views only between rows of the same type,
            // which keeps bindItem's visibility settings per type.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Delegates to the item, giving 0 for headers, 1 for engines and 2 for processes.
            return items.get(position).getType();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder vh = new ViewHolder();
            final ListItem item = items.get(i);
            // A new row inflates the shared item layout and stores its subviews in a ViewHolder
            // tag; a recycled row reuses the holder from its tag.
            if (view == null) {
                view = LayoutInflater.from(getBaseContext()).inflate(R.layout.hera_debugview_listview_item, null);
                vh.title = view.findViewById(R.id.item_title_view);
                vh.summary = view.findViewById(R.id.item_summary_view);
                vh.primaryButton = view.findViewById(R.id.item_button_1);
                vh.secondaryButton = view.findViewById(R.id.item_button_2);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            bindItem(item, vh);
            return view;
        }

        /**
         * A recycled view keeps the listeners, texts and visibility of its previous row, so each
         * case sets the subviews it relies on.
         */
        private void bindItem(final ListItem item, final ViewHolder vh) {
            switch (item.getType()) {
                case 0: {
                    HeaderItem headerItem = (HeaderItem) item;
                    vh.title.setText(headerItem.title);
                    // A header shows its button only when it has a listener; the secondary button
                    // and summary are always hidden for headers.
                    if (headerItem.clickListener != null) {
                        vh.primaryButton.setOnClickListener(headerItem.clickListener);
                        vh.primaryButton.setText(headerItem.buttonText);
                        vh.primaryButton.setVisibility(View.VISIBLE);
                    } else {
                        vh.primaryButton.setVisibility(View.GONE);
                    }
                    vh.secondaryButton.setVisibility(View.GONE);
                    vh.summary.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    final EngineItem engineItem = (EngineItem) item;
                    vh.title.setText(engineItem.record.appId);
                    // Removes the package name from the process name, so with package
                    // com.example.app the process com.example.app:mmp1 becomes :mmp1 and the main
                    // process becomes empty.
                    String summary = engineItem.record.process.getProcessName().replace(MMPDebugActivity.this.getPackageName(), "");
                    if (summary.isEmpty()) {
                        summary += "";
                    }
                    if (engineItem.record.preloaded) {
                        summary += "";
                    }
                    vh.summary.setText(summary);
                    vh.primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Destroys the engine by appId, then refreshes now and again a second
                            // later.
                            GlobalEngineMonitor.getInstance().destroyEngine(engineItem.record.appId);
                            scheduleRefresh();
                        }
                    });
                    vh.secondaryButton.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    final ProcessItem processItem = (ProcessItem) item;
                    vh.title.setText(processItem.processName);
                    // Starts with the pid and appends the state enum name when one is known, e.g.
                    // pid: 1234 followed by the state.
                    StringBuilder summary = new StringBuilder("pid: " + processItem.pid);
                    if (processItem.state != null) {
                        summary.append(" " + processItem.state.name());
                    }
                    // Further text is added when the row is the main MMP process and when it is
                    // the process running this screen.
                    if (MMPProcess.MAIN == MMPProcess.getProcessByName(processItem.processName)) {
                        summary.append("");
                    }
                    if (TextUtils.equals(MMPProcess.getCurrentProcessName(), processItem.processName)) {
                        summary.append("");
                    }
                    vh.summary.setText(summary);

                    vh.primaryButton.setText("");
                    vh.primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            killProcess(processItem.processName, processItem.pid);
                            // Refreshes at once; killProcess refreshes again on its own when the
                            // kill command exits with 0.
                            scheduleRefresh();
                        }
                    });
                    vh.secondaryButton.setVisibility(View.VISIBLE);
                    vh.secondaryButton.setText(R.string.mmp_debug_crash_web_view);
                    vh.secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only processes known to MMPProcess can receive the crash task; other
                            // names show a toast and stop.
                            MMPProcess process = MMPProcess.getProcessByName(processItem.processName);
                            if (process == null) {
                                ToastUtils.showText("Process is null");
                                return;
                            }
                            // Sends the task to the chosen process over IPC with no arguments.
                            new ShowCrashTask().executeIn(process, new Void[0]);
                        }
                    });
                    break;
                }
            }
        }

        /**
         * Caches the four subviews so recycled rows skip findViewById.
         */
        private class ViewHolder {
            public TextView title, summary;
            public Button primaryButton, secondaryButton;
        }
    }

    // Runs in the target process and makes a WebView there crash
    public static class ShowCrashTask extends com.meituan.mmp.lib.mp.ipc.IpcTask<Void, Void> {
        @Override
        public Void onExecute(final Void... t) throws Exception {
            ExecutorHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the first engine returned by the registry and acquires a WebView from
                    // its pool with the application context.
                    Collection<AppEngine> values = EngineRegistry.getRunningEngines().values();
                    if (values.isEmpty()) {
                        ToastUtils.showText("no running app in target process, cannot mock a crash");
                        return;
                    }
                    try {
                        // Loads the browser engine's built-in crash page in that WebView; any
                        // exception raised while acquiring or loading is shown as a toast in the
                        // target process.
                        values.iterator().next().webViewPool.acquire(MMPEnvHelper.getContext()).loadUrl("chrome://crash");
                        ToastUtils.showText("WebView will crash");
                    } catch (Exception e) {
                        ToastUtils.showText(e.toString());
                    }
                }
            });
            return null;
        }
    }
}
