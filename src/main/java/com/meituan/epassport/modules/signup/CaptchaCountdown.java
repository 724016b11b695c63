package com.meituan.epassport.modules.signup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.epassport.utils.AccountUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The sign-up pages' code button after a code was sent: disabled, counting 60 seconds down,
 * then offering to send again.
 */
public class CaptchaCountdown {

    public static void start(final Button button) {
        button.setText(R.string.epassport_retrieve_code_send);
        button.setEnabled(false);
        final Subscription subscription = Observable.interval(2, 1, TimeUnit.SECONDS)
                .map(tick -> 60 - tick.intValue())
                .takeUntil(second -> second == 0)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    button.setText(String.format(Locale.getDefault(),
                            ResourceUtils.getString(R.string.epassport_timer_retry), second));
                    if (second == 0) {
                        button.setText(R.string.epassport_retrieve_code);
                        button.setEnabled(true);
                    }
                });
        button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                subscription.unsubscribe();
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    public static void startCountdown(Button button) {
        start(button);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        AccountUtils.hideSoftInput(context, editText);
    }
}
