/*
 * Gson serializer that casts each value to Date and passes it, with the same type and context, to
 * GsonConverters.serializeDate, returning that JsonElement. When PatchProxy.isSupport reports a
 * patch, accessDispatch supplies the result instead.
 */
package com.meituan.epassport.base.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.Date;

public final class GsonUtil$$Lambda$0 implements JsonSerializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The instance holds no fields, so this one shared object can serve every registration.
     */
    public static final JsonSerializer instance = new GsonUtil$$Lambda$0();

    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        Object[] objArr = new Object[]{obj, type, jsonSerializationContext};
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f47e3311a7bccc8002e1bbfa5a87d723", 4611686018427387904L)) {
            // A value that is not a Date fails this cast with ClassCastException, so the
            // serializer suits only Date-typed registrations.
            return GsonConverters.serializeDate((Date) obj, type, jsonSerializationContext);
        }
        return (JsonElement) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f47e3311a7bccc8002e1bbfa5a87d723");
    }
}
