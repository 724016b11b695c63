/*
 * Plain data holder for an audio error: an integer code paired with a message string, both public
 * and unset until assigned.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class AudioErrorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Paladin class marker
    static {
        b.a("24e90d78c516e5fba2f750083acf6d3f");
    }
    public int errCode;
    public String errMsg;

}
