/*
 * Records a user's touches, motion events, text input and sensor readings into four RecordBuffers.
 * Later it packs them, together with device and environment checks, into a compressed "_token"
 * request parameter. Input hooks append a record only while enabled is true, and motion, input and
 * sensor records are stamped with the milliseconds since markStart. attachToken switches recording
 * off, drains all four buffers, gathers the rest of the payload, switches recording back on and
 * writes the encoded JSON into the caller's map. reset empties everything and detaches the
 * singleton, so the next getInstance starts a fresh tracker.
 */
package unnamed;

import com.meituan.android.yoda.model.behavior.tool.ActivityTracker;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BehaviorTracker2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile for the double-checked locking in getInstance; reset() sets it back to null.
     */
    public static volatile BehaviorTracker2 instance = null;
    /**
     * Gates every recording hook. It is volatile so that a switch made by attachToken or reset on
     * one thread is seen by hooks running on other threads.
     */
    public volatile boolean enabled;
    public RecordBuffer<PooledEntry> inputRecords;
    public RecordBuffer<TouchRecord> touchRecords;
    public RecordBuffer<TouchPointEvent> pointRecords;
    public RecordBuffer<PointSample> sensorRecords;
    /**
     * Wall-clock milliseconds of the first markStart. A value of 0 means not started, in which
     * case elapsedTime yields the raw current time.
     */
    public long startTime;

    static {
        com.meituan.android.paladin.a.c(6561162103294975077L);
    }

    public BehaviorTracker2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10387822)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10387822);
            return;
        }
        enabled = true;
        startTime = 0;
        // The touch and text buffers are built with 15, the point and sensor buffers with 60; only
        // the text buffer gets the extra true flag.
        touchRecords = new RecordBuffer<>(15);
        inputRecords = new RecordBuffer<>(15, true);
        pointRecords = new RecordBuffer<>(60);
        sensorRecords = new RecordBuffer<>(60);
    }

    public static BehaviorTracker2 getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8260820)) {
            return (BehaviorTracker2) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8260820);
        }

        if (instance == null) {

            synchronized (BehaviorTracker2.class) {

                if (instance == null) {

                    instance = new BehaviorTracker2();
                }
            }
        }
        return instance;
    }

    // Collects the recorded traces and environment checks into an encoded "_token" parameter.
    public void attachToken(HashMap<String, String> mapParams) {
        Object[] args = {mapParams};
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12998438)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12998438);
            return;
        }
        // A null map is ignored, and a map that already carries "_token" is left untouched, so a
        // second call on the same map does not rebuild the token.
        if (mapParams != null && !mapParams.containsKey("_token")) {
            // Recording pauses while the buffers are drained, so events arriving during the build
            // are dropped rather than added to buffers being emptied.
            enabled = false;
            Map<String, Object> mapData = new HashMap<>(16);
            mapData.put("sT", elapsedTime());

            Activity activity = ActivityTracker.getCurrentActivity();
            // A destroyed activity is treated like no activity, so "bI" falls back to "[]".
            if (UiUtils3.isActivityDestroyed(activity)) {
                activity = null;
            }

            mapData.put("bI", activity == null ? "[]" : ColorUtils4.getColorInfo(activity).toString());
            mapData.put("brR",
                    ActivityTracker.getApplication() != null
                    ? ActivityInfoSerializer.serialize(ActivityTracker.getApplication()) : "[]");
            // All four drains pass clearAfter as true; each value is the Arrays.toString form of
            // the drained array.
            mapData.put("aT", drainTouchData(true));
            mapData.put("kT", drainInputData(true));
            mapData.put("tT", drainPointData(true));
            mapData.put("gT", drainSensorData(true));

            long currentTimestamp = System.currentTimeMillis();
            mapData.put("cts", currentTimestamp);

            // The signature is computed from the caller's parameters before "_token" is added, so
            // it covers only the other entries.
            mapData.put("sign", RequestBodyEncoder.buildQuery(mapParams));

            String envCheckDyn;
            // All MTGuard queries run before any put. If one throws, none of the environment keys
            // reach the payload, but the token is still produced from the rest.
            try {
                envCheckDyn = MTGuard.getEnvCheckDyn();
                boolean emu = MTGuard.isEmu();
                boolean root = MTGuard.isRoot();
                boolean hasMalware = MTGuard.hasMalware();
                boolean darkSystem = MTGuard.isDarkSystem();
                boolean virtualLocation = MTGuard.isVirtualLocation();
                boolean remoteCall = MTGuard.isRemoteCall();
                boolean sigCheckOK = MTGuard.isSigCheckOK();
                boolean inSandBox = MTGuard.inSandBox();
                boolean hook = MTGuard.isHook();
                boolean isDebug = MTGuard.isDebug();
                boolean proxy = MTGuard.isProxy();
                boolean cameraHack = MTGuard.isCameraHack();
                mapData.put("isEmu", emu);
                mapData.put("isRoot", root);
                mapData.put("hasMalware", hasMalware);
                mapData.put("isDarkSystem", darkSystem);
                mapData.put("isVirtualLocation", virtualLocation);
                mapData.put("isRemoteCall", remoteCall);
                mapData.put("isSigCheckOK", sigCheckOK);
                mapData.put("inSandBox", inSandBox);
                mapData.put("isHook", hook);
                mapData.put("isDebug", isDebug);
                mapData.put("isProxy", proxy);
                mapData.put("isCameraHack", cameraHack);
                mapData.put("evD", envCheckDyn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Restored after the try, so a failing environment check does not leave recording
            // switched off.
            enabled = true;
            // The map is serialized through JSONObject, then compressed and encoded by
            // RequestBodyEncoder before being stored under "_token".
            mapParams.put("_token", RequestBodyEncoder.compressAndEncode(new JSONObject(mapData).toString()));
        }
    }

    public void onSensorChanged(float x, float y, float z) {
        Object[] args = {new Float(x), new Float(y), new Float(z)};
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9381)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9381);
            return;
        }
        if (enabled) {
            // Each sensor sample carries the three axis values plus the elapsed time since
            // markStart.
            sensorRecords.add(PointSample.obtain(x, y, z, elapsedTime()));
        }
    }

    public void onTouch(final View view, final MotionEvent motionEvent) {
        Object[] args = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1762121)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1762121);
            return;
        }
        if (enabled) {
            // Raw coordinates are screen-relative, not view-relative. A null view is recorded
            // under the class name "Empty Zone", and the null is still passed to getViewId.
            touchRecords.add(TouchRecord.obtain(motionEvent.getRawX(), motionEvent.getRawY(),
                    view == null ? "Empty Zone" : view.getClass().getName(), UiUtils3.getViewId(view)));
        }
    }

    public void onTextInput(CharSequence inputChars, int viewId) {
        Object[] args = {inputChars, new Integer(viewId)};
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8245351)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8245351);
            return;
        }
        if (enabled) {
            // Stores the characters with the id of the view they came from and the elapsed time.
            inputRecords.add(PooledEntry.obtain(inputChars, viewId, elapsedTime()));
        }
    }

    public void markStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13688208)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13688208);
            return;
        }
        // Only the first call after construction or reset sets the start; later calls keep it, so
        // elapsed times stay relative to the earliest mark.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void onMotionEvents(final List<MotionEvent> motionEvents) {
        Object[] args = {motionEvents};
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9619343)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9619343);
            return;
        }
        if (enabled) {
            for (MotionEvent motionEvent : motionEvents) {
                // One record per event: getRawX and getRawY give the first pointer's screen
                // position, and the pointer count notes any extra fingers.
                pointRecords.add(TouchPointEvent.obtain(motionEvent.getRawX(),
                        motionEvent.getRawY(), motionEvent.getPointerCount(), elapsedTime()));
            }
        }
    }

    /**
     * Besides emptying the buffers, nulling the singleton makes getInstance build a new, enabled
     * tracker, while anyone still holding this object keeps a disabled one.
     */
    public void reset() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1832267)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1832267);
            return;
        }
        enabled = false;
        touchRecords.clear();
        inputRecords.clear();
        pointRecords.clear();
        sensorRecords.clear();
        resetStartTime();
        instance = null;
    }

    private void resetStartTime() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2576037)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2576037);
            return;
        }
        startTime = 0L;
    }

    /**
     * Example: a startTime of 10000 and a current time of 10750 give 750; with startTime still 0,
     * the result is the full epoch time.
     */
    private long elapsedTime() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14222631)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14222631);
        }
        return System.currentTimeMillis() - startTime;
    }

    public String drainSensorData(boolean clearAfter) {
        // The boolean travels to the patch hook as a Byte, 1 for true and 0 for false.
        Object[] args = {new Byte(clearAfter ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14768795)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14768795);
        }
        // Arrays.toString renders the drained array as "[a, b, ...]" using each record's toString.
        return Arrays.toString(sensorRecords.drain(clearAfter));
    }

    public String drainTouchData(boolean clearAfter) {
        Object[] args = {new Byte(clearAfter ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7738502)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7738502);
        }
        return Arrays.toString(touchRecords.drain(clearAfter));
    }

    public String drainInputData(boolean clearAfter) {
        Object[] args = {new Byte(clearAfter ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15884906)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15884906);
        }
        return Arrays.toString(inputRecords.drain(clearAfter));

    }

    public String drainPointData(boolean clearAfter) {
        Object[] args = {new Byte(clearAfter ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = BehaviorTracker2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15891166)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15891166);
        }
        return Arrays.toString(pointRecords.drain(clearAfter));
    }

}
