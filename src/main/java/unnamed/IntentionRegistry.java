/*
 * Keeps one shared registry, reached through getInstance(), that maps string keys to entries of
 * type a in a ConcurrentHashMap. getIntention() returns the entry for a key and creates and stores
 * one on the first request, so every caller asking for the same key gets the same object, even
 * under concurrency. As an update listener, update() forwards the changed key to b() on every
 * entry currently held.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class IntentionRegistry implements ValueHolder4.UpdateListener<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ConcurrentHashMap<String, com.sankuai.waimai.alita.core.intention.a> intentions;

    static {
        com.meituan.android.paladin.a.c(679187173615021495L);
    }

    @NonNull
    public com.sankuai.waimai.alita.core.intention.a getIntention(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12385501)) {
            return (com.sankuai.waimai.alita.core.intention.a) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12385501);
        }
        // The fast path returns an existing entry without allocating. ConcurrentHashMap rejects
        // null keys, so a null str throws NullPointerException here.
        com.sankuai.waimai.alita.core.intention.a existing = this.intentions.get(str);
        if (existing != null) {
            return existing;
        }
        com.sankuai.waimai.alita.core.intention.a created = new com.sankuai.waimai.alita.core.intention.a(str);
        // putIfAbsent settles races. If two threads both miss above, only the first insert is
        // kept, and the other thread returns the stored entry and discards its own copy.
        com.sankuai.waimai.alita.core.intention.a putIfAbsent = this.intentions.putIfAbsent(str, created);
        return putIfAbsent != null ? putIfAbsent : created;
    }

    @Override // unnamed.ValueHolder4.UpdateListener
    public void update(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13121135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13121135);
            return;
        }
        // Iteration over values() is weakly consistent: entries added or removed during the loop
        // may or may not be visited, and no ConcurrentModificationException is thrown.
        for (com.sankuai.waimai.alita.core.intention.a intention : this.intentions.values()) {
            intention.b(str);
        }
    }

    public IntentionRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 906499)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 906499);
        } else {
            this.intentions = new ConcurrentHashMap<>();
        }
    }

    /**
     * The holder class is initialised only when getInstance() first touches it, and the JVM runs
     * that initialisation once, so exactly one instance is built, lazily.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final IntentionRegistry INSTANCE = new IntentionRegistry();

        public SingletonHolder() {
        }

        public static IntentionRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static IntentionRegistry getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5380173)) {
            return (IntentionRegistry) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5380173);
        }
        return SingletonHolder.getInstance();
    }
}
