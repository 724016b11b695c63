/*
 * Derives platform details from the running app's Context. getPlatform gets the package name from
 * getAppPackageName and, ignoring case, swaps six known package names for short labels. Any other
 * name is returned unchanged, and a null context or an empty name gives null. getAppVersion reads
 * versionName from the PackageManager entry for that same package.
 */
package com.meituan.android.mtnb.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PlatformUtils {
    static final String TAG = "PlatformUtils ";
    public static String getPlatform(Context context) {
    	String platformName = getAppPackageName(context);
    	if (TextUtils.isEmpty(platformName)) {
    		platformName = null;
			LogUtils.d(TAG + "getPlatform platformName null");
		}else {
			// Example: "COM.EXAMPLE.MOVIE" matches through equalsIgnoreCase and becomes
			// "MovieApp".
			if (platformName.equalsIgnoreCase("com.example.mainapp")) {
				platformName = "MainApp";
				}
			else if(platformName.equalsIgnoreCase("com.example.mainapp.takeoutnew")){
				platformName = "Waimai";
			}
			else if(platformName.equalsIgnoreCase("com.example.movie")){
				 platformName = "MovieApp";
			}
			else if(platformName.equalsIgnoreCase("com.example.Daxiang")){
				 platformName = "Daxiang";
			}
			else if(platformName.equalsIgnoreCase("com.example.Jiudian")){
				 platformName = "Jiudian";
			}
			else if(platformName.equalsIgnoreCase("com.example.Lvyou")){
				 platformName = "Lvyou";
			}
		}
    	return platformName;
    }
    
    public static String getAppPackageName(Context context){
    	String packageName = null;
    	if (context == null) {
    		packageName = null;
			LogUtils.d(TAG + "getAppPackageName context null");
		}else {
			packageName = context.getPackageName();
		}
		return packageName;
    }
    
    public static String getAppVersion(Context context){
    	String versionName = null;
    	if (context == null) {
			LogUtils.d(TAG + "getAppVersion context null");
		}else {
			PackageManager manager;
	    	manager = context.getPackageManager();
			try {
				// Flags 0 request no extra package data. A failed lookup is logged and leaves
				// versionName null, the same result as a null context.
				versionName = manager.getPackageInfo(getAppPackageName(context), 0).versionName;
			} catch (Exception e) {
				LogUtils.log(PlatformUtils.class, e);
			}
		}
		return versionName;
    }
}
