/*
 * Delivers events and subscribe results from a remote biz-invoke service to an app callback on the
 * main thread. Once the context is initialized and connected, initService binds the service and
 * creates a main-looper handler. It then registers an EventCallback under the app's package name.
 * The binder stub packs each call's arguments into an Object[], with what 0 for a response and
 * what 1 for a finished subscribe. handleMessage unpacks that array by position and calls the app
 * callback. Calls that arrive before the handler exists are dropped.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.BizServiceInvoker;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bizInvoke.IBizServiceInvokeManager;
import cn.zenvavan.service.bizInvoke.IEventCallback;

public final class BizServiceInvokerImp implements Handler.Callback, BizServiceInvoker {
	private IBizServiceInvokeManager invokeManager;
	private EventCallback eventCallback = new EventCallback();
	private Handler handler = null;
	private BizServiceInvokerCallback callback;
	private SdkContext context;

	protected BizServiceInvokerImp() {
		super();
		context = SdkContext.getInstance();
		if (context.isInitialized()) {
			initService();
		}
	}

	private void initService() {
		// Nothing is bound while the context is not connected, which leaves the handler null.
		if (context.isConnected()) {
			IWeiposService weiposService = context.getWeiposService();
			try {
				IBinder baseService = weiposService.getService("service_biz_invoke");
				if (baseService != null) {
					invokeManager = IBizServiceInvokeManager.Stub.asInterface(baseService);
					handler = new Handler(Looper.getMainLooper(), this);
					invokeManager.setEventCallback(context.getPackageName(), eventCallback);
				} else {
					if(SdkContext.isChinese(context.getLanguage())){
						context.reportError(String.format("不支持 %s能力！", "BizServiceInvoker"));
					}else{
						context.reportError(String.format("Does not support the ability to %1$s !", "BizServiceInvoker"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				context.reportError(e.getMessage());
			}
		}
	}

	/**
	 * Sets the callback that each service event and subscribe result is delivered to.
	 */
	public void setBizServiceInvokerCallback(BizServiceInvokerCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message mes) {
		// Messages without obj are skipped, so the array casts below never see null.
		if (mes != null && mes.obj != null) {
			switch (mes.what) {
			case 0: {
				Object objs[] = (Object[]) mes.obj;
				String action = (String) objs[0];
				String fromSite = (String) objs[1];
				byte[] data = (byte[]) objs[2];
				if (callback != null) {
					callback.onResponse(action, fromSite, data);
				}
				break;
			}
			case 1: {
				Object objs[] = (Object[]) mes.obj;
				// Unboxes the Boolean that onFinishSubscribeService packed into the array.
				boolean successed = (Boolean) objs[0];
				String errorMes = (String) objs[1];
				if (callback != null) {
					callback.onFinishSubscribeService(successed, errorMes);
				}
				break;
			}
			default:
				break;
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	public class EventCallback extends IEventCallback.Stub {

		private EventCallback() {
		}

		@Override
		public void onResponse(String serviceSite, String action, byte[] result) throws RemoteException {
			if (handler != null) {
				Message mes = handler.obtainMessage(0);
				mes.obj = new Object[] { serviceSite, action, result };
				handler.sendMessage(mes);
			}
		}

		@Override
		public void onFinishSubscribeService(boolean successed, String errorMessage) throws RemoteException {
			if (handler != null) {
				Message mes = handler.obtainMessage(1);
				// successed is autoboxed to Boolean so it fits in the Object[].
				mes.obj = new Object[] { successed, errorMessage };
				handler.sendMessage(mes);
			}
		}

	}

}
