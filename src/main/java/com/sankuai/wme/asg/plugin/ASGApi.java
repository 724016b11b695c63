/*
 * Implements the MSI method playASG. A request with actionType is treated as a command; otherwise
 * the frequency rules in SmartLayerUtils decide whether AsgSmartManager starts loading the guide,
 * and the load outcome reaches the MsiContext through sendResult. The asgPrams field is
 * overwritten on each call and read again when the asynchronous load callback fires, so the
 * success-time record uses the latest request's values. Depending on beSuccessful, play time is
 * recorded either at request time or only after a successful load.
 */
package com.sankuai.wme.asg.plugin;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsgSmartManager;
import unnamed.LoadCallback2;
import unnamed.MsiContext;
import unnamed.SmartGuideLog;
import unnamed.SmartLayerUtils;

public class ASGApi  implements IMsiApi {
    public ASGPrams asgPrams;//参数
    public Integer currentPlayCount=0;    //已经播放的次数
    public Integer successValue = 1;

    /**
     * Only an actionType equal to "cancle", ignoring case, releases the engine. Other values do
     * nothing, and the caller gets no reply in either case.
     */
    private void doAction(ASGPrams asgPrams){
        if(asgPrams.actionType.equalsIgnoreCase("cancle")){
            AsgSmartManager.getInstance().releaseEngine();
        }
    }

    //开始加载智能图层
    private void startASG(String asgId, final MsiContext callback) {
        SmartGuideLog.errorMessage("asg" + ".playASG: asgId= " + asgId);
        // Success reports code 0 with step -1; failure forwards the engine's code and the step it
        // failed on.
        AsgSmartManager.getInstance().startLoad(asgId, new LoadCallback2() {
            @Override
            public void onSuccess() {
                SmartGuideLog.infoMessage("asg" + ".playASG: success");
                sendResult(0, "play asg success ", -1 ,callback);
            }


            @Override
            public void onError(int errorCode, String message, int step) {
                SmartGuideLog.infoMessage("asg" + ".playASG: error");
                sendResult(errorCode, "play asg fail on step: " + step, step,callback);
            }
        });
    }


    //向js 发送消息
    private void sendResult(int errorCode, String message, int step,MsiContext callback) {
        // The payload nests a stringified object under "result", so the JS side parses twice, e.g.
        // {"result":"{\"asg_code\":0,\"asg_message\":\"play asg success
        // \",\"asg_step\":-1,\"asg_execCount\":0}"}.
        JSONObject jsonObject = new JSONObject();
        try {
            // Deferred recording path: when beSuccessful matches successValue, play time is stored
            // only once a load ends with code 0.
            if (this.asgPrams.max_play_count != null && this.asgPrams.beSuccessful != null && this.asgPrams.beSuccessful == this.successValue && errorCode == 0) {
                SmartLayerUtils.recordActionWithTime(callback.getHost().getContext(),this.asgPrams.asgId,this.asgPrams.suffixKey);
            }
            JSONObject sencondObject = new JSONObject();
            sencondObject.put("asg_code", errorCode);
            sencondObject.put("asg_message", message);
            sencondObject.put("asg_step", step);
            sencondObject.put("asg_execCount", currentPlayCount);
            jsonObject.put("result", sencondObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("ASG 调用失败");
        }
        callback.onSuccess(jsonObject);
    }

    @MsiApiMethod(name = "playASG", request = ASGPrams.class )
    public void playASG(ASGPrams asgPrams,MsiContext callback){

        try {
            this.asgPrams = asgPrams;
            if (this.asgPrams == null) {
                SmartGuideLog.errorMessage("asg" + ".playASG: mAsgPrams==null");
                return;
            }
            if (this.asgPrams.actionType!=null) {
                doAction(this.asgPrams);
            }else {
                // Missing limits become -1 so that non-null values reach shouldShowByFrequency.
                if (this.asgPrams.max_play_count==null) {
                    this.asgPrams.max_play_count=-1;
                }
                if (this.asgPrams.time_interval==null) {
                    this.asgPrams.time_interval=-1.0d;
                }
                SmartGuideLog.errorMessage("asg" + ".playASG: start");

                String asgId = this.asgPrams.asgId;
                if (asgId==null){
                    SmartGuideLog.errorMessage("asg" + ".playASG: asgId==null");
                } else {
                    // If the frequency check refuses, nothing is loaded and the callback is never
                    // invoked.
                    if (SmartLayerUtils.shouldShowByFrequency(callback.getHost().getContext(), asgId, this.asgPrams.time_interval, this.asgPrams.max_play_count, this.asgPrams.suffixKey)){
                        //开始加载没啊
                        startASG(asgId,callback);
                    }
                    // Runs whether or not the guide was shown, so the attempt is recorded
                    // immediately unless recording was deferred to success.
                    if (this.asgPrams.beSuccessful == null || this.asgPrams.beSuccessful != this.successValue) {
                        SmartLayerUtils.recordActionWithTime(callback.getHost().getContext(),this.asgPrams.asgId,this.asgPrams.suffixKey);
                    }
                }
            }

        }catch (Exception e){
            SmartGuideLog.throwableError(e);
        }

    }
}
