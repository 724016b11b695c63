/*
 * Evaluates its single child and applies one of three unary tests chosen by the type string:
 * is-null, is-not-null, or logical NOT through Op_NOT. The two null tests return BOOLEAN constants
 * built here, while NOT returns whatever the operator produces. An unrecognised type gives false,
 * and a missing child gives a NULL-typed constant.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.mlink.ikexpression.op.define.Op_NOT;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

/**
 * IsNull / IsNotNull / Not 表达式
 */
public class NullOrNotExpressionNode extends AbsExpressionNode<Constant> {

    public NullOrNotExpressionNode(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public Constant getReturnValue(StreamData params, IterativeCondition.Context ctx, Constant value) throws IllegalExpressionException {

        if (mChildNode != null) {
            Constant childObject = (Constant) mChildNode.getReturnValue(params, ctx, value);


            switch (type) {
                case NullOrNotExpressionType.IS_NULL:
                    // A child counts as null either by its NULL data type or by a null data value,
                    // so a typed constant holding null also matches.
                    if (childObject.getDataType() == BaseDataMeta.DataType.DATATYPE_NULL) {
                        return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, true);
                    }

                    if (childObject.getDataValue() == null) {
                        return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, true);
                    }

                    return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, false);
                case NullOrNotExpressionType.IS_NOT_NULL:
                    // The exact inverse of the IsNull checks above: either null condition yields
                    // false.
                    if (childObject.getDataType() == BaseDataMeta.DataType.DATATYPE_NULL) {
                        return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, false);
                    }

                    if (childObject.getDataValue() == null) {
                        return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, false);
                    }

                    return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, true);
                case NullOrNotExpressionType.NOT:

                    // A new Op_NOT is stored in the inherited mOperatorExecution on every NOT
                    // evaluation and applied to the child alone.
                    mOperatorExecution = new Op_NOT();

                    return mOperatorExecution.execute(new Constant[]{childObject});

                default:
                    break;
            }

            // Any type other than the three constants yields false rather than an error.
            return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, false);
        }

        //没有子节点时返回NULL
        return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);
    }
}
