/*
 * Wraps a native retouching object that is held as an opaque long handle. The constructor gets the
 * handle from JNIRetouchAgorithm.objInit, and every other method passes that handle, along with
 * its own arguments, to the matching JNIRetouchAgorithm call. Before doing its own work, each
 * constructor and method asks PatchProxy.isSupport about the static changeQuickRedirect. When
 * support is reported, the call goes through PatchProxy.accessDispatch and that result is returned
 * instead. Except for render, the methods ignore the native outcome and return 0. Filters are
 * added as a JSON operation but deleted by plain name.
 */
package com.meituan.android.edfu.faceeffect.edfueffectrender;

import com.meituan.android.edfu.faceeffect.jni.JNIRetouchAgorithm;
import com.meituan.android.edfu.faceeffect.utils.OperationJson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RetouchEngine {
    /**
     * Redirect that every member hands to PatchProxy to decide whether its own body runs or a
     * dispatched replacement does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG;
    /**
     * Opaque native handle that every JNI call receives unchanged; it is assigned only in the
     * constructor, so all calls on one instance target the same native object.
     */
    private long nativeHandle;

    static {
        com.meituan.android.paladin.b.a("9383e1d2c2b365dd478c55363f814bba");
        TAG = RetouchEngine.class.getSimpleName();
    }

    public RetouchEngine() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a replacement is dispatched here, objInit is never called and nativeHandle keeps
        // its default of 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6e831cd9923eec0e047e8842be07b65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6e831cd9923eec0e047e8842be07b65");
            return;
        }
        this.nativeHandle = 0;
        this.nativeHandle = JNIRetouchAgorithm.objInit();
    }

    public int init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "405adb3c27d25c20e45ec295f13fc19b", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "405adb3c27d25c20e45ec295f13fc19b")).intValue();
        }
        JNIRetouchAgorithm.init(this.nativeHandle);
        // Always returns 0, so the outcome of the native init call never reaches the caller.
        return 0;
    }

    public int setImage(String str, byte[] bArr, int i, int i2, int i3, int i4, int i5, boolean z) {
        // The boolean is boxed as byte 1 or 0 only for the dispatch array; the native call still
        // receives z itself.
        Object[] objArr = {str, bArr, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "513ad49bd8c4343a493e95a045ee40f3", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "513ad49bd8c4343a493e95a045ee40f3")).intValue();
        }
        // Forwards the name, the byte buffer and the five ints to the native side exactly as
        // given, then returns 0 whatever happens there.
        JNIRetouchAgorithm.setImage(this.nativeHandle, str, bArr, i, i2, i3, i4, i5, z);
        return 0;
    }

    public int render() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unlike the other methods, this returns the native render result directly rather than a
        // fixed 0.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "93fc083e33d9f4bfa803345ba8796559", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "93fc083e33d9f4bfa803345ba8796559")).intValue() : JNIRetouchAgorithm.render(this.nativeHandle);
    }

    public int resize(int i, int i2) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "54b6accf0d511f6dc63d6b15f09a4a7a", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "54b6accf0d511f6dc63d6b15f09a4a7a")).intValue();
        }
        // The new size goes straight to the native object; the result is always 0.
        JNIRetouchAgorithm.resize(this.nativeHandle, i, i2);
        return 0;
    }

    public int setReshapeForFilter(String str, String str2, float f) {
        Object[] objArr = {str, str2, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9c1f0c12d8ca02f52b91512f6ef71c37", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9c1f0c12d8ca02f52b91512f6ef71c37")).intValue();
        }
        // Both strings and the float are forwarded unchanged; the native result is discarded.
        JNIRetouchAgorithm.setReshapeForFilter(this.nativeHandle, str, str2, f);
        return 0;
    }

    public int addFilter(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "98d01c5689303136c3bb81edfb2fa54e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "98d01c5689303136c3bb81edfb2fa54e")).intValue();
        }
        // The native addFilter takes a JSON operation, so the single name is wrapped in a
        // one-element list and serialized by OperationJson; for example, addFilter(x) sends the
        // JSON built from the list [x].
        List<String> arrayList = new ArrayList<>();
        arrayList.add(str);
        JNIRetouchAgorithm.addFilter(this.nativeHandle, OperationJson.buildOperationJson(arrayList));
        return 0;
    }

    public int deleteFilter(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d64aa5a47feefdce81f4087f917fd578", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d64aa5a47feefdce81f4087f917fd578")).intValue();
        }
        // Deletion passes the bare name, not the JSON form that addFilter sends.
        JNIRetouchAgorithm.deleteFilter(this.nativeHandle, str);
        return 0;
    }

    public int releaseGL() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02bf8b1f9886773359d8458294dad154", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02bf8b1f9886773359d8458294dad154")).intValue();
        }
        // Releases GL-side native resources through the handle; the field is left unchanged, so
        // any later call still passes the same value.
        JNIRetouchAgorithm.releaseGL(this.nativeHandle);
        return 0;
    }
}
