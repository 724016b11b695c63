/*
 * A single shared, synchronized map from any target object to its MiniAppEviroment. Because it is
 * a WeakHashMap, an entry disappears once its key is no longer strongly reachable elsewhere, so a
 * target that is never removed does not keep its environment alive. put, remove and get all lock
 * on the instance and ignore null input.
 */
package com.meituan.doraemon.container;

import com.meituan.doraemon.base.MiniAppEviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.WeakHashMap;

public class MCMiniAppEnvManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak keys are matched by equals and hashCode; an entry can vanish between a put and a later
     * get once its target is collected.
     */
    private Map<Object, MiniAppEviroment> eviromentMap;

    private static class SingletonInstance {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created on first initialisation of this holder class, which happens on the first
         * instance() call and only once.
         */
        private static final MCMiniAppEnvManager instance = new MCMiniAppEnvManager();
    }

    private MCMiniAppEnvManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06b32a54c83dfbbdc1e5bb3a8993dfaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06b32a54c83dfbbdc1e5bb3a8993dfaf");
            return;
        }
        eviromentMap = new WeakHashMap<>();
    }

    public static MCMiniAppEnvManager instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "83163eeecfefc8ea2efb2dd21b794e5e", 4611686018427387904L)) {
            return (MCMiniAppEnvManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "83163eeecfefc8ea2efb2dd21b794e5e");
        }
        return SingletonInstance.instance;
    }

    public synchronized void put(Object target, MiniAppEviroment miniAppEviroment) {
        if (PatchProxy.isSupport(new Object[]{target, miniAppEviroment}, this, changeQuickRedirect, false, "7a3c74668004d644e9a3821542c38218", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, miniAppEviroment}, this, changeQuickRedirect, false, "7a3c74668004d644e9a3821542c38218");
            return;
        }
        // A null target or environment is ignored; putting an environment for a target that
        // already has one replaces the old value.
        if (miniAppEviroment == null || target == null) {
            return;
        }
        eviromentMap.put(target, miniAppEviroment);
    }

    public synchronized void remove(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "53e1e404bcfec4c0ea47c700b7646f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "53e1e404bcfec4c0ea47c700b7646f8e");
            return;
        }
        if (target == null) {
            return;
        }
        // Removing a target that has no entry leaves the map unchanged.
        eviromentMap.remove(target);
    }

    public synchronized MiniAppEviroment get(Object targt) {
        if (PatchProxy.isSupport(new Object[]{targt}, this, changeQuickRedirect, false, "86f14e1c869bb60e683a7ca2ff1f2fec", 4611686018427387904L)) {
            return (MiniAppEviroment) PatchProxy.accessDispatch(new Object[]{targt}, this, changeQuickRedirect, false, "86f14e1c869bb60e683a7ca2ff1f2fec");
        }
        // Returns null for a null target, for a target never stored, and for an entry already
        // cleared because its key was collected.
        if (targt == null) {
            return null;
        }
        return eviromentMap.get(targt);
    }
}
