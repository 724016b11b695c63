/*
 * RefreshView that receives a scan result, made of a non-null config, an int type, an ssoId and a
 * coukey.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import android.support.annotation.NonNull;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface ScanLoginContract extends RefreshView {
    void onScanResult(@NonNull String config, int type, String ssoId, String coukey);
}
