/*
 * Evaluates a conditional node of an expression tree that is built from JSON. The constructor
 * parses the optional predicate, trueExpr and falseExpr sub-objects through ExpressionParser.
 * getReturnValue evaluates the predicate against the stream record and CEP context, then returns
 * whichever branch result it selects, with a null-typed Constant standing in for a branch that is
 * absent.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

public class IfExpressionNode extends AbsExpressionNode<Constant>{

	public AbsExpressionNode mPredicate;
	public AbsExpressionNode mTrueExpr;
	public AbsExpressionNode mFalseExpr;

	/**
	 * Each key is optional, and an absent key leaves its field null, which evaluation treats as a
	 * false predicate or an empty branch.
	 */
	public IfExpressionNode(JSONObject node) {
		super(node);
		if (node.has("predicate")){
			mPredicate = ExpressionParser.parse(node.optJSONObject("predicate"));
		}
		if (node.has("trueExpr")){
			mTrueExpr = ExpressionParser.parse(node.optJSONObject("trueExpr"));
		}
		if (node.has("falseExpr")){
			mFalseExpr = ExpressionParser.parse(node.optJSONObject("falseExpr"));
		}
	}

	@Override
	public Constant getReturnValue(StreamData streamData, IterativeCondition.Context<StreamData> context, Constant constantMaterial) throws IllegalExpressionException {
		BaseDataMeta predicate = null, trueExpr = null, falseExpr =null;
		// The predicate is evaluated first, and only the branch it selects is evaluated, so the
		// branch not taken never runs.
		if (mPredicate!=null){
			predicate = (Constant)mPredicate.getReturnValue(streamData, context, constantMaterial);
		}else{
			// With no predicate the condition counts as false, so the false branch is the one
			// returned.
			predicate = new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN,false);
		}
		if (mTrueExpr!=null && predicate!=null && predicate.getBooleanValue()){
			trueExpr = (Constant)mTrueExpr.getReturnValue(streamData, context, constantMaterial);
		}else{
			trueExpr = new Constant(BaseDataMeta.DataType.DATATYPE_NULL,null);
		}

		// This test is the negation of the true-branch test, so at most one branch runs; a null
		// predicate result also routes here.
		if (mFalseExpr!=null && !(predicate!=null && predicate.getBooleanValue())){
			falseExpr = (Constant)mFalseExpr.getReturnValue(streamData, context, constantMaterial);
		}else{
			falseExpr = new Constant(BaseDataMeta.DataType.DATATYPE_NULL,null);
		}
		// The selection repeats the same test used above, so the returned value is always the
		// branch that was actually evaluated.
		if (predicate!=null && predicate.getBooleanValue()){
			return (Constant)trueExpr;
		}
		return (Constant)falseExpr;
	}
}
