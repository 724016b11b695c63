/*
 * Gathers a one-time device snapshot and uploads it in encrypted form. initDPFV3 runs a private
 * Looper on the calling thread and blocks in Looper.loop. About 2 s in, it registers the sensor,
 * battery, signal-strength and USB listeners; about 5 s in, it copies its arguments into static
 * fields and calls collectData. collectData is limited to once per 24 hours by a stored timestamp.
 * It joins the listener snapshots with the EGL and environment strings, passes them to
 * DFPTest.interface0, then compresses, encrypts, Base64-encodes and posts the result. Afterwards
 * resetGS clears the injected statics and the loop's finally block unregisters every listener.
 */
package com.meituan.android.common.dfingerprint.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.dfingerprint.DFPManager;
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.collection.workers.EnvInfoWorker;
import com.meituan.android.common.dfingerprint.interfaces.ICypher;
import com.meituan.android.common.dfingerprint.raptor.RaptorMonitorService;
import com.meituan.android.common.dfingerprint.store.DfpSharedPref;
import com.meituan.android.common.dfingerprint.store.SyncStoreManager;
import com.meituan.android.common.dfingerprint.utils.CommonUtils;
import com.meituan.android.common.dfingerprint.utils.ZipUtil;
import com.meituan.android.common.dfingerprint.utils.log.DFPLog;
import com.meituan.android.common.mtguard.BuildConfig;
import com.meituan.uuid.GetUUID;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DFPCollector {
    /**
     * GLSurface Info
     */
    private static String sEglData = null;
    /**
     * Environment-check string handed to initDPFV3 and placed in the collected array. resetGS
     * clears it after each run.
     */
    private static String sEnvCheckData = null;

    /**
     * Returns a JSON string with the GPU renderer, vendor and version. Below API 22
     * (LOLLIPOP_MR1), and whenever any step throws, it returns whatever was put so far, at worst
     * "{}".
     */
    private static String getEGLInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                return jsonObject.toString();
            }
            // glGetString needs a current GL context, so EglCore creates one and it is made
            // current with no surface; no window is needed just to query strings.
            EglCore eg = new EglCore(null, 2);
            eg.makeCurrent(EGL14.EGL_NO_SURFACE);
            String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
            String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
            String version = GLES20.glGetString(GLES20.GL_VERSION);
            jsonObject.put("renderer", renderer);
            jsonObject.put("vendor", vendor);
            jsonObject.put("version", version);
        } catch (Exception e) {
            //nothing
        }
        return jsonObject.toString();
    }


    /**
     * Expects sDFPManager and sCypher to have been set, as the 10010 message does. If they are
     * null, the resulting exception is caught by the outer Throwable catch and only logged.
     * Whatever happens, the finally block clears the injected state.
     */
    public static void collectData(Context context) {
        try {
            //collect; once a day
            DfpSharedPref dfpSharedPref = DfpSharedPref.getInstance(sDFPManager);
            long lastTime = dfpSharedPref.readLong("dfp_last_report_v2");
            // A stored value of -1 is treated as no earlier report, so the first run always
            // proceeds. Otherwise a gap under 86,400,000 ms (24 h) returns early, unless the debug
            // build flag is set.
            if (lastTime != -1) {
                long nowTime = System.currentTimeMillis();
                //less than 24h
                if ((nowTime - lastTime) < 86400000L) {
                    if (!BuildConfig.MTG_DFP_DEBUG)
                        return;
                }
            }
            // The timestamp is stored before any data is gathered, so the next 24-hour window
            // starts now even if a later step throws.
            dfpSharedPref.writeLong("dfp_last_report_v2", System.currentTimeMillis());

            String unionId = GetUUID.getInstance().getUUID(context);
            RaptorMonitorService.setUnionID(unionId);
            String localDfpId = "";
            try {
                if (sAdditionalDeviceInfo != null) {
                    // Base64.DEFAULT breaks its output into lines, so the newlines are removed to
                    // keep the value on one line.
                    String pddinfo = Base64.encodeToString(sAdditionalDeviceInfo, Base64.DEFAULT).replace("\n", "");
                    Map<String, String> additionalDfpInfo = new HashMap<String, String>(1);
                    additionalDfpInfo.put("pdd", pddinfo);
                    sDFPManager.setAdditionalDfpInfo(additionalDfpInfo);
                    // Records when the extra data was last attached; needUpdatePkl compares
                    // against this time.
                    DfpSharedPref.getInstance(sDFPManager).setPDDTime(System.currentTimeMillis());
                }

                SyncStoreManager syncStoreManager = sDFPManager.getIdStore();
                localDfpId = syncStoreManager.getLocalDFPId();
                // A new id is requested when none is stored or the manager reports the stored one
                // outdated. The id is then read back from the store, so localDfpId holds whatever
                // postDFPID left there, possibly still empty.
                if (TextUtils.isEmpty(localDfpId) || sDFPManager.isOutDate()) {
                    sDFPManager.postDFPID(sDFPManager.encDfpDataForId());
                    localDfpId = syncStoreManager.getLocalDFPId();
                }
            } catch (Exception e) {
                //ignore
            }
            // If the returned string is not valid JSON, the catch below leaves it unchanged and
            // the two extra keys are simply not added.
            String dfpFamaInfo = sDFPManager.getDfpInfoFama(true);
            try {
                JSONObject dfpFama = new JSONObject(dfpFamaInfo);
                dfpFama.put("df_uuid", unionId);
                dfpFama.put("localdfpid", localDfpId);
                dfpFamaInfo = dfpFama.toString();
            } catch (Exception e) {
                //ignore
            }
            // The array is passed by position, so reordering its elements changes what the callee
            // finds at each index. The sensor, battery, signal and USB entries are the latest
            // values the listeners have stored.
            Object[] objects = {context.getApplicationContext(), sEglData, SensorListener.getSensorInfo(), BatteryListener.getBatteryStatus(),sEnvCheckData,
                    MyPhoneStateListener.sSignalStrength, EnvInfoWorker.currentWifi2(context), USBListener.getUSBStatus(), dfpFamaInfo};
            String rawData = DFPTest.interface0(DFPTest.DfpWhich.Collect, objects);
            if (rawData != null && rawData.length() > 0) {
                byte[] zipData = ZipUtil.compress(rawData.getBytes());
                // An empty or null compression result is replaced by the literal bytes "ret_null".
                // That way encryption and the upload still receive a non-empty payload.
                if (zipData == null || zipData.length <= 0) {
                    zipData = "ret_null".getBytes();
                }
                byte[] encryData = sCypher.encrypt(zipData);
                if (encryData == null || encryData.length <= 0) {
                    encryData = "ret_null".getBytes();
                }
                String base64 = Base64.encodeToString(encryData, Base64.DEFAULT);
                // Newlines are removed so the posted value is one line; returnEmptyIfNull turns a
                // null encode result into "".
                base64 = StringUtils.returnEmptyIfNull(base64).replace("\n", "");

                sDFPManager.postDeviceInfo(base64);
            }
        } catch (Throwable throwable) {
            DFPLog.error(throwable);
        } finally {
            resetGS();
        }

    }

    /**
     * Drops the cypher, manager, extra data, EGL string and env string. A later collectData
     * therefore needs fresh values from the 10010 message and a fresh initEGL call.
     */
    private static void resetGS() {
        sCypher = null;
        sDFPManager = null;
        sAdditionalDeviceInfo = null;
        sEglData = null;
        sEnvCheckData = null;
    }

    /**
     * Queries the GPU only while sEglData is null. Because resetGS clears it, this must run again
     * before each collection for GPU data to be included.
     */
    public static void initEGL() {
        if (sEglData == null) {
            sEglData = getEGLInfo();
        }
    }

    /**
     * If context, cypher or manager is null, this only unregisters any listeners left from an
     * earlier run and returns. Otherwise it blocks the calling thread until the collection message
     * quits the looper.
     */
    public static void initDPFV3(Context context, ICypher cypher, DFPManager DFPManager, byte[] additionalData, String envCheck) {
        if (context == null || cypher == null || DFPManager == null) {
            BatteryListener.unregisterReceiver(context);
            SensorListener.unregisterSensor(context);
            MyPhoneStateListener.unregister(context);
            USBListener.unregister(context);
            return;
        }

        try {
            // A Handler needs a Looper on the current thread, so one is prepared when the thread
            // has none.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            Handler handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    try {
                        switch (msg.what) {
                            case 10010: {
                                // collectData reads these statics rather than taking parameters,
                                // so they are assigned right before the call.
                                sCypher = cypher;
                                sDFPManager = DFPManager;
                                sAdditionalDeviceInfo = additionalData;
                                sEnvCheckData = envCheck;
                                collectData(context);
                                // Asks the loop to stop after this message; Looper.loop then
                                // returns and the finally block below unregisters everything.
                                Looper.myLooper().quit();
                            }
                            // falls through to the registration below

                            case 10020: {
                                // =====register

                                SensorListener.initSensor(context);

                                BatteryListener.initBattery(context);

                                MyPhoneStateListener.register(context);

                                USBListener.register(context);
                                break;
                            }
                        }
                    } catch (Throwable throwable) {
                        //ignore
                    }
                }
            };
            // Listeners are registered at 2 s and data is collected at 5 s, which leaves about 3 s
            // for sensor, battery and signal callbacks to fill their values.
            handler.sendEmptyMessageDelayed(10020, 2000);
            handler.sendEmptyMessageDelayed(10010, 5000);
            Looper.loop();
        } catch (Throwable throwable) {
            DFPLog.error(throwable);
        } finally {
            // Runs once the loop exits or anything throws, so no listener outlives the collection.
            BatteryListener.unregisterReceiver(context);
            SensorListener.unregisterSensor(context);
            MyPhoneStateListener.unregister(context);
            USBListener.unregister(context);
        }
    }

    /**
     * These three fields are set only by the 10010 message and cleared by resetGS.
     */
    private static ICypher sCypher;
    private static DFPManager sDFPManager;
    private static byte[] sAdditionalDeviceInfo;


    /**
     * Keeps the latest readings from the light, orientation and gyroscope sensors in one shared
     * SensorInfo object.
     */
    public static class SensorListener {
        /**
         * Each array holds the values of the most recent event for its sensor, or stays null if
         * none arrived.
         */
        public static class SensorInfo {
            public float[] ligthData;
            public float[] orientationData;
            public float[] gyroscopeData;

            private SensorInfo() {
            }

            @Override
            public String toString() {
                // A key is written only when its array is non-null and non-empty, so a device
                // without a given sensor yields JSON without that key.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = boxFloat(ligthData);
                if (jsonArray != null) {
                    try {
                        jsonObject.put("light", jsonArray);
                    } catch (Exception e) {
                    }
                }

                jsonArray = boxFloat(orientationData);
                if (jsonArray != null) {
                    try {
                        jsonObject.put("orien", jsonArray);
                    } catch (Exception e) {
                    }
                }

                jsonArray = boxFloat(gyroscopeData);
                if (jsonArray != null) {
                    try {
                        jsonObject.put("gyro", jsonArray);
                    } catch (Exception e) {
                    }
                }
                return jsonObject.toString();
            }
        }

        /**
         * Created by initSensor. Listeners ignore events while it is null.
         */
        private static SensorInfo sensorInfo;

        /**
         * Needs initSensor to have run first. Otherwise sensorInfo is null and this call throws,
         * which aborts collectData through its outer catch.
         */
        public static String getSensorInfo() {
            return sensorInfo.toString();
        }


        public static void initSensor(Context context) {
            //====================sensor;light sensor gryo sensor,angle sensor

            try {
                // A fresh SensorInfo discards readings from any earlier registration.
                sensorInfo = new SensorInfo();

                SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                if (sensorManager == null) {
                    return;
                }
                // getDefaultSensor returns null when the device lacks that sensor type, and then
                // no listener is registered for it.
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                sLightSensorListener = new LightSensorListener();
                if (sensor != null && sLightSensorListener != null) {
                    sensorManager.registerListener(sLightSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }

                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
                sOrientationSensorListener = new OrientationSensorListener();
                if (sensor != null && sOrientationSensorListener != null) {
                    sensorManager.registerListener(sOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }

                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                sGyroscopeSensorListener = new GyroscopeSensorListener();
                if (sensor != null && sGyroscopeSensorListener != null) {
                    sensorManager.registerListener(sGyroscopeSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }

            } catch (Exception e) {
                //ignore
            }
        }

        /**
         * Each listener field is nulled after unregistering, so calling this twice does no further
         * work.
         */
        public static void unregisterSensor(Context context) {
            if (context == null) {
                return;
            }
            try {
                SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                if (sensorManager == null) {
                    return;
                }

                if (sLightSensorListener != null) {
                    sensorManager.unregisterListener(sLightSensorListener);
                    sLightSensorListener = null;
                }

                if (sGyroscopeSensorListener != null) {
                    sensorManager.unregisterListener(sGyroscopeSensorListener);
                    sGyroscopeSensorListener = null;
                }

                if (sOrientationSensorListener != null) {
                    sensorManager.unregisterListener(sOrientationSensorListener);
                    sOrientationSensorListener = null;
                }
            } catch (Exception ignore) {
                // Nothing to do
            }
        }

        private static LightSensorListener sLightSensorListener;

        public static class LightSensorListener implements SensorEventListener {
            private LightSensorListener() {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                try {
                    if (sensorInfo == null) {
                        return;
                    }
                    // Stores a reference to the event's own array; each new event replaces the
                    // previous one.
                    sensorInfo.ligthData = event.values;
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }

        private static OrientationSensorListener sOrientationSensorListener;

        public static class OrientationSensorListener implements SensorEventListener {
            private OrientationSensorListener() {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                try {
                    if (sensorInfo == null) {
                        return;
                    }
                    sensorInfo.orientationData = event.values;
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }

        private static GyroscopeSensorListener sGyroscopeSensorListener;

        public static class GyroscopeSensorListener implements SensorEventListener {
            private GyroscopeSensorListener() {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                try {
                    if (sensorInfo == null) {
                        return;
                    }
                    sensorInfo.gyroscopeData = event.values;
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }

        /**
         * Returns null for a null or empty array so the caller leaves the key out. Each float is
         * stored as text, for example 12.5f becomes "12.5".
         */
        private static JSONArray boxFloat(float[] arr) {
            if (arr == null || arr.length < 1) {
                return null;
            }

            JSONArray jsonArray = new JSONArray();
            for (float value : arr) {
                jsonArray.put(String.valueOf(value));
            }
            return jsonArray;
        }
    }

    public static class BatteryListener {
        /**
         * Returns "" until initBattery has created batteryStatus.
         */
        public static String getBatteryStatus() {
            if (batteryStatus == null) {
                return "";
            }
            return batteryStatus.toString();
        }

        public static class BatteryStatus {
            public int health;
            public int level;
            public int plugged;
            public boolean present;
            public int scale;
            public int status;
            public String technology;
            public float temperature;
            public int voltage;

            /**
             * Defaults cover fields the first intent may lack: scale starts at 100 and the others
             * start at zero, false or "".
             */
            private BatteryStatus() {
                health = 0;
                level = 0;
                plugged = 0;
                present = false;
                scale = 100;
                status = 0;
                technology = "";
                temperature = 0;
                voltage = 0;
            }


            @Override
            public String toString() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("health", health);
                    jsonObject.put("level", level);
                    jsonObject.put("plugged", plugged);
                    jsonObject.put("present", present);
                    jsonObject.put("scale", scale);
                    jsonObject.put("status", status);
                    // The technology value is written under the key "telephony". If it is null,
                    // org.json's put removes the key instead of storing null.
                    jsonObject.put("telephony", technology);
                    jsonObject.put("temperature", temperature);
                    jsonObject.put("voltage", voltage);
                } catch (Exception e) {
                    //ignore
                }
                return jsonObject.toString();
            }
        }

        private static BatteryStatus batteryStatus;


        /**
         * batteryStatus is created before the first recordStatus call, because recordStatus
         * returns early while it is null.
         */
        public static void initBattery(Context context) {
            try {
                batteryStatus = new BatteryStatus();
                //BATTERY_CHANGED is sticky; read the current value first
                try {
                    // Passing a null receiver registers nothing and only returns the current
                    // sticky intent, so recordStatus can fill the fields without waiting for a
                    // broadcast.
                    Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    recordStatus(intent);
                } catch (Exception e) {
                    //ignore
                }

                sBatteryReceiver = new BatteryBroadcastReceiver();
                if (sBatteryReceiver != null) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                    intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
                    intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                    CommonUtils.registerBroadCast(context, sBatteryReceiver, intentFilter);
                }
            } catch (Exception e) {
                //ignore
            }
        }

        /**
         * Nulls the receiver after unregistering, so a repeat call does nothing.
         */
        private static void unregisterReceiver(Context context) {
            try {
                if (sBatteryReceiver != null) {
                    CommonUtils.unregisterBroadCast(context, sBatteryReceiver);
                    sBatteryReceiver = null;
                }
            } catch (Exception ignore) {
                // Nothing to do
            }
        }

        private static BatteryBroadcastReceiver sBatteryReceiver;

        public static class BatteryBroadcastReceiver extends BroadcastReceiver {
            private BatteryBroadcastReceiver() {
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent != null) {
                        String action = intent.getAction();
                        if (action == null) {
                            return;
                        }
                        // Only BATTERY_CHANGED updates the stored status; the power connected and
                        // disconnected actions are received but left without effect.
                        switch (action) {
                            case Intent.ACTION_BATTERY_CHANGED: {
                                recordStatus(intent);
                                break;
                            }
                            case Intent.ACTION_POWER_CONNECTED:
                            case Intent.ACTION_POWER_DISCONNECTED: {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        /**
         * Copies every battery extra into the shared status. A missing extra takes the default
         * given here, and status defaults to -1 here rather than the constructor's 0.
         */
        private static void recordStatus(Intent intent) {
            if (intent == null || batteryStatus == null) {
                return;
            }
            try {
                batteryStatus.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                batteryStatus.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryStatus.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                batteryStatus.present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                batteryStatus.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                batteryStatus.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                batteryStatus.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                // The extra is in tenths of a degree Celsius, so 315 becomes 31.5f.
                batteryStatus.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
                batteryStatus.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            } catch (Exception e) {
                //ignore
            }
        }
    }


    public static class MyPhoneStateListener {
        private static PhoneStateListener sMyPhoneStateListener;

        /**
         * Stays "" until the first signal-strength callback, and then holds that callback's JSON.
         */
        private static String sSignalStrength = "";

        public static void register(Context context) {

            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager) {
                    sMyPhoneStateListener = new PhoneStateListener() {
                        @Override
                        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                            super.onSignalStrengthsChanged(signalStrength);
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("gsmSignalStrength", signalStrength.getGsmSignalStrength());
                                jsonObject.put("gsmBitErrorRate", signalStrength.getGsmBitErrorRate());
                                jsonObject.put("cdmadbm", signalStrength.getCdmaDbm());
                                jsonObject.put("cdmaecio", signalStrength.getCdmaEcio());
                                jsonObject.put("evdoDbm", signalStrength.getEvdoDbm());
                                jsonObject.put("evdoEcio", signalStrength.getEvdoEcio());
                                jsonObject.put("evdoSnr", signalStrength.getEvdoSnr());
                                try {
                                    // getDeclaredMethod finds the getter by name. If it is absent,
                                    // NoSuchMethodException is caught and only this key is left
                                    // out. The (int) cast unboxes the Integer that invoke returns.
                                    Method method = SignalStrength.class.getDeclaredMethod("getLteSignalStrength");
                                    if (method != null) {
                                        jsonObject.put("lteSignalStrength",(int)method.invoke(signalStrength));
                                    }
                                } catch (Exception e) {
                                    //ignore
                                }

                                try {
                                    Method method = SignalStrength.class.getDeclaredMethod("getLteRsrp");
                                    if (method != null) {
                                        jsonObject.put("lteRsrp",(int)method.invoke(signalStrength));
                                    }
                                } catch (Exception e) {
                                    //ignore
                                }

                                try {
                                    Method method =SignalStrength.class.getDeclaredMethod("getLteRsrq");
                                    if (method != null) {
                                        jsonObject.put("lteRsrq",(int)method.invoke(signalStrength));
                                    }
                                } catch (Exception e) {
                                    //ignore
                                }

                                try {
                                    Method method = SignalStrength.class.getDeclaredMethod("getLteRssnr");
                                    if (method != null) {
                                        jsonObject.put("lteRssnr",(int)method.invoke(signalStrength));
                                    }
                                } catch (Exception e) {
                                    //ignore
                                }

                                try {
                                    Method method = SignalStrength.class.getDeclaredMethod("getLteCqi");
                                    if (method != null) {
                                        jsonObject.put("lteCqi",(int)method.invoke(signalStrength));
                                    }
                                } catch (Exception e) {
                                    //ignore
                                }

                                try {
                                    Method method = SignalStrength.class.getDeclaredMethod("getWcdmaRscp");
                                    if (method != null) {
                                        jsonObject.put("wcdmaRscp",(int)method.invoke(signalStrength));
                                    }
                                } catch (Exception e) {
                                    //ignore
                                }
                                // Only a fully built object replaces the stored string; an
                                // exception before this line keeps the previous value.
                                sSignalStrength = jsonObject.toString();
                            } catch (Exception e) {
                                //ignore
                            }
                        }
                    };
                    telephonyManager.listen(sMyPhoneStateListener,
                            PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }

            } catch (Exception e) {
                //ignore
            }
        }

        public static void unregister(Context context) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager) {
                    if (null != sMyPhoneStateListener) {
                        // LISTEN_NONE stops further callbacks for this listener.
                        telephonyManager.listen(sMyPhoneStateListener,
                                PhoneStateListener.LISTEN_NONE);
                    }
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public static class USBListener {
        /**
         * "1" after a broadcast with connected set to true, otherwise "0"; it stays "0" until the
         * first broadcast arrives.
         */
        private static String sUSBstatus = "0";
        private static final String ACTION = "android.hardware.usb.action.USB_STATE";

        public static void register(Context context){
            try {
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTION);
                // Registration problems are swallowed, so the status then keeps its last value.
                context.registerReceiver(usBroadcastReceiver, intentFilter);
            } catch (Throwable e) {
                //ignore
            }
        }

        public static void unregister(Context context){
            try {
                context.unregisterReceiver(usBroadcastReceiver);
            } catch (Exception ignore) {
                // Nothing to do
            }
        }

        public static String getUSBStatus() {
            return sUSBstatus;
        }

        public static BroadcastReceiver usBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                try {
                    // A null action or missing extras throws inside the try, and the status is
                    // left unchanged.
                    if (intent.getAction().equals(ACTION)) {
                        if (intent.getExtras().getBoolean("connected")) {
                            sUSBstatus = "1";
                        } else {
                            sUSBstatus = "0";
                        }
                    }
                } catch (Throwable e) {
                    //ignore
                }
            }
        };
    }


    /**
     * Returns true once at least 7 days have passed since the time stored by setPDDTime;
     * 7*24*60*60*1000 is 604,800,000 ms, which fits in an int. Any exception makes it return
     * false.
     */
    public static boolean needUpdatePkl(DFPManager manager) {
        try {
            DfpSharedPref dfpSharedPref = DfpSharedPref.getInstance(manager);
            long processSaveTime = dfpSharedPref.getLastPDDTime();
            if ((System.currentTimeMillis() - processSaveTime) >= 7 * 24 * 60 * 60 * 1000) {
                return true;
            }
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }
}
