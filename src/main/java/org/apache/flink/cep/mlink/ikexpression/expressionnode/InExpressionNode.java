/*
 * Implements a membership test: the node's child expression is evaluated and looked up among the
 * results of a list of expressions parsed from the JSON "list" array, giving a boolean Constant.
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
import org.json.JSONObject;

public class InExpressionNode extends AbsExpressionNode<Constant>{

	public List<AbsExpressionNode<Constant>> mChildren = new ArrayList<>();

	/**
	 * Entries are parsed in array order; a missing or empty array leaves mChildren empty, so
	 * evaluation can only give false or the null constant.
	 */
	public InExpressionNode(JSONObject node) {
		super(node);
		JSONArray list = node.optJSONArray("list");
		if (list!=null && list.length()>0){
			for (int i = 0; i < list.length(); i++) {
				AbsExpressionNode child = ExpressionParser.parse(list.optJSONObject(i));
				mChildren.add(child);
			}
		}
	}

	@Override
	public Constant getReturnValue(StreamData streamData, IterativeCondition.Context<StreamData> context, Constant constantMaterial) throws IllegalExpressionException {
		// Without a child expression there is nothing to look up, so the result is false.
		if (mChildNode != null) {
			Constant childConstant = (Constant) mChildNode.getReturnValue(streamData, context, constantMaterial);
			// A null probe gives the shared null constant rather than false, before any list entry
			// is evaluated.
			if (childConstant == null || childConstant.getDataValue() == null) {
				return Constant.CONSTANT_NULL;
			}
			if (mChildren!=null){
				List list = new ArrayList();
				for (AbsExpressionNode child : mChildren) {
					Object value = child.getReturnValue(streamData, context, constantMaterial);
					list.add(value);
				}
				// Matching uses List.contains, so it depends on equals between the probe's result
				// and a list value.
				if (list.contains(mChildNode.getReturnValue(streamData, context, constantMaterial))){
					return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN,true);
				}
			}
		}
		return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN,false);
	}
}
