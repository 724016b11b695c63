/*
 * Holds a registry from module names to ModuleInfo2 wrappers and a cache of ModelCodec decoders
 * keyed by class, both in static ConcurrentHashMaps. Modules enter through registerModule, either
 * from the built-in list in registerDefaultModules or from ModuleMappingLoader, which loadMappings
 * starts. invoke looks a module up by name, asks ModuleMappingLoader to register it on a miss, and
 * hands the call to ModuleInfo2.invoke; describeModules turns the same map into JSON. readArchived
 * decodes values from an Unarchived stream by peeking at a type byte, recursing for arrays and
 * using cached codecs for objects.
 */
package com.dianping.quakerbird.controller.annotation;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.jscore.Value;
import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.jscore.model.Unarchived;
import com.dianping.quakerbird.controller.module.BroadcastModule;
import com.dianping.quakerbird.controller.module.ModalModule;
import com.dianping.quakerbird.controller.module.NavigatorModule;
import com.dianping.quakerbird.controller.module.NetworkModule;
import com.dianping.quakerbird.controller.module.StorageModule;
import com.dianping.quakerbird.controller.module.TimerModule;
import com.dianping.quakerbird.controller.task.TaskHost;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ModuleRegistry {public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("2d3a3fa39c53ab5781fcf9be1b750cf6");
        modelCache = new ConcurrentHashMap<Class, ModelCodec>();
        modules = new ConcurrentHashMap<String, ModuleInfo2>();
    }

    private static Map<Class, ModelCodec> modelCache;

    public static void loadMappings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2dc6a7b4e903e33de80335bb63d9b4f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2dc6a7b4e903e33de80335bb63d9b4f5");
            return;
        }
        // The loader registers the defaults first and then the app's mapping file.
        ModuleMappingLoader.loadMapping(context);
    }

    public static void registerDefaultModules() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "a94e579ec12dc18405df8e1a6e4be4bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "a94e579ec12dc18405df8e1a6e4be4bb");
            return;
        }
        // Each class is registered under its annotation name or, failing that, the last
        // dot-separated part of its class name. A class without @PCSBModule is skipped.
        registerModule(ModalModule.class);
        registerModule(NetworkModule.class);
        registerModule(TimerModule.class);
        registerModule(NavigatorModule.class);
        registerModule(StorageModule.class);
        registerModule(BroadcastModule.class);
    }

    /**
     * Public and mutable; ModuleMappingLoader reads it directly to skip names already present. A
     * later registration under the same name replaces the earlier entry.
     */
    public static Map<String, ModuleInfo2> modules;

    public static void registerModule(String moduleName, Class cls) {
        if (PatchProxy.isSupport(new Object[]{
                moduleName, cls
        }, null, changeQuickRedirect, true, "ddb0aeef969449ad9e743a49cf313b5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{
                    moduleName, cls
            }, null, changeQuickRedirect, true, "ddb0aeef969449ad9e743a49cf313b5f");
            return;
        }
        PCSBModule moduleAnnotation = (PCSBModule) cls.getAnnotation(PCSBModule.class);
        // A class without the annotation is ignored without any error, even when a name was given.
        if (moduleAnnotation != null) {
            // 未指定模块名时，先取注解里的名字，再取类的简单名
            if (TextUtils.isEmpty(moduleName)) {
                moduleName = moduleAnnotation.name();
                if (TextUtils.isEmpty(moduleName)) {
                    // For example, com.dianping.quakerbird.controller.module.TimerModule yields
                    // "TimerModule"; a nested class keeps its $ form, such as "Outer$Inner".
                    String[] arr = cls.getName().split("\\.");
                    if (arr != null && arr.length > 0) {
                        moduleName = arr[arr.length - 1];
                    }
                }

            }
            ModuleInfo2 m = new ModuleInfo2(cls);
            // enabled defaults to false in PCSBModule, so a module counts as disabled unless its
            // annotation sets enabled = true.
            m.enabled = moduleAnnotation.enabled();
            ModuleRegistry.modules.put(moduleName, m);

            // getClasses returns only public member classes, including inherited ones. Other
            // nested models are not cached here and get a codec on first use in readArchived.
            Class[] classes = cls.getClasses();
            for (Class c : classes) {
                PCSModel modelAnnotation = (PCSModel) c.getAnnotation(PCSModel.class);
                if (modelAnnotation != null) {
                    modelCache.put(c, new ModelCodec(c));
                }
            }
        }
    }

    public static void registerModule(Class cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, true, "cce60f5073f2edb32bb0c7484e7bf515", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, true, "cce60f5073f2edb32bb0c7484e7bf515");
            return;
        }
        registerModule(null, cls);
    }

    public static JSONObject describeModules() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "66362561a916555a891e52a85172ebf5", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "66362561a916555a891e52a85172ebf5");
        }
        JSONBuilder jb = new JSONBuilder();
        // The key view of a ConcurrentHashMap tolerates concurrent changes. A module removed
        // during the loop gives null from get, which the check below skips.
        Set<String> keys = modules.keySet();
        for (String key : keys) {
            ModuleInfo2 m = modules.get(key);
            if (m != null) {
                jb.put(key, m.describe());
            }
        }
        return jb.toJSONObject();
    }

    public static Value invoke(TaskHost taskHost, String moduleName, String methodName, Value args, String callback) {
        if (PatchProxy.isSupport(new Object[]{
                taskHost, moduleName, methodName, args, callback
        }, null, changeQuickRedirect, true, "fd66a44fbb1d67dc0e2d73804677365e", 4611686018427387904L)) {
            return (Value) PatchProxy.accessDispatch(new Object[]{
                    taskHost, moduleName, methodName, args, callback
            }, null, changeQuickRedirect, true, "fd66a44fbb1d67dc0e2d73804677365e");
        }
        ModuleInfo2 moduleInfo = modules.get(moduleName);
        // On a miss, the name is tried against the class names read from the mapping file; a
        // successful registration lets the second lookup find it.
        if (moduleInfo == null && ModuleMappingLoader.registerByName(moduleName)) {
            moduleInfo = modules.get(moduleName);
        }
        if (moduleInfo == null) {
            // An unknown module gives Value(false) rather than an exception.
            return new Value(false);
        }
        return moduleInfo.invoke(taskHost, methodName, args, callback);
    }

    public static <T> T readArchived(Unarchived unarchived, Class<T> cls) {
        if (PatchProxy.isSupport(new Object[]{
                unarchived, cls
        }, null, changeQuickRedirect, true, "cac7520a03b5f9f887d7ac4eeb77e737", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{
                    unarchived, cls
            }, null, changeQuickRedirect, true, "cac7520a03b5f9f887d7ac4eeb77e737");
        }
        byte b = unarchived.peek();
        // 78：空值
        if (b == 78) {
            return null;
        }
        // 65：数组
        if (b == 65 && cls.isArray()) {
            T value = null;
            Class cc = cls.getComponentType();
            try {
                // The element count comes from readMemberHash16, and each element is decoded
                // recursively with the component type. For Foo[][], each element is therefore read
                // as Foo[].
                int len = unarchived.readMemberHash16();
                value = (T) Array.newInstance(cc, len);
                for (int i = 0; i < len; i++) {
                    Object c = readArchived(unarchived, cc);
                    Array.set(value, i, c);
                }
            } catch (ArchiveException e) {
                // A failed read returns the partly filled array, or null if it failed before
                // allocation.
                e.printStackTrace();
            }
            return value;
        } else if (b == 79) {
            // 79：对象，按类缓存解码器
            ModelCodec modelCodec = modelCache.get(cls);
            if (modelCodec != null) {
                return (T) modelCodec.read(unarchived);
            } else {
                // The first miss builds and caches a codec, so later reads of the same class reuse
                // it. Two threads missing at once may each build one, and the last put wins.
                modelCodec = new ModelCodec(cls);
                modelCache.put(cls, modelCodec);
                return (T) modelCodec.read(unarchived);
            }
        }

        // Any other type byte decodes to null.
        return null;
    }
}
