/*
 * Builds one undo or redo record as nested maps and serializes it to JSON with Gson. The payload
 * map holds the same list object as operations under "operation", so each entry appended by
 * addOperation appears in the output without being stored again. setUndoRedoState adds the type
 * and the two stack sizes. normalizeMethodNames rewrites each entry's method name to its inverse
 * through INVERSE_METHOD_NAMES, and mapMethodName gives the same mapping for a single name. Child
 * records can be attached under string keys, but toString leaves them out.
 */
package unnamed;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Maps each media operation to the one that reverses it.
    public static final Map<String, String> INVERSE_METHOD_NAMES;
    /**
     * Null until the first addChild, so getChildren can return null.
     */
    public Map<String, OperationRecord> children;
    /**
     * Starts empty and is overwritten by each addOperation, so it holds the group id of the last
     * operation added.
     */
    public String opGroupId;
    public List<Map<String, Object>> operations;
    public Map<String, Object> payload;

    static {
        com.meituan.android.paladin.Paladin.record(-547048527682984484L);
        HashMap hashMap = new HashMap();
        hashMap.put("addMediaInfo", "deleteMediaInfo");
        hashMap.put("deleteMediaInfo", "addMediaInfo");
        // Maps to itself, so an update stays an update when names are inverted.
        hashMap.put("updateMediaInfo", "updateMediaInfo");
        // Read-only: a put on it throws UnsupportedOperationException.
        INVERSE_METHOD_NAMES = Collections.unmodifiableMap(hashMap);
    }

    public OperationRecord() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OperationRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2334327)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2334327);
            return;
        }
        this.opGroupId = "";
        this.operations = new ArrayList();
        HashMap hashMap = new HashMap();
        this.payload = hashMap;
        // Stores the list reference, not a copy, which ties payload's "operation" entry to the
        // operations field.
        hashMap.put("operation", this.operations);
    }

    public void addChild(String str, OperationRecord operationRecord) {
        Object[] objArr = {str, operationRecord};
        ChangeQuickRedirect changeQuickRedirect = OperationRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4739472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4739472);
            return;
        }
        if (this.children == null) {
            this.children = new HashMap();
        }
        // A repeated key replaces the earlier child.
        this.children.put(str, operationRecord);
    }

    public void setUndoRedoState(int i, int i2, int i3) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect = OperationRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3278518)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3278518);
            return;
        }
        Map<String, Object> map = this.payload;
        String str = "undo";
        // Zero means undo and any other value means redo; setUndoRedoState(1, 3, 0) puts type
        // "redo", undoSize 3 and redoSize 0.
        if (i != 0) {
            str = "redo";
        }
        map.put("type", str);
        this.payload.put("undoSize", Integer.valueOf(i2));
        this.payload.put("redoSize", Integer.valueOf(i3));
    }

    public void addOperation(String str, Map<String, Object> map) {
        Object[] objArr = {str, map};
        ChangeQuickRedirect changeQuickRedirect = OperationRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12853207)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12853207);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("methodName", str);
        hashMap.put("paramsType", "map");
        // A shallow copy, so later changes to the caller's map don't reach the record; a null map
        // throws NullPointerException here.
        Map hashMap2 = new HashMap(map);
        hashMap.put("params", hashMap2);
        this.operations.add(hashMap);
        // Params {"opGroupId": "g1"} give "g1", and params without that key give "0"; a non-String
        // value under the key throws ClassCastException.
        this.opGroupId = hashMap2.containsKey("opGroupId") ? (String) hashMap2.get("opGroupId") : "0";
    }

    public String mapMethodName(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = OperationRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5596584)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5596584);
        }
        Map<String, String> map = INVERSE_METHOD_NAMES;
        // Names outside the table come back unchanged: "addMediaInfo" gives "deleteMediaInfo", and
        // "foo" gives "foo".
        return map.containsKey(str) ? map.get(str) : str;
    }

    // Replaces each recorded method name with its inverse.
    public void normalizeMethodNames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OperationRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9826310)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9826310);
        } else if (this.operations == null || this.operations.size() == 0) {
        } else {
            // Edits the entry maps in place, and these are the maps payload serializes. Running it
            // twice restores the original names, since add and delete swap and update maps to
            // itself. A null or empty list is left as is.
            for (Map<String, Object> map : this.operations) {
                String str = (String) map.get("methodName");
                Map<String, String> map2 = INVERSE_METHOD_NAMES;
                if (map2.containsKey(str)) {
                    map.put("methodName", map2.get(str));
                }
            }
        }
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OperationRecord.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4098938)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4098938);
        }
        // Only payload is serialized, so opGroupId and children don't appear in the string.
        return new Gson().toJson(this.payload);
    }

    public String getOpGroupId() {
        return this.opGroupId;
    }

    public Map<String, OperationRecord> getChildren() {
        return this.children;
    }
}
