/*
 * Reports whether either of two fingerprint helper slots, numbered 2 and 1, is started or
 * finished, and turns those answers into "1"/"0" flag strings. Each query asks FingerprintFactory
 * for the default helper of each slot. A null helper counts as neither active nor ready.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SlotState {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3904672555564829057L);
    }

    /**
     * 检查任意槽位是否活跃
     */
    public static boolean isEitherSlotActive() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 4255842)) {
            return (boolean) PatchProxy.accessDispatch(params, null, redirect, 4255842);
        }

        // Both slots are always queried.
        CancelableTask2 task2 = FingerprintFactory.createDefaultFingerprintHelper(2);
        // Slot 2 is checked first; the result is the OR of both slots, so one started helper is
        // enough for true.
        boolean slot2Active = task2 != null && task2.isStarted();
        CancelableTask2 task1 = FingerprintFactory.createDefaultFingerprintHelper(1);
        boolean slot1Active = task1 != null && task1.isStarted();
        return slot2Active || slot1Active;
    }

    /**
     * 检查任意槽位是否已完成
     */
    public static boolean isEitherSlotReady() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 117337)) {
            return (boolean) PatchProxy.accessDispatch(params, null, redirect, 117337);
        }

        CancelableTask2 task2 = FingerprintFactory.createDefaultFingerprintHelper(2);
        // Readiness uses isFinished only, so the ready and active answers are computed separately
        // and can differ.
        boolean slot2Ready = task2 != null && task2.isFinished();
        CancelableTask2 task1 = FingerprintFactory.createDefaultFingerprintHelper(1);
        boolean slot1Ready = task1 != null && task1.isFinished();
        return slot2Ready || slot1Ready;
    }

    /**
     * 获取 readyFlag 字符串 ("1" 或 "0")
     */
    public static String getReadyFlag() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 8119202)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 8119202);
        }

        // Each call re-queries both slots, and no result is cached between getReadyFlag and
        // getActiveFlag.
        return isEitherSlotReady() ? "1" : "0";
    }

    /**
     * 获取 activeFlag 字符串 ("1" 或 "0")
     */
    public static String getActiveFlag() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 707813)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 707813);
        }

        // For example, slot 1 started and slot 2 with a null helper gives "1"; both null gives
        // "0".
        return isEitherSlotActive() ? "1" : "0";
    }
}
