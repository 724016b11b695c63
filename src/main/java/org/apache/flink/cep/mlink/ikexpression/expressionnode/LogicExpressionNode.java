/*
 * Combines two child results with a binary AND or OR chosen by the node's type string. Both
 * children are evaluated first, then the matching operator object is stored in the inherited
 * mOperatorExecution and applied to the pair; a missing child on either side gives a NULL-typed
 * constant.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_AND;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_OR;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

/**
 *  二元逻辑表达式 AND/OR
 */
public class LogicExpressionNode extends AbsExpressionNode<Constant> {

    public LogicExpressionNode(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public Constant getReturnValue(StreamData params, IterativeCondition.Context ctx, Constant value) throws IllegalExpressionException {

        if (mLeftChildNode != null && mRightChildNode != null) {
            // Both sides are always evaluated before the operator is picked, so there is no
            // short-circuit, and an unknown type still evaluates both children before throwing.
            Constant leftObject = (Constant) mLeftChildNode.getReturnValue(params, ctx, value);
            Constant rightObject = (Constant) mRightChildNode.getReturnValue(params, ctx, value);

            //根据操作符类型初始化
            switch (type) {
                case OperatorType.OR_OPERATOR:
                    mOperatorExecution = new Op_OR();
                    break;
                case OperatorType.AND_OPERATOR:
                    mOperatorExecution = new Op_AND();
                    break;
                default:
                    throw new IllegalExpressionException();
            }

            // The operands go to the operator in left, right order.
            return mOperatorExecution.execute(new Constant[]{leftObject, rightObject});
        }

        //缺少子节点时返回NULL
        return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);
    }
}
