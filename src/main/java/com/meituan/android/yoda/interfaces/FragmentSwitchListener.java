package com.meituan.android.yoda.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.yoda.retrofit.Error;

/**
 * What a verification page tells its host: the outcome of the verification (passed with a
 * response code, or an error), that the user cancelled it, or that the flow goes on with another
 * page. A listener that can't switch pages (a dialog) only hears the outcome.
 */
public interface FragmentSwitchListener {

    void onYodaResponse(String requestCode, String response);

    void onError(String requestCode, Error error);

    default void onCancel(String requestCode) {
    }

    /** Goes on with the page of verification type for requestCode; bundle holds its data. */
    default void onFragmentSwitch(String requestCode, int type, @Nullable Bundle bundle) {
    }

    /** Shows the list of other ways to verify requestCode. */
    default void onListSwitch(String requestCode, int type, @Nullable Bundle bundle) {
    }
}
