package com.meituan.epassport.component;

/**
 * What the sensitive-information dialogs hear from ModifyPresenter.
 */
public interface ModifyCallbacks {

    interface ModifyListener {
        void showProgress();

        void dissProgress();

        void onSuccess();

        void onFail(String message);

        /** Whether the dialog can still show results. */
        boolean isAlive();
    }
}
