/*
 * Turns a tap on an agreement into a call to AgreementView.onAgreementClick, passing the tapped
 * view and the agreement bean the listener was built with.
 */
package com.meituan.android.paybase.widgets.agreement;

import android.view.View;

/**
 * 协议的点击事件。点击后交由 AgreementView 处理。
 */
final class AgreementClickListener implements View.OnClickListener {

    private final AgreementBean bean;
    private final AgreementView agreementView;

    private AgreementClickListener(AgreementView agreementView, AgreementBean bean) {
        this.agreementView = agreementView;
        this.bean = bean;
    }

    /**
     * The constructor is private, so this is the only way to build one, and both references are
     * kept for the listener's whole life.
     */
    public static View.OnClickListener create(AgreementView agreementView, AgreementBean agreement) {
        return new AgreementClickListener(agreementView, agreement);
    }

    @Override
    public void onClick(View view) {
        agreementView.onAgreementClick(bean, view);
    }
}
