/*
 * Keeps one binding from the current process to a chosen Service and forwards actions to it
 * through the ITransferService binder interface, always addressed to the ":main" process. bind
 * moves the state from init to connecting, and the ServiceConnection callback stores the binder,
 * marks the state connected, drains queued messages and wakes a thread waiting in sendSync. send
 * queues each message and dispatches at once only when connected, so earlier messages wait in a
 * priority queue ordered by creation time. sendSync waits on its worker thread until connected,
 * then calls the service directly. A disconnect resets the state to init, so the next send or
 * sendSync binds again with the stored context and target.
 */
package com.meituan.doraemon.process.ipc;

import com.sankuai.meituan.multiprocess.ITransferService;

import com.sankuai.meituan.multiprocess.IPCMsg;

import com.sankuai.meituan.multiprocess.IPCResult;

import com.sankuai.meituan.multiprocess.IIPCCallback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.doraemon.process.MCProcessManager;

import java.util.PriorityQueue;

/**
 * 多进程通信的链接类
 */
public class MCIPCConnection {

    private static final String TAG="MCIPCConnection";

    /**
     * Connection states held in state: init means unbound or disconnected, connecting means
     * bindService was requested, and connected means onServiceConnected has set mService.
     */
    private static final int STATE_INIT=0;
    private static final int STATE_CONNECTING=1;
    private static final int STATE_CONNETED=2;

    /**
     * Created anew by each bind and kept until unBind, so a later bind can unbind the old one
     * first.
     */
    private ServiceConnection mConnection;
    /**
     * Raw binder kept only so onServiceDisconnected can report pingBinder and isBinderAlive before
     * dropping it.
     */
    private IBinder mBinder;
    /**
     * Volatile because the connection callback writes it while send and sendSync callers read it.
     */
    private volatile ITransferService mService;
    /**
     * Stored by bind so send and sendSync can bind again later without arguments.
     */
    private Context mContext;
    /**
     * Null until bind is first called; send and sendSync reject calls while it is null.
     */
    private Class mTargetService;
    /**
     * Messages waiting for dispatch; every access synchronizes on the queue itself.
     */
    private PriorityQueue<ConnectionMsg> mDataQueue =new PriorityQueue<>();

    /**
     * Set by sendSync before it waits, so notifySync only calls notifyAll when a caller has
     * registered.
     */
    private boolean needNotify=false;
    private volatile int state=STATE_INIT;

    public MCIPCConnection(){
    }

    /**
     * Binds with an empty mini app id.
     */
    public void bind(Context context, Class targetService){
        bind(context,"",targetService);
    }

    public void bind(Context context,String miniAppId, Class targetService){
        //防止重复bind
        if(state==STATE_CONNECTING||state==STATE_CONNETED){
            MCLog.i("already binded or binding");
            return;
        }

        // Marked connecting before bindService so a second call before the callback arrives is
        // ignored.
        state=STATE_CONNECTING;
        // The old connection object survives a disconnect, because only unBind clears it; it is
        // unbound first, and the IllegalArgumentException thrown for a connection no longer
        // registered is printed and ignored.
        if(mConnection!=null){
            try {
                mContext.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        this.mContext=context;
        this.mTargetService=targetService;
        mConnection = new ServiceConnection(){

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mBinder=binder;
                mService=ITransferService.Stub.asInterface(binder);
                // State becomes connected before the queue is drained, so later send calls
                // dispatch directly instead of only queueing.
                state=STATE_CONNETED;
                MCLog.i("onServiceConnected-name="+name.getShortClassName()+";thread="+Thread.currentThread().getName());
                dispatchMsgs();
                //如果有同步调用的线程存在 则唤醒
                notifySync();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing mService and returning to init lets the next send or sendSync bind
                // again.
                mService=null;
                state=STATE_INIT;
                MCLog.i("onServiceDisconnected-name="+name.getShortClassName()+";thread="+Thread.currentThread().getName());
                // Reports the disconnect with the current process name, the service class and
                // whether that service's process is still alive.
                MCMetricsData.obtain()
                        .addValue("MC_PROCESS_CONNECTION",1)
                        .addTag("MC_PROCESS_CONNECTION_PARAMS1", MCProcessManager.getCurrentProcessName(mContext))
                        .addTag("MC_PROCESS_CONNECTION_PARAMS2", name.getShortClassName())
                        .addTag("MC_PROCESS_CONNECTION_PARAMS3", String.valueOf(MCProcessManager.isProcessAlive(mContext,name.getClassName())))
                        .addTag("MC_PROCESS_CONNECTION_STATE","onServiceDisconnected")
                        .send();
                // mBinder still holds the lost binder here, so its pingBinder and isBinderAlive
                // results are sent as two more metric events before it is cleared.
                if(mBinder!=null){
                    MCMetricsData.obtain()
                            .addValue("MC_PROCESS_CONNECTION",1)
                            .addTag("MC_PROCESS_CONNECTION_PARAMS1", MCProcessManager.getCurrentProcessName(mContext))
                            .addTag("MC_PROCESS_CONNECTION_PARAMS2", name.getShortClassName())
                            .addTag("MC_PROCESS_CONNECTION_PARAMS3", String.valueOf(mBinder.pingBinder()))
                            .addTag("MC_PROCESS_CONNECTION_STATE","pingBinder")
                            .send();
                    MCMetricsData.obtain()
                            .addValue("MC_PROCESS_CONNECTION",1)
                            .addTag("MC_PROCESS_CONNECTION_PARAMS1", MCProcessManager.getCurrentProcessName(mContext))
                            .addTag("MC_PROCESS_CONNECTION_PARAMS2", name.getShortClassName())
                            .addTag("MC_PROCESS_CONNECTION_PARAMS3", String.valueOf(mBinder.isBinderAlive()))
                            .addTag("MC_PROCESS_CONNECTION_STATE","isBinderAlive")
                            .send();
                }
                mBinder =null;
            }
        };

        // The mini app id reaches the service as the "miniappid" intent extra; BIND_AUTO_CREATE
        // creates the service if it is not running.
        Intent intent = new Intent(context, targetService);
        intent.putExtra("miniappid",miniAppId);
        // When bindService returns false no callback will arrive, so the state goes back to init
        // and the next send tries binding again.
        if(!context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)){
            state=STATE_INIT;
        }
    }

    /**
     * Does nothing without a connection; otherwise clears service, binder and state so the next
     * send binds again.
     */
    public void unBind(Context context){
        if(mConnection!=null){
            context.unbindService(mConnection);
            mConnection=null;
            mService=null;
            mBinder=null;
            state=STATE_INIT;
        }
    }

    /**
     * 同步给主进程发送消息
     * @param action
     * @return
     */
    public synchronized IPCResult sendSync(String action, String miniAppId, Bundle bundle){
        // The main thread is refused because this method can wait for a connection whose callback
        // Android delivers on the main thread; this case, a missing bind and an empty action all
        // return null.
        if(Thread.currentThread()== Looper.getMainLooper().getThread()){
            MCLog.codeLog(TAG,"not support main thread\uff01\uff01\uff01");
            return null;
        }

        if(mTargetService==null){
            MCLog.codeLog(TAG,"please call bind\uff01\uff01\uff01");
            return null;
        }

        if(TextUtils.isEmpty(action)){
            MCLog.codeLog(TAG,"action is null\uff01\uff01\uff01");
            return null;
        }

        MCLog.i("sendSync="+action+";state="+state);

        //bind
        if(state==STATE_INIT){
            bind(mContext,miniAppId,mTargetService);
        }

        // While not connected the caller sets needNotify and waits on this object's monitor, which
        // wait releases so notifySync can take it; an interrupt is printed and the call goes on.
        if(state!=STATE_CONNETED){
            try {
                needNotify=true;
                wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If the service is still not set here, handleMsgSync logs it and returns null.
        return handleMsgSync(new ConnectionMsg(action,miniAppId,bundle,null));
    }

    /**
     * Synchronized because notifyAll needs the monitor sendSync waits on; the flag is cleared so
     * one registration gives one wakeup.
     */
    private synchronized void notifySync(){
        if(needNotify){
            needNotify =false;
            notifyAll();
        }
    }

    /**
     * 给主进程发消息
     *
     * @param action
     */
    public void send(String action){
        // Sends with no mini app id, bundle or callback.
        send(action, "", null,null);
    }

    public void send(String action,String miniAppId, Bundle bundle){
        send(action,miniAppId,bundle,null);
    }

    /**
     * Runs the same checks as sendSync except the thread check, then queues the message; if not
     * connected it stays queued until onServiceConnected drains it.
     */
    public void send(String action,String miniAppId, Bundle bundle, IIPCCallback callback){
        if(mTargetService==null){
            MCLog.codeLog(TAG,"please call bind\uff01\uff01\uff01");
            return;
        }

        if(TextUtils.isEmpty(action)){
            MCLog.codeLog(TAG,"action is null\uff01\uff01\uff01");
            return;
        }

        MCLog.i("send="+action);
        //bind
        if(state==STATE_INIT){
            bind(mContext,miniAppId,mTargetService);
        }
        ConnectionMsg msg=new ConnectionMsg(action,miniAppId,bundle,callback);
        synchronized (mDataQueue){
            mDataQueue.add(msg);
        }
        if(state==STATE_CONNETED){
            // Drains the whole queue on the calling thread, including messages queued before this
            // one.
            dispatchMsgs();
        }
    }

    /**
     * 分发队列中的消息
     */
    private void dispatchMsgs(){
        // Without a service the queue is left untouched for the next drain.
        if(mService == null){
            MCLog.codeLog(TAG,"connection is null\uff01\uff01\uff01");
            return;
        }
        // Each message is polled under the queue lock but sent outside it, so other threads can
        // keep queueing during a binder call; the loop ends when the queue is empty.
        for (;;){
            ConnectionMsg msg;
            synchronized (mDataQueue){
                msg= mDataQueue.poll();
            }
            if(msg == null)
                break;
            handleMsg(msg);
        }
    }

    /**
     * 处理消息
     * @param msg
     */
    private void handleMsg(ConnectionMsg msg){
        // A message with no callback goes through send and one with a callback through sendAsync,
        // each counted in a total metric first. A RemoteException is logged with its cause, or a
        // Throwable built from its message when there is none, counted as an error of the same
        // type, and the message is not queued again.
        IPCMsg ipcMsg;
        try {
            ipcMsg=new IPCMsg();
            ipcMsg.setParams(msg.params);
            ipcMsg.setMiniAppId(msg.miniAppId);
            ipcMsg.setFromProcess(MCProcessManager.getCurrentProcessName(mContext));
            ipcMsg.setToProcess(":main");
            if(msg.callback==null){
                MCMetricsData.obtain().addValue("MC_PROCESS_COMMUNICATION_TOTAL",1)
                        .addTag("MC_PROCESS_COMMUNICATION_TYPE","send")
                        .send();
                mService.send(msg.action, ipcMsg);
            }else{
                MCMetricsData.obtain().addValue("MC_PROCESS_COMMUNICATION_TOTAL",1)
                        .addTag("MC_PROCESS_COMMUNICATION_TYPE","sendAsync")
                        .send();
                mService.sendAsync(msg.action, ipcMsg, msg.callback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            MCLog.codeLog(TAG,e.getCause()==null?new Throwable(e.getMessage()):e.getCause());
            if(msg.callback==null){
                MCMetricsData.obtain().addValue("MC_PROCESS_COMMUNICATION_ERROR",1)
                        .addTag("MC_PROCESS_COMMUNICATION_TYPE","send")
                        .send();
            }else{
                MCMetricsData.obtain().addValue("MC_PROCESS_COMMUNICATION_ERROR",1)
                        .addTag("MC_PROCESS_COMMUNICATION_TYPE","sendAsync")
                        .send();
            }
        }
    }

    /**
     * Builds the same IPCMsg as handleMsg and returns the service's result, or null when not
     * connected or on a RemoteException.
     */
    private IPCResult handleMsgSync(ConnectionMsg msg){
        try {
            if(mService!=null){
                MCMetricsData.obtain().addValue("MC_PROCESS_COMMUNICATION_TOTAL",1)
                        .addTag("MC_PROCESS_COMMUNICATION_TYPE","sendSync")
                        .send();
                IPCMsg ipcMsg=new IPCMsg();
                ipcMsg.setParams(msg.params);
                ipcMsg.setMiniAppId(msg.miniAppId);
                ipcMsg.setFromProcess(MCProcessManager.getCurrentProcessName(mContext));
                ipcMsg.setToProcess(":main");
                return mService.sendSync(msg.action,ipcMsg);
            }else {
                MCLog.codeLog(TAG,"mService is null\uff01\uff01\uff01");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            MCLog.codeLog(TAG,e.getCause()==null?new Throwable(e.getMessage()):e.getCause());
            MCMetricsData.obtain().addValue("MC_PROCESS_COMMUNICATION_ERROR",1)
                    .addTag("MC_PROCESS_COMMUNICATION_TYPE","sendSync")
                    .send();
        }
        return null;
    }

    /**
     * Queued request; time holds its creation in milliseconds and sets its place in the queue.
     */
    private class ConnectionMsg implements Comparable<ConnectionMsg>{

        public String action;
        public Bundle params;
        public String miniAppId;
        public IIPCCallback callback;

        public long time;//增加时间

        public ConnectionMsg(String action, String miniAppId, Bundle params, IIPCCallback callback){
            this.action=action;
            this.params=params;
            this.miniAppId=miniAppId;
            this.callback=callback;
            this.time=System.currentTimeMillis();
        }

        /**
         * 先放入的排在前面
         * @param o
         * @return
         */
        @Override
        public int compareTo(@NonNull ConnectionMsg o) {
            // Earlier messages sort first: times 1000 and 1005 give -5, so the 1000 message is
            // polled first; equal times give 0, and the queue keeps no order between them.
            return (int) (this.time-o.time);
        }
    }
}
