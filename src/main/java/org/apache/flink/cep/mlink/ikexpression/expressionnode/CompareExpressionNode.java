/*
 * Binary comparison node: it evaluates both children against the same event, context and lambda
 * variable, picks a comparison operator from the JSON type tag, and returns that operator's result
 * constant, which a CEP condition can turn into a match decision.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_EQ;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_GE;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_GT;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_LE;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_LT;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

public class CompareExpressionNode extends AbsExpressionNode<Constant> {

    public CompareExpressionNode(JSONObject json){
        super(json);
    }

    @Override
    public Constant getReturnValue(StreamData data, IterativeCondition.Context ctx, Constant lambdaVariable) throws IllegalExpressionException {

        // Without both children the node yields a null-typed constant and no operator is chosen.
        if (this.mLeftChildNode != null && this.mRightChildNode != null) {

            // Operands are evaluated left then right, each independently of the other.
            Constant left = (Constant) this.mLeftChildNode.getReturnValue(data, ctx, lambdaVariable);

            Constant right = (Constant) this.mRightChildNode.getReturnValue(data, ctx, lambdaVariable);

            // The operator is rebuilt on every call and stored in the shared mOperatorExecution
            // field; e.g. type "GreaterThanOrEqual" runs Op_GE on [left, right], with the left
            // operand first.
            switch (type){
                case "EqualTo":
                    mOperatorExecution = new Op_EQ();
                    break;
                case "GreaterThan":
                    mOperatorExecution = new Op_GT();
                    break;
                case "GreaterThanOrEqual":
                    mOperatorExecution = new Op_GE();
                    break;
                case "LessThan":
                    mOperatorExecution = new Op_LT();
                    break;
                case "LessThanOrEqual":
                    mOperatorExecution = new Op_LE();
                    break;
                default:
                    break;
            }

            return (Constant) mOperatorExecution.execute(new Constant[]{left,right});
        }
        return new Constant(BaseDataMeta.DataType.DATATYPE_NULL,null);
    }
}
