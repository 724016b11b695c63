package com.meituan.doraemon.api.basic;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * create MCModule factory
 */

public interface IMCModulesFactory {

    /**
     * create mc jssdk api
     * @param context mc context
     * @return modules name map
     */
    @NonNull
    Map<String, MCBaseModule> createModules(final MCContext context);

}
