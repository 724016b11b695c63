/*
 * Static helpers that the expression nodes share. They wrap raw values into typed Constants,
 * coerce Constants to booleans, and apply a child node to each element of a list-valued Constant.
 * They also read a named field from a map, JSON object or plain object, and convert lists, maps,
 * StreamData and Constants into org.json values.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.JsonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressionUtils {

    /**
     * Coerces to a primitive boolean, falling back to false when no rule applies. Booleans pass
     * through. Strings "true"/"false" match in any letter case. Other strings are parsed as
     * numbers and are true only when positive: "0.5" is true and "-1" is false. "abc" throws
     * inside, which is caught and gives false. Numeric types are true when greater than zero.
     */
    public static boolean generateBoolean(Constant condition) {
        try {
            if (condition != null) {
                BaseDataMeta.DataType type = condition.getDataType();
                if (type == BaseDataMeta.DataType.DATATYPE_BOOLEAN) {
                    return condition.getBooleanValue();
                } else if (type == BaseDataMeta.DataType.DATATYPE_STRING) {
                    String booleanStr = condition.getStringValue();
                    if (!TextUtils.isEmpty(booleanStr)) {
                        booleanStr = booleanStr.toLowerCase();
                        if ("true".equals(booleanStr)) {
                            return true;
                        } else if ("false".equals(booleanStr)) {
                            return false;
                        }
                        Double d = Double.valueOf(booleanStr);
                        return Double.compare(d, new Double(0)) > 0;
                    }
                } else if (BaseDataMeta.DataType.DATATYPE_DOUBLE == type
                        || BaseDataMeta.DataType.DATATYPE_FLOAT == type
                        || BaseDataMeta.DataType.DATATYPE_LONG == type
                        || BaseDataMeta.DataType.DATATYPE_INT == type) {
                    Double d = condition.getDoubleValue();
                    return Double.compare(d, new Double(0)) > 0;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The order of checks decides the type tag. An existing Constant is returned as is, not
     * wrapped again. Anything unmatched, such as a Map or JSONObject, becomes OBJECT.
     */
    public static Constant generateConstant(Object dataValue) {
        if (dataValue == null) return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);

        if (dataValue instanceof Boolean)
            return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, dataValue);

        if (dataValue instanceof Date)
            return new Constant(BaseDataMeta.DataType.DATATYPE_DATE, dataValue);

        if (dataValue instanceof Double)
            return new Constant(BaseDataMeta.DataType.DATATYPE_DOUBLE, dataValue);

        if (dataValue instanceof Float)
            return new Constant(BaseDataMeta.DataType.DATATYPE_FLOAT, dataValue);

        if (dataValue instanceof Integer)
            return new Constant(BaseDataMeta.DataType.DATATYPE_INT, dataValue);

        if (dataValue instanceof Long)
            return new Constant(BaseDataMeta.DataType.DATATYPE_LONG, dataValue);

        if (dataValue instanceof String)
            return new Constant(BaseDataMeta.DataType.DATATYPE_STRING, dataValue);

        if (dataValue instanceof java.util.List)
            return new Constant(BaseDataMeta.DataType.DATATYPE_LIST, dataValue);

        if (dataValue instanceof Constant)
            return (Constant) dataValue;

        return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT, dataValue);
    }

    /**
     * Uses the same rules as generateBoolean but returns null instead of false when no rule
     * decides. That covers a null constant or value, an empty or non-numeric string, an unmatched
     * type, or an exception.
     */
    public static Boolean castBoolean(Constant constant) {
        Boolean result = null;
        try {
            if (constant != null && constant.getDataValue() != null) {
                BaseDataMeta.DataType sourceType = constant.getDataType();

                if (sourceType == BaseDataMeta.DataType.DATATYPE_BOOLEAN) {
                    return constant.getBooleanValue().booleanValue();
                } else if (sourceType == BaseDataMeta.DataType.DATATYPE_STRING) {
                    String booleanStr = constant.getStringValue();
                    if (!TextUtils.isEmpty(booleanStr)) {
                        booleanStr = booleanStr.toLowerCase();
                        if ("true".equals(booleanStr)) {
                            return true;
                        } else if ("false".equals(booleanStr)) {
                            return false;
                        }
                        Double dd = Double.valueOf(booleanStr);
                        return Double.compare(dd, new Double(0)) > 0;
                    }
                } else if (BaseDataMeta.DataType.DATATYPE_DOUBLE == sourceType
                        || BaseDataMeta.DataType.DATATYPE_FLOAT == sourceType
                        || BaseDataMeta.DataType.DATATYPE_LONG == sourceType
                        || BaseDataMeta.DataType.DATATYPE_INT == sourceType) {
                    Double dd = constant.getDoubleValue();
                    return Double.compare(dd, new Double(0)) > 0;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    @NonNull
    public static Constant getNewConstant(Constant constant, AbsExpressionNode child, StreamData streamData, IterativeCondition.Context context, boolean ignoreNull) throws IllegalExpressionException {
        Constant childReturnValue;
        Object childReturnDataValue = constant.getDataValue();
        List<Constant> childReturnList = new ArrayList<>();
        if (childReturnDataValue instanceof List) {
            List childReturnDataValueList = (List) childReturnDataValue;
            if (childReturnDataValueList.size() > 0) {
                // Only the first element is inspected; if it is a Constant, every element is cast
                // to Constant, so a later non-Constant element throws ClassCastException.
                if (childReturnDataValueList.get(0) instanceof Constant) {
                    for (int i = 0; i < childReturnDataValueList.size(); i++) {
                        childReturnValue = (Constant) child.getReturnValue(streamData, context, (Constant) childReturnDataValueList.get(i));
                        if (ignoreNull || !childReturnValue.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                            childReturnList.add(childReturnValue);
                        }
                    }
                } else {
                    for (int i = 0; i < childReturnDataValueList.size(); i++) {
                        // Plain elements are wrapped by generateConstant so the child always
                        // receives a Constant as previousValue.
                        childReturnValue = (Constant) child.getReturnValue(streamData, context, generateConstant(childReturnDataValueList.get(i)));
                        if (ignoreNull || !childReturnValue.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                            childReturnList.add(childReturnValue);
                        }
                    }
                }
            }
        } else if (childReturnDataValue instanceof JSONArray) {
            JSONArray childReturnDataValueArray = (JSONArray) childReturnDataValue;
            for (int i = 0; i < childReturnDataValueArray.length(); i++) {
                childReturnValue = (Constant) child.getReturnValue(streamData, context, ExpressionUtils.generateConstant(childReturnDataValueArray.opt(i)));
                if (ignoreNull || !childReturnValue.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                    childReturnList.add(childReturnValue);
                }
            }
        } else {
            childReturnValue = (Constant) child.getReturnValue(streamData, context, constant);
            if (ignoreNull || !childReturnValue.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                childReturnList.add(childReturnValue);
            }
        }
        return ExpressionUtils.generateConstant(childReturnList);
    }

    @NonNull
    public static Constant getNewListConstant(Constant constant, AbsExpressionNode child, StreamData streamData, IterativeCondition.Context context, boolean ignoreNull) throws IllegalExpressionException {
        Constant childReturnValue;
        Object childReturnDataValue = constant.getDataValue();
        List childReturnList = new ArrayList<>();
        if (childReturnDataValue instanceof List) {
            List childReturnDataValueList = (List) childReturnDataValue;
            if (childReturnDataValueList.size() > 0) {
                if (childReturnDataValueList.get(0) instanceof Constant) {
                    for (int i = 0; i < childReturnDataValueList.size(); i++) {
                        childReturnValue = (Constant) child.getReturnValue(streamData, context, (Constant) childReturnDataValueList.get(i));
                        if (ignoreNull || !childReturnValue.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                            childReturnList.add(childReturnValue.getDataValue());
                        }
                    }
                } else {
                    for (int i = 0; i < childReturnDataValueList.size(); i++) {
                        childReturnValue = (Constant) child.getReturnValue(streamData, context, generateConstant(childReturnDataValueList.get(i)));
                        if (ignoreNull || !childReturnValue.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                            childReturnList.add(childReturnValue.getDataValue());
                        }
                    }
                }
            }
        } else if (childReturnDataValue instanceof JSONArray) {
            JSONArray childReturnDataValueArray = (JSONArray) childReturnDataValue;
            for (int i = 0; i < childReturnDataValueArray.length(); i++) {
                childReturnValue = (Constant) child.getReturnValue(streamData, context, ExpressionUtils.generateConstant(childReturnDataValueArray.opt(i)));
                if (ignoreNull || !childReturnValue.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                    childReturnList.add(childReturnValue.getDataValue());
                }
            }
        } else {
            childReturnValue = (Constant) child.getReturnValue(streamData, context, constant);
            if (ignoreNull || !childReturnValue.getDataType().equals(BaseDataMeta.DataType.DATATYPE_NULL)) {
                childReturnList.add(childReturnValue.getDataValue());
            }
        }
        return ExpressionUtils.generateConstant(childReturnList);
    }

    /**
     * Reads fieldName from the value, unwrapping a Constant first; a null value or null inner
     * value gives null. Only HashMap and its subclasses use the map lookup, and JSONObject uses
     * opt. Any other object, including other Map types, is read by reflection on its runtime
     * class.
     */
    public static Object getField(Object dataValue, String fieldName) {
        if (dataValue == null) {
            return null;
        }
        if (dataValue instanceof Constant) {
            dataValue = ((Constant) dataValue).getDataValue();
            if (dataValue == null) {
                return null;
            }
        }

        if (dataValue instanceof HashMap) {
            HashMap dataValueMap = (HashMap) dataValue;
            return dataValueMap.get(fieldName);
        } else if (dataValue instanceof JSONObject) {
            return ((JSONObject) dataValue).opt(fieldName);
        } else {
            Field declaredField = null;
            try {
                // getDeclaredField sees only fields declared on that exact class, not inherited
                // ones; when absent, the exception is printed and the method returns null.
                declaredField = dataValue.getClass().getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            if (declaredField != null) {
                // Needed to read private fields; without it get throws IllegalAccessException for
                // them.
                declaredField.setAccessible(true);
                try {
                    return declaredField.get(dataValue);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Converts a list to a JSONArray element by element and returns null for a null list. Null
     * elements stay as null slots. Nested lists recurse, StreamData uses toJson, and Maps go
     * through JsonUtil.mapToJSONObject. A Constant is unwrapped one level.
     */
    public static JSONArray listToJSONArray(List list) {
        if (list == null) return null;
        JSONArray jsonArray = new JSONArray();
        for (Object o : list) {
            if (o == null) {
                jsonArray.put(null);
                continue;
            }

            if (o instanceof StreamData) {
                jsonArray.put(((StreamData) o).toJson());
            } else if (o instanceof java.util.List) {
                jsonArray.put(listToJSONArray((java.util.List) o));
            } else if (o instanceof Constant) {
                Constant constant = (Constant) o;
                Object dataValue = constant.getDataValue();
                if (dataValue instanceof java.util.List) {
                    jsonArray.put(listToJSONArray((java.util.List) dataValue));
                } else if (dataValue instanceof StreamData) {
                    jsonArray.put(((StreamData) dataValue).toJson());
                } else {
                    // A Constant holding a Map or another Constant is put unchanged here; only
                    // List and StreamData values inside a Constant are converted.
                    jsonArray.put(constant.getDataValue());
                }
            } else if (o instanceof Map) {
                jsonArray.put(JsonUtil.mapToJSONObject((Map) o));
            } else {
                jsonArray.put(o);
            }
        }
        return jsonArray;
    }


    /**
     * Each element goes through objectToJSONV2, so, unlike listToJSONArray, Constants nested to
     * any depth are unwrapped at this level.
     */
    public static JSONArray listToJSONArrayV2(List list) {
        if (list == null) return null;
        JSONArray jsonArray = new JSONArray();
        for (Object o : list) {
            jsonArray.put(objectToJSONV2(o));
        }
        return jsonArray;
    }

    /**
     * Converts one value for JSON output; a Constant is not unwrapped here and is returned as the
     * Constant object itself.
     */
    public static Object objectToJSON(Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof List) {
            return listToJSONArray((List) o);
        } else if (o instanceof StreamData) {
            return ((StreamData) o).toJson();
        } else if (o instanceof Map) {
            return JsonUtil.mapToJSONObject((Map) o);
        } else {
            return o;
        }
    }

    /**
     * 获取经过嵌套处理后的对象
     */
    public static Object objectToJSONV2(Object o) {
        // A Constant is unwrapped recursively: a Constant wrapping a Constant wrapping a Map ends
        // as a JSONObject. A List still goes through listToJSONArray, so its elements follow that
        // method's one-level Constant rules.
        if (o == null) {
            return null;
        } else if (o instanceof List) {
            return listToJSONArray((List) o);
        } else if (o instanceof StreamData) {
            return ((StreamData) o).toJson();
        }else if (o instanceof Constant) {
            Constant constant = (Constant) o;
            return objectToJSONV2(constant.getDataValue());
        } else if (o instanceof Map) {
            return JsonUtil.mapToJSONObject((Map) o);
        } else {
            return o;
        }
    }
}
