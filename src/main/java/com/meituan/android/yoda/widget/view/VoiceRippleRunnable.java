/*
 * Runnable that captures one VoiceRippleView and a double when created. run passes both to the
 * static VoiceRippleView.startRipple.
 */
package com.meituan.android.yoda.widget.view;

public final class VoiceRippleRunnable implements Runnable   {

    private VoiceRippleRunnable(VoiceRippleView voicerippleview, double d)
    {
        rippleView = voicerippleview;
        // The double is copied at creation. If the caller later changes its own variable, a queued
        // run still uses the value captured here.
        delta = d;
    }

    public static Runnable create(VoiceRippleView voicerippleview, double d)
    {
        return new VoiceRippleRunnable(voicerippleview, d);
    }

    public void run()
    {
        VoiceRippleView.startRipple(rippleView, delta);
    }

    public final VoiceRippleView rippleView;
    public final double delta;
}
