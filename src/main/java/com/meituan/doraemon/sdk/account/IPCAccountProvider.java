/*
 * Stands in for an account provider that lives in another process. Each call becomes a Bundle
 * whose method_key names the operation (and, for logout, whose param_key carries the app id), and
 * that Bundle is sent under ACTION through the process manager's IPC service. Login, logout, user
 * info and merchant info go asynchronously, and the reply extras, read under the same key as the
 * method name, are mapped onto the caller's callback. isLogin, getUserId and getLoginToken block
 * on sendSync. Events flow the other way as app:login and app:logout broadcasts, which the
 * constructor's receiver forwards to the listener bound through bindAccountEvent.
 */
package com.meituan.doraemon.sdk.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.account.IAccountEvent;
import com.meituan.doraemon.api.account.IBindAccountEvent;
import com.meituan.doraemon.api.account.IGetUserInfoCallback;
import com.meituan.doraemon.api.account.ILoginCallback;
import com.meituan.doraemon.api.account.ILogoutCallback;
import com.meituan.doraemon.api.account.MCUserInfo;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.api.merchant.MCMerchantInfo;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCCallback;
import com.sankuai.meituan.multiprocess.ipc.IPCCallbackWrapper;

import unnamed.MCProcessManager;

public class IPCAccountProvider extends AbstractAccountProvider implements IBindAccountEvent {
	
	/**
	 * Action string that the handlers in IPCMainAccountProviderWrapper compare against; requests
	 * sent under any other action are passed over there.
	 */
	public static final String ACTION = "@app:Account_Manager";
	
	/**
	 * Bundle key for the operation name; the receiving side reads the literal "method_key", so the
	 * two must stay equal.
	 */
	public static final String METHOD_KEY = "method_key";
	
	/**
	 * Bundle key for the optional int argument; only logout sets it, and the receiving side reads
	 * the literal "param_key".
	 */
	public static final String PARAM_KEY = "param_key";
	
	/** Value of Context.RECEIVER_NOT_EXPORTED, available from API level 33. */
	private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;
	
	/**
	 * Platform API level from which the three-argument registerReceiver with an export flag is
	 * used.
	 */
	private static final int SDK_RECEIVER_EXPORT_FLAGS = 33;
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Shared instance, created lazily under the class lock in getInstance; volatile so the
	 * unsynchronized first null check sees a fully built object.
	 */
	public static volatile IPCAccountProvider ipcAccountProvider;
	
	static {
		Paladin.record(5500901181225750201L);
	}
	
	/**
	 * Registers a receiver for app:login and app:logout on the application context. Each instance
	 * registers its own receiver, and a registration failure is logged rather than thrown, which
	 * leaves that instance without event forwarding.
	 */
	public IPCAccountProvider() {
		
		// Robust hot-patch dispatch
		Object[] args = new Object[0];
		// When PatchProxy reports a patch for this method id, the call is handed to it and the
		// body below is skipped; every method in this file opens with the same guard.
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 13624762)) {
			PatchProxy.accessDispatch(args, this, redirect, 13624762);
			return;
		}
		
		BroadcastReceiver receiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				
				// event is read each time a broadcast arrives, so a listener bound after
				// construction still gets later events; while no listener is bound, broadcasts are
				// ignored.
				if (event != null && intent != null) {
					if ("app:login".equals(intent.getAction())) {
						event.onLogin();
					} else if ("app:logout".equals(intent.getAction())) {
						event.onLogout();
					}
				}
			}
		};
		
		IntentFilter intentFilter = new IntentFilter("app:login");
		intentFilter.addAction("app:logout");
		
		try {
			
			// From API 33 the receiver is registered as not exported, so broadcasts from other
			// apps are not delivered to it; older levels use the two-argument form.
			if (Build.VERSION.SDK_INT >= SDK_RECEIVER_EXPORT_FLAGS) {
				MCEnviroment.getAppContext().registerReceiver(receiver, intentFilter, FLAG_RECEIVER_NOT_EXPORTED);
			} else {
				MCEnviroment.getAppContext().registerReceiver(receiver, intentFilter);
			}
		} catch (Exception e) {
			MCLog.codeLog("IPCAccountProvider", e);
		}
	}
	
	/**
	 * Double-checked locking: the second null check inside the lock stops two threads that both
	 * saw null from each building a provider and registering a second receiver.
	 */
	public static IPCAccountProvider getInstance() {
		
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, null, redirect, 16594320)) {
			return (IPCAccountProvider) PatchProxy.accessDispatch(args, null, redirect, 16594320);
		}
		
		if (ipcAccountProvider == null) {
			
			synchronized (IPCAccountProvider.class) {
				
				if (ipcAccountProvider == null) {
					
					ipcAccountProvider = new IPCAccountProvider();
				}
			}
		}
		
		return ipcAccountProvider;
	}
	
	/**
	 * Listener set by bindAccountEvent and read by the broadcast receiver; null until bound.
	 */
	public IAccountEvent event;
	
	/**
	 * @param methodName 调用的方法名
	 * @param callback   回调函数
	 */
	private void send(@NonNull String methodName, @NonNull IIPCCallback callback) {
		
		Object[] args = {methodName, callback};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 5011769)) {
			PatchProxy.accessDispatch(args, this, redirect, 5011769);
			return;
		}
		
		// Only the method name is sent; the receiving processor picks the operation from it and
		// answers later through the callback.
		Bundle data = new Bundle();
		data.putString(METHOD_KEY, methodName);
		MCProcessManager.getInstance()
		        .getIpcService()
		        .sendAsync(ACTION, null, null, data, callback);
	}
	
	/**
	 * @param methodName 调用的方法名
	 */
	private IPCResult sendSync(@NonNull String methodName) {
		
		Object[] args = {methodName};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 2091353)) {
			return (IPCResult) PatchProxy.accessDispatch(args, this, redirect, 2091353);
		}
		
		// Blocks until the other side answers; the result may be null or lack extras, and the
		// callers check both before reading.
		Bundle data = new Bundle();
		data.putString(METHOD_KEY, methodName);
		return MCProcessManager.getInstance()
		        .getIpcService()
		        .sendSync(ACTION, null, null, data);
	}
	
	/**
	 * @param methodName 调用的方法名
	 * @param value      参数
	 * @param callback   回调函数
	 */
	private void send(@NonNull String methodName, Object value, @NonNull IIPCCallback callback) {
		
		Object[] args = {methodName, value, callback};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 6334871)) {
			PatchProxy.accessDispatch(args, this, redirect, 6334871);
			return;
		}
		
		Bundle data = new Bundle();
		data.putString(METHOD_KEY, methodName);
		
		// Only Integer values are copied into the Bundle, and any other type is left out. logout
		// passes its int appId, which autoboxes to Integer, so the app id is included.
		if (value instanceof Integer) {
			data.putInt(PARAM_KEY, (int) value);
		}
		
		MCProcessManager.getInstance()
		        .getIpcService()
		        .sendAsync(ACTION, null, null, data, callback);
	}
	
	@Override
	public void bindAccountEvent(IAccountEvent accountEvent) {
		
		event = accountEvent;
	}
	
	@Override
	public void login(@NonNull final ILoginCallback callback) {
		
		Object[] args = {callback};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 14961814)) {
			PatchProxy.accessDispatch(args, this, redirect, 14961814);
			return;
		}
		
		// The reply extras hold a boolean under "login". A false value, extras that cannot be read
		// (caught below) or an IPC fail all map to error 1011 with its message from ErrorCodeMsg.
		send("login", new IPCCallbackWrapper(new IPCCallback() {
			
			@Override
			public void success(IPCResult ipcResult) {
				
				try {
					
					if (ipcResult.getExtras()
					        .getBoolean("login", false)) {
						callback.onSuccess();
					} else {
						callback.onFail(1011, ErrorCodeMsg.getMsg(1011));
					}
				} catch (Exception e) {
					
					callback.onFail(1011, ErrorCodeMsg.getMsg(1011));
					// Logs the cause when there is one, else a Throwable carrying only the
					// message; every catch in this class uses the same pattern.
					MCLog.codeLog("IPCAccountProvider:login", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
				}
			}
			
			@Override
			public void fail(IPCResult ipcResult) {
				callback.onFail(1011, ErrorCodeMsg.getMsg(1011));
			}
		}));
	}
	
	@Override
	public void logout(int appId, @NonNull final ILogoutCallback callback) {
		
		Object[] args = {new Integer(appId), callback};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 16429610)) {
			PatchProxy.accessDispatch(args, this, redirect, 16429610);
			return;
		}
		
		// appId travels as param_key, the reply is read under "logout", and every failure path
		// reports 1009.
		send("logout", appId, new IPCCallbackWrapper(new IPCCallback() {
			
			@Override
			public void success(IPCResult ipcResult) {
				
				try {
					
					if (ipcResult.getExtras()
					        .getBoolean("logout", false)) {
						callback.onSuccess();
					} else {
						callback.onFail(1009, ErrorCodeMsg.getMsg(1009));
					}
				} catch (Exception e) {
					
					callback.onFail(1009, ErrorCodeMsg.getMsg(1009));
					MCLog.codeLog("IPCAccountProvider:logout", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
				}
			}
			
			@Override
			public void fail(IPCResult ipcResult) {
				callback.onFail(1009, ErrorCodeMsg.getMsg(1009));
			}
		}));
	}
	
	@Override
	public boolean isLogin() {
		
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 1970208)) {
			return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 1970208);
		}
		
		try {
			
			// The calling thread waits on the IPC round trip. An exception, or a reply without
			// extras, yields false instead of propagating.
			IPCResult result = sendSync("isLogin");
			if (result != null && result.getExtras() != null) {
				return result.getExtras()
				        .getBoolean("isLogin", false);
			}
			MCLog.codeLog("IPCAccountProvider:isLogin", "读取失败了!!!");
			return false;
		} catch (Exception e) {
			
			MCLog.codeLog("IPCAccountProvider:isLogin", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
			return false;
		}
	}
	
	@Override
	public String getUserId() {
		
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 10105132)) {
			return (String) PatchProxy.accessDispatch(args, this, redirect, 10105132);
		}
		
		try {
			
			// null is returned both when the reply carries no user id and when the call itself
			// fails.
			IPCResult result = sendSync("getUserId");
			if (result != null && result.getExtras() != null) {
				return result.getExtras()
				        .getString("getUserId", null);
			}
			MCLog.codeLog("IPCAccountProvider:getUserId", "读取失败了!!!");
			return null;
		} catch (Exception e) {
			
			MCLog.codeLog("IPCAccountProvider:getUserId", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
			return null;
		}
	}
	
	@Override
	public String getLoginToken() {
		
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 8296152)) {
			return (String) PatchProxy.accessDispatch(args, this, redirect, 8296152);
		}
		
		try {
			
			// Same pattern as getUserId, keyed by "getLoginToken".
			IPCResult result = sendSync("getLoginToken");
			if (result != null && result.getExtras() != null) {
				return result.getExtras()
				        .getString("getLoginToken", null);
			}
			MCLog.codeLog("IPCAccountProvider:getLoginToken", "读取失败了!!!");
			return null;
		} catch (Exception e) {
			
			MCLog.codeLog("IPCAccountProvider:getLoginToken", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
			return null;
		}
	}
	
	@Override
	public void getUserInfo(@NonNull final IGetUserInfoCallback callback) {
		
		Object[] args = {callback};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 2343205)) {
			PatchProxy.accessDispatch(args, this, redirect, 2343205);
			return;
		}
		
		// onSuccess is reached on every path: with the parcelable from the reply, or with an empty
		// MCUserInfo when the extras cannot be read or the IPC fails, so this method never calls
		// onFail.
		send("getUserInfo", new IPCCallbackWrapper(new IPCCallback() {
			
			@Override
			public void success(IPCResult ipcResult) {
				
				try {
					
					MCUserInfo mcUserInfo = ipcResult.getExtras()
					        .getParcelable("getUserInfo");
					
					callback.onSuccess(mcUserInfo);
				} catch (Exception e) {
					callback.onSuccess(new MCUserInfo());
					MCLog.codeLog("IPCAccountProvider:getUserInfo", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
				}
			}
			
			@Override
			public void fail(IPCResult ipcResult) {
				callback.onSuccess(new MCUserInfo());
			}
		}));
	}
	
	@Override
	public void getMerchantInfo(@NonNull final IGetMerchantInfoCallback callback) {
		
		Object[] args = {callback};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 15093663)) {
			PatchProxy.accessDispatch(args, this, redirect, 15093663);
			return;
		}
		
		// Mirrors getUserInfo: any failure becomes an empty MCMerchantInfo passed to onSuccess.
		send("getMerchantInfo", new IPCCallbackWrapper(new IPCCallback() {
			
			@Override
			public void success(IPCResult ipcResult) {
				
				try {
					MCMerchantInfo mcMerchantInfo = ipcResult.getExtras()
					        .getParcelable("getMerchantInfo");
					
					callback.onSuccess(mcMerchantInfo);
				} catch (Exception e) {
					callback.onSuccess(new MCMerchantInfo());
					MCLog.codeLog("IPCAccountProvider:getMerchantInfo", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
				}
			}
			
			@Override
			public void fail(IPCResult ipcResult) {
				callback.onSuccess(new MCMerchantInfo());
			}
		}));
	}
}
