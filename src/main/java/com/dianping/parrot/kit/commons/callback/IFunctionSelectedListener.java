package com.dianping.parrot.kit.commons.callback;

import android.app.Activity;

import com.dianping.parrot.kit.commons.interfaces.IFunction;

import java.lang.ref.WeakReference;

/**
 * Called when the user picks a function item of the chat input's panel.
 */
public interface IFunctionSelectedListener {
    void onFunctionSelected(IFunction function, WeakReference<Activity> activity);
}
