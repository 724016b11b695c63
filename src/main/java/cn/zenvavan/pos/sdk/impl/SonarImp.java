/*
 * Forwards sonar data from a remote sonar service to an app callback on the main thread. The
 * constructor binds the service only when the context is initialized. The binder stub wraps each
 * byte array in a message for a main-looper handler, and handleMessage passes it to the callback.
 * Data that arrives before the handler exists, or while no callback is set, is dropped.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.sonar.ISonarCallback;
import cn.zenvavan.service.sonar.ISonarService;

public final class SonarImp implements Handler.Callback, Sonar {
	private ISonarService sonarService;
	private SdkContext context;
	private Handler handler = null;
	private SonarCallback callback;
	/**
	 * Created with the instance, so the stub already exists when initService registers it.
	 */
	private ISonarCallbackImpl sonarCallback = new ISonarCallbackImpl();

	protected SonarImp() throws DeviceStatusException{
		super();
		context = SdkContext.getInstance();
		if (context.isInitialized()) {
			initService();
		}
	}

	private void initService() {
		IWeiposService weiposService = context.getWeiposService();
		try{
			IBinder baseService = weiposService.getService("service_sonar");
			if (baseService != null) {
				// Binds the service, creates the handler and registers the sonar callback with the
				// service. A missing service is reported, not thrown.
				sonarService = ISonarService.Stub.asInterface(baseService);
				handler = null;
				handler = new Handler(Looper.getMainLooper(), this);
				sonarService.setCallback(sonarCallback);
			} else {
				// The error text is picked by the context's language, Chinese or English.
				if(SdkContext.isChinese(context.getLanguage())){
					context.reportError(String.format("不支持 %s能力！", "Sonar"));
				}else{
					context.reportError(String.format("Does not support the ability to %1$s !", "Sonar"));
				}
			}
		}catch(RemoteException e){
			e.printStackTrace();
			context.reportError(e.getMessage());
		}
	}

	/**
	 * Sets the callback that the sonar data from the service is delivered to.
	 */
	public void setSonarCallback(SonarCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (callback != null) {
			// obj is the array the stub received, possibly null, passed to the callback as is.
			callback.onReceive((byte[])msg.obj);
		}
		return false;
	}

	public class ISonarCallbackImpl extends ISonarCallback.Stub {

		ISonarCallbackImpl() {
		}

		@Override
		public void onReceive(byte[] data) throws RemoteException {
			// Data that arrives before initService has created the handler is dropped.
			if (handler != null) {
				Message mes = handler.obtainMessage(0);
				mes.obj = data;
				handler.sendMessage(mes);
			}
		}
	}
}
