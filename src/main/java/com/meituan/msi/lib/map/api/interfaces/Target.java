package com.meituan.msi.lib.map.api.interfaces;

/**
 * An object whose API calls an {@code ApiInvocationHandler} forwards; its methods marked {@code CheckEmbed} wait
 * while the view is being embedded.
 */
public interface Target {
}
