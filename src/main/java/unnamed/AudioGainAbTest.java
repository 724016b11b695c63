/*
 * Resolves the experiment group for one fixed flag key at construction and exposes it through the
 * overridden item accessors. The constructor calls loadGroup once, which stores the looked-up
 * string in the inherited variant field and sets enabled only when it equals "shiyanzu1". isReady
 * reports enabled, isEnabled reports its negation, and getUrl returns the raw variant.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioGainAbTest extends ArenaEngineDetailItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean enabled;
    static {
        com.meituan.android.paladin.a.c(-5398413415285217663L);
    }

    public AudioGainAbTest(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13461546)) {
            PatchProxy.accessDispatch(args, this, redirect, 13461546);
        } else {
            loadGroup(context);
        }
    }

    private void loadGroup(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4490707)) {
            PatchProxy.accessDispatch(args, this, redirect, 4490707);
            return;
        }
        try {
            // If the lookup throws, the exception is reported and enabled keeps its prior value,
            // which is false on a fresh instance.
            this.variant = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_mtlive_audio_gain_android_flip");
            // With the literal on the left, a null variant gives false instead of throwing.
            this.enabled = "shiyanzu1".equals(this.variant);
        } catch (Exception e) {
            ErrorReporter3.report(e);
        }
    }

    @Override
    public String getName2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4895777)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 4895777);
        }
        // This is the same key that loadGroup looks up, so both must change together to stay
        // consistent.
        return "ab_arena_mtlive_audio_gain_android_flip";
    }

    @Override
    public boolean isReady() {
        return this.enabled;
    }
    @Override
    public String getUrl() {
        return this.variant;
    }
    @Override
    public boolean isEnabled() {
         // Returns true for any group other than "shiyanzu1", including when the lookup failed.
         return !this.enabled;
     }
}
