/*
 * Builds a JSON object or JSON array at evaluation time from child expression nodes that are
 * parsed from a JSON description. The constructor reads "dataType" and parses each entry of
 * "children" with ExpressionParser, keeping their order. getReturnValue evaluates every child with
 * the same stream data, context and previous value. In object mode it merges the keys of
 * JSONObject or Map results into one object. In array mode each child becomes one element. Any
 * other dataType yields a NULL constant.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComposeExpressionNode extends AbsExpressionNode<Constant> {

    public static final String DATA_TYPE_JSON_OBJECT = "jsonObject";
    public static final String DATA_TYPE_JSON_ARRAY = "jsonArray";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ComposeDataType {
    }

    public @ComposeDataType String mDataType;
    public List<AbsExpressionNode> mChildren = new ArrayList<>();

    public ComposeExpressionNode(JSONObject expressionNode) {
        super(expressionNode);
        this.mDataType = expressionNode.optString("dataType");
        JSONArray childrenArray = expressionNode.optJSONArray("children");
        // Without a "children" array the list stays empty, so object mode returns {} and array
        // mode returns [].
        if (childrenArray != null) {
            for (int i = 0; i < childrenArray.length(); i++) {
                JSONObject child = childrenArray.optJSONObject(i);
                // Order is kept because in object mode a later child overwrites keys set by an
                // earlier one.
                AbsExpressionNode childExpressionNode = ExpressionParser.parse(child);
                mChildren.add(childExpressionNode);
            }
        }

    }

    @Override
    public Constant getReturnValue(StreamData streamData, IterativeCondition.Context context, Constant previousValue) throws IllegalExpressionException {
        super.getReturnValue(streamData, context, previousValue);

        if (DATA_TYPE_JSON_OBJECT.equals(this.mDataType)) { // 组装成 JSON Object
            JSONObject returnJSONObject = new JSONObject();
            for (AbsExpressionNode child : mChildren) {
                // Each child must return a Constant, or this cast throws ClassCastException.
                Constant childReturnValue = (Constant) child.getReturnValue(streamData, context, previousValue);
                if (childReturnValue != null) {
                    Object dataValue = childReturnValue.getDataValue();
                    if (dataValue != null) {
                        // In object mode only JSONObject and Map results contribute keys; a child
                        // returning a string, number or list adds nothing.
                        if (dataValue instanceof JSONObject) { // IF JSON OBJECT
                            JSONObject dataValueJSONObject = (JSONObject) dataValue;
                            Iterator<String> keys = dataValueJSONObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                try {
                                    // put replaces an existing key: if child 1 gives {a:1} and
                                    // child 2 gives {a:2}, the result is {a:2}.
                                    returnJSONObject.put(key, dataValueJSONObject.opt(key));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (dataValue instanceof Map) { // IF MAP
                            Map dataValueMap = (Map) dataValue;
                            Set<Map.Entry> set = dataValueMap.entrySet();
                            for (Map.Entry entry : set) {
                                String key = null;
                                try {
                                    Object value = entry.getValue();
                                    // Map keys must be Strings; any other key type throws
                                    // ClassCastException, which the JSONException handler does not
                                    // catch.
                                    key = (String) entry.getKey();
                                    // A null map value becomes JSONObject.NULL, because org.json
                                    // drops the key when put is given plain null.
                                    returnJSONObject.put(key, value == null ? JSONObject.NULL : value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT, returnJSONObject);
        } else if (DATA_TYPE_JSON_ARRAY.equals(this.mDataType)) { // 组装成 JSON Array
            JSONArray childArray = new JSONArray();
            for (AbsExpressionNode child : mChildren) {
                Constant childReturnValue = (Constant) child.getReturnValue(streamData, context, previousValue);
                if (childReturnValue != null) {
                    Object dataValue = childReturnValue.getDataValue();
                    if (dataValue != null) {
                        // Lists, StreamData and Maps are turned into JSON forms here; other values
                        // go in unchanged.
                        childArray.put(ExpressionUtils.objectToJSON(dataValue));
                        continue;
                    }
                }
                // A missing result still takes a slot, so the array length equals the child count:
                // children giving a, nothing, c produce [a, null, c].
                childArray.put(null);
            }
            return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT, childArray);
        }

        //default
        return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);
    }
}
