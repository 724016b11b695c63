package com.meituan.passport.clickaction;

import android.support.annotation.RestrictTo;
import android.view.View;

@RestrictTo
public interface ClickAction extends View.OnClickListener {
}
