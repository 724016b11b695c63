/*
 * Stands for the lambda's bound variable: after the base evaluation it ignores the stream data and
 * context and returns the value argument it was called with, so its result is whatever Constant
 * the caller supplies, possibly null.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

/**
 * lambda表达式引用变量
 * 一般为 (value)
 */
public class LambdaReference extends AbsExpressionNode<Constant> {

    public LambdaReference(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public Constant getReturnValue(StreamData params, IterativeCondition.Context ctx, Constant value) throws IllegalExpressionException {
        super.getReturnValue(params, ctx, value);

        return value;
    }
}
