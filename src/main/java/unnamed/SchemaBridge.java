/*
 * Answers a bridge call asking whether a dotted schema string is supported, replying with a JSON
 * object holding a boolean "result", as bytes. canIUse takes the first dot segment as a module
 * name and looks up its CustomApi in the registry. A second segment of "object" or "return" makes
 * the rest of the string a name that must appear in that API's object or return names; otherwise
 * the module's presence alone decides. A missing registry, bad JSON, an empty module or an unknown
 * module all give false.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemaBridge extends CustomApi {

    static {
        com.meituan.android.paladin.a.c(-6567735336816975224L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An empty or null name counts as supported before the list is consulted; a null list with a
     * non-empty name does not.
     */
    private boolean isInSchemaList(String[] schemaList, String opName) {
        if (PatchProxy.isSupport(new Object[]{schemaList, opName}, this, changeQuickRedirect, 3988536)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{schemaList, opName}, this, changeQuickRedirect, 3988536);
        }

        if (TextUtils.isEmpty(opName)) {
            return true;
        }

        if (schemaList == null) {
            return false;
        }

        HashSet<String> names = new HashSet<>(Arrays.asList(schemaList));
        if (names.contains(opName)) {
            return true;
        }
        return false;
    }

    private String getSchemaModule(String schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, this, changeQuickRedirect, 9994217)) {
            return (String) PatchProxy.accessDispatch(new Object[]{schema}, this, changeQuickRedirect, 9994217);
        }

        if (TextUtils.isEmpty(schema)) {
            return "";
        }
        // split drops trailing empty strings, so "mod.fn" gives "mod" while ".." yields no
        // elements at all, which the length check turns into "".
        String[] list = schema.split("\\.");
        if (list.length > 0) {
            return list[0];
        }
        return "";
    }

    private String getObjectPath(String schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, this, changeQuickRedirect, 3946082)) {
            return (String) PatchProxy.accessDispatch(new Object[]{schema}, this, changeQuickRedirect, 3946082);
        }

        if (TextUtils.isEmpty(schema)) {
            return "";
        }
        String[] list = schema.split("\\.");
        if (list.length > 2 && TextUtils.equals(list[1], "object")) {
            // Skips the module, its dot, the six letters of "object" and the next dot:
            // "m.object.a.b" returns "a.b", keeping any further dots.
            return schema.substring(list[0].length() + 1 + 6 + 1);
        }
        return "";
    }

    private String getReturnPath(String schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, this, changeQuickRedirect, 8507453)) {
            return (String) PatchProxy.accessDispatch(new Object[]{schema}, this, changeQuickRedirect, 8507453);
        }

        if (TextUtils.isEmpty(schema)) {
            return "";
        }
        String[] list = schema.split("\\.");
        if (list.length > 2 && TextUtils.equals(list[1], "return")) {
            // "return" also has six letters, so the same offset works: "m.return.x" returns "x".
            return schema.substring(list[0].length() + 1 + 6 + 1);
        }
        return "";
    }

    @RecceInterface(paramsList = {"schema"}, resultList = {"result"})
    public byte[] canIUse(String params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 9282552)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 9282552);
        }

        BridgeRegistry metaModuleList = getRegistry();
        // Without a registry no module can be resolved, so the answer is false.
        if (metaModuleList == null) {
            return buildResult(false).toString().getBytes();
        }

        try {
            JSONObject objJson = new JSONObject(params);
            // A missing key makes get throw and a non-string value fails the cast; both land in
            // the catch and yield false.
            String innerSchema = (String) objJson.get("schema");

            new StringBuilder().append("canIUse innerSchema = ").append(innerSchema);

            String moduleName = getSchemaModule(innerSchema);
            if (TextUtils.isEmpty(moduleName)) {
                return buildResult(false).toString().getBytes();
            }

            CustomApi customApi = metaModuleList.getApi(moduleName);
            // The object check is tried before the return check; a schema with only a module, or
            // with any other second segment, is accepted whenever the module exists.
            if (customApi != null && !TextUtils.isEmpty(getObjectPath(innerSchema))) {
                return buildResult(isInSchemaList(customApi.getObjectNames(), getObjectPath(innerSchema))).toString().getBytes();
            } else if (customApi != null && !TextUtils.isEmpty(getReturnPath(innerSchema))) {
                return buildResult(isInSchemaList(customApi.getReturnNames(), getReturnPath(innerSchema))).toString().getBytes();
            } else if (customApi != null) {
                return buildResult(true).toString().getBytes();
            }

        } catch (Exception e) {
            return buildResult(false).toString().getBytes();
        }
        // Reached only when the module has no registered API.
        return buildResult(false).toString().getBytes();
    }

    /**
     * Returns a one-key object such as {"result":true}; canIUse sends its toString bytes in the
     * platform default charset.
     */
    public JSONObject buildResult(boolean canIUse) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canIUse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1517699)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{new Byte(canIUse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1517699);
        }

        JSONObject result = new JSONObject();
        try {
            result.put("result", canIUse);
        } catch (JSONException e) {
        }
        return result;
    }
}
