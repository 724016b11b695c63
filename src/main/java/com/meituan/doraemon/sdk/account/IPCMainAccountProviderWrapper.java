/*
 * Serves the IPC requests that IPCAccountProvider sends by running them against the
 * AbstractAccountProvider held in proxy. The constructor registers two processors with
 * MCProcessManager. eventHandler, a process listener, answers login, logout, getUserInfo and
 * getMerchantInfo through the remote callback once the provider calls back. mEventSyncHandler, a
 * service listener, returns isLogin, getUserId and getLoginToken at once. Both build answers with
 * genIPCResult, which stores the value under the method name, the key the client reads. As an
 * IAccountEvent it also turns login and logout into router events and package-scoped broadcasts
 * that IPCAccountProvider's receiver picks up.
 */
package com.meituan.doraemon.sdk.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.account.IAccountEvent;
import com.meituan.doraemon.api.account.IGetUserInfoCallback;
import com.meituan.doraemon.api.account.ILoginCallback;
import com.meituan.doraemon.api.account.ILogoutCallback;
import com.meituan.doraemon.api.account.MCUserInfo;
import com.meituan.doraemon.api.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.api.merchant.MCMerchantInfo;
import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;
import com.sankuai.meituan.multiprocess.ipc.Processor;

import unnamed.IRemoteCallback;
import unnamed.MCProcessManager;

public class IPCMainAccountProviderWrapper implements IAccountEvent {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Provider every request is forwarded to; it is assigned after both processors are built but
	 * before they are registered, and the processors read it at call time.
	 */
	public AbstractAccountProvider proxy;
	
	public Processor eventHandler;
	
	public Processor mEventSyncHandler;
	
	static {
		Paladin.record(-9019530629701172295L);
	}
	
	public IPCMainAccountProviderWrapper(@NonNull AbstractAccountProvider accountProvider) {
		
		// Robust hot-patch dispatch
		Object[] args = {accountProvider};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 14669177)) {
			PatchProxy.accessDispatch(args, this, redirect, 14669177);
			return;
		}
		
		this.eventHandler = new Processor() {
			
			@Override
			public IPCResult process(final IPCBaseService.Request2 request, final IRemoteCallback remoteCallback) {
				
				// Requests under any other action skip all handling and get the null return.
				if (IPCAccountProvider.ACTION.equals(request.getAction())) {
					
					Bundle data = request.getMsg()
					        .getParams();
					
					if (data != null) {
						
						String methodName = data.getString("method_key", null);
						
						if (methodName != null) {
							
							// A name with no matching case gets no reply; isLogin, getUserId and
							// getLoginToken are answered by mEventSyncHandler instead.
							switch (methodName) {
								
								case "login":
									
									proxy.login(new ILoginCallback() {
										
										@Override
										public void onFail(int errorCode, String message) {
											// A failure is still sent with notifySuccess, carrying
											// false under "login"; the client turns that false
											// into its own error 1011, so the provider's error
											// code and message stay on this side.
											if (remoteCallback != null) {
												remoteCallback.notifySuccess(request.getCallback(), genIPCResult("login", false));
											}
										}
										
										@Override
										public void onSuccess() {
											if (remoteCallback != null) {
												remoteCallback.notifySuccess(request.getCallback(), genIPCResult("login", true));
											}
										}
									});
									break;
								
								case "logout":
									
									// Default app id used when the request carries no param_key.
									int appId = 20000;
									
									if (data.containsKey("param_key")) {
										appId = data.getInt("param_key");
									}
									
									proxy.logout(appId, new ILogoutCallback() {
										
										@Override
										public void onFail(int errorCode, String message) {
											if (remoteCallback != null) {
												remoteCallback.notifySuccess(request.getCallback(), genIPCResult("logout", false));
											}
										}
										
										@Override
										public void onSuccess() {
											if (remoteCallback != null) {
												remoteCallback.notifySuccess(request.getCallback(), genIPCResult("logout", true));
											}
										}
									});
									break;
								
								case "getUserInfo":
									
									proxy.getUserInfo(new IGetUserInfoCallback() {
										
										@Override
										public void onFail(int errorCode, String message) {
											if (remoteCallback != null) {
												// An empty MCUserInfo takes the place of the error,
												// so the client's onSuccess receives an empty
												// object.
												remoteCallback.notifySuccess(request.getCallback(), genIPCResult("getUserInfo", new MCUserInfo()));
											}
										}
										
										@Override
										public void onSuccess(@NonNull MCUserInfo mcUserInfo) {
											if (remoteCallback != null) {
												remoteCallback.notifySuccess(request.getCallback(), genIPCResult("getUserInfo", mcUserInfo));
											}
										}
									});
									break;
								
								case "getMerchantInfo":
									
									proxy.getMerchantInfo(new IGetMerchantInfoCallback() {
										
										@Override
										public void onFail(int errorCode, String message) {
											if (remoteCallback != null) {
												remoteCallback.notifySuccess(request.getCallback(), genIPCResult("getMerchantInfo", new MCMerchantInfo()));
											}
										}
										
										@Override
										public void onSuccess(@NonNull MCMerchantInfo mcMerchantInfo) {
											if (remoteCallback != null) {
												remoteCallback.notifySuccess(request.getCallback(), genIPCResult("getMerchantInfo", mcMerchantInfo));
											}
										}
									});
									break;
							}
						}
					}
				}
				// Returns null on every path; any answer goes back later through remoteCallback.
				return null;
			}
		};
		
		this.mEventSyncHandler = new Processor() {
			
			@Override
			public IPCResult process(IPCBaseService.Request2 request, IRemoteCallback callback) {
				
				// Answers with the return value itself, and null means the request is not one of
				// the three handled here.
				if (request != null && IPCAccountProvider.ACTION.equals(request.getAction())) {
					
					Bundle data = request.getMsg()
					        .getParams();
					
					if (data != null) {
						
						String methodName = data.getString("method_key", null);
						
						if (methodName != null) {
							
							switch (methodName) {
								
								case "isLogin":
									// The boolean autoboxes to Boolean, so genIPCResult stores it
									// with putBoolean under "isLogin".
									return genIPCResult("isLogin", proxy.isLogin());
								
								case "getUserId":
									return genIPCResult("getUserId", proxy.getUserId());
								
								case "getLoginToken":
									return genIPCResult("getLoginToken", proxy.getLoginToken());
							}
						}
					}
				}
				
				return null;
			}
		};
		
		this.proxy = accountProvider;
		
		MCProcessManager.getInstance()
		        .addProcessListener(eventHandler);
		
		MCProcessManager.getInstance()
		        .addServiceListener(mEventSyncHandler);
	}
	
	private <T> IPCResult genIPCResult(@NonNull String method, @NonNull T result) {
		
		Object[] args = {method, result};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 6169748)) {
			return (IPCResult) PatchProxy.accessDispatch(args, this, redirect, 6169748);
		}
		
		IPCResult ipcResult = new IPCResult();
		
		Bundle data = new Bundle();
		
		// Only Boolean, String and Parcelable values are stored, each under the method name as
		// key. For any other value the Bundle stays empty, and in debug mode an
		// UnsupportedOperationException is thrown instead.
		if (result instanceof Boolean) {
			data.putBoolean(method, (Boolean) result);
		} else if (result instanceof String) {
			data.putString(method, (String) result);
		} else if (result instanceof Parcelable) {
			data.putParcelable(method, (Parcelable) result);
		} else {
			
			if (MCDebug.isDebug()) {
				throw new UnsupportedOperationException("IPCMainAccountProviderWrapper：不支持的数据类型，" + result);
			}
		}
		
		// Code 0 is set on every result built here, including one with an empty Bundle.
		ipcResult.setCode(0);
		ipcResult.setExtras(data);
		
		return ipcResult;
	}
	
	private void sendAccountBroadCast(boolean login) {
		
		Object[] args = {new Byte(login ? (byte) 1 : (byte) 0)};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 3981694)) {
			PatchProxy.accessDispatch(args, this, redirect, 3981694);
			return;
		}
		
		// The package set on the intent limits delivery to this app, where IPCAccountProvider
		// registers its receiver as not exported.
		String broadCastMessage = login ? "app:login" : "app:logout";
		Intent accountBroadcastIntent = new Intent(broadCastMessage);
		accountBroadcastIntent.setPackage(MCEnviroment.getAppContext()
		        .getPackageName());
		MCEnviroment.getAppContext()
		        .sendBroadcast(accountBroadcastIntent);
	}
	
	@Override
	public void onLogin() {
		
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 8864510)) {
			PatchProxy.accessDispatch(args, this, redirect, 8864510);
			return;
		}
		
		// Listeners reached through MCEventRouter are notified first, then the broadcast goes to
		// the app's registered receivers, among them each IPCAccountProvider instance.
		MCEventRouter.getInstance()
		        .send("app:login", "");
		
		sendAccountBroadCast(true);
	}
	
	@Override
	public void onLogout() {
		
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 508408)) {
			PatchProxy.accessDispatch(args, this, redirect, 508408);
			return;
		}
		
		MCEventRouter.getInstance()
		        .send("app:logout", "");
		
		sendAccountBroadCast(false);
	}
	
	@Override
	public void onMerchantInfoChanged() {
		
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 10316517)) {
			PatchProxy.accessDispatch(args, this, redirect, 10316517);
			return;
		}
		
		// 商户信息发了变化
		Intent intent = new Intent("doraemon:merchant_info_changed");
		intent.setPackage(MCEnviroment.getAppContext()
		        .getPackageName());
		MCEnviroment.getAppContext()
		        .sendBroadcast(intent);
	}
}
