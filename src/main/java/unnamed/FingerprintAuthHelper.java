package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint({"NewApi"})
public class FingerprintAuthHelper implements CancelableTask2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public FingerprintManager fingerprintManager;
    public CancellationSignal cancellationSignal;
    public FingerprintManager.AuthenticationCallback authCallback;
    public Context context;
    public FingerprintAuthCallback callback;
    public int failCount;

    static {
        Paladin.record(3045983641197688447L);
    }

    public FingerprintAuthHelper(Context context, FingerprintAuthCallback fingerprintAuthCallback) {
        Object[] objArr = {context, fingerprintAuthCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11199456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11199456);
            return;
        }
        this.failCount = 0;
        this.callback = fingerprintAuthCallback;
        this.context = context;
        // Callbacks are built only when a listener was given. With a null listener, authCallback
        // stays null and isRunning never starts authentication.
        initFingerprint();
    }

    private void initFingerprint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4895137)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4895137);
            return;
        }
        this.fingerprintManager = (FingerprintManager) this.context.getSystemService("fingerprint");
        this.cancellationSignal = new CancellationSignal();
        this.authCallback = this.callback != null ? new FingerprintManager.AuthenticationCallback() {
            @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
            public void onAuthenticationError(int i, CharSequence charSequence) {
                super.onAuthenticationError(i, charSequence);
                // Errors count toward the same limit of three as rejected fingers. The count is
                // reset only in isRunning.
                FingerprintAuthHelper.this.failCount++;
                // Code 7 always reports failure and code 5 always reports cancellation, whatever
                // the count. Other codes report failure on the third counted attempt and an error
                // otherwise.
                if (i == 7) {
                    FingerprintAuthHelper.this.callback.onFailed();
                } else if (i == 5) {
                    FingerprintAuthHelper.this.callback.onCancel();
                } else if (FingerprintAuthHelper.this.failCount == 3) {
                    FingerprintAuthHelper.this.callback.onFailed();
                } else {
                    FingerprintAuthHelper.this.callback.onError();
                }
            }

            @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                FingerprintAuthHelper.this.failCount++;
                // The limit is an exact match, so two rejections plus one error also end the
                // session. If the signal is already canceled, the next rejection ends it.
                if (FingerprintAuthHelper.this.failCount == 3 || FingerprintAuthHelper.this.isCanceled()) {
                    FingerprintAuthHelper.this.callback.onFailed();
                    FingerprintAuthHelper.this.cancel();
                }
            }

            @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
                super.onAuthenticationSucceeded(authenticationResult);
                // No result object is passed on to the listener.
                FingerprintAuthHelper.this.callback.onAuthenticated(null);
            }
        } : null;
    }

    @Override
    public boolean isFinished() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9020422)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9020422)).booleanValue();
        }
        try {
            FingerprintManager fingerprintManager = this.fingerprintManager;
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public boolean isStarted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2590507)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2590507)).booleanValue();
        }
        try {
            FingerprintManager fingerprintManager = this.fingerprintManager;
            if (fingerprintManager == null || !fingerprintManager.hasEnrolledFingerprints()) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public boolean isRunning() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9595984)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9595984)).booleanValue();
        }
        FingerprintManager.AuthenticationCallback authenticationCallback = this.authCallback;
        if (authenticationCallback == null || this.fingerprintManager == null) {
            return false;
        }
        this.failCount = 0;
        try {
            // Passes no crypto object, flags 0 and no handler.
            this.fingerprintManager.authenticate(null, this.cancellationSignal, 0, authenticationCallback, null);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public void cancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7950475)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7950475);
            return;
        }
        CancellationSignal cancellationSignal = this.cancellationSignal;
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            this.cancellationSignal.cancel();
        }
        this.context = null;
        this.authCallback = null;
    }

    @Override
    public boolean isCanceled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15070168)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15070168)).booleanValue();
        }
        CancellationSignal cancellationSignal = this.cancellationSignal;
        // A missing signal counts as canceled.
        return cancellationSignal == null || cancellationSignal.isCanceled();
    }
}
