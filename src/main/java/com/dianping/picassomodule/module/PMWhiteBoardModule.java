/*
 * Lets scripts read, write and watch values on a host page's shared whiteboard, an
 * ObservableBundle reached through getBridge(), and pass request/reply messages through it. Every
 * script-facing method returns early unless the host is a DestinationBuilder, and most do their
 * work in a task posted to the host. get hands off to RequiredKeysTask, which waits for required
 * keys and then calls sendResult; observe and queryMessage keep their subscriptions alive through
 * the host. registMessage and sendBackMessageResult share subjectMap: a handler stores a subject
 * under context id plus message id, and the reply later emits into it and removes it.
 */
package com.dianping.picassomodule.module;

import android.text.TextUtils;

import com.dianping.picasso.PicassoManager;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.PicassoVCHost;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.FuncN;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import unnamed.DestinationBuilder;
import unnamed.HoloAgentContract;
import unnamed.JsCallback4;
import unnamed.JsonSocketLogger;
import unnamed.JsonValueUtil;
import unnamed.ModuleContext;
import unnamed.ObservableBundle;
import unnamed.PicassoLogEvent;
import unnamed.ResultListener4;
import unnamed.PageRecord;
import unnamed.ShieldGaNameUtil;

/**
 * 白板模块
 */
@PCSBModule(name = "moduleWhiteBoard", stringify = true)
public class PMWhiteBoardModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-9098810730736886057L);
    }

    /**
     * Debug log record shared by every get call on this module; RequiredKeysTask fills in the
     * request fields and sendResult adds the response, so a later call overwrites the fields of an
     * earlier one.
     */
    public PicassoLogEvent model;

    /**
     * Pending reply subjects keyed by the host context id concatenated with the message id, e.g.
     * context "c1" and message "m7" give "c1m7"; registMessage handlers add entries and
     * sendBackMessageResult removes them once the reply is emitted.
     */
    public HashMap<String, Subject<Object, Object>> subjectMap;

    public PMWhiteBoardModule() {
        // When the Robust patch proxy supports a member, the call is dispatched to it and the
        // member's own body is skipped; the same guard opens each constructor and method in this
        // class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4092942)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4092942);
            return;
        }
        model = new PicassoLogEvent();
        subjectMap = new HashMap<>();
    }


    /**
     * 将 jsonArray 转成 List
     */
    final List<String> changeJsonArrayToList(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, 2491341)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, 2491341);
        }
        // A null array gives an empty list; each element is read with optString, which turns a
        // non-string element such as a number into its string form.
        List<String> keysList = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                keysList.add(array.optString(i));
            }
        }
        return keysList;
    }

    /**
     * Builds the reply for get from the whiteboard's current values, not from the values that
     * triggered it: required keys, then optional keys, are looked up and every non-null value goes
     * into one JSON object sent with sendSuccess.
     */
    final void sendResult(List<String> requiredKeys, List<String> optionalKeys, boolean useStringNumber, ObservableBundle whiteBoard, JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{requiredKeys, optionalKeys, new Byte(useStringNumber ? (byte) 1 : (byte) 0), whiteBoard, callback}, this, changeQuickRedirect, 8804448)) {
            PatchProxy.accessDispatch(new Object[]{requiredKeys, optionalKeys, new Byte(useStringNumber ? (byte) 1 : (byte) 0), whiteBoard, callback}, this, changeQuickRedirect, 8804448);
            return;
        }
        List<String> keys = new ArrayList<>();
        keys.addAll(requiredKeys);
        keys.addAll(optionalKeys);
        JSONObject root = new JSONObject();
        for (String key : keys) {
            Object value = whiteBoard.getObject(key);
            // Keys with no value are left out of the reply; a key listed as both required and
            // optional is written twice, the second put replacing the first.
            if (value != null) {
                try {
                    // With useStringNumber, numeric values are sent as strings, e.g. 3 becomes "3"
                    // and 1.5 becomes "1.5"; other types pass unchanged to toJsonCompatible.
                    if (useStringNumber && value instanceof Number) {
                        value = String.valueOf(value);
                    }
                    // If conversion or put throws JSONException, only that key is dropped and the
                    // remaining keys are still sent.
                    root.put(key, JsonValueUtil.toJsonCompatible(value));
                } catch (JSONException e) {
                }
            }
        }

        callback.sendSuccess(root);
        // When PicassoManager reports debuggable, the sent JSON is also pretty-printed into the
        // shared log record and pushed through the socket logger.
        if (PicassoManager.isDebuggable()) {
            model.response = JsonSocketLogger.prettyJson(root.toString());
            JsonSocketLogger.getInstance().sendMessage(model);
        }
    }

    /**
     * 获取白板数据
     */
    @PCSBMethod
    public void get(final ModuleContext host, final JSONObject object, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{host, object, callback}, this, changeQuickRedirect, 1593285)) {
            PatchProxy.accessDispatch(new Object[]{host, object, callback}, this, changeQuickRedirect, 1593285);
            return;
        }
        // get answers only DestinationBuilder hosts; any other host gets no callback at all.
        if (!(host instanceof DestinationBuilder)) {
            return;
        }

        String gaName = ShieldGaNameUtil.getGaNameWithSpecific(((DestinationBuilder) host).getPageName(), "getWhiteBoard");
        // Starts a timing record named after the host page and "getWhiteBoard"; the reading itself
        // is deferred to a RequiredKeysTask posted on the host, and that task or its
        // SendResultAction reports the record once the reply is sent.
        final PageRecord record = PageRecord.obtain(gaName, 2).start();


        // 看看 requiredKeys 里的 key 现在是否都已经有值了
        ((PicassoVCHost) host).post(new RequiredKeysTask(this, object, host, callback, record));
    }


    /**
     * 监听白板数据
     */
    @PCSBMethod
    public void observe(final ModuleContext host, final JSONObject params, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{host, params, callback}, this, changeQuickRedirect, 12013122)) {
            PatchProxy.accessDispatch(new Object[]{host, params, callback}, this, changeQuickRedirect, 12013122);
            return;
        }
        if (!(host instanceof DestinationBuilder)) {
            return;
        }

        ((PicassoVCHost) host).post(new Runnable() {
            @Override
            public void run() {
                // Subscribes to one key and sends every non-null value the whiteboard emits for it
                // with sendNext as {"value": ...}, so one call can deliver many results; the
                // subscription is handed to the host through addSubscription rather than kept
                // here.
                ObservableBundle whiteBoard = ((DestinationBuilder) host).getBridge().getWhiteBoard();
                // This one JSON object is reused across emissions; each new value overwrites
                // "value" before it is sent.
                final JSONObject object = new JSONObject();
                Subscription obj = whiteBoard.observe(params.optString("key"))
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object value) {
                                // Null emissions are skipped, and a value that fails JSON
                                // conversion is dropped with no message to the script.
                                if (value != null) {
                                    try {
                                        object.put("value", JsonValueUtil.toJsonCompatible(value));
                                        callback.sendNext(object);
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                        });
                ((DestinationBuilder) host).addSubscription(obj);
            }
        });
    }

    /**
     * 查询消息，把各个处理者的结果回调给页面
     */
    @PCSBMethod
    public void queryMessage(final ModuleContext host, final JSONObject params, final JsCallback4 callBack) {
        if (PatchProxy.isSupport(new Object[]{host, params, callBack}, this, changeQuickRedirect, 7942765)) {
            PatchProxy.accessDispatch(new Object[]{host, params, callBack}, this, changeQuickRedirect, 7942765);
            return;
        }
        if (!(host instanceof DestinationBuilder)) {
            return;
        }

        ((PicassoVCHost) host).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks the whiteboard for every handler result for the key, passing the
                    // optional "param" object; each result is either a plain value or an
                    // Observable that produces the value later.
                    List result = ((DestinationBuilder) host).getBridge().getWhiteBoard().getList(params.optString("key"), params.optJSONObject("param"));
                    if (result != null && result.size() > 0) {
                        final JSONArray array = new JSONArray();
                        List<Observable<Object>> observableList = new ArrayList<>();
                        for (Object tmp : result) {
                            // Plain values go in order into array and Observables into
                            // observableList, so plain values come before observable results in
                            // the reply whatever the handler order, e.g. [A, obs1, B] is answered
                            // as [A, B, value of obs1].
                            if (tmp instanceof Observable) {
                                observableList.add((Observable<Object>) tmp);
                            } else {
                                //非监听的单独存起来
                                array.put(tmp);
                            }
                        }
                        // With no Observables the reply is sent once, as {"result": [plain
                        // values]}.
                        if (observableList.isEmpty()) {
                            JSONObject callBackObj = new JSONObject();
                            callBackObj.put("result", array);
                            callBack.sendSuccess(callBackObj);
                        } else {
                            // Otherwise combineLatest waits until each Observable has emitted at
                            // least once, then emits the array of latest values again on every
                            // later emission, so the script may receive several sendSuccess
                            // replies.
                            Subscription subscription = Observable.combineLatest(observableList, new FuncN<Object>() {
                                        @Override
                                        public Object call(Object... args) {
                                            return args;
                                        }
                                    })
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object object) {
                                            if (object instanceof Object[]) {
                                                try{
                                                    Object[] objectList = (Object[]) object;
                                                    JSONArray resultArray = new JSONArray();
                                                    // Plain values are copied into a fresh array on each
                                                    // emission so repeated emissions don't pile entries
                                                    // into the shared array.
                                                    for (int i = 0; i < array.length(); i++) {
                                                        resultArray.put(array.opt(i));
                                                    }
                                                    for (Object item : objectList) {
                                                        resultArray.put(item);
                                                    }
                                                    JSONObject callBackObj = new JSONObject();
                                                    callBackObj.put("result", resultArray);

                                                    callBack.sendSuccess(callBackObj);
                                                }catch (JSONException ex){
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                            ((DestinationBuilder) host).addSubscription(subscription);
                        }
                    } else {
                        // A null or empty result list is answered with sendNext rather than
                        // sendSuccess; org.json's put with a null value removes the key, so a null
                        // list yields an empty object.
                        JSONObject callBackObj = new JSONObject();
                        callBackObj.put("result", result);
                        callBack.sendNext(callBackObj);
                    }
                } catch (Exception ex) {
                    // Any exception in the task, JSON or runtime, ends it after the stack trace is
                    // printed.
                    ex.printStackTrace();
                }
            }
        });

    }


    /**
     * 注册一条消息的通知
     */
    @PCSBMethod
    public String registMessage(final ModuleContext host, final JSONObject params, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{host, params, callback}, this, changeQuickRedirect, 6202857)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host, params, callback}, this, changeQuickRedirect, 6202857);
        }
        // Unlike the other methods, registration runs at once on the calling thread so the handler
        // id can be returned directly; a host that isn't a DestinationBuilder, or an empty key,
        // returns null.
        if (!(host instanceof DestinationBuilder)) {
            return null;
        }

        ObservableBundle bundle = ((DestinationBuilder) host).getBridge().getWhiteBoard();
        final String key = params.optString("key");
        final String messageId = params.optString("messageId");
        //默认是false
        final boolean hasReturn = params.optBoolean("hasReturn");
        if (!TextUtils.isEmpty(key)) {
            // Each message sent on this key is forwarded to the script with sendNext as {"param":
            // payload}, a null payload being replaced by an empty object.
            final String handleId = bundle.registerHandlerKey(key, new ObservableBundle.MessageHandler() {
                @Override
                public Object handleMessage(Object object) {
                    try {
                        JSONObject param = new JSONObject();
                        param.put("param", object == null ? new JSONObject() : object);
                        callback.sendNext(param);
                        // When a reply is wanted, a PublishSubject goes back to the sender and is
                        // stored under context id plus messageId for sendBackMessageResult. A
                        // PublishSubject passes only items emitted after subscription, so the
                        // sender must subscribe before the reply arrives. A second message with
                        // the same messageId in the same context replaces the stored subject.
                        if (hasReturn) {
                            Subject<Object, Object> subject = PublishSubject.create();
                            subjectMap.put(host.getContextId() + messageId, subject);
                            return subject;
                        } else {
                            return null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after a JSONException, so the sender gets no subject even when
                    // hasReturn is set.
                    return null;
                }
            });
            ((PicassoVCHost) host).post(new Runnable() {
                @Override
                public void run() {
                    ((DestinationBuilder) host).addDestroyListener(new ResultListener4() {

                        @Override
                        public void onResult(@NotNull HoloAgentContract agent) {
                            // Unregisters this handler id when the host reports destruction,
                            // skipping the call if the whiteboard is already gone.
                            if (agent.getBridge().getWhiteBoard() != null) {
                                agent.getBridge().getWhiteBoard().unregisterKey(handleId);
                            }
                        }
                    });
                }
            });
            // This id is the value unRegistMessage expects in its "handleId" field.
            return handleId;
        } else {
            return null;
        }
    }

    /**
     * 发消息的界面把返回数据返回这边
     */
    @PCSBMethod
    public void sendBackMessageResult(final ModuleContext host, final JSONObject params, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{host, params, callback}, this, changeQuickRedirect, 12327569)) {
            PatchProxy.accessDispatch(new Object[]{host, params, callback}, this, changeQuickRedirect, 12327569);
            return;
        }
        if (!(host instanceof DestinationBuilder)) {
            return;
        }

        ((PicassoVCHost) host).post(new Runnable() {
            @Override
            public void run() {
                String messageId = params.optString("messageId");
                Object result = params.opt("result");
                // Looks up the subject stored by a registMessage handler for the same context and
                // messageId; an unknown or already answered id is ignored.
                Subject<Object, Object> subject = subjectMap.get(host.getContextId() + messageId);
                if (subject != null) {
                    // The result is emitted once and the entry removed, so a second reply with the
                    // same id has no effect.
                    subject.onNext(result);
                    subjectMap.remove(host.getContextId() + messageId);
                }
            }
        });
    }

    /**
     * 向白板添加数据
     */
    @PCSBMethod
    public void set(final ModuleContext host, final JSONObject params, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{host, params, callback}, this, changeQuickRedirect, 15023927)) {
            PatchProxy.accessDispatch(new Object[]{host, params, callback}, this, changeQuickRedirect, 15023927);
            return;
        }
        if (!(host instanceof DestinationBuilder)) {
            return;
        }

        ((PicassoVCHost) host).post(new Runnable() {
            @Override
            public void run() {
                ObservableBundle whiteBoard = ((DestinationBuilder) host).getBridge().getWhiteBoard();
                final JSONObject object = new JSONObject();
                // Stores the "value" field under "key" through putJsonValue; a missing "value" is
                // read by opt as null.
                JsonValueUtil.putJsonValue(whiteBoard, params.optString("key"), params.opt("value"));
                // The script receives an empty object once putJsonValue has returned.
                callback.sendSuccess(object);
            }
        });
    }

    /**
     * 解除监听对应的消息通知
     */
    @PCSBMethod
    public void unRegistMessage(final ModuleContext host, final JSONObject params, final JsCallback4 callback) {
        if (PatchProxy.isSupport(new Object[]{host, params, callback}, this, changeQuickRedirect, 11453952)) {
            PatchProxy.accessDispatch(new Object[]{host, params, callback}, this, changeQuickRedirect, 11453952);
            return;
        }
        if (!(host instanceof DestinationBuilder)) {
            return;
        }

        ((PicassoVCHost) host).post(new Runnable() {
            @Override
            public void run() {
                ((DestinationBuilder) host).getBridge().getWhiteBoard().unregisterKey(params.optString("handleId"));
                // The empty success reply follows unregisterKey for any handle id passed in.
                callback.sendSuccess(new JSONObject());
            }
        });
    }
}
