/*
 * Runs card inspection for one camera frame at a time through a native library. createNativeHandle
 * builds the JNICardInspect wrapper and gets a native handle for the inherited model path.
 * computeResult then calls runInspect, which sends that handle, the selected algorithm codes and
 * the inherited frame fields to the native inspect call, and release frees the handle.
 * createNativeHandle has to run before runInspect, because the inspector field is set only there.
 */
package com.meituan.android.edfu.cardscanner.inspect.multiinspect;

import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.detector.jni.JNICardInspect;
import com.meituan.android.edfu.cardscanner.inspect.InspectTask;
import com.meituan.android.edfu.cardscanner.inspect.ResultConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class JniMultiInspector extends InspectTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in createNativeHandle and null until then; release checks for null before it
     * touches native state.
     */
    private JNICardInspect inspector;

    static {
        com.meituan.android.paladin.b.a("e30f65fdc712b00982a69c8d24681160");
    }

    public JniMultiInspector(int i, @NonNull ResultConverter resultConverter, @NonNull MultiInspectCallback multiInspectCallback) {
        super(i, resultConverter, multiInspectCallback);
        Object[] objArr = {Integer.valueOf(i), resultConverter, multiInspectCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call is dispatched to it;
        // with or without one, the constructor has nothing further to run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b165aed2f4178dab4164f2910cfaa7fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b165aed2f4178dab4164f2910cfaa7fe");
        }
    }

    @Override
    public long createNativeHandle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fab2622d6719fbaf4c1937273ed2a80a", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fab2622d6719fbaf4c1937273ed2a80a")).longValue();
        }
        // A fresh wrapper is stored on every call, and the handle it creates for modelPath is
        // returned; runInspect and release later pass this.nativeHandle back to this same wrapper.
        this.inspector = new JNICardInspect();
        return this.inspector.createInstance(this.modelPath);
    }

    @Override
    public Object computeResult() {
        // Returns the typed MultiInspectResult as Object to fit the inherited signature.
        return runInspect();
    }

    public MultiInspectResult runInspect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6684cbdeb1a42b056e091b469fdf8b7a", 4611686018427387904L)) {
            return (MultiInspectResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6684cbdeb1a42b056e091b469fdf8b7a");
        }
        // Data, format, size, rotation and facing all come from config.frame, so config must hold
        // the current frame before this runs.
        return this.inspector.inspect(this.nativeHandle, toAlgorithmValues(this.algorithms), this.config.frame.data, this.config.frame.format, this.config.frame.width, this.config.frame.height, this.config.frame.rotation, this.config.frame.facing, this.type);
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0e44109b78d7c6c7cce3b62c8618b8de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0e44109b78d7c6c7cce3b62c8618b8de");
        } else if (this.inspector != null) {
            this.inspector.release(this.nativeHandle);
        }
    }

    private int[] toAlgorithmValues(@NonNull List<LocalAlgorithm> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "753cabe5c7bf0de440bdb708db9b5870", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "753cabe5c7bf0de440bdb708db9b5870");
        } else if (list.size() == 0) {
            return new int[0];
        } else {
            int[] iArr = new int[list.size()];
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Maps each algorithm to its int code in list order; for example, two entries
                // whose getValue returns 1 and 3 become {1, 3}.
                iArr[i] = list.get(i).getValue();
            }
            return iArr;
        }
    }
}
