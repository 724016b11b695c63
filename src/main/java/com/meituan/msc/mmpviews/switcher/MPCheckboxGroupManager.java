/*
 * Registers the checkbox group component under the name "MSCCheckboxGroup" and builds a new
 * MSCCheckboxGroup view for each instance. Everything else comes from the shell delegate base
 * class.
 */
package com.meituan.msc.mmpviews.switcher;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;

import unnamed.ThemedContext;
import unnamed.BaseUiNode;

public class MPCheckboxGroupManager extends MPShellDelegateViewGroupManager<MSCCheckboxGroup, BaseUiNode> {

    static {
        Paladin.record(-1671322663722408080L);
    }

    @Override
    @NonNull
    public String getName() {
        return "MSCCheckboxGroup";
    }

    @NonNull
    @Override
    public MSCCheckboxGroup createViewInstance(@NonNull ThemedContext context) {
        return new MSCCheckboxGroup(context);
    }
}
