package com.meituan.android.common.locate.transmitter.beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * One beacon advertisement: proximity uuid, major, minor, the manufacturer id of the frame (76 for
 * the iBeacon layout), the calibrated power at one metre and extra data fields.
 */
public class Beacon {

    private final UUID uuid;
    private final int major;
    private final int minor;
    private final int manufacturer;
    private final int txPower;
    private final List<Long> dataFields;

    Beacon(UUID uuid, int major, int minor, int manufacturer, int txPower, List<Long> dataFields) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.manufacturer = manufacturer;
        this.txPower = txPower;
        this.dataFields = dataFields;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getManufacturer() {
        return manufacturer;
    }

    public int getTxPower() {
        return txPower;
    }

    public List<Long> getDataFields() {
        return dataFields;
    }

    @Override
    public String toString() {
        return "Beacon{uuid=" + uuid + ", major=" + major + ", minor=" + minor + ", manufacturer=" + manufacturer
                + ", txPower=" + txPower + '}';
    }

    /** Builds a Beacon; build() throws IllegalArgumentException for a malformed uuid, major or minor. */
    public static class Builder {
        private String uuid;
        private String major = "0";
        private String minor = "0";
        private int manufacturer = 76;
        private int txPower = -59;
        private List<Long> dataFields = new ArrayList<>();

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setMajor(String major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(String minor) {
            this.minor = minor;
            return this;
        }

        public Builder setManufacturer(int manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder setTxPower(int txPower) {
            this.txPower = txPower;
            return this;
        }

        public Builder setDataFields(List<Long> dataFields) {
            this.dataFields = dataFields == null ? new ArrayList<Long>() : new ArrayList<>(dataFields);
            return this;
        }

        public Beacon build() {
            int majorValue = Integer.parseInt(major);
            int minorValue = Integer.parseInt(minor);
            if (majorValue < 0 || majorValue > 0xFFFF || minorValue < 0 || minorValue > 0xFFFF) {
                throw new IllegalArgumentException("major/minor out of range: " + major + "/" + minor);
            }
            return new Beacon(UUID.fromString(uuid), majorValue, minorValue, manufacturer, txPower,
                    Collections.unmodifiableList(dataFields));
        }
    }
}
