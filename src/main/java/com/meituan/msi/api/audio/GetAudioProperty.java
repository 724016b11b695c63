/*
 * Plain data holder for audio state: a paused flag plus three floats for duration, current time
 * and buffered amount, all public.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetAudioProperty {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Paladin class marker
    static {
        b.a("f00546c34b2548eac8c9d1c72b63a834");
    }
    public boolean paused;
    public float duration;
    public float currentTime;
    public float buffered;
}
