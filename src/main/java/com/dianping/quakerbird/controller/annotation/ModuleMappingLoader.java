/*
 * Registers script-callable modules: first the built-in set through
 * ModuleRegistry.registerDefaultModules, then entries read from an asset file chosen by the
 * device's appId. Each line names a module and may name a class; that class is loaded by
 * reflection and registered at once. The name-to-class pair is also kept in classNames, so
 * registerByName can retry later, as ModuleRegistry.invoke does when a module is missing.
 * loadMapping must run before registerByName can find anything.
 */
package com.dianping.quakerbird.controller.annotation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.quakerbird.DeviceInfo2;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ModuleMappingLoader {public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("aa7913fd82bdbfa072bac7d33b99e062");classNames = new HashMap<String, String>();
    }

    /**
     * Module name to class name as read from the file. An empty string marks a line with fewer
     * than three fields.
     */
    private static final Map<String, String> classNames;

    public static void loadMapping(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f07a87082b0b104280f573f6ad8f9a3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f07a87082b0b104280f573f6ad8f9a3a");
            return;
        }
        ModuleRegistry.registerDefaultModules();

        // The asset name ends in the appId, so each app reads its own mapping; for example, appId
        // 10 gives "QBModuleMapping_10", which then goes through b.b.
        String filePath = "QBModuleMapping_" + DeviceInfo2.getInstance(context).appId;
        // A missing asset or a read error lands in the catch below. The defaults and any lines
        // read before the error stay registered, and the rest of the file is skipped.
        try (InputStream input = context.getResources().getAssets().open(b.b(filePath));
             InputStreamReader ir = new InputStreamReader(input);
             BufferedReader bufr = new BufferedReader(ir)) {
            String line = null;
            // 每行以冒号分隔：第一段为模块名，第三段为类名；# 开头的行跳过
            while ((line = bufr.readLine()) != null) {
                if (line != null && line.startsWith("#")) {
                    continue;
                }
                // For example, "timer:x:com.foo.TimerBridge" gives bridgeName "timer" and
                // className "com.foo.TimerBridge"; the middle field is not used. A blank line
                // splits to one empty field, so it stores an entry under the empty name.
                String[] arrays = line.split(":");
                if (arrays != null && arrays.length > 0) {

                    String bridgeName = arrays[0].trim();
                    String className = "";
                    // Names already in the registry, including the defaults registered above, are
                    // left as they are and are not recorded in classNames.
                    if (ModuleRegistry.modules.get(bridgeName) != null) {
                        Log.d("QBMapping", String.format(Locale.getDefault(), "已存在模块:%s,不注册", bridgeName));
                        continue;
                    }

                    // With two fields or fewer, nothing is registered now, and the name maps to an
                    // empty class name that registerByName later rejects.
                    if (arrays.length > 2) {
                        className = arrays[2].trim();
                        registerBridge(bridgeName, className);
                    }

                    // Stored even when registerBridge failed, so a later registerByName runs
                    // Class.forName again.
                    classNames.put(bridgeName, className);
                }
            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean registerByName(String bridgeName) {
        if (PatchProxy.isSupport(new Object[]{bridgeName}, null, changeQuickRedirect, true, "1cf9a2e515b0eec285aaaf26ff4ae2cd", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bridgeName}, null, changeQuickRedirect, true, "1cf9a2e515b0eec285aaaf26ff4ae2cd");
        }
        String className = classNames.get(bridgeName);
        // Unknown names and lines without a class name both give an empty result here, so false is
        // returned without any reflection.
        if (TextUtils.isEmpty(className)) return false;

        return registerBridge(bridgeName, className);
    }

    /**
     * Loads the class by its full name and registers it under bridgeName. Only a missing class is
     * caught; it is logged and gives false.
     */
    private static boolean registerBridge(String bridgeName, String className) {
        if (PatchProxy.isSupport(new Object[]{
                bridgeName, className
        }, null, changeQuickRedirect, true, "50d6780201e4ef98d81ff327e931d89a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{
                    bridgeName, className
            }, null, changeQuickRedirect, true, "50d6780201e4ef98d81ff327e931d89a");
        }
        Class cls = null;
        try {
            cls = Class.forName(className);
            ModuleRegistry.registerModule(bridgeName, cls);

            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("QBMapping", String.format(Locale.getDefault(), "注册桥失败：moduleName:%s,class:%s", bridgeName, className));
            return false;
        }
    }
}
