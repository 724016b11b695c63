/*
 * Type-conversion node: it evaluates its single child and converts the resulting constant to the
 * target named by the JSON dataType field, producing a string, long, double, boolean, or a JSON
 * array or object wrapped as an object constant. A conversion that cannot be made, whether from a
 * null input, an unsupported source value or a parse error, ends in a null-typed constant instead
 * of an exception.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import java.util.List;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONArray;
import org.json.JSONObject;

public class CastExpressionNode extends AbsExpressionNode<Constant> {

    /**
     * Accepted values of the dataType field; any other value matches no case and yields a null
     * constant.
     */
    public static final String DATA_TYPE_STRING = "string";
    public static final String DATA_TYPE_LONG = "long";
    public static final String DATA_TYPE_DOUBLE = "double";
    public static final String DATA_TYPE_BOOLEAN = "boolean";
    public static final String DATA_TYPE_JSON_ARRAY = "jsonArray";
    public static final String DATA_TYPE_JSON_OBJECT = "jsonObject";


    /**
     * Stays null when the JSON has no dataType key; switching on that null throws
     * NullPointerException, which the catch below turns into a null constant.
     */
    public String mDataTypeString;

    public CastExpressionNode(JSONObject json){
        super(json);

        if(json != null && json.has("dataType")){
            this.mDataTypeString = json.optString("dataType");
        }
    }

    @Override
    public Constant getReturnValue(StreamData data, IterativeCondition.Context ctx, Constant lambdaVariable) throws IllegalExpressionException {
        // Records the event and context on this node before evaluating the child.
        super.getReturnValue(data, ctx, lambdaVariable);
        if (this.mChildNode != null) {
            Constant reference = (Constant)this.mChildNode.getReturnValue(data, ctx, lambdaVariable);
            if (reference != null) {
                // Null-typed values and values whose text form is null are not converted.
                if ((reference.getDataType() != BaseDataMeta.DataType.DATATYPE_NULL) && (reference.getDataValueText() != null)) {

                    BaseDataMeta.DataType type = reference.getDataType();
                    try {
                        switch (this.mDataTypeString){
                            case DATA_TYPE_BOOLEAN:
                                // castBoolean signals an unconvertible value with null, which
                                // becomes a null constant.
                                Boolean b = ExpressionUtils.castBoolean(reference);
                                if(b == null){
                                    return new Constant(BaseDataMeta.DataType.DATATYPE_NULL,null);
                                }else{
                                    return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN,b.booleanValue());
                                }
                            case DATA_TYPE_DOUBLE:
                                // Parses the text form, so "3.5" gives 3.5 while "abc" throws
                                // NumberFormatException and ends in a null constant.
                                return new Constant(BaseDataMeta.DataType.DATATYPE_DOUBLE, Double.valueOf(Double.parseDouble(reference.getStringValue()))) ;
                            case DATA_TYPE_LONG:
                                // Long.parseLong rejects decimals, so "42" gives 42 but "3.5" ends
                                // in a null constant.
                                return new Constant(BaseDataMeta.DataType.DATATYPE_LONG, Long.valueOf(Long.parseLong(reference.getStringValue()))) ;
                            case DATA_TYPE_STRING:
                                return new Constant(BaseDataMeta.DataType.DATATYPE_STRING, reference.getStringValue()) ;
                            case DATA_TYPE_JSON_ARRAY:
                                // String sources are parsed as JSON text, e.g. "[1,2]"; malformed
                                // text throws and yields a null constant.
                                if(type == BaseDataMeta.DataType.DATATYPE_STRING){
                                    JSONArray ja = new JSONArray(reference.getStringValue());
                                    return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT,ja);
                                }else{
                                    if(reference.getDataValue() != null){
                                        Object value = reference.getDataValue();
                                        // Lists go through listToJSONArray, existing JSONArrays
                                        // pass through unchanged, and other values reach the break
                                        // and the null constant.
                                        if(value instanceof List){
                                            JSONArray array = ExpressionUtils.listToJSONArray((List) value);
                                            return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT,array);
                                        }else if(value instanceof JSONArray){
                                            return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT,value);
                                        }else{
                                            //未知的数据类型
                                        }
                                    }
                                }
                                break;
                            case DATA_TYPE_JSON_OBJECT:
                                if(type == BaseDataMeta.DataType.DATATYPE_STRING){
                                    JSONObject o = new JSONObject(reference.getStringValue());
                                    return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT,o);
                                }else{
                                    if(reference.getDataValue() != null){
                                        Object value = reference.getDataValue();
                                        // A StreamData value is serialized with its toJson; a
                                        // JSONObject passes through, and anything else falls
                                        // through to the null constant.
                                        if(value instanceof StreamData){
                                            StreamData streamData = (StreamData)value;
                                            JSONObject o = streamData.toJson();
                                            return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT,o);
                                        }else if(value instanceof JSONObject){
                                            return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT,value);
                                        }else{
                                            //未知的数据类型
                                        }
                                    }
                                }
                                break;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
        // Reached when the child is missing or yields nothing convertible, when a case breaks
        // without a result, or after a caught exception.
        return new Constant(BaseDataMeta.DataType.DATATYPE_NULL,null);
    }
}
