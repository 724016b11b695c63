/*
 * Developer screen for the Horn configuration SDK. It shows the current process and SDK version
 * and reads a config key, with optional query-style parameters, from a text box. From there the
 * user can register, read the cache, force a refetch, open the config and request lists, and show
 * or hide a floating network monitor. parseInput turns the box into a key and parameter map shared
 * by the register, cache and force buttons, and each result replaces the status text through
 * setStatusText. Three check boxes switch between the old and refactored Horn implementations,
 * mock mode and debug mode, and onResume syncs the first two with the running implementation.
 */
package com.sankuai.meituan.dev.horn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.HornOldImpl;
import com.meituan.android.common.horn.monitor.HornMonitor;
import com.meituan.android.common.horn2.Horn2Impl;
import com.meituan.android.common.horn2.HornRefactorRevert;
import com.meituan.android.common.horn2.InnerHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.dev.horn.processes.HornProcessListActivity;
import com.sankuai.meituan.dev.horn.processes.HornProcessRegistry;
import com.sankuai.meituan.dev.horn.view.FloatingMonitor;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class HornConfigActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳转过去android6.0添加requestCode随便写1
     */
    public int overlayRequestCode;

    /**
     * These views are looked up in onCreate before setupListeners runs, and the listeners need the
     * three check boxes to be non-null.
     */
    public CheckBox mockCheckBox;
    public CheckBox debugCheckBox;
    public CheckBox magicCheckBox;
    public EditText inputEdit;
    public TextView statusText;
    /**
     * Used only as a clickable entry that opens the debug config list, not as an input.
     */
    public TextView debugEditText;

    static {
        com.meituan.android.paladin.PaladinRegistry.register("be6b6a1001731d8391c69b60efa08c2e");
    }

    public HornConfigActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7827090)) {
            PatchProxy.accessDispatch(args, this, redirect, 7827090);
            return;
        }
        // Compared with the request code in onActivityResult to recognise the return from the
        // overlay-permission settings screen.
        overlayRequestCode = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11261099)) {
            PatchProxy.accessDispatch(args, this, redirect, 11261099);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.PaladinRegistry.wrapLayout(R.layout.activity_horn_debug_main));
        TextView tv_title = findViewById(R.id.tv_horn_title);
        // The title names the process this activity runs in, as reported by HornProcessRegistry.
        tv_title.setText("Horn开发者工具(" + HornProcessRegistry.getProcessName(this) + ")");
        debugEditText = findViewById(R.id.horn_debug_edit);
        mockCheckBox = findViewById(R.id.cb_horn_mock);
        debugCheckBox = findViewById(R.id.cb_horn_debug);
        magicCheckBox = findViewById(R.id.cb_horn_magic);
        statusText = findViewById(R.id.tv_horn_status);
        // Lets long status text, such as a full config body from a change callback, scroll inside
        // the view.
        statusText.setMovementMethod(ScrollingMovementMethod.getInstance());
        inputEdit = findViewById(R.id.et_horn_input);
        // Must follow the findViewById calls above, because it attaches listeners to the check
        // boxes.
        setupListeners();


        findViewById(R.id.btn_open_network_monitor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 a click does nothing. From API 23 on, the monitor opens at once if
                // overlay permission is held. Otherwise the settings page opens, and
                // onActivityResult shows the monitor if the user grants the permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(HornConfigActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivityForResult(intent, overlayRequestCode);
                        Toast.makeText(HornConfigActivity.this, "请开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                    } else {
                        triggerShowMonitor(HornConfigActivity.this);
                    }
                }
            }
        });
        findViewById(R.id.btn_close_network_monitor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerHideMonitor(HornConfigActivity.this);
            }
        });

        //进入debug配置列表
        debugEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result means the old implementation is running and a toast has already
                // been shown, so the click stops here.
                if (checkHornSupportedOf(HornConfigActivity.this)) {
                    return;
                }
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("exampleapp://www.app.example/dev/hornconfiglist"));
                // Limiting the package makes the deep link resolve only inside this app, and
                // CLEAR_TOP closes activities above an existing instance of the target instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        });

        //进入网络请求列表
        findViewById(R.id.btn_network_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkHornSupportedOf(HornConfigActivity.this)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(HornConfigActivity.this, RecentConfigActivity.class);
                startActivity(intent);
            }
        });

        statusText.setText("Horn SDK 版本号为: " + Horn.getSdkVersion());
        findViewById(R.id.btn_horn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pair<String, Map<String, Object>> pair = getParsedInput(HornConfigActivity.this);
                // Registering needs a key, so an empty box or input starting with '?', such as
                // "?a=1", does nothing.
                if (TextUtils.isEmpty(pair.first)) {
                    return;
                }
                showStatus(HornConfigActivity.this,
                        "开始注册拉取配置（register）： " + pair.first);
                // The callback writes every change for this key to the status text. pair.second is
                // null when no parameters were given or they failed to parse.
                Horn.register(pair.first, new HornChangeCallback(pair.first, HornConfigActivity.this), pair.second);
            }
        });
        findViewById(R.id.btn_horn_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                // Only the key part is read and parameters are ignored. Unlike register, an empty
                // key is still passed to accessCache.
                String key = (String) getParsedInput(HornConfigActivity.this).first;
                String value = Horn.accessCache(key);
                // null and the empty string are shown with different words so the two results can
                // be told apart in the status line.
                if (value == null) {
                    value = "null";
                } else if (value.length() == 0) {
                    value = "空串";
                }
                builder.append("accessCache(")
                        .append(key)
                        .append(")=")
                        .append(value);
                showStatus(HornConfigActivity.this, builder.toString());
            }
        });

        findViewById(R.id.btn_horn_force).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkHornSupportedOf(HornConfigActivity.this)) {
                    return;
                }
                // Only the key is used. Parameters after '?' are parsed but not handed to
                // reFetchConfig, which gets the literal "devForce" as its second argument.
                Pair<String, Map<String, Object>> pair = getParsedInput(HornConfigActivity.this);
                showStatus(HornConfigActivity.this,
                        "强制拉取配置: " + pair.first);
                InnerHorn.sManager.reFetchConfig(pair.first, "devForce");
            }
        });

        findViewById(R.id.tv_horn_process_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HornConfigActivity.this, HornProcessListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * These static wrappers let the anonymous listeners reach private instance methods through an
     * explicit activity argument.
     */
    public static void triggerShowMonitor(HornConfigActivity activity) {
        activity.showMonitor();
    }

    public static void triggerHideMonitor(HornConfigActivity activity) {
        activity.hideMonitor();
    }

    public static boolean checkHornSupportedOf(HornConfigActivity activity) {
        return activity.checkHornSupported();
    }

    private boolean checkHornSupported() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9113599)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 9113599);
        }
        // True tells the caller to abort and comes only from an instance of HornOldImpl. The toast
        // points the user at the magic box to switch.
        if (Horn.sHorn instanceof HornOldImpl) { //回滚后不支持这些功能
            Toast.makeText(this, "当前为Horn回滚版本，不支持该功能. (可点击magic切换并重启到Horn新框架)", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static void showStatus(HornConfigActivity activity, String text) {
        activity.setStatusText(text);
    }

    /**
     * Returns a raw Pair, so callers either cast first to String or assign the result to a typed
     * Pair.
     */
    public static Pair getParsedInput(HornConfigActivity activity) {
        return activity.parseInput();
    }

    /**
     * 解析输入框
     *
     * @return first为key，second为参数map
     */
    private Pair<String, Map<String, Object>> parseInput() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13360883)) {
            return (Pair) PatchProxy.accessDispatch(args, this, redirect, 13360883);
        }
        // Whitespace is trimmed first, so "  foo  " gives key "foo" with a null map.
        String input = inputEdit.getText().toString().trim();
        if (!input.contains("?")) {
            //没有就不管了
            return new Pair<>(input, null);
        }
        // Only the first '?' splits the key from the parameters. idx++ steps past it after the key
        // is cut, so "foo?a=1" gives key "foo" and paramStr "a=1".
        int idx = input.indexOf('?');
        String key = input.substring(0, idx++);
        String paramStr = input.substring(idx);

        try {
            // A trailing '?' with nothing after it, as in "foo?", gives the key with a null map,
            // the same as having no '?' at all.
            if (TextUtils.isEmpty(paramStr)) {
                return new Pair<>(key, null);
            }

            // Example: "a=1&b=x%20y" gives {a="1", b="x y"}. A repeated name keeps its last value,
            // and anything after a second '=' is dropped, so "a=1=2" gives a="1".
            String[] params = paramStr.split("&");
            Map<String, Object> paramMap = new HashMap<>();
            for (String param : params) {
                String[] subStrs = param.split("=");
                // A pair without a value, such as "a" or "a=", splits into one element, so
                // subStrs[1] throws. A malformed %-escape makes decode throw as well.
                paramMap.put(subStrs[0], URLDecoder.decode(subStrs[1]));
            }
            return new Pair<>(key, paramMap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "非法格式", Toast.LENGTH_SHORT).show();
            return new Pair<>(key, null);
        }

    }

    private void setupListeners() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9532070)) {
            PatchProxy.accessDispatch(args, this, redirect, 9532070);
            return;
        }
        magicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out changes made by setChecked in onResume, so only a user tap
                // acts. Without this check, syncing a box would re-run its action.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    // Checking opts into the refactored implementation and unchecking deletes the
                    // stop file. In both cases the running instance changes only after a restart,
                    // as the toasts say.
                    HornRefactorRevert.change2New(HornConfigActivity.this);
                    Toast.makeText(HornConfigActivity.this, "切换到重构后的版本（需要重新启动）", Toast.LENGTH_SHORT).show();
                } else {
                    HornRefactorRevert.getStopFile(HornConfigActivity.this).delete();
                    Toast.makeText(HornConfigActivity.this, "回滚到稳定版本（需要重新启动）", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                // Mock mode is set on Horn directly, and onResume reads it back from InnerHorn's
                // storage when the new implementation runs.
                Horn.mock(HornConfigActivity.this, isChecked);
            }
        });

        debugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                HornMonitor.setDebug(isChecked);
            }
        });
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9435134)) {
            PatchProxy.accessDispatch(args, this, redirect, 9435134);
            return;
        }
        super.onResume();
        // The magic box shows which implementation is running now, not a switch chosen but not yet
        // applied by a restart.
        boolean useNewHorn = Horn.sHorn instanceof Horn2Impl;
        magicCheckBox.setChecked(useNewHorn);
        // With the old implementation, the mock box keeps whatever state it already had.
        if (useNewHorn) { //只有horn2.0才支持
            mockCheckBox.setChecked(InnerHorn.sStorage.isMock());
        }
        // The debug box keeps the state that its listener gave debug mode.
    }

    private void showMonitor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7929970)) {
            PatchProxy.accessDispatch(args, this, redirect, 7929970);
            return;
        }
        FloatingMonitor.show(this);
    }

    private void hideMonitor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8941547)) {
            PatchProxy.accessDispatch(args, this, redirect, 8941547);
            return;
        }
        FloatingMonitor.hide(this, Boolean.valueOf(false));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7320856)) {
            PatchProxy.accessDispatch(args, this, redirect, 7320856);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes go only to the superclass. If the user comes back without granting
        // the permission, no monitor is shown.
        if (requestCode == overlayRequestCode) {
            if (Settings.canDrawOverlays(this)) {
                showMonitor();
            }
        }
    }

    private void setStatusText(String text) {
        Object[] args = {text};
        ChangeQuickRedirect redirect = HornConfigActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9515855)) {
            PatchProxy.accessDispatch(args, this, redirect, 9515855);
            return;
        }
        // Replaces the previous status rather than appending, so each action shows only its own
        // result.
        statusText.setText(text);
    }

    /**
     * Holds the activity weakly so a callback still pending in Horn does not keep a closed
     * activity alive. type is only echoed in the message.
     */
    static class HornChangeCallback implements HornCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<HornConfigActivity> activityRef;
        public String type;

        public HornChangeCallback(String type, HornConfigActivity activity) {
            Object[] args = {type, activity};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 384259)) {
                PatchProxy.accessDispatch(args, this, redirect, 384259);
                return;
            }
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void onChanged(boolean success, final String content) {
            // The boolean goes into the redirect argument array as a Byte of 1 or 0.
            Object[] args = {new Byte(success ? (byte) 1 : (byte) 0), content};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 6071540)) {
                PatchProxy.accessDispatch(args, this, redirect, 6071540);
                return;
            }
            final StringBuilder builder = new StringBuilder();
            builder.append("Horn配置变更: type=")
                    .append(type)
                    .append(", enable=")
                    .append(success)
                    .append(", result=")
                    .append(content);

            // This line is printed even when the activity is already gone.
            System.out.println("HORN_DEBUG: [Horn] " + builder.toString());

            // If the activity has been collected, only the printed line remains. Otherwise the
            // text is posted with runOnUiThread, because views must be touched on the UI thread,
            // whatever thread Horn calls back on.
            final HornConfigActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showStatus(activity, builder.toString());
                    }
                });
            }
        }
    }
}
