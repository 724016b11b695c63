/*
 * Relays authorization states from a remote authorize service to an app callback on the main
 * thread. The constructor binds the service only if the SDK context is initialized. The binder
 * callback puts each state into arg1 of a message for a main-looper handler. handleMessage then
 * hands that state to whatever callback setAuthorizationCallback stored. Until binding succeeds
 * the handler is null and incoming states are dropped. A missing service or a RemoteException is
 * reported through the context, not thrown.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.AuthorizationManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.authorize.IAuthorizeCallback;
import cn.zenvavan.service.authorize.IAuthorizeService;

public final class AuthorizationManagerImp implements AuthorizationManager,Handler.Callback{
    private IAuthorizeService authorizeService;
	private SdkContext context = (SdkContext) SdkContext.getInstance();
	private Handler handler = null;
	private AuthorizationCallback callback;
	private String dialogAction = "weipos.intent.action.authorize_dialog";
	private String authorizePath = "/sdcard/author/";
	/**
	 * Created with the instance, so the stub already exists when initService registers it.
	 */
	private IAuthorizeCallbackImp authorizeCallback = new IAuthorizeCallbackImp();

	protected AuthorizationManagerImp() throws DeviceStatusException{
		super();
		Log.i("AuthorizationManagerImp", "create AuthorizationManagerImp");
		if(context.isInitialized()){
			initService();
		}	
	}

	private void initService() {
		Log.i("AuthorizationManagerImp", "init AuthorizationManagerImp");
		IWeiposService weiposService = context.getWeiposService();
		try{
			IBinder baseService = weiposService.getService("service_authorize");
			if (baseService != null){ 
				authorizeService = IAuthorizeService.Stub.asInterface(baseService);
				handler = null;
				// The handler is assigned before setAuthorizeCallback registers the stub, so a
				// state sent during registration finds a non-null handler.
				handler = new Handler(Looper.getMainLooper(),this);
				authorizeService.setAuthorizeCallback(authorizeCallback);
			} else {
				// The error text is picked by the context's language, Chinese or English.
				if(SdkContext.isChinese(context.getLanguage())){
					context.reportError(String.format("不支持 %s能力！", "AuthorizationManager"));
				}else{
					context.reportError(String.format("Does not support the ability to %1$s !", "AuthorizationManager"));
				}
			}
		}catch(RemoteException e){
			e.printStackTrace();
			context.reportError(e.getMessage());
		}
	}

	/**
	 * Sets the callback that each authorization state from the service is delivered to.
	 */
	public void setAuthorizationCallback(AuthorizationCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The callback is read at delivery time. One set after a state arrived but before the main
		// thread runs it still receives that state.
		if(callback != null)
			callback.onAuthorizeResult(msg.arg1);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	public class IAuthorizeCallbackImp extends IAuthorizeCallback.Stub{

		IAuthorizeCallbackImp() {
		}

		@Override
		public void getAuthorizeResult(int authorizeState) throws RemoteException {
			// States that arrive before initService has created the handler are dropped.
			if(handler != null){
				Message mes = handler.obtainMessage(0);
				mes.arg1 = authorizeState;
				handler.sendMessage(mes);
			}
		}
		
	}

}
