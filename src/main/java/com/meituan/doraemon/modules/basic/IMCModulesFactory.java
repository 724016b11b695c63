package com.meituan.doraemon.modules.basic;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Builds the modules of one mini-app context, keyed by each module's name.
 */
public interface IMCModulesFactory {
    @NonNull
    Map<String, MCBaseModule> createModules(@NonNull MCContext mcContext);
}
