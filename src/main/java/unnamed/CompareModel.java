package unnamed;

import android.text.TextUtils;

import com.dianping.ELinkToLog.Compare.ComputeNode;
import com.dianping.ELinkToLog.Compare.HornConfig.ComputeUnitType;
import com.dianping.ELinkToLog.Compare.HornConfig.ELinkCompareGroup;
import com.dianping.ELinkToLog.Compare.HornConfig.ELinkCompareRule;
import com.dianping.ELinkToLog.Compare.HornConfig.HornCompareConfig;
import com.dianping.ELinkToLog.Compare.HornConfig.PositionInfo;
import com.dianping.codelog.NovaCodeLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One parsed response of an API that a compare rule names. Each group of the rule picks its anchor
 * values (e.g. a deal id) out of the response, with the values of the group's other positions found
 * next to each anchor; two models are consistent when the same group and anchor carry the same
 * values.
 */
public class CompareModel {

    public String apiPath;
    public String url;
    public ELinkCompareRule rule;
    public long expireTime;
    public String traceId;
    public String source;
    public long createTime;
    public long requestTime;
    public JSONObject responseJson;
    public final List<CompareItem> compareItems = new ArrayList<>();

    /**
     * The values found for one anchor of one group.
     */
    public static class CompareItem {
        public String groupId;
        public String anchor;
        public final Map<String, Object> values = new LinkedHashMap<>();
        public final Map<String, PositionInfo> positions = new LinkedHashMap<>();

        @Override
        public String toString() {
            return "{group=" + groupId + ", anchor=" + anchor + ", values=" + values + "}";
        }
    }

    /**
     * A place in the response while walking a position: the value there and, under an object's
     * {*}, the key it stands at; related values found on the way down are carried along.
     */
    private static class Cursor {
        final Object value;
        final String key;
        final Map<String, Object> related;
        final Map<String, PositionInfo> positions;

        Cursor(Object value, String key, Map<String, Object> related, Map<String, PositionInfo> positions) {
            this.value = value;
            this.key = key;
            this.related = related;
            this.positions = positions;
        }
    }

    public void parseResponse(JSONObject response) {
        this.responseJson = response;
    }

    /**
     * Takes the request's details and picks the compare items out of the response given before:
     * every group of the rule whose pre-condition holds and that its sample lets through.
     */
    public void parseRequest(JSONObject request, String source, long timeNow, long requestTime) {
        this.source = source;
        this.createTime = timeNow;
        this.requestTime = requestTime;
        if (this.traceId == null && request != null) {
            JSONObject headers = request.optJSONObject("headers");
            if (headers != null) {
                this.traceId = headers.optString("M-TraceId", null);
            }
        }
        compareItems.clear();
        if (rule == null || rule.groups == null || responseJson == null) {
            return;
        }
        for (ELinkCompareGroup group : rule.groups) {
            if (group == null || group.anchor == null || group.anchor.nodeList == null || group.anchor.nodeList.isEmpty()) {
                continue;
            }
            if (!preConditionHolds(group.preCondition)) {
                continue;
            }
            if (!HornCompareConfig.getInstance().shouldCompare(group.compareSample)) {
                continue;
            }
            List<Cursor> cursors = walk(responseJson, group.anchor.nodeList, true);
            for (Cursor cursor : cursors) {
                if (cursor.value == null || cursor.value == JSONObject.NULL) {
                    continue;
                }
                CompareItem item = new CompareItem();
                item.groupId = group.id;
                item.anchor = String.valueOf(cursor.value);
                item.values.putAll(cursor.related);
                item.positions.putAll(cursor.positions);
                compareItems.add(item);
            }
        }
    }

    /**
     * Brings the values into the form they are compared in, by each position's transform.
     */
    public void prepare() {
        for (CompareItem item : compareItems) {
            for (Map.Entry<String, Object> entry : item.values.entrySet()) {
                PositionInfo info = item.positions.get(entry.getKey());
                entry.setValue(transform(entry.getValue(), info));
            }
        }
    }

    /**
     * Compares this model's items with those of an earlier model: each value that differs for the
     * same group and anchor is reported.
     */
    public void compareWith(CompareModel compared, String url) {
        if (compared == null || compared == this) {
            return;
        }
        for (CompareItem item : compareItems) {
            for (CompareItem other : compared.compareItems) {
                if (!TextUtils.equals(item.groupId, other.groupId) || !TextUtils.equals(item.anchor, other.anchor)) {
                    continue;
                }
                for (Map.Entry<String, Object> entry : item.values.entrySet()) {
                    if (!other.values.containsKey(entry.getKey())) {
                        continue;
                    }
                    Object mine = entry.getValue();
                    Object theirs = other.values.get(entry.getKey());
                    if (!sameValue(mine, theirs)) {
                        reportDiff(compared, url, item, entry.getKey(), mine, theirs);
                    } else {
                        ELinkCompareLog.logMessage("compare same, url: " + url + ", comparedUrl: " + compared.url
                                + ", group: " + item.groupId + ", anchor: " + item.anchor + ", key: " + entry.getKey());
                    }
                }
            }
        }
    }

    private void reportDiff(CompareModel compared, String url, CompareItem item, String key, Object mine, Object theirs) {
        JSONObject diff = new JSONObject();
        try {
            diff.put("apiPath", apiPath);
            diff.put("url", url);
            diff.put("traceId", traceId == null ? "" : traceId);
            diff.put("source", source == null ? "" : source);
            diff.put("comparedApiPath", compared.apiPath);
            diff.put("comparedUrl", compared.url);
            diff.put("comparedTraceId", compared.traceId == null ? "" : compared.traceId);
            diff.put("comparedSource", compared.source == null ? "" : compared.source);
            diff.put("groupId", item.groupId);
            diff.put("anchor", item.anchor);
            diff.put("key", key);
            diff.put("value", String.valueOf(mine));
            diff.put("comparedValue", String.valueOf(theirs));
            diff.put("timeInterval", createTime - compared.createTime);
        } catch (Exception e) {
            ELinkCompareLog.logThrowable(e);
        }
        ELinkCompareLog.logMessage("compare diff: " + diff);
        NovaCodeLog.e(CompareModel.class, "ELink_Compare_Diff", diff.toString());
    }

    private boolean preConditionHolds(ELinkCompareGroup.PreCondition preCondition) {
        if (preCondition == null || TextUtils.isEmpty(preCondition.position)) {
            return true;
        }
        PositionInfo info = new PositionInfo();
        info.position = preCondition.position;
        HornCompareConfig.buildNodeList(info, null);
        if (info.nodeList == null || info.nodeList.isEmpty()) {
            return false;
        }
        for (Cursor cursor : walk(responseJson, info.nodeList, false)) {
            if (cursor.value == null || cursor.value == JSONObject.NULL) {
                continue;
            }
            if (preCondition.value == null || preCondition.value.contains(String.valueOf(cursor.value))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the nodes from root; with withRelated, the positions tied to a node are read at each
     * place that node reaches and carried down to the places below it.
     */
    private List<Cursor> walk(Object root, List<ComputeNode> nodes, boolean withRelated) {
        List<Cursor> cursors = new ArrayList<>();
        cursors.add(new Cursor(root, null, new LinkedHashMap<String, Object>(), new LinkedHashMap<String, PositionInfo>()));
        for (ComputeNode node : nodes) {
            List<Cursor> next = new ArrayList<>();
            for (Cursor cursor : cursors) {
                step(cursor, node, next);
            }
            if (withRelated && node.mRelatedPositionInfoList != null) {
                for (Cursor cursor : next) {
                    for (PositionInfo info : node.mRelatedPositionInfoList) {
                        List<Cursor> found = walk(cursor.value, info.nodeList, false);
                        String name = TextUtils.isEmpty(info.key) ? info.position : info.key;
                        Object value;
                        if (found.isEmpty()) {
                            value = null;
                        } else if (found.size() == 1) {
                            value = found.get(0).value;
                        } else {
                            List<Object> all = new ArrayList<>();
                            for (Cursor c : found) {
                                all.add(c.value);
                            }
                            value = all;
                        }
                        cursor.related.put(name, value);
                        cursor.positions.put(name, info);
                    }
                }
            }
            cursors = next;
            if (cursors.isEmpty()) {
                break;
            }
        }
        return cursors;
    }

    private static void step(Cursor cursor, ComputeNode node, List<Cursor> out) {
        ComputeUnitType type = node.mToComputeUnit.type;
        String name = node.mToComputeUnit.name;
        Object value = cursor.value;
        if (type == ComputeUnitType.ComputeUnitTypeObjectKey) {
            if (cursor.key != null) {
                out.add(child(cursor, cursor.key, cursor.key));
            }
            return;
        }
        if (type == ComputeUnitType.ComputeUnitTypeObjectValue) {
            out.add(child(cursor, value, cursor.key));
            return;
        }
        if (!(value instanceof JSONObject)) {
            return;
        }
        Object field = ((JSONObject) value).opt(name);
        if (field == null) {
            return;
        }
        if (type == ComputeUnitType.ComputeUnitTypeArray) {
            if (field instanceof JSONArray) {
                JSONArray array = (JSONArray) field;
                for (int i = 0; i < array.length(); i++) {
                    out.add(child(cursor, array.opt(i), null));
                }
            }
        } else if (type == ComputeUnitType.ComputeUnitTypeAllObject) {
            if (field instanceof JSONObject) {
                JSONObject object = (JSONObject) field;
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    out.add(child(cursor, object.opt(key), key));
                }
            }
        } else if (type == ComputeUnitType.ComputeUnitTypeArrayIndex) {
            if (field instanceof JSONArray) {
                JSONArray array = (JSONArray) field;
                int index = node.mToComputeUnit.index;
                if (index >= 0 && index < array.length()) {
                    out.add(child(cursor, array.opt(index), null));
                }
            }
        } else {
            out.add(child(cursor, field, null));
        }
    }

    private static Cursor child(Cursor parent, Object value, String key) {
        return new Cursor(value, key, new LinkedHashMap<>(parent.related), new LinkedHashMap<>(parent.positions));
    }

    private static Object transform(Object value, PositionInfo info) {
        if (value == null || value == JSONObject.NULL || info == null) {
            return value;
        }
        if (value instanceof List) {
            List<Object> all = new ArrayList<>();
            for (Object one : (List<?>) value) {
                all.add(transform(one, info));
            }
            return all;
        }
        Object result = value;
        if ("regex".equalsIgnoreCase(info.transformType) && !TextUtils.isEmpty(info.transformRule)) {
            try {
                Matcher matcher = Pattern.compile(info.transformRule).matcher(String.valueOf(value));
                result = matcher.find() ? (matcher.groupCount() > 0 ? matcher.group(1) : matcher.group()) : null;
            } catch (Exception e) {
                ELinkCompareLog.logThrowable(e);
            }
        }
        if ("number".equalsIgnoreCase(info.type) || "number".equalsIgnoreCase(info.transformType)) {
            try {
                result = new BigDecimal(String.valueOf(result).trim()).stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                ELinkCompareLog.logThrowable(e);
            }
        }
        return result;
    }

    private static boolean sameValue(Object a, Object b) {
        if (a == JSONObject.NULL) {
            a = null;
        }
        if (b == JSONObject.NULL) {
            b = null;
        }
        if (a == null || b == null) {
            return a == b;
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }

    @Override
    public String toString() {
        return "CompareModel{apiPath=" + apiPath + ", url=" + url + ", source=" + source + ", traceId=" + traceId
                + ", expireTime=" + expireTime + ", compareItems=" + compareItems + "}";
    }
}
