/*
 * Binary arithmetic node: it evaluates both children with the same event, context and lambda
 * variable, chooses an arithmetic operator from the JSON type tag, and applies it to the two
 * operand constants.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_DIV;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_MINUS;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_MOD;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_MUTI;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_PLUS;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

public class AlgebraicExpressionNode extends AbsExpressionNode<Constant> {

    public AlgebraicExpressionNode(JSONObject json){
        super(json);
    }

    @Override
    public Constant getReturnValue(StreamData data, IterativeCondition.Context ctx, Constant lambdaVariable) throws IllegalExpressionException {

        // Both children must be set; a node missing either one evaluates to a null-typed constant
        // without touching the operator.
        if(mLeftChildNode != null && mRightChildNode != null){

            // The left operand is evaluated before the right, so any side effects of child
            // evaluation happen in that order.
            Constant left = (Constant) mLeftChildNode.getReturnValue(data,ctx,lambdaVariable);
            Constant right = (Constant) mRightChildNode.getReturnValue(data,ctx,lambdaVariable);

            // The operator is chosen again on every call and kept in the shared mOperatorExecution
            // field; for example type "Add" with children yielding 2 and 3 runs Op_PLUS on the
            // array [2, 3].
            switch (type){
                case "Add":
                    mOperatorExecution = new Op_PLUS();
                    break;
                case "Subtract":
                    mOperatorExecution = new Op_MINUS();
                    break;
                case "Multiply":
                    mOperatorExecution = new Op_MUTI();
                    break;
                case "Divide":
                    mOperatorExecution = new Op_DIV();
                    break;
                case "Remainder":
                    mOperatorExecution = new Op_MOD();
                    break;
                default:
                    break;
            }

            return (Constant) mOperatorExecution.execute(new Constant[]{left,right});
        }
        return new Constant(BaseDataMeta.DataType.DATATYPE_NULL,null);
    }
}
