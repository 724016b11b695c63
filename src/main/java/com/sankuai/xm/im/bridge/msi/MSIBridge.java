/*
 * Exposes instant-messaging operations to callers of the dxsdk scope. Each method tagged with
 * MsiApiMethod takes a HashMap of arguments and an MsiContext2. It renames the map's short keys
 * and turns it into an org.json object with toParamsJSON, then passes that object to the matching
 * MethodLogicUtil operation or to an IMBridgeHandler. The result comes back through the
 * IProtoMethodResult built by methodCallback, which decodes it with Gson and reports it on the
 * context's onSuccess or onError. Operations that also emit events get a listener from
 * createCallback, whose events a container publisher hands to DelegateUtils.reportEvent. Every
 * named method first offers its call to PatchProxy and skips its own body when PatchProxy takes
 * it.
 */
package com.sankuai.xm.im.bridge.msi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IRecordListener;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoMethodResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;
import com.sankuai.xm.im.bridge.business.proto.im.MethodLogicUtil;
import com.sankuai.xm.im.bridge.handler.IMBridgeHandler;
import com.sankuai.xm.im.bridge.handler.RegisterEventHandler;
import com.sankuai.xm.im.bridge.handler.UnregisterEventHandler;
import com.sankuai.xm.im.bridge.publish.PublisherRepo;
import com.sankuai.xm.im.utils.IMLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MsiContext2;
import unnamed.DelegateUtils;

/**
 * Holds no instance fields, so one instance can serve any number of calls; the only use of the
 * instance is the runtime class name that methodCallback puts in its error message.
 */
public class MSIBridge implements IMsiCustomApi {

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; nothing in this
     * class assigns it, so its value is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Static initializers run in source order, so this call runs once at class load, before
        // GSON, GSON_PARSER and the key table below are set up.
        Paladin.c(-7611112141853501000L);
    }

    /**
     * One Gson instance serves every call: it writes arguments to JSON in toParamsJSON and reads
     * results back in methodCallback. Gson instances are thread-safe, so concurrent calls can
     * share it.
     */
    public static final Gson GSON = new Gson();
    /**
     * Used only by the container publisher, which reparses an org.json payload's text into a Gson
     * JsonObject.
     */
    public static final JsonParser GSON_PARSER = new JsonParser();

    // Short keys in incoming params, renamed to their full names by toParamsJSON
    public static final HashMap<String, String> MSI_KEY_WORDS = new HashMap<>();
    static {
        // No target name is itself a short key: none of start, end and extension appears on the
        // left. The renames in toParamsJSON therefore give the same result in whatever order the
        // HashMap yields its keys.
        MSI_KEY_WORDS.put("st", "start");
        MSI_KEY_WORDS.put("et", "end");
        MSI_KEY_WORDS.put("ext", "extension");
    }

    /**
     * Converts any argument object by a Gson round trip: write it to JSON text, then parse that
     * text as an org.json object. For a map {st: 1, et: 9, id: 7} the result is {start: 1, end: 9,
     * id: 7}. If the input holds both a short key and its full name, the short key's value wins:
     * {st: 1, start: 2} becomes {start: 1}. A null input is written as null, which is not a JSON
     * object, so parsing fails; the error is logged and an empty object comes back rather than
     * null.
     */
    public static JSONObject toParamsJSON(Object params) {
        // When PatchProxy.isSupport accepts this call, the arguments go to
        // PatchProxy.accessDispatch, its result is returned cast to JSONObject, and the body below
        // doesn't run. Every named method in the class opens with this same guard. Static methods
        // pass null as the instance and instance methods pass this, each with its own numeric id.
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, 13805249)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, 13805249);
        }
        try {
            JSONObject paramsJson = new JSONObject(GSON.toJson(params));
            for (String ori : MSI_KEY_WORDS.keySet()) {
                // Short keys absent from the input are skipped, so a rename never adds a key the
                // caller didn't send.
                if (!paramsJson.has(ori)) {
                    continue;
                }
                String tag = MSI_KEY_WORDS.get(ori);
                // Skips a table entry whose target name is null or empty; such a short key stays
                // in the object unchanged.
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                // The value is read with opt while the short key still exists and is put under the
                // new name before the old key is removed. Nested objects and arrays move with it
                // as they are.
                paramsJson.put(tag, paramsJson.opt(ori));
                paramsJson.remove(ori);
            }
            return paramsJson;
        } catch (JSONException e) {
            // Only parse failures are caught here. An exception Gson throws while writing the
            // input is not a JSONException, so it reaches the caller of toParamsJSON.
            IMLog.e(e);
            return new JSONObject();
        }
    }

    @MsiApiMethod(scope = "dxsdk", name = "cancelMessage", request = HashMap.class, response = HashMap.class)
    public void cancelMessage(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 14704980)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 14704980);
            return;
        }
        // Passes three things to the logic layer: the renamed params, a result callback that
        // decodes into a HashMap, and a SendMessagePreProcessableCallback listener given the event
        // name dxsdk.messagesStatusChange. sendMessage and resendMessage use that same listener
        // type and event name.
        MethodLogicUtil.cancelMessage(
                toParamsJSON(params),
                methodCallback(HashMap.class, context),
                createCallback(IMClient.SendMessagePreProcessableCallback.class, "dxsdk.messagesStatusChange", context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "deleteSession", request = HashMap.class)
    public void deleteSession(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 11038563)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 11038563);
            return;
        }
        // The delete itself reports only success or failure (EmptyResponse). Session changes go to
        // an OnSessionChangeListener given the event name dxsdk.sessionsChange.
        MethodLogicUtil.deleteSession(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context),
                createCallback(IMClient.OnSessionChangeListener.class, "dxsdk.sessionsChange", context)
        );
    }

    /**
     * Exposed under the name init, not initSDK; callers reach it by the annotation's name.
     */
    @MsiApiMethod(scope = "dxsdk", name = "init", request = HashMap.class, response = HashMap.class)
    public void initSDK(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 9644325)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 9644325);
            return;
        }
        // When the MSI context has no Context, the application held by LifecycleService is
        // used in its place.
        Context app = context.getContext();
        if (app == null) {
            app = LifecycleService.getInstance().getApp();
        }
        // Here the third argument is the app Context rather than an event listener; no listener is
        // created for init, and its result decodes into a HashMap.
        MethodLogicUtil.initSDK(toParamsJSON(params), methodCallback(HashMap.class, context), app);
    }

    @MsiApiMethod(scope = "dxsdk", name = "playVoice", request = HashMap.class)
    public void playVoice(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 10001724)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 10001724);
            return;
        }
        // The play request itself reports only success or failure, while playback events go to an
        // IAudioPlayListener given the event name dxsdk.audioPlay.
        MethodLogicUtil.playVoice(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context),
                createCallback(IAudioPlayListener.class, "dxsdk.audioPlay", context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "registerDXSDKEvent", request = HashMap.class, response = HashMap.class)
    public void registerDXSDKEvent(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 6631170)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 6631170);
            return;
        }
        // Registration goes through an IMBridgeHandler instead of MethodLogicUtil. createHandler
        // builds a RegisterEventHandler from the raw map, which it renames itself, and handle()
        // runs it at once; the result decodes into a HashMap.
        createHandler(RegisterEventHandler.class, context, params, methodCallback(HashMap.class, context)).handle();
    }

    @MsiApiMethod(scope = "dxsdk", name = "resendMessage", request = HashMap.class)
    public void resendMessage(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 15624475)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 15624475);
            return;
        }
        // Unlike sendMessage, success is reported as EmptyResponse, so any data the logic passes
        // for a resend is not decoded or forwarded. Status changes use the same listener type and
        // event name as sendMessage.
        MethodLogicUtil.resendMessage(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context),
                createCallback(IMClient.SendMessagePreProcessableCallback.class, "dxsdk.messagesStatusChange", context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "sendMessage", request = HashMap.class, response = HashMap.class)
    public void sendMessage(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 8069938)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 8069938);
            return;
        }
        // The caller's own result for the send decodes into a HashMap. Status changes of the
        // message go separately through the SendMessagePreProcessableCallback listener under
        // dxsdk.messagesStatusChange.
        MethodLogicUtil.sendMessage(
                toParamsJSON(params),
                methodCallback(HashMap.class, context),
                createCallback(IMClient.SendMessagePreProcessableCallback.class, "dxsdk.messagesStatusChange", context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "startAudioRecord")
    public void startAudioRecord(MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1487429)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1487429);
            return;
        }
        // Takes no arguments from the caller, so the logic layer gets null as its params rather
        // than the empty object toParamsJSON would give. Recording events go to an IRecordListener
        // given the event name dxsdk.audioRecord.
        MethodLogicUtil.startAudioRecord(
                null,
                methodCallback(EmptyResponse.class, context),
                createCallback(IRecordListener.class, "dxsdk.audioRecord", context));
    }

    @MsiApiMethod(scope = "dxsdk", name = "stopAudioRecord")
    public void stopAudioRecord(MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12887643)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12887643);
            return;
        }
        // createCallback runs afresh here, so the IRecordListener passed on stop is a new object,
        // not the one built for startAudioRecord, though both carry the event name
        // dxsdk.audioRecord.
        MethodLogicUtil.stopAudioRecord(
                null,
                methodCallback(EmptyResponse.class, context),
                createCallback(IRecordListener.class, "dxsdk.audioRecord", context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "unregisterDXSDKEvent", request = HashMap.class)
    public void unregisterDXSDKEvent(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 10371910)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 10371910);
            return;
        }
        // Mirrors registerDXSDKEvent with an UnregisterEventHandler. Its result is reported as
        // EmptyResponse, so only success or failure reaches the caller.
        createHandler(UnregisterEventHandler.class, context, params, methodCallback(EmptyResponse.class, context))
                .handle();
    }

    @MsiApiMethod(scope = "dxsdk", name = "addDownload", request = HashMap.class)
    public void addDownload(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 14824313)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 14824313);
            return;
        }
        // From here on the operations pass only params and a result callback to MethodLogicUtil;
        // no event listener is built for any of them.
        MethodLogicUtil.addDownload(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "cleanSessions", request = HashMap.class, response = HashMap.class)
    public void cleanSessions(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 2083575)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 2083575);
            return;
        }
        // The result decodes into a HashMap. If the logic's result data fails to decode into a
        // HashMap, methodCallback turns that failure into onError with code -1.
        MethodLogicUtil.cleanSessions(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "deleteLocalMessage", request = HashMap.class, response = HashMap.class)
    public void deleteLocalMessage(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 16194184)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 16194184);
            return;
        }
        // Returns data as a HashMap, unlike the EmptyResponse callbacks, so the caller sees
        // whatever fields the logic layer reports for the deletion.
        MethodLogicUtil.deleteLocalMessage(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "enterSession", request = HashMap.class)
    public void enterSession(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 6303787)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 6303787);
            return;
        }
        // Success carries no data (EmptyResponse); leaveSession further down has the same shape.
        MethodLogicUtil.enterSession(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getGroupMembers", request = HashMap.class, response = HashMap.class)
    public void getGroupMembers(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 790023)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 790023);
            return;
        }
        // The group member data comes back decoded into a HashMap; any nested lists arrive as
        // Gson's generic lists and maps, not as typed beans.
        MethodLogicUtil.getGroupMembers(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getGroupPermission", request = HashMap.class, response = HashMap.class)
    public void getGroupPermission(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 3646890)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 3646890);
            return;
        }
        MethodLogicUtil.getGroupPermission(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getMessageByUUID", request = HashMap.class, response = HashMap.class)
    public void getMessageByUUID(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 10831824)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 10831824);
            return;
        }
        // The lookup key arrives inside params. Any st, et or ext keys in it are renamed like
        // everywhere else before the logic layer sees them.
        MethodLogicUtil.getMessageByUUID(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getMessages", request = HashMap.class, response = HashMap.class)
    public void getMessages(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 15391009)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 15391009);
            return;
        }
        // A message range can be given with the short keys st and et; toParamsJSON turns them into
        // start and end before MethodLogicUtil reads them.
        MethodLogicUtil.getMessages(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getMyDXUid", response = HashMap.class)
    public void getMyDXUid(MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8739635)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8739635);
            return;
        }
        // Takes no arguments, so null goes to the logic layer as params. The exposed name is
        // getMyDXUid, while the logic method is spelled getMyDxUid.
        MethodLogicUtil.getMyDxUid(
                null,
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getSession", request = HashMap.class, response = HashMap.class)
    public void getSession(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 9620698)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 9620698);
            return;
        }
        MethodLogicUtil.getSession(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getSessionList", request = HashMap.class, response = HashMap.class)
    public void getSessionList(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 13813639)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 13813639);
            return;
        }
        // Any st, et and ext keys in the query are renamed by toParamsJSON before
        // MethodLogicUtil.getSessionList reads them.
        MethodLogicUtil.getSessionList(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getSessionListUnreadCount", request = HashMap.class, response = HashMap.class)
    public void getSessionListUnreadCount(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 3586658)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 3586658);
            return;
        }
        MethodLogicUtil.getSessionListUnreadCount(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    /**
     * Exposed as getSpecialTags, while both the Java method and the logic call are named
     * getSessionsByTag; callers use the annotation name.
     */
    @MsiApiMethod(scope = "dxsdk", name = "getSpecialTags", request = HashMap.class, response = HashMap.class)
    public void getSessionsByTag(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 6998106)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 6998106);
            return;
        }
        MethodLogicUtil.getSessionsByTag(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getSticker", request = HashMap.class, response = HashMap.class)
    public void getSticker(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 5521906)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 5521906);
            return;
        }
        MethodLogicUtil.getSticker(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getStickerPackages", request = HashMap.class, response = HashMap.class)
    public void getStickerPackages(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 12793342)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 12793342);
            return;
        }
        MethodLogicUtil.getStickerPackages(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getVcard", request = HashMap.class, response = HashMap.class)
    public void getVcard(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 4609959)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 4609959);
            return;
        }
        // The exposed name getVcard maps to MethodLogicUtil.getVCard, which differs only in letter
        // case.
        MethodLogicUtil.getVCard(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "getVcards", request = HashMap.class, response = HashMap.class)
    public void getVcards(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 2215664)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 2215664);
            return;
        }
        // The plural form goes to a separate logic method, getVcards, and its whole result is
        // decoded into a single HashMap.
        MethodLogicUtil.getVcards(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "insertLocalMessage", request = HashMap.class, response = HashMap.class)
    public void insertLocalMessage(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 14633718)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 14633718);
            return;
        }
        // The inserted message's data comes back as a HashMap; nothing is published here, so no
        // event listener is created for the insert.
        MethodLogicUtil.insertLocalMessage(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "isDXSDKLogin", response = HashMap.class)
    public void isDXSDKLogin(MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9649295)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9649295);
            return;
        }
        // Takes no arguments, so null goes to the logic layer as params; the login state comes
        // back decoded into a HashMap.
        MethodLogicUtil.isDXSDKLogin(
                null,
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "isSupportGroupOpposite", request = HashMap.class, response = HashMap.class)
    public void isSupportGroupOpposite(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 12761074)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 12761074);
            return;
        }
        // isSupportGroupOpposite, isSupportPersonOpposite and isSupportPubOpposite share one
        // shape: renamed params in, a HashMap out.
        MethodLogicUtil.isSupportGroupOpposite(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "isSupportPersonOpposite", request = HashMap.class, response = HashMap.class)
    public void isSupportPersonOpposite(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 2345822)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 2345822);
            return;
        }
        MethodLogicUtil.isSupportPersonOpposite(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "isSupportPubOpposite", request = HashMap.class, response = HashMap.class)
    public void isSupportPubOpposite(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 11033006)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 11033006);
            return;
        }
        MethodLogicUtil.isSupportPubOpposite(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "leaveSession", request = HashMap.class)
    public void leaveSession(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 8885471)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 8885471);
            return;
        }
        MethodLogicUtil.leaveSession(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "loginCancel", request = HashMap.class, response = HashMap.class)
    public void loginCancel(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 5804722)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 5804722);
            return;
        }
        // Success is reported as EmptyResponse, so whatever data the logic passes to success is
        // neither decoded nor forwarded. loginPassport, loginUid and logout below report their
        // results the same way.
        MethodLogicUtil.loginCancel(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "loginPassport", request = HashMap.class)
    public void loginPassport(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 13931131)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 13931131);
            return;
        }
        MethodLogicUtil.loginPassport(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "loginUid", request = HashMap.class, response = HashMap.class)
    public void loginUid(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 15080635)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 15080635);
            return;
        }
        MethodLogicUtil.loginUid(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "logout", request = HashMap.class, response = HashMap.class)
    public void logout(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 15062828)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 15062828);
            return;
        }
        MethodLogicUtil.logout(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "openDXSDKEvent", request = HashMap.class, response = HashMap.class)
    public void openDXSDKEvent(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 13012985)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 13012985);
            return;
        }
        // Unlike registerDXSDKEvent, this goes straight to MethodLogicUtil and builds no handler
        // or publisher here; its result is a HashMap.
        MethodLogicUtil.openDXSDKEvent(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "queryGroupOpposite", request = HashMap.class, response = HashMap.class)
    public void queryGroupOpposite(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 3995296)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 3995296);
            return;
        }
        // queryGroupOpposite, queryPersonOpposite and queryPubOpposite all pass renamed params and
        // decode their results into a HashMap.
        MethodLogicUtil.queryGroupOpposite(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "queryMsgAddition", request = HashMap.class, response = HashMap.class)
    public void queryMsgAddition(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 8121431)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 8121431);
            return;
        }
        MethodLogicUtil.queryMsgAddition(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "queryPersonOpposite", request = HashMap.class, response = HashMap.class)
    public void queryPersonOpposite(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 10045593)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 10045593);
            return;
        }
        MethodLogicUtil.queryPersonOpposite(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "queryPubOpposite", request = HashMap.class, response = HashMap.class)
    public void queryPubOpposite(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 511618)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 511618);
            return;
        }
        MethodLogicUtil.queryPubOpposite(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "readSession", request = HashMap.class)
    public void readSession(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 12219806)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 12219806);
            return;
        }
        // Marking the session read reports only success or failure (EmptyResponse); no
        // session-change listener is built here, unlike deleteSession.
        MethodLogicUtil.readSession(
                toParamsJSON(params),
                methodCallback(EmptyResponse.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "recordAmplitude", request = HashMap.class, response = HashMap.class)
    public void recordAmplitude(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 3567586)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 3567586);
            return;
        }
        // The amplitude value comes back inside a HashMap. JSON numbers decoded this way become
        // Doubles.
        MethodLogicUtil.recordAmplitude(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "recordDuration", request = HashMap.class, response = HashMap.class)
    public void recordDuration(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 541983)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 541983);
            return;
        }
        // Like recordAmplitude, the duration arrives inside a HashMap, so a numeric field is a
        // Double when the caller reads it.
        MethodLogicUtil.recordDuration(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "sendGroupOpposite", request = HashMap.class, response = HashMap.class)
    public void sendGroupOpposite(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 12371243)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 12371243);
            return;
        }
        // sendGroupOpposite, sendPersonOpposite and sendPubOpposite pass renamed params and decode
        // their results into a HashMap, with no event listener.
        MethodLogicUtil.sendGroupOpposite(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "sendPersonOpposite", request = HashMap.class, response = HashMap.class)
    public void sendPersonOpposite(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 16028583)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 16028583);
            return;
        }
        MethodLogicUtil.sendPersonOpposite(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "sendPubOpposite", request = HashMap.class, response = HashMap.class)
    public void sendPubOpposite(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 15963214)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 15963214);
            return;
        }
        MethodLogicUtil.sendPubOpposite(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "setAllowBackgroundLogin", request = HashMap.class, response = HashMap.class)
    public void setAllowBackgroundLogin(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 7811891)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 7811891);
            return;
        }
        // The flag arrives inside params and the logic's reply is decoded into a HashMap.
        MethodLogicUtil.setAllowBackgroundLogin(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "stopPlayVoice")
    public void stopPlayVoice(MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7460537)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7460537);
            return;
        }
        // Takes no arguments, so params is null; no IAudioPlayListener is built here, and the
        // listener made for playVoice is not passed along.
        MethodLogicUtil.stopPlayVoice(null, methodCallback(EmptyResponse.class, context));
    }

    @MsiApiMethod(scope = "dxsdk", name = "updateLocalMessage", request = HashMap.class, response = HashMap.class)
    public void updateLocalMessage(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 2199077)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 2199077);
            return;
        }
        // The update's result decodes into a HashMap; an ext key in the update is renamed to
        // extension first.
        MethodLogicUtil.updateLocalMessage(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    @MsiApiMethod(scope = "dxsdk", name = "uriToMediaPath", request = HashMap.class, response = HashMap.class)
    public void uriToMediaPath(HashMap params, MsiContext2 context) {
        if (PatchProxy.isSupport(new Object[]{params, context}, this, changeQuickRedirect, 973225)) {
            PatchProxy.accessDispatch(new Object[]{params, context}, this, changeQuickRedirect, 973225);
            return;
        }
        // The converted path comes back inside a HashMap.
        MethodLogicUtil.uriToMediaPath(
                toParamsJSON(params),
                methodCallback(HashMap.class, context)
        );
    }

    /**
     * Hands clz, eventName and a fresh container publisher to PublisherRepo.createCallback and
     * returns what it builds, typed as T. Each call makes its own publisher.
     */
    private static <T> T createCallback(Class<T> clz, String eventName, MsiContext2 msiContext) {
        if (PatchProxy.isSupport(new Object[]{clz, eventName, msiContext}, null, changeQuickRedirect, 1609039)) {
            return (T) PatchProxy.accessDispatch(new Object[]{clz, eventName, msiContext}, null, changeQuickRedirect, 1609039);
        }
        return PublisherRepo.createCallback(clz, eventName, createContainerPublisher());
    }

    private static IProtoEventResult createContainerPublisher() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 12880314)) {
            return (IProtoEventResult) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 12880314);
        }
        // Each call returns a new anonymous IProtoEventResult. It holds no state, so publishers
        // built for different operations act the same.
        return new IProtoEventResult() {
            @Override
            public void publish(JSONObject params) {
                // The payload is reparsed from its text because reportEvent is given a Gson
                // JsonObject here. The cast holds because a JSONObject's toString always prints a
                // JSON object.
                JsonObject eventParams = (JsonObject) GSON_PARSER.parse(params.toString());
                // The reported event name is read from the payload's own action field, not from
                // the eventName given to createCallback; each event is reported together with the
                // string dxsdk.
                DelegateUtils.reportEvent(params.optString("action"), "dxsdk", eventParams);
            }
        };
    }

    /**
     * Builds a handler of type clz for the register and unregister calls. It renames params
     * itself, so callers pass the raw map.
     */
    private static <T extends IMBridgeHandler> T createHandler(Class<T> clz, MsiContext2 msiContext, Object params, IProtoMethodResult callback) {
        if (PatchProxy.isSupport(new Object[]{clz, msiContext, params, callback}, null, changeQuickRedirect, 6248504)) {
            return (T) PatchProxy.accessDispatch(new Object[]{clz, msiContext, params, callback}, null, changeQuickRedirect, 6248504);
        }
        // The handler gets the renamed params, a fresh container publisher for any events it
        // emits, the fixed string msi-global and the result callback. This method doesn't call
        // handle(); both callers do so on the returned object.
        return IMBridgeHandler.createHandler(clz, toParamsJSON(params), createContainerPublisher(), "msi-global", callback);
    }


    /**
     * Adapts one MsiContext2 into an IProtoMethodResult. success decodes the logic layer's JSON
     * into resCls and passes it to onSuccess; fail, or any error during that step, ends in
     * onError. The instance is used only for its class name in the error message.
     */
    private <T> IProtoMethodResult methodCallback(Class<T> resCls, MsiContext2 msgContext) {
        if (PatchProxy.isSupport(new Object[]{resCls, msgContext}, this, changeQuickRedirect, 2244385)) {
            return (IProtoMethodResult) PatchProxy.accessDispatch(new Object[]{resCls, msgContext}, this, changeQuickRedirect, 2244385);
        }
        return new IProtoMethodResult() {
            @Override
            public void success(JSONObject data) {
                try {
                    T result;
                    // EmptyResponse results skip decoding entirely, so for those calls data may be
                    // null or hold anything.
                    if (resCls == EmptyResponse.class) {
                        result = (T) EmptyResponse.INSTANCE;
                    } else {
                        // Gson reads the JSON text into resCls. For HashMap, nested objects become
                        // maps and numbers become Doubles, so {count: 3} arrives as {count=3.0}. A
                        // null data throws here and is caught below.
                        result =  GSON.fromJson(data.toString(), resCls);
                    }
                    // cast checks the result against resCls at run time. It sits inside the try,
                    // so an exception thrown by onSuccess itself also lands in the catch and leads
                    // to a fail call.
                    msgContext.onSuccess(resCls.cast(result));
                } catch (Throwable e) {
                    BridgeLog.e(e, "methodCallback success: failed to convert data for return.");
                    // A conversion failure becomes an error with code -1 and a message naming the
                    // runtime class of the bridge, so the context gets onError instead of no
                    // reply.
                    fail(-1, MSIBridge.this.getClass().getName() + ": failed to convert result data.");
                }
            }

            @Override
            public void fail(int code, String msg) {
                // Logs every failure, whether it comes from the logic layer or from the conversion
                // above, then passes the code and message unchanged to the context.
                BridgeLog.e("methodCallback fail: cls: %s, code: %s, msg: %s", resCls, code, msg);
                msgContext.onError(code, msg);
            }
        };
    }

}
