/*
 * Builds a one-key JSON object whose key is the alias read from JSON and whose value comes from
 * evaluating the first child. When the second child is a LambdaFunction node, the first result is
 * normalised to a list and mapped through ExpressionUtils.getNewConstant, and the mapped list is
 * converted item by item into a JSONArray. Otherwise the value is stored as is or through
 * ExpressionUtils.objectToJSON. The object is returned as an OBJECT-typed constant.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import java.util.ArrayList;
import java.util.List;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * select 表达式
 */
public class SelectExpressionNode extends AbsExpressionNode<Constant> {

    public List<AbsExpressionNode> mChildren = new ArrayList<>();

    private String mAlias;

    public SelectExpressionNode(JSONObject jsonObject) {
        super(jsonObject);

        mAlias = jsonObject.optString("alias");

        // Children are parsed in order; evaluation reads only the first as the value and the
        // second as an optional lambda, so any further children are never evaluated.
        JSONArray children = jsonObject.optJSONArray("children");
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                AbsExpressionNode child = ExpressionParser.parse(children.optJSONObject(i));
                mChildren.add(child);
            }
        }
    }

    @Override
    public Constant getReturnValue(StreamData params, IterativeCondition.Context ctx, Constant value) throws IllegalExpressionException {
        super.getReturnValue(params, ctx, value);

        JSONObject resultEvent = new JSONObject();

        if (mChildren.size() > 0) {
            Constant exprValue = (Constant) mChildren.get(0).getReturnValue(params, ctx, value);

            if (mChildren.size() > 1) {
                AbsExpressionNode alias = mChildren.get(1);

                // The lambda path needs the second child's type string to equal LambdaFunction;
                // any other second child is not evaluated, and the raw first value is stored
                // instead.
                if ("LambdaFunction".equals(alias.type)) {
                    List<Object> outputVal;
                    // A null result becomes the one-element list [null] so the lambda still
                    // receives a list; a scalar such as 5 becomes [5], and LIST or JSONArray
                    // values pass through unchanged.
                    if (exprValue == null || exprValue.getDataValue() == null) {
                        outputVal = new ArrayList<>();
                        outputVal.add(null);
                        exprValue = new Constant(BaseDataMeta.DataType.DATATYPE_LIST, outputVal);
                    } else if (exprValue.getDataType() == BaseDataMeta.DataType.DATATYPE_LIST || exprValue.getDataValue() instanceof JSONArray) {
                        //已是集合，无需处理
                    } else {
                        //非集合情况添加为集合
                        outputVal = new ArrayList<>();
                        outputVal.add(exprValue.getDataValue());
                        exprValue = new Constant(BaseDataMeta.DataType.DATATYPE_LIST, outputVal);
                    }


                    BaseDataMeta varExprValue = ExpressionUtils.getNewConstant(exprValue, alias, params, ctx, true);

                    Object output = varExprValue.getDataValue();
                    // Only a List output is written, so any other output leaves resultEvent
                    // without the alias key.
                    if (output instanceof List) {
                        JSONArray lstArray = new JSONArray();

                        for (Object objectItem : ((List) output)) {
                            if (objectItem instanceof Constant) {
                                Constant constantItem = (Constant)objectItem;

                                if (constantItem == null || constantItem.getDataValue() == null) {
                                    // The cast selects the Object overload, so a null entry is
                                    // appended and positions stay aligned with the mapped list.
                                    lstArray.put((Object) null);
                                } else {
                                    lstArray.put(ExpressionUtils.objectToJSON(constantItem.getDataValue()));
                                }
                            } else {
                                lstArray.put(ExpressionUtils.objectToJSON(objectItem));
                            }
                        }

                        try {
                            resultEvent.put(mAlias, lstArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        // Here the data value is stored without objectToJSON conversion, and
                        // org.json removes the key when the value is null, unlike the
                        // JSONObject.NULL written in the single-child branch.
                        resultEvent.put(mAlias, exprValue == null ? JSONObject.NULL : exprValue.getDataValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    if (exprValue == null || exprValue.getDataValue() == null) {
                        // A missing or null value is recorded explicitly as JSONObject.NULL, so
                        // the alias key is always present.
                        resultEvent.put(mAlias, JSONObject.NULL);
                    } else {
                        Object varValue = exprValue.getDataValue();
                        resultEvent.put(mAlias, ExpressionUtils.objectToJSON(varValue));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // With no children the returned object is empty.
        return new Constant(BaseDataMeta.DataType.DATATYPE_OBJECT, resultEvent);
    }
}
