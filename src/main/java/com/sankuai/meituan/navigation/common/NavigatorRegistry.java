/*
 * Registry of navigators: registration returns a nullable Navigator, and lookup by name returns a
 * non-null navigator whose type the call site infers. The lint suppression is needed because the
 * generic return type of getNavigator is tied to no parameter.
 */
package com.sankuai.meituan.navigation.common;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import unnamed.NavDestination;

@SuppressLint("TypeParameterUnusedInFormals")
public interface NavigatorRegistry {

    @Nullable
    Navigator<? extends NavDestination> registerNavigator(@NonNull Navigator<? extends NavDestination> navigator);

    @NonNull
    <D extends NavDestination, T extends Navigator<? extends D>> T getNavigator(@NonNull String name);
}
