/*
 * Source-only marker annotation with no members, dropped from compiled classes.
 */
package com.dianping.picassomodule.fragments.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DialogDirection {
}
