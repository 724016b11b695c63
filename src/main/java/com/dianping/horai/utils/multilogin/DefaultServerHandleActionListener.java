/*
 * Handles queue commands that reach the LAN server and records the addresses of connecting
 * clients. For call, repast, skip and cancel, the received QueueInfo supplies only its
 * orderViewId. The stored record is looked up again, and that stored copy goes to the matching
 * QueueInfoUtilsKt helper. Action 106 instead writes the received object itself through
 * QueueDataService. After each applied change, a new queue snapshot from the supplied
 * OnDataListener is broadcast so clients resync. Client IPs collect in a set held by one lazily
 * created instance.
 */
package com.dianping.horai.utils.multilogin;

import android.util.Log;

import com.dianping.horai.dataservice.QueueDataService;
import com.dianping.horai.model.QueueInfo;
import com.dianping.horai.utils.QueueInfoUtilsKt;
import com.dianping.horai.utils.lannet.ServerLanNeter;
import com.dianping.horai.utils.lannet.business.OnDataListener;
import com.dianping.horai.utils.lannet.business.OnServerHandleActionListener;
import com.dianping.horai.utils.lannet.core.Reply;
import com.dianping.horai.utils.lannet.core.Util;

import java.util.HashSet;
import java.util.Set;

public class DefaultServerHandleActionListener implements OnServerHandleActionListener {
    public DefaultServerHandleActionListener() {
        // A set, so repeated connects from the same IP are stored once.
        clientIps=new HashSet<>();
    }

    /**
     * Shared instance returned by getInstance; it is null until the first call.
     */
    private static DefaultServerHandleActionListener instance ;


    private  Set<String> clientIps;
    public static DefaultServerHandleActionListener getInstance(){
        if(instance == null){
            instance = new DefaultServerHandleActionListener();
        }
        return instance;
    }
    @Override
    public void onHandleQueueAction(QueueInfo queueInfo, int action, Reply reply, OnDataListener onDataListener) {
        // Codes other than the five handled cases fall to default and change nothing; reply is not
        // used in any case.
        switch (action){
            // call
            case 100:
                if(queueInfo != null){
                    // Looks up the stored record by orderViewId so that the stored copy is changed
                    // rather than the incoming one. An unknown id is ignored, and nothing is
                    // broadcast.
                    QueueInfo tmpQueueInfo = QueueDataService.getInstance().queryQueueInfo(queueInfo.orderViewId);
                    if( tmpQueueInfo!= null){
                        // The counter is raised before callNumberUtil receives the record, so that
                        // helper sees the new count; a first call takes callTimes from 0 to 1.
                        tmpQueueInfo.callTimes++;
                        QueueInfoUtilsKt.callNumberUtil(tmpQueueInfo);
                        // onDataListener must be non-null here. Its getAllQueueData snapshot
                        // carries the queue, table and promotion sections.
                        ServerLanNeter.getInstance().broadcastQueueData(0, onDataListener.getAllQueueData());
                    }
                }
                break;
            // repast
            case 101:
                if(queueInfo != null){
                    QueueInfo tmpQueueInfo = QueueDataService.getInstance().queryQueueInfo(queueInfo.orderViewId);
                    if(tmpQueueInfo != null){
                        QueueInfoUtilsKt.repastUtil(tmpQueueInfo);
                        ServerLanNeter.getInstance().broadcastQueueData(0, onDataListener.getAllQueueData());
                    }
                }
                break;
            // skip
            case 102:
                if(queueInfo != null){
                    QueueInfo tmpQueueInfo = QueueDataService.getInstance().queryQueueInfo(queueInfo.orderViewId);
                    if(tmpQueueInfo != null){
                        QueueInfoUtilsKt.skipNumberUtil(tmpQueueInfo);
                        ServerLanNeter.getInstance().broadcastQueueData( 0, onDataListener.getAllQueueData());
                    }
                }
                break;
            // cancel
            case 103:
                if (queueInfo != null) {
                    QueueInfo tmpQueueInfo = QueueDataService.getInstance().queryQueueInfo(queueInfo.orderViewId);
                    if (tmpQueueInfo != null) {
                        QueueInfoUtilsKt.cancelNumberUtil(tmpQueueInfo);
                        ServerLanNeter.getInstance().broadcastQueueData(0, onDataListener.getAllQueueData());
                    }
                }
                break;
            // update with the received queue info
            case 106:
                if(queueInfo != null){
                    // Unlike the other cases, there is no lookup: the incoming object is stored as
                    // received, and the snapshot is rebroadcast.
                    QueueDataService.getInstance().updateQueueInfo(queueInfo);
                    ServerLanNeter.getInstance().broadcastQueueData(0, onDataListener.getAllQueueData());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandleDataAction(int action, int extra1, Reply reply, OnDataListener onDataListener) {

    }

    @Override
    public void onConnect(int action, int extra, Reply reply, OnDataListener onDataListener) {
        // reply must be non-null, because the client address is read from its channel.
        String ip=Util.getClientIp(reply.getChannel());
        Log.d(">>>>>>", "onConnect: "+ip);
        // This class only adds entries and never removes them. setClientIps replaces the whole
        // set.
        clientIps.add(ip);
    }

    public Set<String> getClientIps() {
        // Returns the live set rather than a copy, so a caller's changes affect this listener.
        return clientIps;
    }

    public void setClientIps(Set<String> clientIps) {
        this.clientIps = clientIps;
    }
}
