/*
 * String tags for literal kinds, which ConstantExpressionNode switches on to choose the type of
 * Constant it returns.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

public class ConstExpressionType {

    //数字
    public static final String LATERAL_NUMBER = "LateralNumber";

    //布尔值
    public static final String LATERAL_BOOLEAN = "LateralBoolean";

    //字符串
    public static final String LATERAL_STRING = "LateralString";

    //null
    public static final String LATERAL_NULL = "LateralNull";
}
