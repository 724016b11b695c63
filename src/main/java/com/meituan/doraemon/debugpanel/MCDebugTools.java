/*
 * Shows and removes a small floating debug panel on an MRN scene's activity, launches debug pages,
 * and switches mock and Horn settings. openPanel and closePanel keep at most one panel per window
 * by storing it as a tag on the decor view, so later calls can find the panel and then replace or
 * remove it. Tapping the panel calls startDebugPage, which builds a doraemon URI from the
 * environment's mini prefix and details of the current scene, then starts the debug activity for a
 * result. Every method first asks PatchProxy whether a dispatch is registered for its id; if so,
 * it hands the call over and skips its own body.
 */
package com.meituan.doraemon.debugpanel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.uimanager.PixelUtil;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.debugpanel.mock.MCMockHelper;
import com.meituan.doraemon.debugpanel.reflect.RealTimeMonitorReflect;
import com.meituan.doraemon.debugpanel.view.MCFloatView;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.multiprocess.process.d;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class MCDebugTools {
    /**
     * Query parameter names under which startDebugPage writes the mini app id, the scene's root
     * tag and the MRN instance id.
     */
    public static final String DEBUG_PARAMS_MINI_ID = "debugTargetMiniId";
    public static final String DEBUG_PARAMS_PAGE_ID = "debugTargetPageId";
    public static final String DEBUG_PARAMS_ENGINE_ID = "debugTargetEngineId";
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(1894520758461067063L);
    }

    /**
     * 显示出来开发者调试辅助悬浮窗口
     *
     * @param scene     MRN场景，用来容纳页面
     * @param miniAppId 小程序应用ID
     */
    public static void openPanel(MRNSceneCompatDelegate scene, String miniAppId, boolean isPerfMonitor) {
        // When PatchProxy supports id 1060918, the call goes to accessDispatch with isPerfMonitor
        // boxed as a Byte of 1 or 0, and nothing below runs.
        if (PatchProxy.isSupport(new Object[]{scene, miniAppId, new Byte(isPerfMonitor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 1060918)) {
            PatchProxy.accessDispatch(new Object[]{scene, miniAppId, new Byte(isPerfMonitor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 1060918);
            return;
        }
        // Without a scene or its activity there is no window to attach the panel to, so the call
        // does nothing.
        if (scene == null || scene.getPlainActivity() == null) {
            return;
        }
        openPanelInternal(scene, miniAppId, isPerfMonitor);
    }

    /**
     * 关闭开发者调试辅助悬浮窗口
     *
     * @param scene MRN场景，用来容纳页面
     */
    public static void closePanel(MRNSceneCompatDelegate scene) {
        if (PatchProxy.isSupport(new Object[]{scene}, null, changeQuickRedirect, 10287269)) {
            PatchProxy.accessDispatch(new Object[]{scene}, null, changeQuickRedirect, 10287269);
            return;
        }
        if (scene == null || scene.getPlainActivity() == null) {
            return;
        }
        // This is the same decor view that openPanelInternal attaches to, and its tag holds the
        // panel built there.
        ViewGroup rootView = (ViewGroup) scene.getPlainActivity().getWindow().getDecorView();
        MCFloatView floatView = (MCFloatView) rootView.getTag(R.id.mc_dev_kit_tag_id);
        if (floatView != null) {
            rootView.removeView(floatView);
            // Clearing the tag lets a later openPanel build a fresh panel instead of treating the
            // removed one as still present.
            rootView.setTag(R.id.mc_dev_kit_tag_id, null);
        }
    }

    private static void openPanelInternal(final MRNSceneCompatDelegate scene, final String miniAppId, final boolean isPerfMonitor) {
        if (PatchProxy.isSupport(new Object[]{scene, miniAppId, new Byte(isPerfMonitor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14795186)) {
            PatchProxy.accessDispatch(new Object[]{scene, miniAppId, new Byte(isPerfMonitor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14795186);
            return;
        }
        final ViewGroup rootView = (ViewGroup) scene.getPlainActivity().getWindow().getDecorView();
        final MCFloatView floatView = (MCFloatView) rootView.getTag(R.id.mc_dev_kit_tag_id);
        // A panel built in perf-monitor mode has two children (the label and the monitor text) and
        // otherwise has one. If that does not match the requested mode, the old panel is removed
        // now and a new one is added 500 ms later on the UI thread. A panel already in the right
        // mode is left as it is.
        if (floatView != null && (floatView.getChildCount() == 2) != isPerfMonitor) {
            rootView.removeView(floatView);
            rootView.setTag(R.id.mc_dev_kit_tag_id, null);
            MCThreadUtil.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addNewOrUpdateView(scene, miniAppId, rootView, isPerfMonitor);
                }
            }, 500);
        }
        // A panel is built at once only when none was tagged; in the mismatch case above floatView
        // is non-null, so this branch is skipped.
        if (floatView == null) {
            addNewOrUpdateView(scene, miniAppId, rootView, isPerfMonitor);
        }
    }

    private static void addNewOrUpdateView(final MRNSceneCompatDelegate scene, final String miniAppId,
                                           ViewGroup rootView, boolean isPerfMonitor) {
        if (PatchProxy.isSupport(new Object[]{scene, miniAppId, rootView, new Byte(isPerfMonitor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 5917326)) {
            PatchProxy.accessDispatch(new Object[]{scene, miniAppId, rootView, new Byte(isPerfMonitor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 5917326);
            return;
        }
        // Builds the panel, tags it on the root before adding it so that openPanelInternal and
        // closePanel can find it, and lays it out vertically with the label first.
        MCFloatView floatView = new MCFloatView(scene.getPlainActivity(), 0);
        floatView.setBackgroundColor(Color.parseColor("#88CC99FF"));
        floatView.setOrientation(LinearLayout.VERTICAL);
        floatView.setPadding(20, 20, 20, 20);
        // Places the panel 90 dp from the top, converted to pixels.
        floatView.setY(PixelUtil.toPixelFromDIP(90f));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MCDebugTools.startDebugPage(scene, miniAppId);
            }
        });
        StringBuilder stringBuilder = new StringBuilder().append("容器化")
                .append("\n").append("主进程");
        TextView buttonView = new TextView(scene.getPlainActivity());
        buttonView.setText(stringBuilder);
        buttonView.setTextColor(Color.parseColor("#3300FF"));
        buttonView.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonView.setBackgroundColor(Color.TRANSPARENT);
        floatView.addView(buttonView);
        // The second child exists only in perf-monitor mode, and the child-count check in
        // openPanelInternal relies on that.
        if (isPerfMonitor) {
            TextView textView = new TextView(scene.getPlainActivity());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(Color.TRANSPARENT);
            // Starting with line breaks gives the view several lines of height before anything
            // else sets its text.
            textView.setText("\n\n\n");
            try {
                // The monitor is created around the text view and stored by reflection into the
                // declared field "j" of the sampler singleton. Any failure is printed, and the
                // text view is still added.
                Object realTimeMonitor = RealTimeMonitorReflect.getInstance(textView);
                com.meituan.metrics.sampler.b sampler = com.meituan.metrics.sampler.b.a();
                Field monitor = com.meituan.metrics.sampler.b.class.getDeclaredField("j");
                monitor.setAccessible(true);
                monitor.set(sampler, realTimeMonitor);
                com.meituan.metrics.b.a().h();
            } catch (Exception e) {
                e.printStackTrace();
            }
            floatView.addView(textView);
        }
        rootView.setTag(R.id.mc_dev_kit_tag_id, floatView);
        // Width is fixed at 100 dp converted to pixels; height wraps the labels.
        rootView.addView(floatView,
                new ViewGroup.LayoutParams((int) PixelUtil.toPixelFromDIP(100f), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 开启小程序调试页面
     *
     * @param fromScene 从该MRN页面唤起调试页面
     * @param miniAppId 小程序应用Id
     */
    public static void startDebugPage(MRNSceneCompatDelegate fromScene, String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{fromScene, miniAppId}, null, changeQuickRedirect, 16052364)) {
            PatchProxy.accessDispatch(new Object[]{fromScene, miniAppId}, null, changeQuickRedirect, 16052364);
            return;
        }
        // A null scene starts nothing; the getters below assume the scene and its activity are
        // present.
        if (fromScene == null) {
            return;
        }
        String miniPrefix = MCEnviroment.getMiniPrefix();
        boolean isEndWithDoubleSlash = miniPrefix.endsWith("//");
        String miniPrefixSlash = isEndWithDoubleSlash ? "doraemon" : "/doraemon";
        String url = miniPrefix + miniPrefixSlash
                + "?miniappid=58cb781276f44bfaa8d44d716cd61b01";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // mrn入口
        builder.appendQueryParameter("mrn_biz", "mc")
                .appendQueryParameter("mrn_entry", "doraemon-debug")
                .appendQueryParameter("mrn_component", "doraemon-debug");
        // The source activity's intent supplies the target page URI and the request code. reqCode
        // is the int extra debugReqCodeExist, or 0 when that extra is absent or there is no
        // intent.
        Intent debugIntent = fromScene.getPlainActivity().getIntent();
        int reqCode = 0;
        if (debugIntent != null) {
            Uri intentData = debugIntent.getData();
            if (intentData != null) {
                builder.appendQueryParameter("debugTargetUri", intentData.toString());
            }
            reqCode = debugIntent.getIntExtra("debugReqCodeExist", 0);
        }
        // Identifies the page being debugged by mini app id, the scene's root tag, its bundle name
        // and its main component name.
        builder.appendQueryParameter(MCDebugTools.DEBUG_PARAMS_MINI_ID, miniAppId)
                .appendQueryParameter(MCDebugTools.DEBUG_PARAMS_PAGE_ID, String.valueOf(fromScene.getRootTag()))
                .appendQueryParameter("debugTargetBundleName", fromScene.getBundleName())
                .appendQueryParameter("debugTargetMainComponentName", fromScene.getComponentName());
        // MRNInstance is reached by reflection. Engine id and dev-support flag are added only when
        // the scene has an instance. Any failure, including a missing class, is logged; parameters
        // added before it stay, and the remaining ones are still appended.
        try {
            Class mrnInstance = Class.forName("com.meituan.android.mrn.engine.MRNInstance");
            Method idMethod = mrnInstance.getMethod("getId");
            if (fromScene.getMRNInstance() != null) {
                String id = idMethod.invoke(fromScene.getMRNInstance()).toString();
                builder.appendQueryParameter(MCDebugTools.DEBUG_PARAMS_ENGINE_ID, id);
                boolean isDevSupport = (boolean) mrnInstance.getMethod("isDevSupportEnabled").invoke(fromScene.getMRNInstance());
                builder.appendQueryParameter("debugTargetIsDeveloperSupport", String.valueOf(isDevSupport));
            }
        } catch (Throwable throwable) {
            Log.e("MCDebugTools", "id获取失败", throwable);
        }
        Bundle launchOptions = fromScene.getMRNScene().getLaunchOptions();
        if (launchOptions != null) {
            // Launch options are converted from the Bundle and passed as their string form.
            builder.appendQueryParameter("debugTargetLaunchOptions", ConversionUtil.fromBundle(launchOptions).toString());
        }
        Class debugUIClass = getDebugUIClass(fromScene.getPlainActivity().getClass());
        Intent debugUIIntent = new Intent(fromScene.getPlainActivity(), debugUIClass);
        debugUIIntent.setData(builder.build());
        // Started for a result, using the request code taken from the source intent.
        fromScene.getPlainActivity().startActivityForResult(debugUIIntent, reqCode);
    }

    /**
     * 开启小程序调试页面
     *
     * @param context activity
     * @param bizName 小程序应用Id
     * @param params  参数
     */
    public static void startPage(Activity context, String bizName, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{context, bizName, params}, null, changeQuickRedirect, 7845243)) {
            PatchProxy.accessDispatch(new Object[]{context, bizName, params}, null, changeQuickRedirect, 7845243);
            return;
        }
        if (context == null) {
            return;
        }
        String miniPrefix = MCEnviroment.getMiniPrefix();
        boolean isEndWithDoubleSlash = miniPrefix.endsWith("//");
        String miniPrefixSlash = isEndWithDoubleSlash ? "doraemon" : "/doraemon";
        // bizName becomes the miniappid value. Entries in params with a null or empty key or value
        // are skipped, and a null map adds nothing.
        String url = miniPrefix + miniPrefixSlash
                + "?miniappid=" + bizName;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String key = param.getKey();
                String value = param.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        // The intent names no component, only the data URI, so the target activity is resolved
        // from that URI.
        Intent debugUIIntent = new Intent();
        debugUIIntent.setData(builder.build());
        context.startActivity(debugUIIntent);

    }

    public static void enableMock(String mockProvider) {
        if (PatchProxy.isSupport(new Object[]{mockProvider}, null, changeQuickRedirect, 12436728)) {
            PatchProxy.accessDispatch(new Object[]{mockProvider}, null, changeQuickRedirect, 12436728);
            return;
        }
        // A null or empty provider turns mocking off instead. Otherwise, registration and the
        // broadcast happen only when the d.c check on the app context passes. Exceptions are
        // printed and not rethrown.
        if (!TextUtils.isEmpty(mockProvider)) {
            try {
                if (d.c(MCEnviroment.getAppContext())) {
                    MCMockHelper.registerMock(mockProvider);
                    // Broadcasts true together with the provider name.
                    MCMockHelper.sendMockRegisterBroadcast(MCEnviroment.getAppContext(), true, mockProvider);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            disableMock();
        }
    }

    public static void disableMock() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4683989)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4683989);
            return;
        }
        try {
            if (d.c(MCEnviroment.getAppContext())) {
                MCMockHelper.disableMock();
                // Broadcasts false with no provider, mirroring the broadcast sent by enableMock.
                MCMockHelper.sendMockRegisterBroadcast(MCEnviroment.getAppContext(), false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前RN所对应的开发者UI制定Activity对应Class
     *
     * @param obj 当前页面的Activity类型
     * @return RN开发UI对应Class类型
     */
    public static Class<? extends Activity> getDebugUIClass(Class<? extends Activity> obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, 13364093)) {
            return (Class<? extends Activity>) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, 13364093);
        }
        // The activity class passed in is not consulted, so every scene gets MCDebugActivity
        // unless the call is dispatched.
        return MCDebugActivity.class;
    }

    /**
     * 设置Horn配置为开发环境
     * @param isDebug 是否开启Horn配置开发环境
     */
    public static void setHornDebug(boolean isDebug) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13380404)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13380404);
        } else {
            // Cached doraemon Horn request files are deleted before the debug flag changes.
            clearMCHornCacheTime();
            MCEnviroment.setHornDebug(isDebug);
        }
    }

    /**
     * 清理完整的horn控制配置开启状态
     */
    private static void clearMCHornCacheTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1407122)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1407122);
        } else {
            // Looks in the "horn" folder under the app cache directory.
            File dir = new File(MCEnviroment.getAppContext().getCacheDir() + "/horn");
            // Nothing happens when the folder is absent. listFiles can return null, which the
            // check below handles.
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        // Only regular files whose name starts with final_horn_request_doraemon_
                        // are deleted; other files and subfolders stay.
                        if (files[i] != null && files[i].isFile() && files[i].getName().startsWith("final_horn_request_doraemon_")) {
                            files[i].delete();
                        }
                    }
                }
            }
        }
    }
}
