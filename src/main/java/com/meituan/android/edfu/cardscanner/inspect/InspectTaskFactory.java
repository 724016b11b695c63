/*
 * Maps an inspection type to its InspectTask subclass. Each task is paired with the converter
 * ResultConverterFactory builds for the same type, so the task's result type and its converter
 * agree.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.JniMultiInspector;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectCallback;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InspectTaskFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("70deb14b16393ebb8c95764ec1bba0d3");
    }

    public static InspectTask<?> createTask(int type, MultiInspectCallback listener){
        Object[] args = {new Integer(type), listener};
        ChangeQuickRedirect changeQuickRedirect = InspectTaskFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "64a43ced583859015234d1e8ed31a692",
                4611686018427387904L)) {
            return (InspectTask) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "64a43ced583859015234d1e8ed31a692");
        }
        // Types 0, 1, 2 and 4 through 7 share DetectTask and 9 gets JniMultiInspector. Values 3, 8
        // and any others fall to the default. For example, type 3 yields a NullInspectTask with an
        // EmptyResultConverter, whose run delivers an empty MultiInspectResult.
        switch (type){
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7: {
                // Keep this switch in step with ResultConverterFactory's, so that each task
                // receives the converter built for its own result type.
                return new DetectTask(type, ResultConverterFactory.createConverter(type), listener);
            }
            case 9 :{
                return new JniMultiInspector(type, ResultConverterFactory.createConverter(type), listener);
            }
            default: {
                return new NullInspectTask(type, ResultConverterFactory.createConverter(type), listener);
            }
        }
    }
}
