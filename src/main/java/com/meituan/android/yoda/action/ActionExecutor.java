/*
 * Runs an int-coded action for a URL inside a FragmentActivity, tagged with a requestCode and an
 * ActionContext, and reports an Integer result through the callback.
 */
package com.meituan.android.yoda.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.ActionContext;

public interface ActionExecutor {

    void execute(int action, String url, FragmentActivity activity, int requestCode, ActionContext actionContext, ResultCallback<Integer> callback);
}
