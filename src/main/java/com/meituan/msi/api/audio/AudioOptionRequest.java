/*
 * Carries two public boolean audio options, which the constructor sets to true unless a Robust
 * patch takes over construction.
 */
package com.meituan.msi.api.audio;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class AudioOptionRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Paladin class marker
    static {
        b.a("89522acdff7c5a9bdb3b90add38c5f56");
    }
    public AudioOptionRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hot-patch hook: a patched constructor replaces the body below
        if (PatchProxy.isSupport(args, this, redirect, 10506143)) {
            PatchProxy.accessDispatch(args, this, redirect, 10506143);
            // Returning here skips both assignments below, so unless the patch sets them itself
            // the flags keep Java's default of false.
            return;
        }
        this.mixWithOther = true;
        this.speakerOn = true;
    }
    public boolean mixWithOther;
    public boolean speakerOn;
}
