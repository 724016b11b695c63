/*
 * Static settings for storage metrics: a random value drawn once when the class loads, a list of
 * hybrid engine names, a boxed enabled flag that starts as null, and a reported flag. init only
 * performs the PatchProxy dispatch.
 */
package com.meituan.android.cipstoragemetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppLifecycleListener;

public class CipStorageSettings implements AppLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final double randomSample = Math.random();
    public static final String[] hybridEngineNames = {"MRN", "MSC","KNB", "MGC", "MACH"};
    public static Boolean enabled = null;
    public static boolean reported = false;



    public static void init(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15873950)) {
            PatchProxy.accessDispatch(args, null, redirect, 15873950);
        }
    }

}
