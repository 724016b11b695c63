/*
 * Adapts an expression tree to a Flink CEP condition: for each candidate event, filter evaluates
 * the root node against the event and the pattern context, then turns the resulting constant into
 * the match decision.
 */
package org.apache.flink.cep.mlink.condition;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.AbsExpressionNode;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.ExpressionUtils;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;

public class StateConditionProxy1 extends IterativeCondition<StreamData> {

    public AbsExpressionNode<Constant> mAbsExpression;

    public String mExp;


    public StateConditionProxy1(AbsExpressionNode absExpressionNode){
        this.mAbsExpression = absExpressionNode;
    }

    @Override
    public boolean filter(StreamData value, Context<StreamData> ctx) throws Exception {
        // A proxy built without an expression never matches any event.
        if(mAbsExpression != null){
            Constant constant = mAbsExpression.getReturnValue(value,ctx,null);
            return ExpressionUtils.generateBoolean(constant);
        }else{
            return false;
        }
    }
}
