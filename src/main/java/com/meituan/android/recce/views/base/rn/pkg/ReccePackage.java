package com.meituan.android.recce.views.base.rn.pkg;

/**
 * A package of native parts that a Recce page can use. Platform-wide packages are registered on ReccePlatform;
 * an instance adds its core package and the business package of its context.
 */
public interface ReccePackage {
}
