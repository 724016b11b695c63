/*
 * Request body carrying a single seek position, declared as a float so fractional values can be
 * sent.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SeekRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public float position;//播放位置，支持浮点数

    static {
        Paladin.record(6568521731493754615L);
    }
}
