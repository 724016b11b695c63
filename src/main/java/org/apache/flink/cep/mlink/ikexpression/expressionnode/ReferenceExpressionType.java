package org.apache.flink.cep.mlink.ikexpression.expressionnode;

/**
 * 引用表达式类型
 * like this:
 * {A}/{B}/["A", 0:10]/(value)
 */
public class ReferenceExpressionType {
    //单个事件引用
    public static final String SINGLE_EVENT_REFERENCE = "SingleEventReference";
    //多个事件引用
    public static final String MULTIPLE_EVENT_REFERENCE = "MultipleEventReference";
    //当前事件引用
    public static final String CURRENT_EVENT_REFERENCE = "CurrentEventReference";
    //多引用
    public static final String MULTI_REFERENCE = "MultiReference";
    //单引用
    public static final String SINGL_EREFERENCE = "SingleReference";
}
