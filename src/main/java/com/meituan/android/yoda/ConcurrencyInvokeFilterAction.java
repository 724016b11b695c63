/*
 * Wraps a YodaConfirm as an RxJava Action1, so each item the action receives is forwarded,
 * together with the stored confirm, to a static YodaConfirm handler.
 */
package com.meituan.android.yoda;

import rx.functions.Action1;

/**
 * @see YodaConfirm#getConcurrencyInvokeFilter()
 */
final class ConcurrencyInvokeFilterAction implements Action1 {
    private final YodaConfirm confirm;

    private ConcurrencyInvokeFilterAction(YodaConfirm confirm) {
        this.confirm = confirm;
    }

    public static Action1 create(YodaConfirm confirm) {
        return new ConcurrencyInvokeFilterAction(confirm);
    }

    @Override
    public void call(Object o) {
        YodaConfirm._lambda$getConcurrencyInvokeFilter$0(confirm, o);
    }
}
