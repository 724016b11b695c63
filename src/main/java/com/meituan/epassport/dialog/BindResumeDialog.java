/*
 * Offers the user a retry when an Rx pipeline fails with a ServerException of code 1018.
 * errorResume adds this dialog to the activity and returns a stream that waits for the first
 * right-button click, then subscribes to the observable built by the caller's supplier. The button
 * click streams are wired in onShow, so they exist only once the dialog is visible. The left
 * button just dismisses the dialog, and the returned stream then never emits.
 */
package com.meituan.epassport.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.epassport.network.errorhanding.ServerException;
import com.sankuai.meituan.merchant.R;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Dialog asking the user to bind a phone; the right button resumes the pending operation, the left one dismisses it.
 */
public class BindResumeDialog extends SimpleDialogFragment implements DialogInterface.OnShowListener {
    /**
     * Receives right-button clicks; publishObservable exposes only the first one.
     */
    private PublishSubject<Void> publishSubject;

    static {
        com.meituan.android.paladin.b.a("5c1bfda21b81589df1d1cc07e7e40725");
    }

    public BindResumeDialog() {
        publishSubject = PublishSubject.create();
    }

    public Observable<Void> publishObservable() {
        // take(1) completes the stream after the first click, so the supplier runs at most once
        // per dialog.
        return publishSubject.take(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBuilder(new DialogBuilder()
                .setTitle(getString(R.string.epassport_bind_phone_alert_dialog_title))
                .setContent(getArguments().getString("content"))
                .setLeftText(getString(R.string.epassport_dialog_cancel))
                .setRightText(getString(R.string.epassport_bind_phone_alert_dialog_bind))
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribing to the buttons is deferred to onShow through this listener.
        getDialog().setOnShowListener(this);
    }

    public static <T> Observable<T> errorResume(final Throwable e, Context context, final Func0<Observable<T>> supplier) {

        // Any other error, or a context that cannot host fragments, is passed through unchanged as
        // an error.
        if (e instanceof ServerException && context instanceof FragmentActivity) {
            final ServerException serverException = (ServerException) e;
            FragmentActivity activity = (FragmentActivity) context;
            if (serverException.code == 1018) {
                final BindResumeDialog dialog = new BindResumeDialog();
                Bundle bundle = new Bundle();
                // The server's message becomes the dialog body and is read back in onCreate from
                // the "content" argument.
                bundle.putString("content", serverException.message);
                dialog.setArguments(bundle);
                activity.getSupportFragmentManager().beginTransaction()
                        .add(dialog, "resumeDialog")
                        .commitAllowingStateLoss();
                // The retried observable is built lazily by the supplier, only after the click; if
                // the user cancels, the returned stream neither emits nor terminates.
                return dialog.publishObservable().flatMap(aVoid -> supplier.call());
            }
        }
        return Observable.error(e);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Right-button clicks are shared and fed into the subject, which releases the pending
        // retry.
        com.jakewharton.rxbinding.view.b.a(getRightBtn()).share().subscribe(publishSubject);
        // The left button dismisses without feeding the subject.
        com.jakewharton.rxbinding.view.b.a(getLeftBtn()).subscribe(aVoid -> dismissAllowingStateLoss());
    }
}
