/*
 * Forwards scan results from a remote scan service to an app callback on the main thread. The
 * constructor binds the service only when the context is initialized. The binder stub copies the
 * success flag into arg1 and the text into obj of a message for a main-looper handler.
 * handleMessage passes both to the callback. Results that arrive before the handler exists, or
 * while no callback is set, are dropped.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.scan.IScanCallback;
import cn.zenvavan.service.scan.IScanService;

public final class ScannerImp implements Handler.Callback, Scanner {
	private IScanService scanService;
	private SdkContext context;
	private Handler handler = null;
	private ScannerCallback callback;
	private IScanCallbackImpl scanCallback = new IScanCallbackImpl();

	protected ScannerImp() throws DeviceStatusException{
		super();
		context = SdkContext.getInstance();
		if (context.isInitialized()) {
			initService();
		}
	}

	/**
	 * Binds the service, creates the handler and registers the scan callback with the service. A
	 * missing service is reported, not thrown.
	 */
	private void initService() {
		IWeiposService weiposService = context.getWeiposService();
		try{
			IBinder baseService = weiposService.getService("service_scan");
			if (baseService != null) {
				scanService = IScanService.Stub.asInterface(baseService);
				handler = null;
				// The handler exists before setCallback registers the stub, so a result sent
				// during registration is not dropped.
				handler = new Handler(Looper.getMainLooper(), this);
				scanService.setCallback(scanCallback);
			} else {
				if(SdkContext.isChinese(context.getLanguage())){
					context.reportError(String.format("不支持 %s能力！", "scanner"));
				}else{
					context.reportError(String.format("Does not support the ability to %1$s !", "scanner"));
				}
			}
		}catch(RemoteException e){
			e.printStackTrace();
			context.reportError(e.getMessage()) ;
		}
	}

	/**
	 * Sets the callback that each scan result or error from the service is delivered to.
	 */
	public void setScannerCallback(ScannerCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (callback != null) {
			// The String cast holds because the stub stores only the service's text in obj, which
			// may be null.
			callback.onResult(msg.arg1, (String) msg.obj);
		}
		return false;
	}

	public class IScanCallbackImpl extends IScanCallback.Stub {

		IScanCallbackImpl() {
		}

		@Override
		public void onResult(int isSuccess, String urlOrErrormes) throws RemoteException {
			// Results that arrive before initService has created the handler are dropped.
			if (handler != null) {
				Log.i("WeiPos", "IScanCallbackImpl onResult");
				Message mes = handler.obtainMessage(0);
				mes.arg1 = isSuccess;
				mes.obj = urlOrErrormes;
				handler.sendMessage(mes);
			}
		}
	}
}
