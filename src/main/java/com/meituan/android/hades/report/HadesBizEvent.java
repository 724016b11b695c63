/*
 * Models one business analytics event that is built through the nested Builder and serialized
 * under the JSON keys named in the annotations. Callers create a Builder with model name, event
 * type and time, chain optional add calls, then call build. build passes the Builder to the
 * private constructor, which rejects an empty model name or event type by throwing AssertionError
 * and copies every other value across. Equality uses event time, model name and event type,
 * hashing uses the model name alone, and ordering uses the event time alone.
 */
package com.meituan.android.hades.report;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Keep
public class HadesBizEvent extends HadesBaseBizEvent implements Comparable<HadesBizEvent> {

    /**
     * Passed to every PatchProxy guard in this class, as the Builder's own field is passed to the
     * guards in the Builder.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * sequenceId and saveTime are never set by the constructor or the Builder, so they stay 0
     * until assigned through these public fields.
     */
    @Expose
    @SerializedName("sequenceId")
    public long sequenceId;

    @Expose
    @SerializedName("saveTime")
    public long saveTime;

    @Expose
    @SerializedName("modelName")
    @NonNull
    public String modelName;

    @Expose
    @SerializedName("eventType")
    @NonNull
    public String eventType;

    @Expose
    @SerializedName("eventTime")
    public long eventTime;

    /**
     * Holds the very map the Builder held, not a copy, so later changes to that map also show up
     * in this event.
     */
    @Expose
    @SerializedName("custom")
    @Nullable
    public Map<String, Object> custom;

    @Expose
    @SerializedName("resourceId")
    @Nullable
    public String resourceId;

    @Expose
    @SerializedName("channel")
    @Nullable
    public String channel;

    @Expose
    @SerializedName("source")
    @Nullable
    public String source;

    @Expose
    @SerializedName("cityId")
    @Nullable
    public String cityId;

    @Expose
    @SerializedName("wifiName")
    @Nullable
    public String wifiName;

    @Expose
    @SerializedName("network")
    @Nullable
    public String network;

    @Expose
    @SerializedName("sessionId")
    @Nullable
    public String sessionId;

    static {
        // Runs once when the class is loaded, passing a fixed number to PaladinHelper.
        PaladinHelper.register(-5215990771524205733L);
    }

    private HadesBizEvent(Builder builder) {
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // accessDispatch and the normal body is skipped; the same guard opens every guarded method
        // in this document.
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 8724205)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 8724205);
        } else {

            // TextUtils.isEmpty is true for null and for a zero-length string, so either case
            // fails here; eventTime is not checked, so an event with time 0 still builds but
            // valid() later returns false.
            if (TextUtils.isEmpty(builder.modelName) || TextUtils.isEmpty(builder.eventType)) {
                throw new AssertionError("HadesBizEvent Construct Assertion failed");
            }

            this.modelName = builder.modelName;
            this.eventType = builder.eventType;
            this.eventTime = builder.eventTime;

            this.custom = builder.custom;
            this.resourceId = builder.resourceId;
            this.channel = builder.channel;
            this.source = builder.source;
            this.cityId = builder.cityId;
            this.wifiName = builder.wifiName;
            this.network = builder.network;
            this.sessionId = builder.sessionId;
        }
    }

    @Keep
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * These NonNull fields are not checked by the Builder constructor; a null or empty value
         * fails only when build() runs the event constructor.
         */
        @NonNull
        public String modelName;
        @NonNull
        public String eventType;
        public long eventTime;

        @Nullable
        public Map<String, Object> custom;
        public String resourceId;
        @Nullable
        public String channel;
        @Nullable
        public String source;
        @Nullable
        public String cityId;
        @Nullable
        public String wifiName;
        @Nullable
        public String network;
        @Nullable
        public String sessionId;

        public Builder(@NonNull String modelName, @NonNull String eventType, long eventTime) {
            if (PatchProxy.isSupport(new Object[]{modelName, eventType, new Long(eventTime)}, this, changeQuickRedirect, 14910424)) {
                PatchProxy.accessDispatch(new Object[]{modelName, eventType, new Long(eventTime)}, this, changeQuickRedirect, 14910424);
            } else {

                this.modelName = modelName;
                this.eventType = eventType;
                this.eventTime = eventTime;
            }
        }

        /**
         * Each add method overwrites any earlier value and returns this for chaining, so calling
         * addChannel twice keeps only the second value.
         */
        public Builder addResourceId(String val) {
            this.resourceId = val;
            return this;
        }


        public Builder addChannel(String val) {
            this.channel = val;
            return this;
        }

        public Builder addSource(String val) {
            this.source = val;
            return this;
        }

        public Builder addCityId(String val) {
            this.cityId = val;
            return this;
        }

        public Builder addWifiName(String val) {
            this.wifiName = val;
            return this;
        }

        public Builder addNetwork(String val) {
            this.network = val;
            return this;
        }

        /**
         * The first call keeps the caller's map itself, and each later call copies its entries
         * into that same map with putAll, so the first map is changed in place: {a=1} then {a=2,
         * b=3} leaves that map as {a=2, b=3}. Once a map is held, passing null makes putAll throw
         * NullPointerException under the Map contract.
         */
        public Builder addCustom(Map<String, Object> val) {
            if (PatchProxy.isSupport(new Object[]{val}, this, changeQuickRedirect, 3664652)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{val}, this, changeQuickRedirect, 3664652);
            } else {

                if (this.custom != null) {
                    this.custom.putAll(val);
                } else {
                    this.custom = val;
                }
                return this;
            }
        }

        public Builder addSessionId(String val) {
            this.sessionId = val;
            return this;
        }

        /**
         * Each call makes a new event from the Builder's current values, but every event built
         * from one Builder shares that Builder's custom map.
         */
        public HadesBizEvent build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11180924)) {
                return (HadesBizEvent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11180924);
            } else {

                return new HadesBizEvent(this);
            }
        }
    }


    @Override
    public int compareTo(HadesBizEvent o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 11613734)) {
            return (int) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 11613734);
        } else {

            // Orders events by ascending eventTime only, so two events with the same time compare
            // as 0 even when equals is false because their model or type differs.
            return Long.compare(this.eventTime, o.eventTime);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 7460798)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 7460798);
        } else {

            if (this == o) {
                return true;
            }
            // The exact-class test means an instance of a subclass is never equal to a
            // HadesBizEvent.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            HadesBizEvent that = (HadesBizEvent) o;

            if (this.eventTime != that.eventTime) {
                return false;
            }

            if (!this.modelName.equals(that.modelName)) {
                return false;
            }

            if (!this.eventType.equals(that.eventType)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8450884)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8450884);
        } else {

            int result;
            // Only modelName feeds the hash; equals also compares modelName, so equal events
            // always share a hash, while events that differ only in type or time fall into the
            // same bucket.
            result = (modelName != null ? modelName.hashCode() : 0);
            return result;
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15697047)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15697047);
        } else {

            // Lists every field, including sequenceId and saveTime, which the Builder never sets;
            // a null string prints as 'null' inside the quotes.
            return "HadesBizEvent{" +
                    "sequenceId=" + sequenceId +
                    ", saveTime=" + saveTime +
                    ", modelName='" + modelName + '\'' +
                    ", eventType='" + eventType + '\'' +
                    ", custom=" + custom +
                    ", eventTime=" + eventTime +
                    ", resourceId='" + resourceId + '\'' +
                    ", channel='" + channel + '\'' +
                    ", source='" + source + '\'' +
                    ", cityId='" + cityId + '\'' +
                    ", wifiName='" + wifiName + '\'' +
                    ", network='" + network + '\'' +
                    ", sessionId='" + sessionId + '\'' +
                    '}';
        }
    }

    @Override
    public boolean valid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11906281)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11906281);
        } else {

            // Requires all three key values, for example an event built with eventTime 0 returns
            // false here even though construction succeeded.
            return !TextUtils.isEmpty(modelName) && !TextUtils.isEmpty(eventType) && eventTime != 0;
        }
    }
}
