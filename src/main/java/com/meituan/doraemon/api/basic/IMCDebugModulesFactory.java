/*
 * Factory that takes a context and a module list and returns a non-null module list.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.NonNull;

import java.util.List;

public interface IMCDebugModulesFactory {

    @NonNull
    List<MCBaseModule> createModules(final MCContext context, List<MCBaseModule> modules);
}
