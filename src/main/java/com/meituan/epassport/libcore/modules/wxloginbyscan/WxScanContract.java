/*
 * RefreshView that adds a way to cancel the scan.
 */
package com.meituan.epassport.libcore.modules.wxloginbyscan;

import com.meituan.epassport.libcore.ui.RefreshView;

public interface WxScanContract extends RefreshView {
    void cancelScan();
}
