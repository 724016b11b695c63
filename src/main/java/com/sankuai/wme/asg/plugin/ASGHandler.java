/*
 * Titans JS-bridge counterpart of the MSI playASG method. exec parses the bridge arguments with
 * Gson into ASGPrams, runs the same command, frequency and load logic, and answers through
 * jsCallback. mAsgPrams is shared between exec and the asynchronous load callback. As in the MSI
 * path, beSuccessful decides whether play time is recorded at request time or after a successful
 * load.
 */
package com.sankuai.wme.asg.plugin;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsgSmartManager;
import unnamed.LoadCallback2;
import unnamed.SmartGuideLog;
import unnamed.SmartLayerUtils;

@Keep
public class ASGHandler extends BaseJsHandler {
    public ASGPrams mAsgPrams;//参数
    public Integer currentPlayCount=0;    //已经播放的次数
    public Integer BESUCCESSFUL = 1;


    /**
     * Only "cancle", ignoring case, releases the engine; no callback is sent for any action.
     */
    private void doAction(ASGPrams asgPrams){
        if(asgPrams.actionType.equalsIgnoreCase("cancle")){
            AsgSmartManager.getInstance().releaseEngine();
        }
    }

    //开始加载智能图层
    private void playASG(String asgId) {
        SmartGuideLog.errorMessage("asg" + ".playASG: asgId= " + asgId);
        // Both outcomes go to sendResult: success with code 0 and step -1, failure with the
        // engine's code and the failing step.
        AsgSmartManager.getInstance().startLoad(asgId, new LoadCallback2() {
            @Override
            public void onSuccess() {
                SmartGuideLog.infoMessage("asg" + ".playASG: success");
                sendResult(0, "play asg success ", -1);
            }


            @Override
            public void onError(int errorCode, String message,int step) {
                SmartGuideLog.infoMessage("asg" + ".playASG: error");
                sendResult(errorCode, "play asg fail on step: " + step, step);
            }
        });
    }


    //向js 发送消息
    private void sendResult(int errorCode, String message,int step) {

        // If a put throws, the exception is only printed and jsCallback still fires with whatever
        // the outer object holds, possibly nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            // Deferred recording: when beSuccessful matches BESUCCESSFUL, play time is saved only
            // after a load reports code 0. max_play_count has already been defaulted by exec.
            if (this.mAsgPrams.max_play_count != null && this.mAsgPrams.beSuccessful != null && this.mAsgPrams.beSuccessful == this.BESUCCESSFUL && errorCode == 0) {
                SmartLayerUtils.recordActionWithTime(jsHost().getContext(),this.mAsgPrams.asgId,this.mAsgPrams.suffixKey);
            }

            JSONObject sencondObject = new JSONObject();
            sencondObject.put("asg_code",errorCode);
            sencondObject.put("asg_message",message);
            sencondObject.put("asg_step",step);
            sencondObject.put("asg_execCount",currentPlayCount);
            jsonObject.put("result", sencondObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback(jsonObject);
    }


    @Override
    public void exec() {
        try {
            Gson gson = new Gson();
            // Gson leaves keys missing from args as null in the boxed fields, and the null checks
            // below depend on that.
            this.mAsgPrams = gson.fromJson(jsBean().args, ASGPrams.class);
            if (mAsgPrams == null) {
                SmartGuideLog.errorMessage("asg" + ".playASG: mAsgPrams==null");
                return;
            }
            if (mAsgPrams.actionType!=null) {
                doAction(mAsgPrams);
            }else {
                // Absent limits are set to -1 before the frequency check, so it never receives
                // null.
                if (this.mAsgPrams.max_play_count==null) {
                    this.mAsgPrams.max_play_count=-1;
                }
                if (this.mAsgPrams.time_interval==null) {
                    this.mAsgPrams.time_interval=-1.0d;
                }
                SmartGuideLog.errorMessage("asg" + ".playASG: start");

                String asgId = this.mAsgPrams.asgId;
                if (asgId==null){
                    SmartGuideLog.errorMessage("asg" + ".playASG: asgId==null");
                } else {
                    // When the check returns false, the page gets no callback at all.
                    if (SmartLayerUtils.shouldShowByFrequency(jsHost().getContext(), asgId, this.mAsgPrams.time_interval, this.mAsgPrams.max_play_count, this.mAsgPrams.suffixKey)){
                        //开始加载没啊
                        playASG(asgId);
                    }
                    // Executes even when the guide was not shown, so an attempt is recorded at
                    // request time unless recording waits for success.
                    if (this.mAsgPrams.beSuccessful == null || this.mAsgPrams.beSuccessful != this.BESUCCESSFUL) {
                        SmartLayerUtils.recordActionWithTime(jsHost().getContext(),this.mAsgPrams.asgId,this.mAsgPrams.suffixKey);
                    }
                }
            }

        }catch (Exception e){
            SmartGuideLog.throwableError(e);
        }

    }


    /**
     * Returns a fixed signature string for the BaseJsHandler getSignature contract.
     */
    @Override
    public String getSignature() {

        return "MHMoAKCAhZZ98VZW+4reVEzy8YFR8wW4GYSjxawjV6095pSefWJXQor7kEbrm2BemoilwYVdVJX2vmi/2IgFcQ==";
    }
}
