/*
 * Immutable set of four flags that configures the account-login form, built through the nested
 * Builder. A new Builder starts with every flag false, and each setter returns the Builder so
 * calls can be chained. build copies the current values into a new object, so changing the Builder
 * afterwards leaves states already built untouched.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AccountLoginViewState {
    private boolean keepPassword;
    private boolean keepTenantInput;
    private boolean keepWarnHint;
    private boolean keepWaimaiHint;

    static {
        PaladinResolver.register("e0a1d038956fed57ba3cdf15115282fd");
    }

    /**
     * Private, so build is the only way to obtain an instance. Fields are copied one by one from
     * the Builder.
     */
    private AccountLoginViewState(Builder builder) {
        Object[] args = {builder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ca761769e167533c04968102f3e7f565",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ca761769e167533c04968102f3e7f565");
            return;
        }
        keepPassword = builder.keepPassword;
        keepTenantInput = builder.keepTenantInput;
        keepWarnHint = builder.keepWarnHint;
        keepWaimaiHint = builder.keepWaimaiHint;
    }

    public boolean isKeepWaimaiHint() {
        return keepWaimaiHint;
    }

    public boolean isKeepPassword() {
        return keepPassword;
    }

    public boolean isKeepTenantInput() {
        return keepTenantInput;
    }

    public boolean isKeepWarnHint() {
        return keepWarnHint;
    }

    /**
     * Mutable and not thread-confined by any code here, so share a Builder only within one setup
     * sequence.
     */
    public static final class Builder {
        private boolean keepPassword;
        private boolean keepTenantInput;
        private boolean keepWarnHint;
        private boolean keepWaimaiHint;

        public Builder() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8123cbc58973ae8de7cdcaca582f5a7b",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8123cbc58973ae8de7cdcaca582f5a7b");
                return;
            }
            // Every flag starts false, so a flag the caller never sets reads as false in the built
            // state.
            keepPassword = false;
            keepTenantInput = false;
            keepWarnHint = false;
            keepWaimaiHint = false;
        }

        public Builder keepPassword(boolean keepPassword) {
            this.keepPassword = keepPassword;
            return this;
        }

        public Builder keepTenantInput(boolean keepTenantInput) {
            this.keepTenantInput = keepTenantInput;
            return this;
        }

        public Builder keepWarnHint(boolean keepWarnHint) {
            this.keepWarnHint = keepWarnHint;
            return this;
        }

        /**
         * The parameter name differs from the field name, but it sets keepWaimaiHint.
         */
        public Builder keepWaimaiHint(boolean isWaiMai) {
            this.keepWaimaiHint = isWaiMai;
            return this;
        }

        public AccountLoginViewState build() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8d92189e2f4f2288883bb54f59b1e8df",
                    4611686018427387904L)) {
                return (AccountLoginViewState) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "8d92189e2f4f2288883bb54f59b1e8df");
            }
            // Each call returns a new snapshot, so one Builder can produce several states that
            // differ after further setter calls.
            return new AccountLoginViewState(this);
        }

        /**
         * Separate from the outer class's hook, so the Builder's methods and the state's
         * constructor are patched independently.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
