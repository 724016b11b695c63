/*
 * Passes provider lists and errors from a remote biz-provider service to an app callback on the
 * main thread. initService binds the service, registers an IEventCallbackImpl under the app's
 * package name, and then creates a main-looper handler. The binder stub posts what 0 with the list
 * plus its type in arg1, or what 1 with the error text. handleMessage dispatches by what. A post
 * with no handler, or a message with no callback, is logged and dropped.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.ServiceManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bizProvider.IBizProviderService;
import cn.zenvavan.service.bizProvider.IEventCallback;

import java.util.List;

public final class ServiceManagerImp implements Handler.Callback, ServiceManager {
    private IBizProviderService providerService;
	private IEventCallbackImpl eventCallback = new IEventCallbackImpl();
	private Handler handler = null;
	private ServiceManagerCallback callback;
	private SdkContext context;
	
	ServiceManagerImp() throws DeviceStatusException{
		super();
		context = SdkContext.getInstance();
		if (context.isInitialized()) {
			initService();
		}
	}

	private void initService() {
		IWeiposService weiposService = context.getWeiposService();
		try{
			IBinder baseService = weiposService.getService("service_biz_provider");
			if (baseService != null) {
			    providerService = IBizProviderService.Stub.asInterface(baseService);
				// The handler is created only when the interface is not null, so a failed
				// asInterface leaves posting disabled.
				if(providerService != null){
				    // The callback is registered before the handler is created. An event sent
				    // during registration is therefore logged and dropped by postMessage.
				    providerService.setEventCallback(context.getPackageName(), eventCallback);
					handler = null;
					handler = new Handler(Looper.getMainLooper(), this);
				}
			} else {
				if(SdkContext.isChinese(context.getLanguage())){
					context.reportError(String.format("不支持 %s能力！", "ServiceManager"));
				}else{
					context.reportError(String.format("Does not support the ability to %1$s !", "ServiceManager"));
				}
			}
		}catch(RemoteException e){
			e.printStackTrace();
			context.reportError(e.getMessage());
		}
	}

	/**
	 * Sets the callback that each provider list or error from the service is delivered to.
	 */
	public void setServiceManagerCallback(ServiceManagerCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(callback != null){
			switch(msg.what){
			case 0://成功，返回的是List
				// arg1 carries the type value passed to onGetProviders.
				callback.onGetProviders((List)msg.obj, msg.arg1);
				break;
			case 1://失败，返回的是String
				callback.onError((String)msg.obj);
				break;
			default:break;
			}
			// Clears obj after dispatch so the message drops its reference to the list.
			msg.obj = null;
		}
		else
			Log.e("ServiceManager", "缺少回调对象！");
		return false;
	}
	
	private void postMessage(int msgType,Object obj,int arg){
		if(handler != null){
			Message msg = handler.obtainMessage(msgType);
			msg.what = msgType;
			msg.obj = obj;
			msg.arg1 = arg;
			handler.sendMessage(msg);
		}else
			Log.e("ServiceManager", "缺少Handler！");
	}

	public class IEventCallbackImpl extends IEventCallback.Stub{

		IEventCallbackImpl() {
		}

		@Override
		public void onGetProviders(List providers, int type)throws RemoteException {
			postMessage(0, providers, type);
		}

		@Override
		public void onError(String errMsg) throws RemoteException {
			// Errors carry arg1 as 0, which handleMessage does not read for what 1.
			postMessage(1,errMsg,0);			
		}

	}
}
