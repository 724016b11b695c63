package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.libcore.ui.LoadingView;

/**
 * A screen that submits the owner's details and hears how the submission ended.
 */
public interface SubmitView extends LoadingView {
    void onSubmitSuccess();

    void onSubmitFailed(Throwable throwable);
}
