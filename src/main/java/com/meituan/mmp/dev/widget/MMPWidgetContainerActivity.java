/*
 * Runs a debug screen that hosts MMP widget fragments in two containers. If the launch intent has
 * neither widget URL extra, it shows an operation panel. That panel holds a main widget built by
 * MMPWidgetFactory, with optional initial data read from default shared preferences. Its buttons
 * save or send JSON data, register event names and add a second widget from a typed URL. If either
 * extra is present, the panel stays hidden and one fragment is added for each non-empty URL. The
 * saved initial data and event list persist across launches, and the widget's reopen listener
 * swaps in a fresh main widget and registers the saved events on it again.
 */
package com.meituan.mmp.dev.widget;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meituan.mmp.lib.LifecycleActivity;
import com.meituan.mmp.lib.MMPWidgetFragment;
import com.meituan.mmp.lib.trace.Tracer;
import com.meituan.mmp.lib.utils.IntentUtils;
import com.meituan.mmp.lib.utils.JsonUtils;
import com.meituan.mmp.lib.utils.ToastUtils;
import com.meituan.mmp.main.MMPEnvHelper;
import com.sankuai.meituan.merchant.R;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MMPWidgetContainerActivity extends LifecycleActivity {
    /**
     * Points to whichever main widget is current; the reopen listener replaces it, and the back,
     * send and event handlers all read this field, so they reach the replacement.
     */
    public MMPWidgetFragment widgetFragment;
    /**
     * Set only by the add-second-widget button in the panel mode.
     */
    public MMPWidgetFragment secondWidgetFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MMPEnvHelper.onMMPContainerCreate(this);
        MMPEnvHelper.ensureFullInited();
        setContentView(R.layout.widget_container_activity);
        String widgetUrl1 = IntentUtils.getStringExtra(getIntent(), "mmpDebug_widget_url1");
        String widgetUrl2 = IntentUtils.getStringExtra(getIntent(), "mmpDebug_widget_url2");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both
        // count as absent here.
        if (TextUtils.isEmpty(widgetUrl1) && TextUtils.isEmpty(widgetUrl2)) {
            findViewById(R.id.ll_widget_operation).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_add_widget).setVisibility(View.VISIBLE);
            // This is null until the save button has stored a value under this key.
            final String initialData = getDebugPreferences().getString("mmpDebug_initialData", null);
            widgetFragment = (MMPWidgetFragment) getSupportFragmentManager().a("mmp_widget");
            // A new main widget is built only when the lookup under the tag "mmp_widget" returns
            // null.
            if (widgetFragment == null) {
                widgetFragment = MMPWidgetFactory.create();
                // Invalid saved JSON only shows a toast with the exception class and message, and
                // the widget is still added, without initial data.
                if (initialData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(initialData);
                        widgetFragment.setWidgetInitialData(JsonUtils.parse(jsonObject));
                    } catch (JSONException e) {
                        ToastUtils.show(e.getClass().getSimpleName() + ": " + e.getMessage());
                    }
                }
                getSupportFragmentManager().a().a(R.id.widgetContainer, widgetFragment, "mmp_widget").c();
            }

            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    widgetFragment.onBackPressed();
                }
            });

            final EditText dataEditText = (EditText) findViewById(R.id.dataEditText);
            if (initialData != null) {
                dataEditText.setText(initialData);
            }

            findViewById(R.id.saveAsInitialData).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is stored without checking that it is JSON; a bad value shows up
                    // only as the toast on the next creation.
                    if (dataEditText.getText() != null) {
                        getDebugPreferences().edit()
                                .putString("mmpDebug_initialData", dataEditText.getText().toString()).apply();
                    }
                }
            });

            findViewById(R.id.sendData).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataEditText.getText() != null) {
                        try {
                            // If the text does not parse, a toast is shown and no data reaches the
                            // widget.
                            JSONObject jsonObject = new JSONObject(dataEditText.getText().toString());
                            widgetFragment.updateWidgetData(JsonUtils.parse(jsonObject));
                        } catch (JSONException e) {
                            ToastUtils.show(e.getClass().getSimpleName() + ": " + e.getMessage());
                        }
                    }
                }
            });


            // The saved events are registered before any click. With nothing saved, the listeners
            // are still attached, with an empty event set.
            registerWidgetEvents(getDebugPreferences().getString("mmpDebug_registeredWidgetEvent", null));
            final EditText eventEditText = (EditText) findViewById(R.id.eventEditText);
            findViewById(R.id.registerEvent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String events = eventEditText.getText().toString();
                    // Empty input is ignored, so this button cannot clear the saved list.
                    if (!TextUtils.isEmpty(events)) {
                        getDebugPreferences().edit()
                                .putString("mmpDebug_registeredWidgetEvent", events).apply();
                        registerWidgetEvents(events);
                    }
                }
            });

            final EditText secondWidgetUrlEditText = (EditText) findViewById(R.id.secondWidgetUrl);
            findViewById(R.id.addSecondWidget).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = secondWidgetUrlEditText.getText().toString();
                    if (url != null) {
                        secondWidgetFragment = (MMPWidgetFragment) getSupportFragmentManager().a("mmp_widget2");
                        // The second widget is added once; later clicks do nothing once the lookup
                        // under "mmp_widget2" returns a fragment.
                        if (secondWidgetFragment == null) {
                            findViewById(R.id.secondWidgetContainer).setVisibility(View.VISIBLE);
                            secondWidgetFragment = MMPWidgetFragment.createInstance(Uri.parse(url), null);
                            getSupportFragmentManager().a().a(R.id.secondWidgetContainer, secondWidgetFragment, "mmp_widget2").c();
                        }
                    }
                }
            });
        } else {
            // Each tag is the same string as its intent extra key, and either call returns early
            // when its URL is empty.
            addTestWidget(widgetUrl1, R.id.widgetContainer, "mmpDebug_widget_url1");
            addTestWidget(widgetUrl2, R.id.secondWidgetContainer, "mmpDebug_widget_url2");
        }
    }

    /**
     * Adds a widget for url under tag, unless the lookup already returns a fragment; in that case
     * it only logs the existing one.
     */
    private void addTestWidget(String url, int container, String tag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Tracer.log("MMPWidgetContainerActivity", "addTestWidget", tag, url);
        MMPWidgetFragment fragment = (MMPWidgetFragment) getSupportFragmentManager().a(tag);
        // The container is made visible even when the fragment already exists, so a widget that is
        // already there stays shown.
        findViewById(container).setVisibility(View.VISIBLE);
        if (fragment == null) {
            fragment = MMPWidgetFragment.createInstance(Uri.parse(url), null);
            getSupportFragmentManager().a().a(container, fragment, tag).c();
        } else {
            Tracer.log("MMPWidgetContainerActivity", "addTestWidget", tag, fragment);
        }
    }

    // Registers the comma-separated event names on the main widget.
    private void registerWidgetEvents(String wildcards) {
        // The list is split on commas, each piece is trimmed, empty pieces are dropped and the set
        // removes repeats. For example, "a, b,,a" gives {"a", "b"}.
        Set<String> eventWildcardSet = new HashSet<>();
        if (wildcards != null) {
            for (String string : wildcards.split(",")) {
                string = string.trim();
                if (!TextUtils.isEmpty(string)) {
                    eventWildcardSet.add(string);
                }
            }
        }
        widgetFragment.registerWidgetEvent(eventWildcardSet, new MMPWidgetFragment.OnWidgetEventListener() {
            @Override
            public void onEvent(String event, String msg) {
                // Every event the widget reports is shown as a toast with its name and message.
                ToastUtils.show("event: " + event + ", " + msg);
            }
        });
        widgetFragment.setWidgetReOpenListener(new MMPWidgetFragment.OnWidgetReOpenListener() {
            @Override
            public void onReOpen() {
                MMPWidgetFragment fragment = (MMPWidgetFragment) getSupportFragmentManager().a("mmp_widget");
                fragment = MMPWidgetFactory.create();
                // The old widget is taken from the field, and the new one is added under the same
                // "mmp_widget" tag.
                getSupportFragmentManager().a().a(widgetFragment).e();
                getSupportFragmentManager().a().a(R.id.widgetContainer, fragment, "mmp_widget").c();
                // The field is updated only after both transactions, so later handler calls reach
                // the new widget.
                widgetFragment = fragment;
                // The listeners were attached to the old widget, so they are attached again here
                // from the saved list. This call also sets a reopen listener on the new widget, so
                // a reopen can happen again and again.
                registerWidgetEvents(getDebugPreferences().getString("mmpDebug_registeredWidgetEvent", null));
            }
        });
    }

    /**
     * All debug keys (mmpDebug_initialData, mmpDebug_registeredWidgetEvent) live in the app's
     * default shared preferences.
     */
    private SharedPreferences getDebugPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
