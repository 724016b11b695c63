/*
 * Answers statistics requests that arrive as DataRequest objects by running each one against the
 * in-process Statistics, tag, exposure and gesture managers and wrapping any result in a
 * DataResponse. The options string is parsed into an OptionBean, and its op type picks the action.
 * Below 30000 the actions cover channel tags, environment, events and exposures. From 30000 to
 * 39999 they cover the default environment, app and activity lifecycle, and page ids. From 40000
 * up they cover the tag tree and gesture data. Responses use code 0 for a result, 1 for an
 * unexpected throwable, 2 for invalid input, 3 for not supported and 4 for a JSON error.
 */
package com.meituan.android.common.statistics.ipc;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.StatisticsDelegate;
import com.meituan.android.common.statistics.ad.MidasInfo;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventLevel;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.exposure.AbstractExposureInfo;
import com.meituan.android.common.statistics.exposure.ExposureInfo;
import com.meituan.android.common.statistics.exposure.ExposureInfoCache;
import com.meituan.android.common.statistics.gesture.data.GestureDataHandler;
import com.meituan.android.common.statistics.gesture.data.GestureEntity;
import com.meituan.android.common.statistics.session.SessionBean;
import com.meituan.android.common.statistics.tag.LocalTagManager;
import com.meituan.android.common.statistics.tag.TagManager;
import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only per-instance state is gson, so every caller of the shared instance shares just that
 * field and the managers the cases call into.
 */
public class RequestDispatcher {
    /**
     * This hook is passed to PatchProxy at the start of each method here. When isSupport reports
     * true, the call goes to accessDispatch and its result is used instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and used by case 10010 to read MidasInfo and by cases 10012 to 10014
     * to read AbstractExposureInfo from JSON text.
     */
    public Gson gson;

    /**
     * Checks the request, decodes the options and parameter, then runs exactly one op type case. A
     * case either returns its own response, usually with code 0, or breaks; every break falls
     * through to the shared final return. For example, options {"OpType":30002} with no parameter
     * skip the JSON parse, reach case 30002 in the middle switch, and return code 0 with the
     * default channel name.
     */
    public DataResponse dispatchRequest(Context context, DataRequest request) {
        Object[] params = new Object[]{context, request};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 190292)) {
            return (DataResponse) PatchProxy.accessDispatch(params, this, redirect, 190292);
        } else if (request != null) {
            LogUtil.log("RequestDispatcher dispatchRequest: method:" + request.getMethod() + " op type:" + request.getOpType() + " process:" + request.getProcess() + " getParameter:" + request.getParameter());
            // Options are required, so a null options string is rejected with code 2 even when the
            // parameter is well formed.
            if (request.getOptions() == null) {
                return new DataResponse.Builder().error("invalid param").code(2).result(null).build();
            }
            try {
                JSONObject json = null;
                // The parameter is cast to String, so a non-string parameter throws
                // ClassCastException and ends in the catch-all with code 1. A null or empty
                // parameter leaves json null, and cases that need json then skip their work.
                if (!TextUtils.isEmpty((String) request.getParameter())) {
                    // A parameter that is not valid JSON throws here, before any case runs, and is
                    // answered with code 4.
                    json = new JSONObject((String) request.getParameter());
                }
                // Null here means the options string was empty or not valid JSON. A missing OpType
                // defaults to 10008, so options of {} are handled as an event write.
                OptionBean bean = OptionBean.fromJson((String) request.getOptions());
                if (bean != null) {
                    LogUtil.log("RequestDispatcher dispatchRequest: op type:" + bean.mOpType);
                } else {
                    return new DataResponse.Builder().error("invalid param").code(2).result(null).build();
                }
                // There are three ranges: below 30000, 40000 and above, and the 30000 to 39999
                // block in the else branch. Each switch has its own default returning code 3; for
                // example, 20000 enters this first switch and hits its default.
                if (bean.mOpType < 30000) {
                    switch (bean.mOpType) {
                        case 10000:
                            if (json != null) {
                                // Writes local tags: tagContainerId selects the container, and
                                // each key of the tag object becomes one entry in it.
                                String tagContainerId = json.optString("tagContainerId");
                                JSONObject tagMap = json.optJSONObject("tag");
                                if (tagMap != null) {
                                    // Each value under tag must itself be a JSON object held as a
                                    // string. It is turned into a map and written under the
                                    // container id and that key.
                                    for (Iterator<String> it = tagMap.keys(); it.hasNext(); ) {
                                        String key = it.next();
                                        try {
                                            // A failure on one key, such as a value that is not a
                                            // string or not valid JSON, is swallowed so the
                                            // remaining keys are still written.
                                            LocalTagManager.getInstance().writeTag(tagContainerId, key, JsonUtil.jsonObjectToMap(new JSONObject((String) tagMap.opt(key))));
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 10001:
                            if (json != null) {
                                // The tags array is turned into a list and registered on the
                                // channel named by the options category.
                                Statistics.getChannel(bean.mCategory).registerTag(JsonUtil.mapToList(json.optJSONArray("tags")));
                                break;
                            } else {
                                break;
                            }
                        case 10002:
                            // Without json, or when the channel gives a null or empty map for the
                            // key, this case breaks and answers code 3 instead of an empty result.
                            Map<String, Object> map = json != null ? Statistics.getChannel(bean.mCategory).getTag(json.optString("key")) : null;
                            if (map != null && map.size() > 0) {
                                return new DataResponse.Builder().result(JsonUtil.mapToJSONString(map)).code(0).build();
                            }
                            break;
                        case 10003:
                            if (json != null) {
                                String tagContainerId2 = json.optString("tagContainerId");
                                JSONObject tagMap2 = json.optJSONObject("tag");
                                if (tagMap2 != null) {
                                    // Only the key read from inside the tag object is removed from
                                    // the given container.
                                    LocalTagManager.getInstance().removeTag(tagContainerId2, tagMap2.optString("key"));
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 10004:
                            if (json != null) {
                                // The whole parameter object, serialized again, is passed as the
                                // new environment.
                                Statistics.getChannel(bean.mCategory).updateEnvironment(json.toString());
                                break;
                            } else {
                                break;
                            }
                        case 10005:
                            // An empty or absent property returns the full environment; otherwise
                            // only the value for that property name is returned.
                            String property = json != null ? json.optString("property") : "";
                            return new DataResponse.Builder().result(TextUtils.isEmpty(property) ? Statistics.getChannel(bean.mCategory).getEnvironment() : Statistics.getChannel(bean.mCategory).getEnvironment(property)).code(0).build();
                        case 10006:
                            Map<String, String> maps = Statistics.getChannel(bean.mCategory).getAllEnvironment();
                            // A null or empty map is answered with an empty string rather than
                            // "{}".
                            return new DataResponse.Builder().result((maps == null || maps.size() <= 0) ? "" : JsonUtil.mapToJSONString(maps)).code(0).build();
                        case 10007:
                            // Needs no parameter; the channel's seq value is returned with code 0.
                            return new DataResponse.Builder().result(Statistics.getChannel(bean.mCategory).getSeq()).code(0).build();
                        case 10008:
                            // The process name and a from_child_proc flag of 1 are added to
                            // val_lab of each event written by this case.
                            EventInfo eventInfo = EventInfo.fromJson(json);
                            eventInfo.val_lab = JsonUtil.convertToHashMapAndPut(eventInfo.val_lab, "process", request.getProcess());
                            eventInfo.val_lab = JsonUtil.convertToHashMapAndPut(eventInfo.val_lab, "from_child_proc", 1);
                            // Page view and page disappear go to the page writers. An isAuto value
                            // of 6 selects the automatic variants, which take no cid.
                            if (eventInfo != null && (EventName.PAGE_VIEW == eventInfo.nm || EventName.PAGE_DISAPPEAR == eventInfo.nm)) {
                                if (eventInfo.nm == EventName.PAGE_VIEW) {
                                    if (eventInfo.isAuto == 6) {
                                        // Automatic page views are written with URGENT level.
                                        Statistics.getChannel(bean.mCategory).writeAutoPageView(bean.mPageInfoKey, eventInfo.val_lab, EventLevel.URGENT);
                                        break;
                                    } else {
                                        Statistics.getChannel(bean.mCategory).writePageView(bean.mPageInfoKey, eventInfo.val_cid, eventInfo.val_lab);
                                        break;
                                    }
                                } else if (eventInfo.isAuto == 6) {
                                    Statistics.getChannel(bean.mCategory).writeAutoPageDisappear(bean.mPageInfoKey, eventInfo.val_lab);
                                    break;
                                } else {
                                    Statistics.getChannel(bean.mCategory).writePageDisappear(bean.mPageInfoKey, eventInfo.val_cid, eventInfo.val_lab);
                                    break;
                                }
                            } else if (eventInfo != null) {
                                // The other names map to their matching write call and pass
                                // mWithPageInfo. SC omits that flag, and any unmatched name goes
                                // to the generic writeEvent with the whole EventInfo.
                                if (eventInfo.nm == EventName.MODEL_VIEW) {
                                    Statistics.getChannel(bean.mCategory).writeModelView(bean.mPageInfoKey, eventInfo.val_bid, eventInfo.val_lab, eventInfo.val_cid, bean.mWithPageInfo.booleanValue());
                                } else if (eventInfo.nm == EventName.CLICK) {
                                    Statistics.getChannel(bean.mCategory).writeModelClick(bean.mPageInfoKey, eventInfo.val_bid, eventInfo.val_lab, eventInfo.val_cid, bean.mWithPageInfo.booleanValue());
                                } else if (eventInfo.nm == EventName.EDIT) {
                                    Statistics.getChannel(bean.mCategory).writeModelEdit(bean.mPageInfoKey, eventInfo.val_bid, eventInfo.val_lab, eventInfo.val_cid, bean.mWithPageInfo.booleanValue());
                                } else if (eventInfo.nm == EventName.ORDER) {
                                    Statistics.getChannel(bean.mCategory).writeBizOrder(bean.mPageInfoKey, eventInfo.val_bid, eventInfo.val_lab, eventInfo.val_cid, bean.mWithPageInfo.booleanValue());
                                } else if (eventInfo.nm == EventName.PAY) {
                                    Statistics.getChannel(bean.mCategory).writeBizPay(bean.mPageInfoKey, eventInfo.val_bid, eventInfo.val_lab, eventInfo.val_cid, bean.mWithPageInfo.booleanValue());
                                } else if (eventInfo.nm == EventName.SC) {
                                    Statistics.getChannel(bean.mCategory).writeSystemCheck(bean.mPageInfoKey, eventInfo.val_bid, eventInfo.val_lab, eventInfo.val_cid);
                                } else {
                                    Statistics.getChannel(bean.mCategory).writeEvent(bean.mPageInfoKey, eventInfo);
                                }
                            }
                            break;
                        case 10009:
                            // Web events stay in JSON form. If evs has no val_lab, one is created,
                            // and then process and from_child_proc are put into it before the
                            // write.
                            JSONObject eventObj = json != null ? json.optJSONObject("evs") : null;
                            if (eventObj != null) {
                                JSONObject labs = null;
                                if (eventObj.has("val_lab")) {
                                    labs = eventObj.optJSONObject("val_lab");
                                } else {
                                    labs = new JSONObject();
                                    eventObj.put("val_lab", labs);
                                }
                                // If val_lab exists but is not an object, labs is null and the
                                // event is written without the process fields.
                                if (labs != null) {
                                    labs.put("process", request.getProcess());
                                    labs.put("from_child_proc", 1);
                                }
                                // optJSONObject returns the stored object, so the evs read again
                                // here carries the fields added above.
                                Statistics.getChannel(bean.mCategory).writeEventThroughWeb((json == null ? null : json.optJSONObject("evs")), (json == null ? null : json.optJSONObject("options")));
                                break;
                            } else {
                                break;
                            }
                        case 10010:
                            // Here evs is read as a JSON string rather than a nested object and is
                            // parsed by EventInfo.
                            EventInfo eventInfo1 = EventInfo.fromJson(json != null ? json.optString("evs") : null);
                            if (eventInfo1 != null) {
                                // an unparsable midas info is ignored and the ad event is written without it
                                MidasInfo midasInfo = null;
                                try {
                                    String midasJson = json.optString("midasInfo", "");
                                    // Gson maps the midasInfo text onto MidasInfo; an empty string
                                    // skips parsing and passes null.
                                    midasInfo = !TextUtils.isEmpty(midasJson) ? this.gson.fromJson(midasJson, MidasInfo.class) : null;
                                } catch (Throwable ignored) {
                                }
                                // These val_lab additions match op 10008 and run only when evs
                                // parsed to an event.
                                eventInfo1.val_lab = JsonUtil.convertToHashMapAndPut(eventInfo1.val_lab, "process", request.getProcess());
                                eventInfo1.val_lab = JsonUtil.convertToHashMapAndPut(eventInfo1.val_lab, "from_child_proc", 1);
                                // adOnly defaults to false when absent.
                                Statistics.getChannel(bean.mCategory).writeAdEvent(bean.mPageInfoKey, eventInfo1.val_bid, eventInfo1.val_lab, eventInfo1.val_cid, eventInfo1.nm, midasInfo, json.optBoolean("adOnly", false));
                                break;
                            } else {
                                break;
                            }
                        case 10011:
                            if (json != null) {
                                EventInfo eventInfo2 = EventInfo.fromJson(json.optString("evs"));
                                if (eventInfo2 != null) {
                                    eventInfo2.val_lab = JsonUtil.convertToHashMapAndPut(eventInfo2.val_lab, "process", request.getProcess());
                                    eventInfo2.val_lab = JsonUtil.convertToHashMapAndPut(eventInfo2.val_lab, "from_child_proc", 1);
                                    // mreq_id is also put into val_lab, with an empty string as
                                    // default, so the written model view and the cached exposure
                                    // carry the same id.
                                    eventInfo2.val_lab = JsonUtil.convertToHashMapAndPut(eventInfo2.val_lab, "mreq_id", json.optString("mreq_id", ""));
                                    // The exposure entry is built from the event, its etype
                                    // (default 1) and mreq_id, and stamped with elapsedRealtime.
                                    ExposureInfo exposureInfo = new ExposureInfo(bean.mPageInfoKey, "4.53.2", eventInfo2.category, "", "", "", eventInfo2.val_bid, eventInfo2.val_cid, eventInfo2.val_lab, json.optInt("etype", 1), json.optString("mreq_id", ""), SystemClock.elapsedRealtime(), EventName.MODEL_VIEW);
                                    // The entry is cached under mreq_id before the model view is
                                    // written, so later ops 10012 to 10015 with the same mreq_id
                                    // can find it.
                                    ExposureInfoCache.getInstance().addExposureInfo(json.optString("mreq_id", ""), exposureInfo);
                                    Statistics.getChannel(bean.mCategory).writeModelView(bean.mPageInfoKey, eventInfo2.val_bid, eventInfo2.val_lab, eventInfo2.val_cid);
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 10012:
                            if (request.getParameter() != null) {
                                // The whole parameter, not one field of it, is read as an
                                // AbstractExposureInfo, and its mreq id selects the cached entry.
                                // When the cache gives null for that id, the case just breaks.
                                AbstractExposureInfo abstractExposureInfo = (AbstractExposureInfo) this.gson.fromJson((String) request.getParameter(), AbstractExposureInfo.class);
                                if (abstractExposureInfo != null) {
                                    ExposureInfo exposureInfo2 = ExposureInfoCache.getInstance().getExposureInfo(abstractExposureInfo.getMreqId());
                                    if (exposureInfo2 != null) {
                                        // mv is called on the cached entry; the parsed info is
                                        // used only for its mreq id.
                                        exposureInfo2.mv();
                                        break;
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 10013:
                            if (request.getParameter() != null) {
                                AbstractExposureInfo abstractExposureInfo2 = (AbstractExposureInfo) this.gson.fromJson((String) request.getParameter(), AbstractExposureInfo.class);
                                if (abstractExposureInfo2 != null) {
                                    ExposureInfo exposureInfo3 = ExposureInfoCache.getInstance().getExposureInfo(abstractExposureInfo2.getMreqId());
                                    if (exposureInfo3 != null) {
                                        // The incoming info takes the cached request id, session
                                        // and cid before it is passed on, so it matches the
                                        // exposure started by op 10011.
                                        abstractExposureInfo2.updateReqId(exposureInfo3.getReqId());
                                        abstractExposureInfo2.updateSession(exposureInfo3.getMsid());
                                        abstractExposureInfo2.updateCid(exposureInfo3.getCid());
                                        // md receives the incoming info after those three fields
                                        // were copied onto it.
                                        exposureInfo3.md(abstractExposureInfo2);
                                        break;
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 10014:
                            if (request.getParameter() != null) {
                                AbstractExposureInfo abstractExposureInfo3 = (AbstractExposureInfo) this.gson.fromJson((String) request.getParameter(), AbstractExposureInfo.class);
                                if (abstractExposureInfo3 != null) {
                                    // Does the same lookup and copying as 10013, but the info ends
                                    // the exposure through modelDisappear.
                                    ExposureInfo exposureInfo4 = ExposureInfoCache.getInstance().getExposureInfo(abstractExposureInfo3.getMreqId());
                                    if (exposureInfo4 != null) {
                                        abstractExposureInfo3.updateReqId(exposureInfo4.getReqId());
                                        abstractExposureInfo3.updateSession(exposureInfo4.getMsid());
                                        abstractExposureInfo3.updateCid(exposureInfo4.getCid());
                                        exposureInfo4.modelDisappear(abstractExposureInfo3);
                                        break;
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 10015:
                            if (json != null) {
                                // Commit looks up the entry by the mreq_id field of the parameter,
                                // unlike 10012 to 10014, which read the whole parameter as an
                                // exposure info.
                                ExposureInfo exposureInfo5 = ExposureInfoCache.getInstance().getExposureInfo(json.optString("mreq_id"));
                                if (exposureInfo5 != null) {
                                    exposureInfo5.commit();
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 10016:
                            // Handles val_lab the same way as 10009, but passes the evs object
                            // already held to the MMP writer.
                            JSONObject eventObj2 = json != null ? json.optJSONObject("evs") : null;
                            if (eventObj2 != null) {
                                JSONObject labs2 = null;
                                if (eventObj2.has("val_lab")) {
                                    labs2 = eventObj2.optJSONObject("val_lab");
                                } else {
                                    labs2 = new JSONObject();
                                    eventObj2.put("val_lab", labs2);
                                }
                                if (labs2 != null) {
                                    labs2.put("process", request.getProcess());
                                    labs2.put("from_child_proc", 1);
                                }
                                Statistics.getChannel(bean.mCategory).writeEventThroughMMP(eventObj2, (json == null ? null : json.optJSONObject("options")));
                                break;
                            } else {
                                break;
                            }
                        default:
                            // An unknown op type in this range returns code 3 at once.
                            return new DataResponse.Builder().error("not supported").code(3).result(null).build();
                    }
                } else if (bean.mOpType >= 40000) {
                    switch (bean.mOpType) {
                        case 40000:
                            if (json != null) {
                                String pageName = json.optString("pageName");
                                String parentPageName = json.optString("parentPageName");
                                boolean attachToParent = json.optBoolean("attachToParent");
                                // Registers pageName under parentPageName; attachToParent defaults
                                // to false when absent.
                                LocalTagManager.getInstance().insertPageName(pageName, parentPageName, attachToParent);
                                break;
                            } else {
                                break;
                            }
                        case 40004:
                            if (json != null) {
                                // Answers the tag for key as a JSON object with code 0. Without
                                // json the case breaks and gives code 3.
                                Map<String, Object> tagMap3 = TagManager.getInstance().getTag(json.optString("key"));
                                return new DataResponse.Builder().result(JsonUtil.mapToJSONObject(tagMap3)).code(0).build();
                            }
                            break;
                        case 40002:
                            if (json != null) {
                                String key3 = json.optString("key");
                                JSONObject tagMap4 = json.optJSONObject("value");
                                // When value is absent or not an object, null is passed as the tag
                                // map.
                                TagManager.getInstance().writeTag(key3, tagMap4);
                                break;
                            } else {
                                break;
                            }
                        case 40003:
                            if (json != null) {
                                String key4 = json.optString("key");
                                TagManager.getInstance().removeTag(key4);
                                break;
                            } else {
                                break;
                            }
                        case 40005:
                            // Clears all tags and reads no parameter.
                            TagManager.getInstance().clear();
                            break;
                        case 40006:
                            if (json != null) {
                                // The containerId field is the name passed to clear.
                                String processName = json.optString("containerId");
                                TagManager.getInstance().clear(processName);
                                break;
                            } else {
                                break;
                            }
                        case 40007:
                            // Answers the page name of the current tag node with code 0 and reads
                            // no parameter.
                            return new DataResponse.Builder().result(TagManager.getInstance().getCurrentTagNodePageName()).code(0).build();
                        case 40008:
                            if (json != null) {
                                String mmpId = json.optString("mmpId");
                                // Clears the MMP tags for the mmpId field; 40009 narrows this to
                                // one pageId.
                                TagManager.getInstance().clearMmpTag(mmpId);
                                break;
                            } else {
                                break;
                            }
                        case 40009:
                            if (json != null) {
                                String mmpId2 = json.optString("mmpId");
                                String pageId = json.optString("pageId");
                                TagManager.getInstance().clearMmpTag(mmpId2, pageId);
                                // after clearing, the tag for "key" is answered as in 40004
                                Map<String, Object> currentTag = TagManager.getInstance().getTag(json.optString("key"));
                                return new DataResponse.Builder().result(JsonUtil.mapToJSONObject(currentTag)).code(0).build();
                            } else {
                                break;
                            }
                        // 50000 is handled in this switch because the branch takes every op type
                        // from 40000 up.
                        case 50000:
                            if (json != null) {
                                // gestureEntity is a JSON string that GestureEntity parses before
                                // it is saved.
                                GestureDataHandler.getInstance().saveGesture(GestureEntity.fromJson(json.optString("gestureEntity")));
                                break;
                            } else {
                                break;
                            }
                        default:
                            return new DataResponse.Builder().error("not supported").code(3).result(null).build();
                    }
                } else {
                    // identify is the page info key from the options, or an empty string when the
                    // options carry none. It is the page key for every page-scoped call below.
                    String identify = "";
                    if (bean != null) {
                        identify = bean.mPageInfoKey;
                    }
                    switch (bean.mOpType) {
                        case 30000:
                            if (json != null) {
                                Map<String, String> env = new HashMap<>();
                                try {
                                    for (Iterator<String> it2 = json.keys(); it2.hasNext(); ) {
                                        String key5 = it2.next();
                                        // Every value is stored in its string form, so a number,
                                        // boolean or nested object is kept as text.
                                        env.put(key5, String.valueOf(json.get(key5)));
                                    }
                                } catch (JSONException e) {
                                }
                                Statistics.updateDefaultEnvironment(env);
                                break;
                            } else {
                                break;
                            }
                        case 30001:
                            if (json != null) {
                                Statistics.setDefaultCategory(json.optString("category"));
                                break;
                            } else {
                                break;
                            }
                        case 30002:
                            return new DataResponse.Builder().result(Statistics.getDefaultChannelName()).code(0).build();
                        case 30003:
                            if (json != null) {
                                String channelName = json.optString("defaultChannelName");
                                // When globalFlags is true, the default channel name is set
                                // globally; otherwise it is set only for the page named by
                                // identify.
                                if (json.optBoolean("globalFlags", false)) {
                                    Statistics.setDefaultChannelName(channelName);
                                    break;
                                } else {
                                    Statistics.setDefaultChannelName(identify, channelName);
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 30004:
                            if (json != null) {
                                // handleAppCreate receives identify and the pageName field.
                                StatisticsDelegate.getInstance().handleAppCreate(identify, json.optString("pageName"));
                                break;
                            } else {
                                break;
                            }
                        case 30005:
                            if (json != null) {
                                // The process name is passed both directly and inside LaunchParam,
                                // together with isTop and launchFromBg from the parameter and
                                // false as the first LaunchParam flag.
                                StatisticsDelegate.getInstance().handleAppLaunch(context, identify, SessionBean.fromJsonStr(json.optString("sessionBean")), request.getProcess(), new StatisticsDelegate.LaunchParam(false, request.getProcess(), Boolean.valueOf(json.optBoolean("isTop")), json.optBoolean("launchFromBg")), Boolean.valueOf(json.optBoolean("isMmpActivity")));
                                break;
                            } else {
                                break;
                            }
                        case 30006:
                            if (json != null) {
                                // duration is read as a long and is 0 when absent.
                                StatisticsDelegate.getInstance().handleAppQuit(identify, request.getProcess(), json.optBoolean("launchFromFg"), json.optLong("duration"));
                                break;
                            } else {
                                break;
                            }
                        case 30007:
                            if (json != null) {
                                String activityCName = json.optString("activityName");
                                String valLab = json.optString("vallab");
                                // An empty vallab passes a null map. A non-empty vallab that is
                                // not valid JSON throws, the resume is not recorded, and the outer
                                // catch answers code 4.
                                StatisticsDelegate.getInstance().handleActivityResume(identify, activityCName, !TextUtils.isEmpty(valLab) ? JsonUtil.jsonObjectToMap(new JSONObject(valLab)) : null, request.getProcess());
                                break;
                            } else {
                                break;
                            }
                        case 30008:
                            if (json != null) {
                                // Pause here and destroy in 30009 pass only the activity name
                                // along with identify and the process.
                                StatisticsDelegate.getInstance().handleActivityPause(identify, json.optString("activityName"), request.getProcess());
                                break;
                            } else {
                                break;
                            }
                        case 30009:
                            if (json != null) {
                                StatisticsDelegate.getInstance().handleActivityDestroyed(identify, json.optString("activityName"), request.getProcess());
                                break;
                            } else {
                                break;
                            }
                        case 30010:
                            // Ops 30010 to 30014 read no parameter and answer the page-scoped id
                            // or name for identify.
                            return new DataResponse.Builder().result(Statistics.getRequestId(identify)).code(0).build();
                        case 30011:
                            return new DataResponse.Builder().result(Statistics.getRequestIdForPage(identify)).code(0).build();
                        case 30012:
                            return new DataResponse.Builder().result(Statistics.getRefRequestId(identify)).code(0).build();
                        case 30013:
                            return new DataResponse.Builder().result(Statistics.getPageName(identify)).code(0).build();
                        case 30014:
                            return new DataResponse.Builder().result(Statistics.getRefPageName(identify)).code(0).build();
                        case 30015:
                            if (json != null) {
                                // 30015 and 30016 both pass pageName with identify, one to
                                // resetPageIdentify and the other to resetPageName.
                                Statistics.resetPageIdentify(identify, json.optString("pageName"));
                                break;
                            } else {
                                break;
                            }
                        case 30016:
                            if (json != null) {
                                Statistics.resetPageName(identify, json.optString("pageName"));
                                break;
                            } else {
                                break;
                            }
                        case 30017:
                            if (json != null) {
                                String message = json.optString("message");
                                // The message string is handed to JsToNative, and its reply is
                                // returned as the result.
                                return new DataResponse.Builder().result(Statistics.JsToNative(message)).code(0).build();
                            }
                            break;
                        case 30018:
                            if (json != null) {
                                JSONObject rets = Statistics.mmpToNative(json.optJSONObject("parameters"));
                                // A null reply becomes an empty string result.
                                return new DataResponse.Builder().result(rets != null ? rets.toString() : "").code(0).build();
                            }
                            break;
                        case 30019:
                            if (json != null) {
                                String data = json.optString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    // Non-empty data must be a JSON object; invalid text throws
                                    // and ends with code 4.
                                    Statistics.setValLab(identify, JsonUtil.jsonObjectToMap(new JSONObject(data)));
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 30020:
                            // Ops 30020 to 30024 read no parameter and answer global values. 30021
                            // gives an empty string when getLxEnvironment returns null.
                            return new DataResponse.Builder().result(Statistics.getSession()).code(0).build();
                        case 30021:
                            return new DataResponse.Builder().result(Statistics.getLxEnvironment() != null ? Statistics.getLxEnvironment().toJson() : "").code(0).build();
                        case 30022:
                            return new DataResponse.Builder().result(Statistics.getDefaultEnvironment()).code(0).build();
                        case 30023:
                            return new DataResponse.Builder().result(Statistics.getCid(identify)).code(0).build();
                        case 30024:
                            return new DataResponse.Builder().result(Statistics.getCustomEnvironment()).code(0).build();
                        default:
                            return new DataResponse.Builder().error("not supported").code(3).result(null).build();
                    }
                }
                // Cases that break instead of returning reach this line, so they answer code 3
                // with "not supported" even when their work has been done.
                return new DataResponse.Builder().error("not supported").code(3).result(null).build();
            } catch (JSONException e) {
                return new DataResponse.Builder().error("JSON exception").code(4).result(null).build();
            } catch (Throwable ex) {
                return new DataResponse.Builder().error(ex.getMessage()).code(1).result(null).build();
            }
        } else {
            // A null request is rejected with code 2.
            return new DataResponse.Builder().error("invalid param").code(2).result(null).build();
        }
    }

    /**
     * INSTANCE is created when the holder class is first initialized, which happens in
     * getInstance. JVM class initialization runs that creation once.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final RequestDispatcher INSTANCE = new RequestDispatcher();

        public SingletonHolder() {
        }
    }

    /**
     * Returns the shared dispatcher unless the hook supplies a result.
     */
    public static RequestDispatcher getInstance() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 3533256)) {
            return (RequestDispatcher) PatchProxy.accessDispatch(params, null, redirect, 3533256);
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the holder's instance is the one handed out. gson is built only when the hook
     * does not take over.
     */
    private RequestDispatcher() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4717316)) {
            PatchProxy.accessDispatch(params, this, redirect, 4717316);
        } else {
            this.gson = new Gson();
        }
    }

    /**
     * Parsed form of the request options. category picks the Statistics channel, mPageInfoKey
     * names the page, mWithPageInfo is passed to model writes, and mOpType picks the case.
     */
    private static final class OptionBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String mCategory;
        public int mOpType;
        public String mPageInfoKey;
        public Boolean mWithPageInfo;

        public OptionBean(String category, String pageInfoKey, Boolean withPageInfo, int opType) {
            Object[] params = {category, pageInfoKey, withPageInfo, new Integer(opType)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 4645331)) {
                PatchProxy.accessDispatch(params, this, redirect, 4645331);
                return;
            }
            this.mCategory = category;
            this.mPageInfoKey = pageInfoKey;
            this.mWithPageInfo = withPageInfo;
            this.mOpType = opType;
        }

        /**
         * Returns null for an empty string or any parse failure, and the dispatcher turns that
         * into code 2. Missing fields take defaults: an empty category and page key, withPageInfo
         * false and OpType 10008. For example, {"OpType":40005} gives an empty category, an empty
         * page key and op type 40005.
         */
        public static OptionBean fromJson(String json) {
            Object[] params = {json};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, null, redirect, 7459725)) {
                return (OptionBean) PatchProxy.accessDispatch(params, null, redirect, 7459725);
            }
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                String category = jsonObject.optString("category", "");
                String pageInfoKey = jsonObject.optString("pageInfoKey", "");
                Boolean withPageInfo = Boolean.valueOf(jsonObject.optBoolean("withPageInfo", false));
                // The key is read as OpType with a capital O; any other spelling falls back to
                // 10008.
                int opType = jsonObject.optInt("OpType", 10008);
                return new OptionBean(category, pageInfoKey, withPageInfo, opType);
            } catch (JSONException e) {
                return null;
            } catch (Throwable ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }
}
