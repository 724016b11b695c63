/*
 * Builds the nested form of a business analytics event: common fields sit in a BizCom, free-form
 * values sit in a map, and both sit under a Body serialized under the key body. The Builder takes
 * the same inputs as HadesBizEvent's Builder. build passes it to the private constructor, which
 * checks model name and event type, copies the common fields, and copies the custom map into
 * bizCus. If custom also carries a Gson JsonObject under the key body, that object's bizCom and
 * bizCus entries then override or extend the result. Equality, hashing, ordering and validity all
 * read values inside body.bizCom.
 */
package com.meituan.android.hades.report;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.hades.impl.utils.LogUtils;
import com.meituan.android.paladin.PaladinHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Keep
public class HadesBizEventV2 extends HadesBaseBizEvent implements Comparable<HadesBizEventV2> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the constructor for every built event, so its bizCom and bizCus are present from then
     * on.
     */
    @Expose
    @SerializedName("body")
    @NonNull
    public Body body;

    static {
        PaladinHelper.register(-8618248778334262485L);
    }

    private HadesBizEventV2(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 2606865)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 2606865);
        } else {
            // Same check as in HadesBizEvent: a null or zero-length model name or event type
            // throws before any field is filled.
            if (TextUtils.isEmpty(builder.modelName) || TextUtils.isEmpty(builder.eventType)) {
                throw new AssertionError("HadesBizEvent Construct Assertion failed");
            }
            body = new Body();
            // Body() already created a BizCom; this line replaces it with a fresh one, and the
            // copies below go into the replacement.
            body.bizCom = new BizCom();
            body.bizCom.modelName = builder.modelName;
            body.bizCom.eventType = builder.eventType;
            body.bizCom.eventTime = builder.eventTime;
            body.bizCom.resourceId = builder.resourceId;
            body.bizCom.channel = builder.channel;
            body.bizCom.source = builder.source;
            body.bizCom.cityId = builder.cityId;
            body.bizCom.wifiName = builder.wifiName;
            body.bizCom.network = builder.network;
            body.bizCom.sessionId = builder.sessionId;

            // Every custom entry is copied into bizCus, including a body entry itself, so a
            // prebuilt body stays in bizCus as well as being read below; with no custom map,
            // bizCus stays empty.
            if (builder.custom != null) {
                body.bizCus.putAll(builder.custom);
            }
            // A prebuilt "body" object in custom overrides selected common fields and adds custom ones
            try {
                // Any failure in this block is caught and logged, and the event is still built
                // with the values copied above. Failures include custom being null, having no body
                // key, holding a body value that is not a JsonObject, or lacking a bizCom object
                // inside it.
                JsonObject tmpBodyJson = (JsonObject) builder.custom.get("body");
                // A missing or non-object bizCom throws here, which also skips the bizCus merge
                // further down.
                JsonObject tmpBizCom = tmpBodyJson.get("bizCom").getAsJsonObject();

                JsonElement sessionIdElem = tmpBizCom.get("sessionId");
                // Only primitive values are taken, so a JsonNull, array or object leaves the
                // copied value in place. sessionId is the only Builder value the prebuilt body can
                // override; resourceId, channel and the other Builder fields are never read from
                // it.
                if (sessionIdElem != null && sessionIdElem.isJsonPrimitive()) {
                    body.bizCom.sessionId = sessionIdElem.getAsString();
                }

                // jId, tId, taskResult, templateInfo and interceptInfo are filled only through
                // this prebuilt body in the code shown.
                JsonElement jIdElem = tmpBizCom.get("jId");
                if (jIdElem != null && jIdElem.isJsonPrimitive()) {
                    body.bizCom.jId = jIdElem.getAsString();
                }

                JsonElement tIdElem = tmpBizCom.get("tId");
                if (tIdElem != null && tIdElem.isJsonPrimitive()) {
                    body.bizCom.tId = tIdElem.getAsString();
                }

                JsonElement transformResultElem = tmpBizCom.get("taskResult");
                if (transformResultElem != null && transformResultElem.isJsonPrimitive()) {
                    // getAsInt on a primitive that is not a number, such as "ok", throws
                    // NumberFormatException. The overrides already applied stay, but templateInfo,
                    // interceptInfo and the bizCus merge are skipped.
                    body.bizCom.taskResult = transformResultElem.getAsInt();
                }

                JsonElement templateInfoElem = tmpBizCom.get("templateInfo");
                if (templateInfoElem != null && templateInfoElem.isJsonObject()) {
                    // The prebuilt JsonObject is stored as-is in the Object-typed field.
                    body.bizCom.templateInfo = templateInfoElem.getAsJsonObject();
                }

                JsonElement interceptInfoElem = tmpBizCom.get("interceptInfo");
                if (interceptInfoElem != null && interceptInfoElem.isJsonObject()) {
                    body.bizCom.interceptInfo = interceptInfoElem.getAsJsonObject();
                }

                JsonElement bizCusElem = tmpBodyJson.get("bizCus");
                if (bizCusElem != null && bizCusElem.isJsonObject()) {
                    // Entries are added as JsonElement values after the custom copy, so a key
                    // present in both takes the prebuilt value: custom {a=1} with body.bizCus
                    // {"a":2} leaves bizCus a as the JsonPrimitive 2.
                    for (Map.Entry<String, JsonElement> entry : bizCusElem.getAsJsonObject().entrySet()) {
                        body.bizCus.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                LogUtils.log("get tmp body error:" + e.getMessage());
            }
        }
    }

    @Keep
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Like HadesBizEvent's Builder, these NonNull fields are checked only when build() runs
         * the event constructor.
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
            if (PatchProxy.isSupport(new Object[]{modelName, eventType, new Long(eventTime)}, this, changeQuickRedirect, 4379071)) {
                PatchProxy.accessDispatch(new Object[]{modelName, eventType, new Long(eventTime)}, this, changeQuickRedirect, 4379071);
            } else {

                this.modelName = modelName;
                this.eventType = eventType;
                this.eventTime = eventTime;
            }
        }

        /**
         * Each add method overwrites any earlier value and returns this for chaining.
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
         * Keeps the caller's first map and merges later maps into it with putAll, as
         * HadesBizEvent's Builder does. Here, though, the event copies entries into its own bizCus
         * map, so later changes to this map do not reach events already built.
         */
        public Builder addCustom(Map<String, Object> val) {
            if (PatchProxy.isSupport(new Object[]{val}, this, changeQuickRedirect, 11757884)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{val}, this, changeQuickRedirect, 11757884);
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
         * Each call runs the full constructor again, including the prebuilt-body merge, and yields
         * a separate event with its own Body.
         */
        public HadesBizEventV2 build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5338666)) {
                return (HadesBizEventV2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5338666);
            } else {


                return new HadesBizEventV2(this);
            }
        }
    }


    @Override
    public int compareTo(HadesBizEventV2 o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 2880435)) {
            return (int) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 2880435);
        } else {

            // Orders events by ascending bizCom.eventTime only, so events with the same time
            // compare as 0 whatever their model or type.
            return Long.compare(this.body.bizCom.eventTime, o.body.bizCom.eventTime);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 5865522)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 5865522);
        } else {

            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            HadesBizEventV2 that = (HadesBizEventV2) o;

            // Compares the same three values as HadesBizEvent.equals, read from body.bizCom, after
            // the same exact-class test.
            if (this.body.bizCom.eventTime != that.body.bizCom.eventTime) {
                return false;
            }

            if (!this.body.bizCom.modelName.equals(that.body.bizCom.modelName)) {
                return false;
            }

            if (!this.body.bizCom.eventType.equals(that.body.bizCom.eventType)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13959383)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13959383);
        } else {

            int result;
            // Uses only modelName, which equals also compares, so equal events share a hash. There
            // is no null check here; the value is non-empty after construction unless the public
            // field is later reassigned.
            result = (body.bizCom.modelName.hashCode());
            return result;
        }
    }

    @Override
    public boolean valid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14017188)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14017188);
        } else {

            // Needs a non-empty model name and event type and a non-zero eventTime; an event built
            // with time 0 returns false.
            return !TextUtils.isEmpty(body.bizCom.modelName) && !TextUtils.isEmpty(body.bizCom.eventType) && body.bizCom.eventTime != 0;
        }
    }

    /**
     * Groups the common fields and the free-form map, serialized under the keys bizCom and bizCus.
     */
    public static class Body implements Serializable{

        public static ChangeQuickRedirect changeQuickRedirect;

        @Expose
        @SerializedName("bizCom")
        @NonNull
        public BizCom bizCom;

        @Expose
        @SerializedName("bizCus")
        @NonNull
        public Map<String, Object> bizCus;

        /**
         * A new Body always has a non-null bizCom and an empty HashMap for bizCus, so the event
         * constructor can call bizCus.putAll without a null check.
         */
        public Body() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6296313)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6296313);
            } else {
                bizCom = new BizCom();
                bizCus = new HashMap<>();
            }
        }
    }

    /**
     * Carries the common fields of HadesBizEvent plus jId, tId, taskResult, templateInfo and
     * interceptInfo, which only a prebuilt body in custom fills.
     */
    public static class BizCom {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * sequenceId and saveTime are never set by the event constructor, so they stay 0 until
         * assigned through these public fields.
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

        @Expose
        @SerializedName("jId")
        @Nullable
        public String jId;

        @Expose
        @SerializedName("tId")
        @Nullable
        public String tId;

        /**
         * A primitive int, so it stays 0 when the prebuilt body has no taskResult or the merge
         * fails before reaching it.
         */
        @Expose
        @SerializedName("taskResult")
        public int taskResult;

        /**
         * Typed Object; when filled by the constructor it holds the JsonObject taken from the
         * prebuilt body.
         */
        @Expose
        @SerializedName("templateInfo")
        @Nullable
        public Object templateInfo;

        @Expose
        @SerializedName("interceptInfo")
        @Nullable
        public Object interceptInfo;

    }
}
