/*
 * Reports the permission names an implementation needs, as a string array.
 */
package com.meituan.android.mrn.logCollector;

public interface IRequsetPermission{
    String[] getPermissions();
}
