/*
 * Gson deserializer that chooses the concrete rich-text content class for a JSON element. It reads
 * a numeric content type from the object and maps type 1 to ButterflyImageInfo. Any other value, a
 * missing type, or a non-object element gives ButterflyTextInfo.
 */
package com.dianping.richtext;

import com.dianping.richtext.model.ButterflyContentInfo;
import com.dianping.richtext.model.ButterflyImageInfo;
import com.dianping.richtext.model.ButterflyTextInfo;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

import unnamed.TextStyleAttributes;

public class RichTextDeserializer implements JsonDeserializer<ButterflyContentInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Gson gson;

    static {
        a.c(-3252363330211671345L);
        // Plain Gson with no adapters registered, shared by all calls, so mapping onto the
        // concrete classes does not come back into this deserializer.
        gson = new Gson();
    }

    @Override
    public ButterflyContentInfo deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Object[] objArr = {jsonElement, type, jsonDeserializationContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14956984)) {
            return (ButterflyContentInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14956984);
        }
        if (!(jsonElement instanceof JsonObject)) {
            // Arrays, primitives and JSON null give an empty text info rather than an error.
            return new ButterflyTextInfo();
        }
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        // The type stays 0, and so means text, when neither key is present.
        int i = 0;
        // Read the content type from the primary key, or else from its alternate name
        if (asJsonObject.has(TextStyleAttributes.textPropKey)) {
            i = asJsonObject.get(TextStyleAttributes.textPropKey).getAsInt();
        } else if (asJsonObject.has(TextStyleAttributes.attributeNames.get(TextStyleAttributes.textPropKey))) {
            i = asJsonObject.get(TextStyleAttributes.attributeNames.get(TextStyleAttributes.textPropKey)).getAsInt();
        }
        // For example, an object whose type field is 1 becomes ButterflyImageInfo, while 0, 2 or
        // no type become ButterflyTextInfo.
        if (i == 1) {
            return gson.fromJson(asJsonObject, ButterflyImageInfo.class);
        }
        return gson.fromJson(asJsonObject, ButterflyTextInfo.class);
    }
}
