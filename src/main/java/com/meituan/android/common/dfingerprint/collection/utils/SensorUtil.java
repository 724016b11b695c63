/*
 * Reads the name and vendor of the default gravity and accelerometer sensors once, when the object
 * is built, and gathers light sensor readings through a listener that writes into a shared record.
 * A caller gets the single instance with getInstance, calls updateLightSensorInfo to start light
 * events, reads getLightInfo for a JSON snapshot of the latest reading, and calls unregister to
 * stop delivery. The sensor manager, the light record and the listener are static, so all
 * instances share them, and each constructor run replaces them. Errors inside each method are
 * swallowed, which leaves fields null instead of throwing.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings("unused")
public class SensorUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile SensorUtil mInstance = null;
    private static SensorManager mSM;
    private String mGraname;
    private String mGravendor;
    private String mAmname;
    private String mAmvendor;
    private static LightInfo mLightInfo;
    private static LightSensorListener mLightSensorListener;

    static {
        b.a("ae5787767314bd3413f3e1f0f00d6208");
    }

    public static SensorUtil getInstance(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = SensorUtil.changeQuickRedirect;
        // Robust hotfix hook: a loaded patch replaces this method
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "6ffed49a1591a3a601ff497d1991d0b8",
                4611686018427387904L)) {
            return (SensorUtil) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "6ffed49a1591a3a601ff497d1991d0b8");
        }
        // Checked once without the lock and again inside it, so two threads racing on the first
        // call still create only one instance; the context passed on later calls is ignored.
        if (mInstance == null) {
            synchronized (SensorUtil.class) {
                if (mInstance == null) {
                    mInstance = new SensorUtil(context);
                }
            }
        }

        return mInstance;
    }

    /**
     * Public, so calling it directly also overwrites the static sensor manager, light record and
     * listener used by every other instance.
     */
    public SensorUtil(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = SensorUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "d76951a652e7a832b8f369df374f3f21",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "d76951a652e7a832b8f369df374f3f21");
            return;
        }
        // A null context returns before any field is set, so the getters return null and the light
        // methods use whatever static state an earlier instance left.
        if(context == null) {
            return;
        }
        try {
            mSM = (SensorManager) (context.getSystemService(Context.SENSOR_SERVICE));
            if (mSM == null) {
                return;
            }
            // A device without a gravity sensor leaves both gravity strings null; the
            // accelerometer check below works the same way.
            Sensor gra = mSM.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (gra != null) {
                mGraname = gra.getName();
                mGravendor = gra.getVendor();
            }
            Sensor am = mSM.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (am != null) {
                mAmname = am.getName();
                mAmvendor = am.getVendor();
            }
            // Built only after a sensor manager was found, so if the service is missing,
            // getLightInfo serializes a null record.
            mLightInfo = new LightInfo();
            mLightSensorListener = new LightSensorListener();
        } catch (Throwable e) {
        }
    }

    public void updateLightSensorInfo() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SensorUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "a3abde54311f2941b06e8f6ce728b8ef",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "a3abde54311f2941b06e8f6ce728b8ef");
            return;
        }
        try {
            if (mSM == null) {
                return;
            }
            Sensor light = mSM.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (light == null) {
                return;
            }
            // SENSOR_DELAY_FASTEST asks for events as fast as the hardware sends them; until the
            // first one arrives, the record's data, name and vendor stay null.
            mSM.registerListener(mLightSensorListener, light, SensorManager.SENSOR_DELAY_FASTEST);
        } catch (Exception e) {
        }
    }

    public void unregister() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SensorUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "f75596162319dedc19e3c39ea4339765",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "f75596162319dedc19e3c39ea4339765");
            return;
        }
        try {
            // Removing the listener without naming a sensor detaches it from every sensor it was
            // registered on.
            if(mSM != null && mLightSensorListener != null) {
                mSM.unregisterListener(mLightSensorListener);
            }
        } catch (Exception e) {

        }
    }

    public String getLightInfo() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SensorUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "0c2df7ca6d6bdbf7863e8d2696a3e8ff",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "0c2df7ca6d6bdbf7863e8d2696a3e8ff");
        }
        try {
            // serializeNulls keeps every key in the output before any reading, e.g.
            // {"data":null,"name":null,"vendor":null}; any serialization error returns an empty
            // string instead.
            return new GsonBuilder().serializeNulls().create().toJson(mLightInfo);
        }catch (Exception e) {
            return "";
        }
    }
    /**
     * This and the other three getters return null when the constructor failed early or the device
     * has no such sensor.
     */
    public String getAmname() {
        return mAmname;
    }

    public String getAmvendor() {
        return mAmvendor;
    }

    public String getGraname() {
        return mGraname;
    }

    public String getGravendor() {
        return mGravendor;
    }

    /**
     * The static changeQuickRedirect field is left out of the JSON, because Gson skips static
     * fields by default; only data, name and vendor appear.
     */
    public class LightInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("data")
        public float[] data;
        @SerializedName("name")
        public String name = null;
        @SerializedName("vendor")
        public String vendor = null;
    }

    public class LightSensorListener implements SensorEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only the enclosing constructor creates the listener that gets shared through
         * the static field.
         */
        private LightSensorListener() {
            Object[] os = {SensorUtil.this};
            ChangeQuickRedirect changeQuickRedirect = LightSensorListener.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "5e92d24786d093166a08ea43261bd924",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "5e92d24786d093166a08ea43261bd924");
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            Object[] os = {event};
            ChangeQuickRedirect changeQuickRedirect = LightSensorListener.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "2242a6a578daa2f198e923784e707be9",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "2242a6a578daa2f198e923784e707be9");
                return;
            }
            try {
                // For a light sensor, values[0] holds the ambient light level in lux; the whole
                // event array is stored alongside the sensor's name and vendor.
                mLightInfo.data = event.values;
                mLightInfo.name = event.sensor.getName();
                mLightInfo.vendor = event.sensor.getVendor();
            } catch (Exception e) {

            }
        }

        /**
         * Accuracy changes are ignored; only the values, name and vendor from each reading are
         * kept.
         */
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
