/*
 * Fetches one page of chat history relative to a timestamp over HTTP and hands the decoded
 * messages to the history helper. run calls pullHistory, which builds a JSON body whose "bs" array
 * names the peer and/or group, posts it, Base64-decodes each string in data.res into a
 * PMsgHistoryRes and feeds its raw packets to parseHistoryMsgs. parseHistoryMsgs turns one-to-one
 * and group packets into MsgInfo and appends them to mPullResult. notifyPullRes then reports that
 * list to either the group or the peer callback. setGrpJts must be called before run for its value
 * to reach the request.
 */
package com.sankuai.xm.im.http.task;

import android.util.Base64;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.im.util.JSONObjectWrapper;
import com.sankuai.xm.proto.im.PIMSendGroupMsg;
import com.sankuai.xm.proto.im.PIMSendMsg;
import com.sankuai.xm.proto.msgbox.PMsgHistoryRes;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullHistoryMsgByTimeTask extends PullHistoryMsgBaseTask {

    private IMMgr       mImMgr              = null;
    private long        mUid                = 0;
    private short       mAppid              = 0;
    private short       mToAppid            = 0;
    private long        mStamp              = 0;    
    private int         mOrder              = 0;
    private int         mLimit              = 0;        
    private String      mCookie             = null;
    private long        mPeerUid            = 0;
    private long        mGid                = 0;
    /**
     * Stays 0 unless setGrpJts is called; it is sent as "jts" only in the group entry of "bs".
     */
    private long       mGrp_Jts              = 0;
    /**
     * Collects messages from every entry of data.res in one run, so the callback receives a single
     * combined list; this class never clears it.
     */
    private ArrayList<MsgInfo> mPullResult = new ArrayList<MsgInfo>();

    /**
     * Most values also go to the base class, but this class reads only its own copies; stamp is
     * kept only here.
     */
    public PullHistoryMsgByTimeTask(IMMgr mgr, long uid, short appid, long stamp, int order, int limit, String cookie, long peerUid, long gid, short toAppid) {
        super(mgr, uid, appid, toAppid, order, limit, cookie, peerUid, gid);
        mImMgr      = mgr;
        mUid        = uid;
        mAppid      = appid;
        mStamp      = stamp;
        mOrder      = order;
        mToAppid    = toAppid;
        mLimit      = limit;
        mCookie     = cookie;
        mPeerUid    = peerUid;
        mGid        = gid;
    }

    /**
     * Takes effect only if called before run, because createJsonArray reads mGrp_Jts while
     * pullHistory builds the body.
     */
    public void setGrpJts(long jts) {
    	mGrp_Jts = jts;
    }
    
    @Override
    public void run() {
        pullHistory();
    }

    private void pullHistory() {
        
        // The URL comes from HttpConst for endpoint 4, switched by the login SDK's
        // test-environment flag.
        final String url = HttpConst.getUrl(mImMgr.getSDK().getLoginSDK().getUseTestEnv(), 4);
        try {

            //*** Create json parameters
            JSONObject obj      = new JSONObject();

            obj.put("u", mUid);
            obj.put("ai", mAppid);
            obj.put("ts", mStamp);
            obj.put("od", mOrder);
            obj.put("lm", mLimit);
            obj.put("svid", 401);

            // With both a peer and a group id set, "bs" carries two entries; with neither, it is
            // an empty array.
            JSONArray jsonbase = createJsonArray(mPeerUid, mGid, mGrp_Jts);
            obj.put("bs", jsonbase);
            
            IMLog.log("PullHistoryMsgByTimeTask.pullHistory, url=" + url + ", json=" + obj.toString() + ", uid=" + mUid);
            
            HttpRequest.keepAlive(true);
            // Both timeouts are 5000 ms. The "dt" header is fixed at 1 here, while the offline
            // pull sends the caller's device type. A null body skips to the failure report at the
            // end.
            final String result = HttpRequest.post(url).connectTimeout(5*1000).readTimeout(5*1000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.valueOf((byte) 1))
                    .send(obj.toString()).body();

            if(result != null) {
                IMLog.log("PullHistoryMsgByTimeTask.pullHistory, result=" + result);
                
                //*** parse pull result
                JSONObjectWrapper jsonObjResp   = new JSONObjectWrapper(result);
                int res_code = jsonObjResp.getInt("rescode");
                // Any non-zero rescode leaves this block and reaches the failure notification with
                // result 1.
                if(res_code == 0) {
                    JSONObjectWrapper jsonObjData = jsonObjResp.getJsonObjectWrapper("data");
                    org.json.JSONArray jsonArray = jsonObjData.getJsonArray("res");
                    // An absent or empty list counts as success and is reported with a null list
                    // rather than an empty one.
                    if(jsonArray == null || jsonArray.length() == 0) {
                        notifyPullRes(0, mGid, mPeerUid, mToAppid, null);
                        return;
                    }
                    
                    for(int i = 0; i < jsonArray.length(); i++) {
                        String pullData = jsonArray.getString(i);

                        //*** marshall base64 string to PMsgHistoryRes
                        byte[] pullDataByte = Base64.decode(pullData, Base64.DEFAULT);
                        PMsgHistoryRes msg = new PMsgHistoryRes();
                        msg.unmarshall(pullDataByte);

                        //*** parse history messages
                        parseHistoryMsgs(msg.getMsgs());
                    }

                    notifyPullRes(0, mGid, mPeerUid, mToAppid, mPullResult);
                    return;
                }
            } 

        } catch (Exception e) {
            // Decode, unmarshall and buffer underflow errors land here. mPullResult may already
            // hold messages from earlier entries, and it is still passed on with result 1.
            IMLog.error("PullHistoryMsgByTimeTask.pullHistory, e=" + e.getMessage());
        }

        // Reached on a null body, a non-zero rescode or an exception.
        notifyPullRes(1, mGid, mPeerUid, mToAppid, mPullResult);
    }
    
    /**
     * The parameters shadow the fields of the same names, but mToAppid and mAppid are still read
     * from fields. The peer entry uses "g" 0 with the destination app id. The group entry uses "g"
     * 1 with the own app id and the jts value. On a JSON error, the array is returned with
     * whatever entries were already added.
     */
    private JSONArray createJsonArray(long mPeerUid, long mGid, long grp_jts) {
    	JSONArray jsonArr 	= null;
    	JSONObject json   	= null;
    	try {
    		jsonArr = new org.json.JSONArray();
    		if (mPeerUid != 0) {
    			json = new JSONObject();
    			json.put("b", mPeerUid);
    			json.put("g", 0);
    			json.put("ai", mToAppid);
    			jsonArr.put(json);
    		}
    		
    		if (mGid != 0) {
    			json = new JSONObject();
    			json.put("b", mGid);
    			json.put("g", 1);
    			json.put("ai", mAppid);
    			json.put("jts", grp_jts);
    			jsonArr.put(json);
    		}
    	} catch(Exception e) {
    		IMLog.error("PullHistoryMsgByTimeTask.createJsonArray, ex=" + e.getMessage());
    	}
    	return jsonArr;
    }
    
    /**
     * Reads each packet's header with a big-endian ByteBuffer: a skipped 4-byte int, the 4-byte
     * uri and a 2-byte source app id. It then unmarshalls the whole packet again by type. A packet
     * shorter than 10 bytes throws BufferUnderflowException, which pullHistory catches.
     */
    private void parseHistoryMsgs(byte[][] msgs) {
        
        //*** parse pull result
    	if (msgs == null)
    		return;

        for(int i = 0; i < msgs.length; i++) {
            byte[] data = msgs[i];
            
            //*** Response, packet is empty
            if(data == null || data.length == 0 ) {
                IMLog.error("PullHistoryMsgByTimeTask.parseHistoryMsgs, get empty packet from server");
                continue;
            }
            
            //*** PIMSendMsg/PIMSendGroupMsg
            PIMSendMsg      sMsg    = null;
            PIMSendGroupMsg grpMsg  = null;
            
            MsgInfo chatListInfo;

            //*** protocol data parse info: seq, uri, from appid
            ByteBuffer bufferExtra  = ByteBuffer.wrap(data);
            bufferExtra.getInt();
            int uri                 = bufferExtra.getInt();
            short from_appid        = bufferExtra.getShort();
            
            switch(uri) {
            case 26279937: // PIMSendMsg
                sMsg = new PIMSendMsg();
                sMsg.unmarshall(data);
               
                chatListInfo = IMMsgHelper.proto2MsgInfo(sMsg, from_appid, mUid);
                // Only one-to-one messages get flag 4095; group messages keep whatever
                // grpMsg2MsgInfo sets.
                chatListInfo.flag = 4095;
                
                mPullResult.add(chatListInfo);
                break;

            case 26279939: // PIMSendGroupMsg
            	grpMsg = new PIMSendGroupMsg();
            	grpMsg.unmarshall(data);

            	chatListInfo = IMMsgHelper.grpMsg2MsgInfo(grpMsg, from_appid, mUid);
            	mPullResult.add(chatListInfo);
                break;
                
            // Packets with any other uri are dropped without logging.
            default:
                continue;
            }
        }
    }
    
    /**
     * Routing depends only on gid: a non-zero group id goes to the group callback even when
     * peerUid is also set. The trailing false is passed unchanged to both callbacks.
     */
    private void notifyPullRes(int result, long gid, long peerUid, short peerAppid, ArrayList<MsgInfo> msgs) {
        if(gid != 0)
            mImMgr.getHistoryMsgHelper().onQueryHistoryGrpMsgsRes(result, gid, msgs, false);
        else
            mImMgr.getHistoryMsgHelper().onQueryHistoryMsgsRes(result, peerUid, peerAppid, msgs, false);
    }
}
