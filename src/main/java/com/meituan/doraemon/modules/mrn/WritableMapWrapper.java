/*
 * Adapts a React Native bridge WritableMap to the module-argument map interface, with each put or
 * append mutating the wrapped map in place and returning this wrapper for chaining. Every method
 * first offers the call to the Robust redirect; when the redirect takes it, the method returns the
 * dispatched result and skips its own body. The wrapped map lives both in the parent and in a
 * typed field, and setBaseValue keeps the two in step. Nested values are unwrapped from the
 * sibling wrapper classes, and append merges either another wrapper's map or a JSONObject
 * converted through ConversionUtil.
 */
package com.meituan.doraemon.modules.mrn;

import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.mrn.ReadableMapWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public final class WritableMapWrapper extends ReadableMapWrapper {

    // Robust hot-patch hook; when a patch is installed, calls are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same object handed to the parent, kept as WritableMap so the put methods and merge need no
     * cast; only the constructor and setBaseValue assign it.
     */
    private WritableMap baseWritableMap;

    public WritableMapWrapper(WritableMap base) {
        // The parent receives the map before the redirect check, so if the redirect handles
        // construction this field keeps its default null.
        super(base);
        Object[] args = {base};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "581257eb349f7cdac3d5c7605006d2d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "581257eb349f7cdac3d5c7605006d2d0");
            return;
        }
        this.baseWritableMap = base;
    }

    @Override
    public WritableMap getBaseValue() {
        // Returns the narrower WritableMap type, which putMap and pushMap on other wrappers use to
        // nest this map directly.
        return this.baseWritableMap;
    }

    public WritableMapWrapper setBaseValue(WritableMap value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c66585e2bb157f5345c3a9282030de4f", 4611686018427387904L)) {
            return (WritableMapWrapper) PatchProxy.accessDispatch(args, this, redirect, false, "c66585e2bb157f5345c3a9282030de4f");
        }
        // Setting the parent as well as this field keeps both references equal, as the constructor
        // left them.
        super.setBaseValue(value);
        this.baseWritableMap = value;
        return this;
    }

    @Override
    public WritableMapWrapper clone() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6e156fbafa28b00a19ca9559f7a479d1", 4611686018427387904L)) {
            return (WritableMapWrapper) PatchProxy.accessDispatch(args, this, redirect, false, "6e156fbafa28b00a19ca9559f7a479d1");
        }
        // The cast holds only if the parent's clone returns an object of this runtime class;
        // sharing of the wrapped map follows that parent method.
        return (WritableMapWrapper) super.clone();
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putNull(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "514169c12b435ba4bb14d0178e96a31d", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "514169c12b435ba4bb14d0178e96a31d");
        }
        // Stores an explicit null under key, which differs from leaving the key absent; an
        // existing value under the same key is replaced.
        this.baseWritableMap.putNull(key);
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putBoolean(String key, boolean value) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, only for the redirect's
        // Object array.
        Object[] args = {key, new Byte(value ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4f89920e079fed8979cd03a296c25028", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "4f89920e079fed8979cd03a296c25028");
        }
        this.baseWritableMap.putBoolean(key, value);
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putDouble(String key, double value) {
        Object[] args = {key, new Double(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5a8b76c6fb119d823545ce1befae1f7a", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "5a8b76c6fb119d823545ce1befae1f7a");
        }
        this.baseWritableMap.putDouble(key, value);
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putInt(String key, int value) {
        Object[] args = {key, new Integer(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "55338334bff73b5fcacd1bf32d6da2bd", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "55338334bff73b5fcacd1bf32d6da2bd");
        }
        this.baseWritableMap.putInt(key, value);
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putString(String key, String value) {
        Object[] args = {key, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9b84baca0c913abd63648d146868db77", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "9b84baca0c913abd63648d146868db77");
        }
        this.baseWritableMap.putString(key, value);
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putArray(String key, IModuleMethodArgumentArray array) {
        Object[] args = {key, array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a72ea1322a495c01115243cfdb99cf6e", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "a72ea1322a495c01115243cfdb99cf6e");
        }
        // Only a WritableArrayWrapper is unwrapped; for null or other implementations nothing is
        // written, so any earlier value under key is kept.
        if (array instanceof WritableArrayWrapper) {
            this.baseWritableMap.putArray(key, ((WritableArrayWrapper) array).getBaseValue());
        }
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putMap(String key, IModuleMethodArgumentMap map) {
        Object[] args = {key, map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5097a7a2a89137b8872c892358435c5b", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "5097a7a2a89137b8872c892358435c5b");
        }
        // Only a WritableMapWrapper is unwrapped; other implementations and null leave the key as
        // it was.
        if (map instanceof WritableMapWrapper) {
            this.baseWritableMap.putMap(key, ((WritableMapWrapper) map).getBaseValue());
        }
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap append(IModuleMethodArgumentMap value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8c5a7e8241610a26f979262eada81c28", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "8c5a7e8241610a26f979262eada81c28");
        }
        // Accepts any ReadableMapWrapper, including WritableMapWrapper since it extends that
        // class; other implementations and null are ignored. merge copies the source entries into
        // this map, so with {a:1} here and {a:2,b:3} passed in the result is {a:2,b:3}.
        if (value instanceof ReadableMapWrapper) {
            this.baseWritableMap.merge(((ReadableMapWrapper) value).getBaseValue());
        }
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap append(JSONObject value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2b17c255172b8d88d3aec4d6330e26f7", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "2b17c255172b8d88d3aec4d6330e26f7");
        }
        // A null JSONObject is a no-op. The object is converted to a new WritableMap before
        // merging, so if the conversion throws, merge never runs, this map stays unchanged and the
        // exception is only printed.
        if (value != null) {
            try {
                this.baseWritableMap.merge(ConversionUtil.toWritableMap(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
