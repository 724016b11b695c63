/*
 * Tests whether the child's string value fully matches a regular expression produced by a second
 * subtree, which is parsed from the regexpExpr JSON field at construction. Both subtrees are
 * evaluated on every call with the same arguments; if either part is missing the result is a false
 * BOOLEAN constant.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import java.util.regex.Pattern;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

/**
 * 正则表达式匹配
 */
public class RegExpressionNode extends AbsExpressionNode<Constant> {

    public AbsExpressionNode<Constant> mRegExp;

    public RegExpressionNode(JSONObject jsonObject) {
        super(jsonObject);

        // Without a regexpExpr field, mRegExp stays null and every evaluation returns false.
        if (jsonObject != null && jsonObject.has("regexpExpr")) {
            mRegExp = ExpressionParser.parse(jsonObject.optJSONObject("regexpExpr"));
        }
    }

    @Override
    public Constant getReturnValue(StreamData params, IterativeCondition.Context ctx, Constant value) throws IllegalExpressionException {
        super.getReturnValue(params, ctx, value);

        if (mChildNode != null && mRegExp != null) {
            BaseDataMeta childObject = (Constant) mChildNode.getReturnValue(params, ctx, value);

            BaseDataMeta regExpObject = (Constant) mRegExp.getReturnValue(params, ctx, value);

            if (childObject != null && regExpObject != null) {

                String expVal = childObject.getStringValue();

                String regExpVal = regExpObject.getStringValue();

                // Pattern.matches compiles the pattern on each call and requires the whole string
                // to match, so "ab" is false for "abc" while "ab.*" is true.
                return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, Pattern.matches(regExpVal, expVal));
            }
        }


        return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, false);
    }
}
