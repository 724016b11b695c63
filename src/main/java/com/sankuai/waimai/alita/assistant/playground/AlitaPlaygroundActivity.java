/*
 * Downloads a template from the URL passed in the intent, runs its JavaScript on the shared Alita
 * engine, and shows results, errors and engine log lines in a tabbed console. The download
 * callback hands each new package to render, which destroys the previous engine task before
 * executing the new script. The success listener records that task key, and onDestroy destroys it
 * too. The logger watcher is added in onCreate and removed in onDestroy.
 */
package com.sankuai.waimai.alita.assistant.playground;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.alita.assistant.playground.console.AlitaConsoleTab;
import com.sankuai.waimai.alita.assistant.playground.console.AlitaConsoleView;
import com.sankuai.waimai.alita.assistant.playground.console.AlitaHVScrollView;
import com.sankuai.waimai.alita.core.engine.AlitaJSExecuteListener;
import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;
import com.sankuai.waimai.alita.platform.AlitaPlatform;

public class AlitaPlaygroundActivity extends Activity {

    /**
     * Intent extra key for the template URL; it is checked first, and the intent's data string is
     * the fallback.
     */
    final public static String JS_URL = "alita_url";
    private String jsUrl = "";
    private AlitaConsoleView alitaConsoleView;
    private AlitaHVScrollView scrollView;
    private TemplateDownloader mJSDownloadHelper;
    /**
     * Key of the last engine task reported by a successful execution; it is destroyed before the
     * next render and when the activity is destroyed.
     */
    private String mEngineTaskKey;

    public com.sankuai.waimai.alita.core.utils.AlitaLogger.LogWatcher mLogWatcher = new com.sankuai.waimai.alita.core.utils.AlitaLogger.LogWatcher() {
        @Override
        public void onLog(final String msg) {
            consoleLog(msg, -1);
        }
    };
    public AlitaJSExecuteListener mAlitaJSListener = new AlitaJSExecuteListener() {
        @Override
        public void onSuccess(@Nullable String key, @Nullable AlitaJSValue value) {
            // Results whose value is "undefined" print nothing and leave mEngineTaskKey unchanged.
            if ("undefined".equals(value.getValue())) {
                return;
            }

            mEngineTaskKey = key;
            consoleLog("计算结果: " + value.getType() + " value: " + value.getValue(), -1);
        }

        @Override
        public void onFailure(@Nullable Exception e) {
            // Errors use opaque red ARGB, while -1 elsewhere is 0xffffffff, opaque white.
            consoleLog("计算错误: " + e.getLocalizedMessage(), 0xffff0000);
        }
    };
    private boolean isDefaultColor = false;
    private TemplateDownloader.TriggerCallback callback = new TemplateDownloader.TriggerCallback() {
        @Override
        public void onSuccess(@Nullable AlitaTemplateResponseParser.TemplatePackage templatePackage) {
            // A null package means the template was not modified, so nothing is rendered and the
            // previous output stays.
            if (templatePackage == null) {
                consoleNet("template not modified since last download", 0xaaffffff);
            } else {
                consoleNet("download template success", 0xaaffffff);
                isDefaultColor = !isDefaultColor;
                render(templatePackage);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (e != null) {
                com.sankuai.meituan.android.ui.widget.ToastBar.make(AlitaPlaygroundActivity.this, e.getMessage(), -1).show();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(com.meituan.android.paladin.b.a(R.layout.wm_page_alita_playground_main));
        // The assignments inside the condition try the extra first, then the data string. A launch
        // from the capture screen sets only the data, so the extra is empty and the scanned URI is
        // used. The activity finishes only if both are empty.
        if (getIntent() == null || (TextUtils.isEmpty(this.jsUrl = getIntent().getStringExtra(JS_URL)) && TextUtils.isEmpty(this.jsUrl = getIntent().getDataString()))) {
            com.sankuai.meituan.android.ui.widget.ToastBar.make(AlitaPlaygroundActivity.this, "模版链接为空", -1).show();

            finish();
            return;
        }
        // Views are bound before the download starts because every callback writes through
        // alitaConsoleView.
        initView();
        loadJSFile();
        com.sankuai.waimai.alita.core.utils.AlitaLogger.addWatcher(mLogWatcher);
    }

    private void loadJSFile() {
        mJSDownloadHelper = new TemplateDownloader(this, jsUrl);
        mJSDownloadHelper.setCallback(callback);
        mJSDownloadHelper.download();
    }

    private void initView() {
        this.alitaConsoleView = (AlitaConsoleView) findViewById(R.id.alita_console);
        this.scrollView =(AlitaHVScrollView) findViewById(R.id.scroll_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Alita Playground");
        toolbar.setNavigationIcon(com.meituan.android.paladin.b.a(R.drawable.mach_playground_ic_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.alita_playground);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Only the console item reports the click as consumed. Re-render starts a fresh
            // download, and delete clears both console tabs.
            if (item.getItemId() == R.id.action_enable_console) {
                alitaConsoleView.enableConsole();
                return true;
            } else if (item.getItemId() == R.id.action_re_render) {
                loadJSFile();
            } else if (item.getItemId() == R.id.action_delete) {
                deleteLogs();
            }
            return false;
        }
    };

    private void render(AlitaTemplateResponseParser.TemplatePackage templatePackage) {
        if (templatePackage == null) {
            return;
        }

        // The previous engine task is released before the new script runs, so each render replaces
        // the last one.
        if (mEngineTaskKey != null) {
            AlitaPlatform.getInstance().destroyEngineTask(mEngineTaskKey);
        }

        try {
            // Exceptions thrown by executeJS are discarded; only failures delivered to onFailure
            // reach the console.
            AlitaPlatform.getInstance().executeJS(templatePackage.jsContent, null, mAlitaJSListener);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.sankuai.waimai.alita.core.utils.AlitaLogger.removeWatcher(mLogWatcher);
        if (mEngineTaskKey != null) {
            AlitaPlatform.getInstance().destroyEngineTask(mEngineTaskKey);
        }
    }

    /**
     * Each line also goes to logcat under the tag "alita". The append is posted so it runs on the
     * view's UI thread whatever thread calls this method.
     */
    private void consoleLog(final String log, final int color) {
        Log.e("alita", log);
        alitaConsoleView.post(new Runnable() {
            @Override
            public void run() {
                alitaConsoleView.getConsole(AlitaConsoleTab.LOG).append(log, color, 1);
            }
        });
    }

    /**
     * Same as consoleLog, but it writes to the NETWORK tab, which records download status.
     */
    private void consoleNet(final String log, final int color) {
        Log.e("alita", log);
        alitaConsoleView.post(new Runnable() {
            @Override
            public void run() {
                alitaConsoleView.getConsole(AlitaConsoleTab.NETWORK).append(log, color, 1);
            }
        });
    }

    /**
     * Both tabs are cleared in one posted runnable, so the clear runs on the UI thread after any
     * appends already posted.
     */
    private void deleteLogs() {
        alitaConsoleView.post(new Runnable() {
            @Override
            public void run() {
                alitaConsoleView.getConsole(AlitaConsoleTab.LOG).clear();
                alitaConsoleView.getConsole(AlitaConsoleTab.NETWORK).clear();
            }
        });
    }
}
