/*
 * Shows one Horn config type, named by the "type" intent extra. The Horn-side config appears in a
 * read-only view and a custom config in an editable box, both pretty-printed by JsonFormatter.
 * ConfigLoader.load supplies both strings under the keys "horn" and "customer", and saving writes
 * the edited text back through ConfigLoader.saveCustomConfig. The isDebug, isAuto and isEditable
 * extras control loading and whether editing is allowed.
 */
package com.sankuai.meituan.dev.horn;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class HornConfigEditActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EditText customConfigEdit;
    public Button saveButton;
    public String type;

    public TextView nameView;
    public ImageView backButton;
    public TextView hornConfigView;

    /**
     * These defaults equal the intent-extra defaults in loadConfig, which overwrites all three.
     */
    public boolean editable, debugMode, autoFetch;

    public CipStorage storage;

    static {
        com.meituan.android.paladin.PaladinRegistry.register("90d891c815837a3ccd63631e82f5a5f5");
    }

    public HornConfigEditActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HornConfigEditActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13950157)) {
            PatchProxy.accessDispatch(args, this, redirect, 13950157);
            return;
        }
        editable = true;
        debugMode = false;
        autoFetch = true;
        storage = CipStorage.getInstance(this, "HORN_DEBUG", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = HornConfigEditActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14229629)) {
            PatchProxy.accessDispatch(args, this, redirect, 14229629);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.PaladinRegistry.wrapLayout(R.layout.activity_horn_config_edit_or_check));
        // All view setup happens in loadConfig, which runs only after setContentView so that
        // findViewById can find the views.
        loadConfig();
    }

    private void loadConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HornConfigEditActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11853688)) {
            PatchProxy.accessDispatch(args, this, redirect, 11853688);
            return;
        }

        // A missing isAuto or isEditable counts as true, and a missing isDebug counts as false.
        type = getIntent().getStringExtra("type");
        debugMode = getIntent().getBooleanExtra("isDebug", false);
        autoFetch = getIntent().getBooleanExtra("isAuto", true);
        editable = getIntent().getBooleanExtra("isEditable", true);


        hornConfigView = findViewById(R.id.horn_config);
        customConfigEdit = findViewById(R.id.custom_config);
        saveButton = findViewById(R.id.save);
        nameView = findViewById(R.id.tv_name1);
        backButton = findViewById(R.id.iv_back1);

        String hornConfig;
        String customConfig;
        // Without a type, or when the loader returns null, the method stops before any listener is
        // attached. Both text areas then stay empty and even the back button does nothing.
        if (type == null) return;

        Map<String, String> stringStringMap = ConfigLoader.load(type, Boolean.valueOf(debugMode), autoFetch);
        if (stringStringMap == null) return;
        // Either entry may be absent, and a null entry leaves its view blank.
        hornConfig = stringStringMap.get("horn");
        customConfig = stringStringMap.get("customer");


        if (hornConfig != null)
            hornConfigView.setText(JsonFormatter.format(hornConfig));
        if (customConfig != null)
            customConfigEdit.setText(JsonFormatter.format(customConfig));

        findViewById(R.id.tv_horn_save_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This second save control only forwards to the save button, and it is ignored
                // when editing is off.
                if (editable) saveButton.performClick();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String customJson = customConfigEdit.getText().toString().trim();
                if (type == null || customJson == null) return;
                // Valid JSON is re-serialised compactly, so { "a" : 1 } is saved as {"a":1}.
                // Invalid text is still saved exactly as typed, after its stack trace is printed.
                try {
                    customJson = new JSONObject(customJson).toString();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                ConfigLoader.saveCustomConfig(type, customJson);
                Toast.makeText(HornConfigEditActivity.this, "修改已另存至Debug文件", Toast.LENGTH_LONG).show();
            }
        });
        nameView.setText(type);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Read-only mode hides save and disables the box. Since the shortcut above also checks
        // editable, no path can save.
        if (!editable) {
            saveButton.setVisibility(View.GONE);
            customConfigEdit.setEnabled(false);
        }

    }
}
