/*
 * Describes a page by its title resource id, its menu resource id and its activity class.
 */
package com.meituan.epassport.base;

public interface PageConfig {
    int getTitleRes();

    int getMenuRes();

    Class<?> getActivityClass();
}
