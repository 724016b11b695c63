/*
 * Empty marker interface; @Keep stops code shrinkers from removing or renaming it.
 */
package com.meituan.msc.uimanager;

import android.support.annotation.Keep;

@Keep
public interface IClickableContainer {
}
