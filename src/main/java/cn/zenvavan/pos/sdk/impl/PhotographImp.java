/*
 * Delivers photos from a remote photograph service to an app callback on the main thread. The
 * binder callback gets a success flag and either a file path or an error text. On success it reads
 * the whole file into a byte array, deletes the file and posts the bytes. Otherwise it posts an
 * error string. handleMessage tells the two cases apart by the type of obj. The service is bound
 * in the constructor only if the context is initialized, and results arriving before the handler
 * exists are dropped.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.photo.IPhotograph;
import cn.zenvavan.service.photo.IPhotographCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

public final class PhotographImp implements Handler.Callback, Photograph {
	private IPhotograph photograph;
	private SdkContext context;
	private Handler handler = null;
	private PhotographCallback callback;
	private IPhotographCallbackImpl photoCallback = new IPhotographCallbackImpl();

	protected PhotographImp() throws DeviceStatusException{
		super();
		context = SdkContext.getInstance();
		if (context.isInitialized()) {
			initService();
		}
	}

	private void initService() throws DeviceStatusException {
		IWeiposService weiposService = context.getWeiposService();
		try{
			IBinder baseService = weiposService.getService("service_photograph");
			if (baseService != null) {
				photograph = IPhotograph.Stub.asInterface(baseService);
				handler = null;
				handler = new Handler(Looper.getMainLooper(), this);
				photograph.setCallback(photoCallback);
			} else {
				if(SdkContext.isChinese(context.getLanguage())){
					context.reportError(String.format("不支持 %s能力！", "Photograph"));
				}else{
					context.reportError(String.format("Does not support the ability to %1$s !", "Photograph"));
				}
			}
		}catch(RemoteException e){
			e.printStackTrace();
			context.reportError(e.getMessage());
		}
	}

	/**
	 * Sets the callback that each photo result or error from the service is delivered to.
	 */
	public void setPhotographCallback(PhotographCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Without a callback the message is discarded, photo bytes included, and the file is
		// already deleted by then.
		if (callback != null) {
			byte[] photo = null;
			String errorMes = null;
			// obj is byte[] on success and String on failure. If reading threw, arg1 is 0 and obj
			// is an error text.
			if(msg.obj instanceof byte[])
				photo = (byte[]) msg.obj;
			else if(msg.obj instanceof String)
				errorMes = (String) msg.obj;
			callback.onResult(msg.arg1, photo, errorMes);
		}
		return false;
	}

	public class IPhotographCallbackImpl extends IPhotographCallback.Stub {

		IPhotographCallbackImpl() {
		}

		@Override
		public void onResult(int isSuccess, String urlOrErrormes) throws RemoteException {
			if (handler != null) {
				Message mes = handler.obtainMessage(0);
				mes.arg1 = isSuccess;
				// Only isSuccess == 1 counts as success.
				if(isSuccess == 1){//成功
					// A success with a null path becomes a failure with arg1 set to 0.
					if(urlOrErrormes != null){
						File photoFile = new File(urlOrErrormes);
						if (photoFile.exists()) {
							/*****读取文件数据**********/
							ByteArrayBuffer bytes = new ByteArrayBuffer(0);
							FileInputStream fis = null;
							try {
								fis = new FileInputStream(photoFile);
								byte[] temp = new byte[1024];
								int count = 0;
								while ((count = fis.read(temp)) > 0) {
									bytes.append(temp, 0, count);
								}
								mes.obj = bytes.toByteArray();
							} catch (Exception e) {
								e.printStackTrace();
								mes.arg1 = 0;
								mes.obj = "读取照片文件失败！";
							} finally {
								if (fis != null) {
									try {
										fis.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								// The file is deleted only after a successful read. The photo then
								// exists only in the message.
								if (mes.obj instanceof byte[]) {
									photoFile.delete();
								}
							}
							
						} else {
							mes.arg1 = 0;
							mes.obj = "照片文件不存在！";
						}
					}else
					{
						mes.arg1 = 0;
						mes.obj = "照片保存失败！";
					}
				}else{//失败
					// On failure arg1 keeps the service's value and obj is the service's text,
					// which may be null.
					mes.obj = urlOrErrormes;
				}
				
				handler.sendMessage(mes);
			}
		}
	}
}
