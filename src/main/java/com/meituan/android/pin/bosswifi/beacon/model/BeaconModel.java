/*
 * Holds the details of one BLE beacon sighting and builds them from an Android ScanResult.
 * fromScanResult fills signal strength, scan time and MAC address. It also sets TX power on API 26
 * and later, and the advertised name, major and minor when a scan record is present. deviceClass
 * is never set there, so it stays 0 unless a caller sets it.
 */
package com.meituan.android.pin.bosswifi.beacon.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.utils.TimeUtils;

import java.io.Serializable;

@Keep
public class BeaconModel implements Serializable {

    /**
     * 设备名称
     */
    public String deviceName;

    /**
     * mac地址
     */
    public String deviceAddress;

    /**
     * 信号强度
     * <p>
     * 值范围一般为负数,绝对值越小说明信号越强
     */
    public int rssi;

    /**
     * 信号发射功率
     */
    public int txPower;

    /**
     * 主码值
     */
    public int major;

    /**
     * 子码值
     */
    public int minor;

    /**
     * 扫描到时的时间戳
     */
    public long timestamp;

    /**
     * 设备类别
     */
    public int deviceClass;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getTxPower() {
        return txPower;
    }

    public void setTxPower(int txPower) {
        this.txPower = txPower;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDeviceClass() {
        return deviceClass;
    }

    public void setDeviceClass(int deviceClass) {
        this.deviceClass = deviceClass;
    }

    /**
     * Returns null for null input or for any Throwable raised while reading the result, so callers
     * must handle null either way; otherwise returns a new, partially filled model.
     */
    public static BeaconModel fromScanResult(ScanResult scanResult) {
        if (scanResult == null) {
            return null;
        }
        try {
            BeaconModel beaconModel = new BeaconModel();
            BluetoothDevice device = scanResult.getDevice();
            beaconModel.setRssi(scanResult.getRssi());
            // The scan's nanosecond timestamp is passed through TimeUtils.toTimestamp before
            // storing, so the stored value is whatever unit that helper yields.
            beaconModel.setTimestamp(TimeUtils.toTimestamp(scanResult.getTimestampNanos()));
            // A result without a device leaves deviceAddress null.
            if (device != null) {
                beaconModel.setDeviceAddress(device.getAddress());
            }
            // ScanResult.getTxPower exists only from Android O (API 26); on older devices txPower
            // keeps its default 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                beaconModel.setTxPower(scanResult.getTxPower());
            }
            if (scanResult.getScanRecord() != null) {
                // On a freshly built model the name is still null here, so the scan record's
                // advertised name is taken.
                if (TextUtils.isEmpty(beaconModel.getDeviceName())) {
                    beaconModel.setDeviceName(scanResult.getScanRecord().getDeviceName());
                }
                byte[] mScanRecord = scanResult.getScanRecord().getBytes();
                // At least 12 bytes are required so that indexes 10 and 11 exist. Each byte is read
                // unsigned, so a raw byte 0xC8 is stored as 200.
                if (mScanRecord != null && mScanRecord.length >= 12) {
                    // major 取第 10 个字节，minor 取第 11 个字节
                    beaconModel.setMajor(mScanRecord[10] & 0xFF);
                    beaconModel.setMinor(mScanRecord[11] & 0xFF);
                }
            }
            return beaconModel;
        } catch (Throwable throwable) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "BeaconModel{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", rssi=" + rssi +
                ", txPower=" + txPower +
                ", major=" + major +
                ", minor=" + minor +
                ", timestamp=" + timestamp +
                '}';
    }
}
