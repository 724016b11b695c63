/*
 * Wraps ContextModule.provideContext as a Dagger Factory so the generated component can ask for a
 * Context on demand. create and the constructor both just bind a module, and get calls that module
 * each time and refuses a null result.
 */
package com.meituan.epassport.injector;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when Java assertions are disabled for this class, set once in the static block; the
     * constructor's null check on its argument runs only when this is false.
     */
    private static final boolean $assertionsOff;

    static {
        boolean assertionsOff = false;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d051ccbc9c201c739797c9fdadb08c89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d051ccbc9c201c739797c9fdadb08c89", new Class[0], Void.TYPE);
        } else if (ContextModule_ProvideContextFactory.class.desiredAssertionStatus()) {
            assertionsOff = false;
        } else {
            assertionsOff = true;
        }
        $assertionsOff = assertionsOff;
    }

    private ContextModule module;

    public ContextModule_ProvideContextFactory(ContextModule contextModule) {
        if (PatchProxy.isSupport(new Object[]{contextModule}, this, changeQuickRedirect, false, "289c1f0b863c6cd84769be2129ac4299", 4611686018427387904L, new Class[]{ContextModule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contextModule}, this, changeQuickRedirect, false, "289c1f0b863c6cd84769be2129ac4299", new Class[]{ContextModule.class}, Void.TYPE);
        } else if ($assertionsOff || contextModule != null) {
            this.module = contextModule;
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public Context get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32dea73f3a9633002b4f11e6671f5164", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32dea73f3a9633002b4f11e6671f5164", new Class[0], Context.class);
        }
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // returns null, because provideContext is not marked @Nullable.
        return Preconditions.checkNotNull(this.module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point for generated code; returns a new factory on each call rather than a
     * shared one.
     */
    public static Factory<Context> create(ContextModule contextModule) {
        if (PatchProxy.isSupport(new Object[]{contextModule}, null, changeQuickRedirect, true, "df3b528698fffa06b2d4fa25dcef60ad", 4611686018427387904L, new Class[]{ContextModule.class}, Factory.class)) {
            return (Factory) PatchProxy.accessDispatch(new Object[]{contextModule}, null, changeQuickRedirect, true, "df3b528698fffa06b2d4fa25dcef60ad", new Class[]{ContextModule.class}, Factory.class);
        }
        return new ContextModule_ProvideContextFactory(contextModule);
    }
}
