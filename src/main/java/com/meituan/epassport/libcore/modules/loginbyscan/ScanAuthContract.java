/*
 * RefreshView that receives a scan auth result, made of a non-null config, an ssoId and a coukey.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import android.support.annotation.NonNull;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface ScanAuthContract extends RefreshView {

    void onAuthResult(@NonNull String config, String ssoId, String coukey);

}
