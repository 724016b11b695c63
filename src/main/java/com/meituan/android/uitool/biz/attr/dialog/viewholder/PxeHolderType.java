/*
 * Nests AttrDialogHolder, an annotation with SOURCE retention that is discarded at compile time
 * and never seen at runtime.
 */
package com.meituan.android.uitool.biz.attr.dialog.viewholder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PxeHolderType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface AttrDialogHolder {
    }
}
