package com.sankuai.waimai.alita.core.mlmodel.operator.exception;

/**
 * desc: 算子执行异常, the base of the errors a model operator raises.
 */
public class OperatorException extends Exception {

    public OperatorException(String message) {
        super(message);
    }

    public OperatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
