/*
 * Picks the converter for an inspection type, mirroring InspectTaskFactory's switch so each task's
 * result is converted by a matching ResultConverter.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectPassThrough;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResultConverterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("28189d67dd3039fe86b920677420be9e");
    }

    /**
     * T is chosen by the caller, and only unchecked casts tie it to the returned converter. A
     * mismatched T is therefore not caught here and can surface later as a ClassCastException
     * inside convert.
     */
    public static <T> ResultConverter<T> createConverter(int type) {
        Object[] args = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = ResultConverterFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "8036f66e97906713e3ebc5716e101b71",
                4611686018427387904L)) {
            return (ResultConverter) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "8036f66e97906713e3ebc5716e101b71");
        }
        // Types 0, 1, 2 and 4 through 7 get DetectResultConverter, 9 gets MultiInspectPassThrough,
        // and any other value, such as 3 or 8, gets EmptyResultConverter. A new converter is
        // created on every call.
        switch (type){
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:{
                return (ResultConverter<T>) new DetectResultConverter();
            }
            case 9 :{
                return (ResultConverter<T>) new MultiInspectPassThrough();
            }
            default: {
                return (ResultConverter<T>) new EmptyResultConverter();
            }
        }
    }
}
