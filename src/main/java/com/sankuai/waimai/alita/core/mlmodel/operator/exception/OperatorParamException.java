/*
 * Narrows OperatorException to problems with an operator's parameters, so callers can catch these
 * apart from other operator failures.
 */
package com.sankuai.waimai.alita.core.mlmodel.operator.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * desc: 算子参数错误异常
 */
public class OperatorParamException extends OperatorException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7a8b8bdde544a088edb03a061382b2d1");
    }

    /**
     * Passes the message straight to OperatorException; this constructor takes no cause.
     */
    public OperatorParamException(String message) {
        super(message);
    }
}
