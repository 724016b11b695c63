/*
 * Type strings that NullOrNotExpressionNode switches on to pick its null test or negation.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

/**
 * IsNull / IsNotNull / Not 表达式类型
 */
public class NullOrNotExpressionType {

    public static final String IS_NULL = "IsNull";

    public static final String IS_NOT_NULL = "IsNotNull";

    public static final String NOT = "Not";
}
