/*
 * Base of the JSON-built expression tree: each node reads its type tag from JSON, and subclasses
 * override getReturnValue to evaluate their children against the current event, context and
 * optional lambda variable.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.mlink.ikexpression.op.IOperatorExecution;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

public abstract class AbsExpressionNode<E> {

    public String type;

    public Constant mLambRef;

    /**
     * Unary nodes such as casts use mChildNode; binary nodes use the left and right children.
     */
    public AbsExpressionNode mChildNode;
    public AbsExpressionNode mLeftChildNode;
    public AbsExpressionNode mRightChildNode;

    public IOperatorExecution mOperatorExecution;

    public StreamData mStreamData;

    public IterativeCondition.Context mContext;

    public AbsExpressionNode(JSONObject json){

        if(json != null){
            this.type = json.optString("type");
        }
    }

    /**
     * Records the event and context on the node and yields null; CastExpressionNode calls it
     * before evaluating its child.
     */
    public E getReturnValue(StreamData data , IterativeCondition.Context ctx , Constant lambdaVariable) throws IllegalExpressionException {
        this.mStreamData = data;
        this.mContext = ctx;
        return null;
    }
}
