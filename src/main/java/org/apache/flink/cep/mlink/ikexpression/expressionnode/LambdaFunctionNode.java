/*
 * Evaluates a lambda body by evaluating its single child with the same stream data, context and
 * value, and returns that Constant unchanged; without a child the result is a NULL-typed constant.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

/**
 * lambda 函数
 */
public class LambdaFunctionNode extends AbsExpressionNode<Constant> {

    private String mAlias;

    public LambdaFunctionNode(JSONObject jsonObject) {
        super(jsonObject);
        mAlias = jsonObject.optString("alias");
    }

    @Override
    public Constant getReturnValue(StreamData params, IterativeCondition.Context ctx, Constant value) throws IllegalExpressionException {
        if (mChildNode != null) {
            // The value argument is passed down unchanged, so a LambdaReference anywhere in the
            // body returns exactly this value; the cast assumes the child yields a Constant.
            Constant eval = (Constant) mChildNode.getReturnValue(params, ctx, value);

            return eval;
        }

        //没有子节点时返回NULL
        return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);
    }
}
