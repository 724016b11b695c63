/*
 * Pairs an index with a child view, using view.getId() as the tag and holding the view only
 * weakly, so the entry never keeps it alive.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;

public class MBoxViewAtIndexExtra extends ViewAtIndex {

    static { a.c(-8042357554838995575L); }

    public final WeakReference<View> mViewWeakReference;

    public MBoxViewAtIndexExtra(View view, int i) {
        super(view.getId(), i);
        this.mViewWeakReference = new WeakReference<>(view);
    }
}
