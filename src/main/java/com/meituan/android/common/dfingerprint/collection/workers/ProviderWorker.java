/*
 * Wraps another DFPInfoProvider and forwards each of its eight string getters to it, so that a
 * missing provider yields the sentinel "ret_null" instead of a NullPointerException. Each method
 * first asks PatchProxy whether a replacement is registered under its own key and, if so, returns
 * that dispatch result. Otherwise it checks the wrapped worker and either delegates to it or
 * returns "ret_null". The only instance state is the worker reference, which is set in the
 * constructor and not reassigned anywhere in the code shown.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProviderWorker implements DFPInfoProvider {
    static {
        // Registers this class's fixed key with PaladinResolver once, when the class is first
        // loaded.
        PaladinResolver.register("064f47eb60cf148f91631b0ff97b6d93");
    }
    /**
     * Static hook shared by every instance, read at the top of each method and handed to
     * PatchProxy together with that call's arguments and key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegate for all getters; it stays null when the constructor got null, and that null is what
     * makes every getter return "ret_null".
     */
    private DFPInfoProvider worker;

    public ProviderWorker(DFPInfoProvider worker) {
        Object[] objArr = {worker};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a replacement for this constructor, the call is dispatched with
        // the same argument array and the assignment below is skipped, leaving worker null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dfe15d40c35b21a2749c795ea349df3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dfe15d40c35b21a2749c795ea349df3c");
            return;
        }
        // Starting from null means a null argument leaves the field null, which is the state every
        // getter tests.
        this.worker = null;
        if (worker != null) {
            this.worker = worker;
        }
    }

    @Override
    public String getMagicNumber() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Same order in every getter: a patched implementation wins, then a null worker yields
        // "ret_null", and only otherwise is the call forwarded.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "165ca301d17312ec52c6fb566a5e8d24", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "165ca301d17312ec52c6fb566a5e8d24");
        } else if (worker == null) {
            // Sentinel string rather than null marks an absent provider; a null returned by a
            // present worker is passed through unchanged.
            return "ret_null";
        } else {
            return worker.getMagicNumber();
        }
    }

    @Override
    public String getPushToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The key string and the flag value go identically to isSupport and accessDispatch, and
        // each getter passes its own distinct key.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cd476ea13dc7b5c49f1af7442ca125b3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cd476ea13dc7b5c49f1af7442ca125b3");
        } else if (this.worker == null) {
            return "ret_null";
        } else {
            // Forwards directly, so whatever the wrapped provider returns or throws reaches the
            // caller.
            return this.worker.getPushToken();
        }
    }

    @Override
    public String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "89da101853bce9c871bce16575bbb7d9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "89da101853bce9c871bce16575bbb7d9");
        } else if (this.worker == null) {
            return "ret_null";
        } else {
            return this.worker.getChannel();
        }
    }

    @Override
    public String getUUID() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4b982ad3f20abb9699f2d72523ee7ca1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4b982ad3f20abb9699f2d72523ee7ca1");
        } else if (this.worker == null) {
            return "ret_null";
        } else {
            return this.worker.getUUID();
        }
    }

    @Override
    public String source() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "da7ed027122df286d18df58f71e98362", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "da7ed027122df286d18df58f71e98362");
        } else if (this.worker == null) {
            return "ret_null";
        } else {
            return this.worker.source();
        }
    }

    @Override
    public String business() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6623eacb73567869c924c59f3dd78026", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6623eacb73567869c924c59f3dd78026");
        } else if (this.worker == null) {
            return "ret_null";
        } else {
            return this.worker.business();
        }
    }

    @Override
    public String dpid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c5135abeba9992cf041abca261eb4454", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c5135abeba9992cf041abca261eb4454");
        } else if (this.worker == null) {
            return "ret_null";
        } else {
            return this.worker.dpid();
        }
    }

    @Override
    public String optional() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "228a015ef96be39d5491aecae0bb2015", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "228a015ef96be39d5491aecae0bb2015");
        } else if (this.worker == null) {
            return "ret_null";
        } else {
            // Nothing is cached here: each call asks the wrapped provider again and returns its
            // current value.
            return this.worker.optional();
        }
    }
}
