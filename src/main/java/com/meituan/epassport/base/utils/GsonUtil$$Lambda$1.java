/*
 * Gson deserializer that passes each element, target type and context unchanged to
 * GsonConverters.deserializeJson and returns whatever it produces. PatchProxy takes over the call
 * when it reports a patch.
 */
package com.meituan.epassport.base.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public final class GsonUtil$$Lambda$1 implements JsonDeserializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The instance has no fields, so one shared object can be registered for any type that
     * deserializeJson handles.
     */
    public static final JsonDeserializer instance = new GsonUtil$$Lambda$1();

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Object[] objArr = new Object[]{jsonElement, type, jsonDeserializationContext};
        // The check is negated, so the normal conversion comes first and accessDispatch runs only
        // when a patch is reported.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "40b0350ce250bc4fbdce8f6225acf138", 4611686018427387904L)) {
            return GsonConverters.deserializeJson(jsonElement, type, jsonDeserializationContext);
        }
        return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "40b0350ce250bc4fbdce8f6225acf138");
    }
}
