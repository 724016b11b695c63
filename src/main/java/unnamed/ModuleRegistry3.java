/*
 * Static registry that maps module names to ModuleEntry objects and model classes to cached
 * UnarchivedObjectReader decoders. Modules are registered from their PCSBModule annotation, either
 * explicitly or through registerDefaultModules. invokeModule looks a module up by name, asks
 * CacheHelper to load it once if it is missing, and forwards the call to the entry. decodeObject
 * uses the decoder map to turn archived data into typed objects, creating a reader for a class the
 * first time it is needed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.jscore.Value;
import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.jscore.model.Unarchived;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.dianping.quakerbird.controller.module.BroadcastModule;
import com.dianping.quakerbird.controller.module.ModalModule;
import com.dianping.quakerbird.controller.module.NavigatorModule;
import com.dianping.quakerbird.controller.module.NetworkModule;
import com.dianping.quakerbird.controller.module.StorageModule;
import com.dianping.quakerbird.controller.module.TimerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ModuleRegistry3 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared across threads. A reader is stored per class, either up front for PCSModel member
     * classes or lazily by decodeObject.
     */
    public static Map<Class, UnarchivedObjectReader> decoders;
    /**
     * A later registration under the same name replaces the earlier entry.
     */
    public static Map<String, ModuleEntry> moduleEntries;

    static {
        com.meituan.android.paladin.a.c(-5996888023673428063L);
        decoders = new ConcurrentHashMap<>();
        moduleEntries = new ConcurrentHashMap<>();
    }

    public static JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15673463)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15673463);
        }
        JSONBuilder builder = new JSONBuilder();
        Set<String> names = moduleEntries.keySet();
        for (String name : names) {
            ModuleEntry entry = moduleEntries.get(name);
            // Skips a name whose entry is gone by the time it is read.
            if (entry != null) {
                builder.put(name, entry.toJson());
            }
        }

        return builder.toJSONObject();
    }

    /**
     * The result depends on the peeked type tag. 'N' gives null. 'A' builds an array only when cls
     * is an array type. 'O' decodes one object. Any other tag, or 'A' with a non-array class,
     * returns null.
     */
    public static <T> T decodeObject(Unarchived decoder, Class<T> cls) {
        if (PatchProxy.isSupport(new Object[]{decoder, cls}, null, changeQuickRedirect, 5050622)) {
            return (T) PatchProxy.accessDispatch(new Object[]{decoder, cls}, null, changeQuickRedirect, 5050622);
        }
        T obj = null;
        byte type = decoder.peek();
        if (type == 'N') {
            return null;
        } else if (type == 'A' && cls.isArray()) {
            Class c = cls.getComponentType();
            try {
                // Elements are decoded recursively with the component type, so nested arrays and
                // object arrays are handled the same way.
                int len = decoder.readMemberHash16();
                obj = (T)Array.newInstance(c, len);
                for (int i = 0; i < len; i++) {
                    Array.set(obj, i, decodeObject(decoder, c));
                }
            } catch (ArchiveException e) {
                e.printStackTrace();
            }
        } else if (type == 'O') {
            UnarchivedObjectReader reader = decoders.get(cls);
            if (reader != null) {
                obj = (T) reader.read(decoder);
            } else {
                // The first decode of a class creates its reader and caches it for later calls.
                reader = new UnarchivedObjectReader(cls);
                decoders.put(cls, reader);
                obj = (T) reader.read(decoder);
            }
        }
        return obj;
    }

    public static void registerNamedModule(String name, Class cls) {
        if (PatchProxy.isSupport(new Object[]{name, cls}, null, changeQuickRedirect, 4441236)) {
            PatchProxy.accessDispatch(new Object[]{name, cls}, null, changeQuickRedirect, 4441236);
            return;
        }

        // Classes without PCSBModule are ignored entirely. No entry and no decoders are registered
        // for them.
        PCSBModule mod = (PCSBModule)cls.getAnnotation(PCSBModule.class);
        if (mod != null) {
            // The name is chosen in order: the given name, then the annotation's name, then the
            // last dot-separated part of the class name. For example, "a.b.FooModule" gives
            // "FooModule".
            if (TextUtils.isEmpty(name)) {
                name = mod.name();
                if (TextUtils.isEmpty(name)) {
                    String segs[] = cls.getName().split("\\.");
                    if (segs != null && segs.length > 0) {
                        name = segs[segs.length - 1];
                    }
                }
            }

            ModuleEntry e = new ModuleEntry(cls);
            e.stringify = mod.stringify();
            moduleEntries.put(name, e);

            // getClasses returns public member classes. Only those marked PCSModel get a decoder
            // up front.
            Class classes[] = cls.getClasses();
            for (Class c:classes) {
                if (c.getAnnotation(PCSModel.class) != null) {
                    decoders.put(c, new UnarchivedObjectReader(c));
                }
            }
        }
    }

    public static Value invokeModule(JSContext context, String name, String method, Value param, String callbackId) {
        if (PatchProxy.isSupport(new Object[]{context, name, method, param, callbackId}, null, changeQuickRedirect, 15944663)) {
            return (Value) PatchProxy.accessDispatch(new Object[]{context, name, method, param, callbackId}, null, changeQuickRedirect, 15944663);
        }
        ModuleEntry e = moduleEntries.get(name);
        if (e == null) {
            // A missing module gets one lazy load attempt through CacheHelper before the lookup is
            // retried.
            if (CacheHelper.loadModule(name)) {
                e = moduleEntries.get(name);
            }
        }
        if (e == null) {
            // An unknown module yields a false Value rather than an exception.
            return new Value(false);
        }
        return e.invoke(context, method, param, callbackId);
    }

    public static void registerDefaultModules() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11309529)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11309529);
            return;
        }
        registerModule(ModalModule.class);
        registerModule(NetworkModule.class);
        registerModule(TimerModule.class);
        registerModule(NavigatorModule.class);
        registerModule(StorageModule.class);
        registerModule(BroadcastModule.class);
    }

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12961170)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12961170);
            return;
        }
        CacheHelper.init(context);
    }

    /**
     * Passing null makes the name come from the annotation or the class name.
     */
    public static void registerModule(Class cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, 15161032)) {
            PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, 15161032);
            return;
        }
        registerNamedModule(null, cls);
    }

}
