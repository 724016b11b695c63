/*
 * The view side of a component: it reports whether it is active, shows and hides loading, shows
 * toasts and handles going back.
 */
package com.meituan.epassport.component;

public interface ComponentContract {
    interface ComponentView {

        boolean isActive();

        void showLoading();

        void hideLoading();

        void showToast(String message);

        void onBack();

    }
}
