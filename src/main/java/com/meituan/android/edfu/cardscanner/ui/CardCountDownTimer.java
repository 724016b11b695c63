/*
 * Adapts the platform CountDownTimer to a callback interface: each tick and the final expiry are
 * forwarded to a TickListener as onTick2 and onFinish2, so callers can react without subclassing
 * the timer. Each method first asks PatchProxy whether a replacement is registered on
 * changeQuickRedirect; if one is, the call is dispatched to it and the method's own body is
 * skipped.
 */
package com.meituan.android.edfu.cardscanner.ui;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CardCountDownTimer extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and unguarded, so it can be swapped or cleared after construction; that is why both
     * callbacks check it for null on every call rather than once.
     */
    public TickListener listener;

    static {
        com.meituan.android.paladin.b.a("b8f5a8de4e80e2477b95634ad8176422");
    }

    public interface TickListener {
        void onTick2(long millisUntilFinished);

        void onFinish2();
    }

    /**
     * The super call must come first in Java, so the duration and interval are set even when a
     * dispatched replacement returns before the listener is stored.
     */
    public CardCountDownTimer(long millisInFuture, long countDownInterval, TickListener listener) {
        super(millisInFuture, countDownInterval);
        Object[] args = {new Long(millisInFuture), new Long(countDownInterval), listener};
        ChangeQuickRedirect redirect = CardCountDownTimer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ecb1dcda9c9174424757e722fbe48566",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ecb1dcda9c9174424757e722fbe48566");
            return;
        }
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Object[] args = {new Long(millisUntilFinished)};
        ChangeQuickRedirect redirect = CardCountDownTimer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f9840d9e7b99b41fc7febf2c03412f8d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f9840d9e7b99b41fc7febf2c03412f8d");
            return;
        }
        if (listener != null) {
            listener.onTick2(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CardCountDownTimer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e7e7b799a91b147b806a7efd011248fa",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e7e7b799a91b147b806a7efd011248fa");
            return;
        }
        if (listener != null) {
            listener.onFinish2();
        }
    }
}
