/*
 * Registers the radio-group container under the name the layout tree uses and creates a plain
 * MSCRadioGroup view for each instance, leaving layout handling to the shared shell manager.
 */
package com.meituan.msc.mmpviews.radio;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;

import unnamed.BaseUiNode;
import unnamed.ThemedContext;

public class MPRadioGroupManager extends MPShellDelegateViewGroupManager<MSCRadioGroup, BaseUiNode> {
    static {
        Paladin.c(6021618236538829039L);
    }

    @NonNull
    @Override
    public String getName() {
        return "MSCRadioGroup";
    }

    @NonNull
    @Override
    public MSCRadioGroup createViewInstance(@NonNull ThemedContext reactContext) {
        return new MSCRadioGroup(reactContext);
    }
}
