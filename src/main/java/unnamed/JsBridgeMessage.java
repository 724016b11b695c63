/*
 * Represents a named, typed message with a JSON payload and an arbitrary value, assembled through
 * the nested builder. The message does not copy the builder's fields: it keeps the builder itself
 * and every getter reads through it, so setter calls made on that builder after build() change
 * what the message reports. Each method here that starts with a PatchProxy check returns the
 * result of a registered replacement for its numeric id, if there is one, instead of running its
 * own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class JsBridgeMessage {
    static {
        com.meituan.android.paladin.a.c(70190495537373726L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public JsBridgeMessageBuilder message;

    public JsBridgeMessage(JsBridgeMessageBuilder messageBuilder) {
        Object[] objArr = {messageBuilder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3545398)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3545398);
            return;
        }
        message = messageBuilder;
    }

    /**
     * The getters delegate to the builder's static accessors, so they return whatever the builder
     * holds at call time, including null for any field that was never set.
     */
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12341122) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12341122) : JsBridgeMessageBuilder.getName(message);
    }

    public Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5902266) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5902266) : JsBridgeMessageBuilder.getValue(message);
    }

    public JSONObject getJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5301634) ? (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5301634) : JsBridgeMessageBuilder.getJson(message);
    }

    public String getType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4553001) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4553001) : JsBridgeMessageBuilder.getType(message);
    }

    /**
     * Mutable holder for the four message fields; the static accessors read them on behalf of
     * JsBridgeMessage, and each setter returns this builder so calls can be chained before
     * build().
     */
    public static class JsBridgeMessageBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String type;
        public JSONObject json;
        /**
         * Typed only as Object, so readers of getValue must cast it themselves.
         */
        public Object value;

        public static String getName(JsBridgeMessageBuilder jsBridgeMessageBuilder) {
            return jsBridgeMessageBuilder.name;
        }

        public static Object getValue(JsBridgeMessageBuilder jsBridgeMessageBuilder) {
            return jsBridgeMessageBuilder.value;
        }

        public static JSONObject getJson(JsBridgeMessageBuilder jsBridgeMessageBuilder) {
            return jsBridgeMessageBuilder.json;
        }

        public static String getType(JsBridgeMessageBuilder jsBridgeMessageBuilder) {
            return jsBridgeMessageBuilder.type;
        }

        /**
         * Each call wraps this same builder in a new message, so several messages built from one
         * builder share it and all see the same field values.
         */
        public JsBridgeMessage build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7811997) ? (JsBridgeMessage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7811997) : new JsBridgeMessage(this);
        }

        public JsBridgeMessageBuilder setName(String str) {
            name = str;
            return this;
        }

        public JsBridgeMessageBuilder setValue(Object obj) {
            value = obj;
            return this;
        }

        public JsBridgeMessageBuilder setJson(JSONObject jSONObject) {
            json = jSONObject;
            return this;
        }

        public JsBridgeMessageBuilder setType(String str) {
            type = str;
            return this;
        }
    }
}
