/*
 * String names for operators, compared against a node's type string; LogicExpressionNode switches
 * on the Or and And values and throws for any other type, while the comparison and arithmetic
 * names are grouped below.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

/**
 * 表达式操作符类型
 */
public class OperatorType {
    //二元逻辑操作符
    public static final String OR_OPERATOR = "Or";
    public static final String AND_OPERATOR = "And";

    //比较运算符
    public static final String LT = "LessThan";
    public static final String GT = "GreaterThan";
    public static final String LTE = "LessThanOrEqual";
    public static final String GTE = "GreaterThanOrEqual";
    public static final String EQ = "EqualTo";

    //算术运算符
    public static final String SUB_OPERATOR = "Subtract";
    public static final String ADD_OPERATOR = "Add";
    public static final String DIVIDE_OPERATOR = "Divide";
    public static final String MULTIPLY_OPERATOR = "Multiply";
    public static final String REMAINDER_OPERATOR = "Remainder";

}
