/*
 * Configuration screen that lets the user switch the app's base host, reopen the entry page,
 * toggle a stored auto-login flag and open any URI inside this app. onCreate wires up every view.
 * Hosts from AppConfigManager fill a RecyclerView, and picking one resets the _fdlogintoken
 * cookie, saves the host, then routes through jump and closes the screen. URI launching remembers
 * the last typed value in the XIAODAI_BASE_CONFIG_PRE preferences, lets the spinner prefill the
 * text field through onItemSelected, and opens it with openNative. Each method first asks
 * PatchProxy for a registered redirect and, when one exists, dispatches to it and skips its own
 * body.
 */
package com.meituan.fd.xiaodai.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.R;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.adapter.AdapterEvents;
import com.meituan.fd.xiaodai.base.adapter.BaseUrlAdapter;
import com.meituan.fd.xiaodai.base.utils.ToastUtils;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.base.utils.ExpiryUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ConfigActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Static hook passed to every PatchProxy.isSupport and accessDispatch call made by this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseUrlAdapter baseURLAdapter;
    /**
     * Own list of the configured hosts, filled in onCreate and handed to BaseUrlAdapter; click
     * positions from the adapter are looked up in this same list.
     */
    private List<String> baseHosts;
    /**
     * Preset URIs read from the xiaodai_base_schema_urls array resource and listed by the spinner.
     */
    private String[] schemaUrls;
    private ArrayAdapter adapter;
    private Spinner spinner;
    private RecyclerView environmentRecyclerView;
    private TextView txt_current_env;
    private TextView txt_open_schema;
    private EditText edit_schema;

    public ConfigActivity() {
        // When a redirect is registered it replaces the whole constructor body, so the field
        // set-up in the else branch does not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60ca12bbc47e5e42b7ff1596c11dd18d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60ca12bbc47e5e42b7ff1596c11dd18d", new Class[0], Void.TYPE);
        } else {
            // baseHosts must exist before onCreate adds to it; adapter stays null until onCreate
            // builds it from schemaUrls.
            baseHosts = new ArrayList<>();
            adapter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "275560fa7456fa513f9085bdd67afc08", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "275560fa7456fa513f9085bdd67afc08", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        environmentRecyclerView = findViewById(R.id.environment_recycler_view);
        txt_current_env = findViewById(R.id.txt_current_env);
        txt_open_schema = findViewById(R.id.txt_open_schema);
        edit_schema = findViewById(R.id.edit_schema);
        spinner = findViewById(R.id.spinner);
        // Copies the hosts element by element, so the rows shown here live in this activity's own
        // list.
        for (String host : AppConfigManager.getInstance().getBaseHosts()) {
            baseHosts.add(host);
        }
        environmentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseURLAdapter = new BaseUrlAdapter(this, baseHosts);
        environmentRecyclerView.setAdapter(baseURLAdapter);
        String currentEnv = AppConfigManager.getInstance().getBaseHost();
        // Shows the host currently in use; tapping this label opens the entry URL, as set up
        // below.
        txt_current_env.setText("入口地址：" + currentEnv);
        baseURLAdapter.setOnItemClickListener(new AdapterEvents.ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterEvents.ItemEvent event) {
                if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "f2ecccd068e0a62ff81a82ed7a015180", 4611686018427387904L, new Class[]{AdapterEvents.ItemEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "f2ecccd068e0a62ff81a82ed7a015180", new Class[]{AdapterEvents.ItemEvent.class}, Void.TYPE);
                    return;
                }
                int position = event.getPosition();
                // The clicked row's position indexes baseHosts directly, so the adapter's rows
                // must be in the same order.
                String url = baseHosts.get(position);

                // Only a change of host touches cookies and stored config; tapping the host
                // already in use just reopens it.
                if (!AppConfigManager.getInstance().getBaseHost().equals(url)) {
                    // Reset the login token cookie for the newly selected host
                    CookieSyncManager.createInstance(ConfigActivity.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    String domain;
                    String host = Uri.parse(url).getHost();
                    // Hosts whose name contains examplecorp get the .examplecorp.example cookie
                    // domain; any other host, e.g. api.test.example, gets .examplegroup.example.
                    if (!host.contains("examplecorp")) {
                        domain = ".examplegroup.example";
                    } else {
                        domain = ".examplecorp.example";
                    }
                    String _fdlogintoken = null;
                    // With the token variable null, String.format writes the literal text null, so
                    // the cookie set is _fdlogintoken=null with the chosen domain, path / and the
                    // expiry from ExpiryUtils.
                    String cookieValue = String.format("_fdlogintoken=%s;Path=/;Domain=%s;Expires=%s;HttpOnly", _fdlogintoken, domain, ExpiryUtils.getCookieExpires());
                    cookieManager.setCookie(url, cookieValue);
                    // CookieSyncManager.getInstance only works after createInstance, which is why
                    // the instance is created at the start of this branch before the cookie is
                    // written and synced.
                    CookieSyncManager.getInstance().sync();

                    // Saved only after the cookie has been reset, so the stored host and the
                    // cookie domain match.
                    AppConfigManager.getInstance().setBaseHost(url);
                }
                // Runs whether or not the host changed; finish then closes this screen after
                // handing off to the entry page.
                jump(url);
                finish();
            }
        });

        txt_current_env.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4d98b448f5f326dacd8ee93f22a40f3a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4d98b448f5f326dacd8ee93f22a40f3a", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Reopens the entry URL for the current configuration without changing the host or
                // any cookie.
                String url = AppConfigManager.getInstance().getEntryUrl();
                jump(url);
                finish();
            }
        });
        SharedPreferences sp = getSharedPreferences("XIAODAI_BASE_CONFIG_PRE", Context.MODE_PRIVATE);
        Switch auto_login_sw = findViewById(R.id.auto_login_sw);
        // Defaults to on when the key has never been written.
        auto_login_sw.setChecked(sp.getBoolean("XIAODAI_BASE_CONFIG_TEST_AUTO_LOGIN_KEY", true));
        auto_login_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "57165a03cce7a5d2539de3bf1fe13413", 4611686018427387904L, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "57165a03cce7a5d2539de3bf1fe13413", new Class[]{CompoundButton.class, boolean.class}, Void.TYPE);
                } else {
                    // apply stores the flag asynchronously, so the switch state is saved without
                    // blocking the UI thread.
                    sp.edit().putBoolean("XIAODAI_BASE_CONFIG_TEST_AUTO_LOGIN_KEY", isChecked).apply();
                }
            }
        });
        // Null when nothing has been opened yet; setText treats null as an empty field.
        String lastSchema = sp.getString("XIAODAI_BASE_CONFIG_LAST_OPEN_SCHEMA_KEY", null);
        edit_schema.setText(lastSchema);
        schemaUrls = getResources().getStringArray(R.array.xiaodai_base_schema_urls);


        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                schemaUrls);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // There is no break, so with duplicate entries the last match wins; with no match the
        // spinner keeps its first item.
        for (int i = 0; i < schemaUrls.length; i++) {
            if (schemaUrls[i].equals(lastSchema)) {
                spinner.setSelection(i);
            }
        }
        // Registered after the preselection loop; onItemSelected copies the chosen entry into
        // edit_schema, replacing any typed text.
        spinner.setOnItemSelectedListener(this);
        txt_open_schema.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4b71836ee782912682fa2195a8ba071f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4b71836ee782912682fa2195a8ba071f", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                String url = edit_schema.getText().toString();
                // Empty input is ignored and not saved; otherwise the URI is stored before
                // opening, so it is prefilled next time even if launching fails.
                if (!TextUtils.isEmpty(url)) {
                    sp.edit().putString("XIAODAI_BASE_CONFIG_LAST_OPEN_SCHEMA_KEY", url).apply();
                    openNative(url);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout resource that holds the views onCreate looks up by id.
        return R.layout.xiaodai_base_activity_config;
    }

    /**
     * Opens the given URI as a VIEW intent limited to this app, reporting failure by log and toast
     * instead of throwing.
     */
    private void openNative(String schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, this, changeQuickRedirect, false, "75f6db04c904c7a83eec977f1259b5e7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{schema}, this, changeQuickRedirect, false, "75f6db04c904c7a83eec977f1259b5e7", new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setPackage limits matching to this app's activities; if none accepts the URI,
            // startActivity throws ActivityNotFoundException, which the catch below handles.
            intent.setPackage(getPackageName());
            intent.setData(Uri.parse(schema));
            startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log((getClass()), "没有找到对应的activity:" + schema);
            ToastUtils.getInstance().show("没有找到对应的activity:" + schema);
        }
    }

    /**
     * Routes the given URL through the app_index deep link of this app, with the URL carried as
     * the url query parameter.
     */
    private void jump(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "3749fb24de8e592a01863f6ed91618c9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "3749fb24de8e592a01863f6ed91618c9", new Class[]{String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(getPackageName());
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity in the
        // task: activities above it are removed and it receives the new intent instead of being
        // recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(Uri.parse("examplecorpxiaodai://xiaodai.examplecorp.example/app_index?url="+ URLEncoder.encode(url)));
        startActivity(intent);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "dc63cf8489f56a57747e0a04a226720e", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "dc63cf8489f56a57747e0a04a226720e", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Only fills the text field; the URI is opened later, when txt_open_schema is tapped.
        String item = (String) adapter.getItem(position);
        edit_schema.setText(item);
    }

    /**
     * No selection leaves edit_schema unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
