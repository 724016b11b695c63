/*
 * Lets its holder be told which back-handling fragment is currently selected.
 */
package com.dianping.bizcomponent.preview;

import com.dianping.bizcomponent.preview.ui.AbsBackHandledFragment;

public interface OnBackHandledInterface {
    public void setSelectedFragment(AbsBackHandledFragment selectedFragment);
}
