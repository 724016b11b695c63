/*
 * A converter that ignores its input and returns a new MultiInspectResult. ResultConverterFactory
 * uses it for every type it does not otherwise list, so tasks of those types still deliver a
 * non-null result object to their callback.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmptyResultConverter implements ResultConverter<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("1c08e38d78f539ac58f20899f36ce24a");
    }

    @Override
    public MultiInspectResult convert(Object value) {
        Object[] args = {value};
        ChangeQuickRedirect changeQuickRedirect = EmptyResultConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c5f17437413694fd52a08b78f5d52ed5",
                4611686018427387904L)) {
            return (MultiInspectResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "c5f17437413694fd52a08b78f5d52ed5");
        }
        // The fields keep whatever defaults MultiInspectResult's constructor sets. Unlike
        // DetectResultConverter, no -1 code is written here, even for null input.
        return new MultiInspectResult();
    }
}
