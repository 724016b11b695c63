package com.meituan.epassport.manage.forgot.presenter;

import java.util.Map;

import rx.functions.Action1;

/**
 * After a passed verification, sends the SMS again with the stored params.
 */
public final class MapResultAction implements Action1<Map<String, String>> {
    private final SmsPresenter presenter;

    public MapResultAction(SmsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Map<String, String> result) {
        presenter.retrySms(result);
    }
}
