/*
 * Debug menu screen started for a result by TitansDebugImpl. It takes base, page and timing info
 * from the launching Intent and opens a matching dialog when each row is tapped. It then appends
 * one debug view per registered plugin, new-style first and old-style after, read from the
 * PluginManager singleton. Two rows only set flags (refresh, hide debug bar). finish() clears both
 * plugin lists and returns the flags as an OK result, so plugins must be registered again before
 * each launch.
 */
package com.sankuai.titans.debug.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.debug.adapter.Constants;
import com.sankuai.titans.debug.adapter.bean.BaseInfo;
import com.sankuai.titans.debug.adapter.bean.PageInfo;
import com.sankuai.titans.debug.adapter.bean.PerformDataInfo;
import com.sankuai.titans.debug.adapter.old.IOldPlugin;
import com.sankuai.titans.debug.business.dialog.DebugBaseInfoDialog;
import com.sankuai.titans.debug.business.dialog.PageInfoDialog;
import com.sankuai.titans.debug.business.dialog.TitansTimeConsumeDialog;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;

import java.util.List;

public class DebugActivity extends AppCompatActivity {

    static {
        a.c(8127407952138405994L);
    }

    /**
     * Set to true by the hide row and never reset while the screen lives; returned under
     * Constants.HIDDEN_DEBUG_BAR from finish().
     */
    public boolean mHiddenDebugBar;
    /**
     * Set to true by the refresh row; returned under Constants.NEED_REFRESH. Tapping twice has the
     * same effect as tapping once.
     */
    public boolean mNeedRefresh;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.titans_activity_debug));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // With no extras the three info rows get no click listener, while refresh, hide and the
        // plugin views still work.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Captured as final for the listener; a missing key yields null, which is passed to
            // the dialog unchanged.
            final BaseInfo baseInfo = bundle.getParcelable(DebugConstants.BASE_INFO);
            final String activityName = bundle.getString(DebugConstants.ACTIVITY_NAME);
            ((TextView) findViewById(R.id.txt_base_info)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DebugBaseInfoDialog(DebugActivity.this)
                            .setBaseInfo(baseInfo)
                            .setActivityName(activityName)
                            .show();
                }
            });

            final PageInfo pageInfo = bundle.getParcelable(DebugConstants.PAGE_INFO);
            ((TextView) findViewById(R.id.txt_page_info)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PageInfoDialog(DebugActivity.this)
                            .setPageInfo(pageInfo)
                            .show();
                }
            });

            final PerformDataInfo performDataInfo = bundle.getParcelable(DebugConstants.PERFORM_DATA_INFO);
            ((TextView) findViewById(R.id.txt_perform_data)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TitansTimeConsumeDialog(DebugActivity.this)
                            .setPerformDataEntity(performDataInfo)
                            .show();
                }
            });
        }

        ((TextView) findViewById(R.id.txt_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNeedRefresh = true;
                Toast.makeText(DebugActivity.this, R.string.titans_refresh_done, Toast.LENGTH_SHORT).show();
            }
        });

        LinearLayout pluginDebugLayout = findViewById(R.id.plugin_debug_layout);
        // This is the singleton's own list object, so clearPluginList in finish() empties the same
        // list that is iterated here.
        List<ITitansPlugin> pluginList = PluginManager.getInstance().getPluginList();
        if (pluginList != null && pluginList.size() > 0) {
            for (ITitansPlugin titansPlugin : pluginList) {
                if (titansPlugin == null) {
                    continue;
                }

                // Each plugin is handled separately, so a plugin that throws in getDebugItem loses
                // only its own view and the loop goes on.
                try {
                    addPluginDebugView(pluginDebugLayout, titansPlugin.getDebugItem(this));
                } catch (Exception e) {
                    new StringBuilder().append("添加新框架DebugView出错").append(Log.getStackTraceString(e));
                }
            }
        }

        // Old-style plugin views land after every new-style view in the layout because this loop
        // runs second.
        List<IOldPlugin> oldPluginList = PluginManager.getInstance().getOldPluginList();
        if (oldPluginList != null && oldPluginList.size() > 0) {
            for (IOldPlugin oldPlugin : oldPluginList) {
                if (oldPlugin == null) {
                    continue;
                }

                try {
                    addPluginDebugView(pluginDebugLayout, oldPlugin.getDebugView(this));
                } catch (Exception e) {
                    new StringBuilder().append("添加老框架DebugView出错").append(Log.getStackTraceString(e));
                }
            }
        }

        ((TextView) findViewById(R.id.txt_hide_debug)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHiddenDebugBar = true;
                Toast.makeText(DebugActivity.this, R.string.titans_hidden_debug_bar, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds a plugin's view to the container after detaching it from any earlier parent, since
     * addView throws IllegalStateException for a View that still has a parent. A null view is
     * skipped.
     */
    private void addPluginDebugView(LinearLayout pluginDebugLayout, View pluginDebugView) {
        if (pluginDebugView != null) {
            if (pluginDebugView.getParent() != null) {
                ViewGroup parent = (ViewGroup) pluginDebugView.getParent();
                if (parent != null) {
                    parent.removeView(pluginDebugView);
                }
            }
            pluginDebugLayout.addView(pluginDebugView);
        }
    }

    @Override
    public void finish() {
        // Both lists must be emptied here because setPluginList and setOldPluginList append;
        // without this, the next launch would show the same plugins twice.
        PluginManager.getInstance().clearPluginList();
        PluginManager.getInstance().clearOldPluginList();
        // The result code is always RESULT_OK, even when neither row was tapped, so the caller
        // learns what was chosen only from these two booleans.
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.HIDDEN_DEBUG_BAR, mHiddenDebugBar);
        bundle.putBoolean(Constants.NEED_REFRESH, mNeedRefresh);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

}
