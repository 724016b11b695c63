/*
 * Shows an embedded web page in a dialog that takes a locked account through unlocking, and
 * reports the outcome as a one-shot stream of an unlock token. The web container is created in
 * onCreate, its view is attached in onCreateView, and the page is loaded in onViewCreated. Resume,
 * pause, stop, destroy, state-saving, activity-result and permission callbacks are forwarded to
 * that container. Each http or https navigation is inspected by handleUrl, which emits a token and
 * completes, or fails with an abort exception. Callers must subscribe through
 * getUnlockTokenObservable before the page reports a result, because a PublishSubject does not
 * replay earlier events.
 */
package com.meituan.passport;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.dianping.titans.ui.ITitleBar;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.AbsOnWebClientListener;
import com.sankuai.meituan.merchant.R;

import rx.Observable;
import rx.subjects.PublishSubject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class UserUnlockFragment extends DialogFragment {
    static {
        com.meituan.android.paladin.b.a("14b44116ec12a9502feb9be5716ce3ff");
    }
    /**
     * The single %s is filled by onViewCreated with the URI-encoded user name, so spaces or & in
     * the name cannot break the query string.
     */
    public static final String URL = "https://i.unlock.example/platform/webview?f=android&content={method:unlock,v:2,params:{username:%s}}";
    private KNBWebCompat mKnbWebCompat;

    private String userName;
    private KNBWebCompat.WebHandler webHandler;
    /**
     * Carries the unlock result. Once onCompleted or onError has run, subscribers get no further
     * events, so only the first outcome counts.
     */
    private PublishSubject<String> unlockTokenSubject;
    /**
     * Read-only view of the subject, so callers can subscribe but cannot push events.
     */
    private Observable<String> unlockTokenObservable;

    public UserUnlockFragment() {
        // Built in the constructor, so a caller can subscribe right after creating the fragment,
        // before onCreate runs.
        unlockTokenSubject = PublishSubject.create();
        unlockTokenObservable = unlockTokenSubject.asObservable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.PassportDialogFragment);

        // The container must exist before onCreateView, which asks it for its view.
        mKnbWebCompat = KNBWebCompactFactory.getKNBCompact(KNBWebCompactFactory.TYPE_EMBEDDED, getActivity());
        mKnbWebCompat.onCreate(getActivity(), getArguments());
        mKnbWebCompat.setCloseBtnDisable(false);
        mKnbWebCompat.getWebSettings().visibleTitleBar();
        webHandler = mKnbWebCompat.getWebHandler();
        // Arguments must be present: "username" fills the page URL, and "message" is read later
        // for every abort exception.
        userName = getArguments().getString("username");
        mKnbWebCompat.setOnWebViewClientListener(new AbsOnWebClientListener() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Non-web schemes are handed to the system
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        // ignore
                    }
                    return true;
                } else {
                    handleUrl(url, userName);
                }
                // http and https URLs are inspected by handleUrl but still load normally.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(com.meituan.android.paladin.b.a(R.layout.passport_fragment_user_unlock), container, false);
        viewGroup.addView(mKnbWebCompat.onCreateView(inflater, viewGroup));
        return viewGroup;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webHandler.loadUrl(String.format(URL, Uri.encode(userName)));
        ITitleBar titleBarHost = mKnbWebCompat.getTitleBarHost();
        if (titleBarHost != null) {
            webHandler.setTitleBarBackground(-1);
        }
    }

    private void handleUrl(String url, String fullUserName) {
        // If the fragment is detached, the stream completes with no value and no error.
        if (!isAdded()) {
            unlockTokenSubject.onCompleted();
            return;
        }
        Uri uri = Uri.parse(url);
        String success = uri.getQueryParameter("status");
        String method = uri.getQueryParameter("method");
        String unlockToken = uri.getQueryParameter("token");
        // For example, ".../unfreeze?status=0&token=abc" emits "abc" and completes. Any status
        // other than "0" matches neither branch, so nothing is emitted and the page keeps loading.
        if (url.contains("unfreeze") && !TextUtils.isEmpty(unlockToken) && TextUtils.equals("0", success)) {
            unlockTokenSubject.onNext(unlockToken);
            unlockTokenSubject.onCompleted();
        } else if (!TextUtils.isEmpty(method) && TextUtils.equals("0", success)) {
            switch (method) {
                case "unlockCancel":
                    unlockTokenSubject.onError(new UserLockDialogFragment.UserUnlockAbortedException(getArguments().getString("message")));
                    break;
                case "resetPasswordResult":
                    // The token is not checked here, so a missing token parameter is emitted as
                    // null. The host activity is then finished.
                    unlockTokenSubject.onNext(unlockToken);
                    unlockTokenSubject.onCompleted();
                    if ((this.getActivity() != null) && (!this.getActivity().isFinishing())) {
                        this.getActivity().finish();
                    }
                    break;
                // Any other method name that arrives with status "0" is treated as an abort.
                default:
                    unlockTokenSubject.onError(new UserLockDialogFragment.UserUnlockAbortedException(getArguments().getString("message")));
                    break;

            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Closing the dialog with back or an outside tap reports an abort, using the "message"
        // argument.
        unlockTokenSubject.onError(new UserLockDialogFragment.UserUnlockAbortedException(getArguments().getString("message")));
    }

    @Override
    public void onResume() {
        super.onResume();
        mKnbWebCompat.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mKnbWebCompat.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mKnbWebCompat.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mKnbWebCompat.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mKnbWebCompat.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mKnbWebCompat.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mKnbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the same observable on every call, so all subscribers see the same single outcome.
     */
    public Observable<String> getUnlockTokenObservable() {
        return unlockTokenObservable;
    }
}
