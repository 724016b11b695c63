/*
 * Opens the photo selection page through a deep link and keeps each caller's PhotoSelectCallback
 * until that page collects it. launchSelect stores the listener under a string key, passes the key
 * in the intent extra "select_photo_listener" and starts the activity. takeListener returns the
 * listener for a key and removes it, so each listener can be taken only once. One shared instance
 * comes from getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.bizcomponent.photoselect.PhotoSelectConfig;
import com.dianping.bizcomponent.photoselect.bean.UIOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PhotoSelectLauncher {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(2936444709164671806L);
	}

	/**管理图片选择结果回调*/
	public Map<String, PhotoSelectCallback> pendingListeners;

	/**
	 * The instance is built by class initialisation the first time getInstance touches
	 * SingletonHolder, and that initialisation runs once.
	 */
	private static final class SingletonHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		public static final PhotoSelectLauncher instance = new PhotoSelectLauncher();

		public static PhotoSelectLauncher getInstance() {
			return instance;
		}
	}

	public PhotoSelectLauncher() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9034834)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9034834);
			return;
		}
		// A ConcurrentHashMap lets launch and take run on different threads without corrupting the
		// map.
		pendingListeners = new ConcurrentHashMap<>();
	}

	public static PhotoSelectLauncher getInstance() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14150999)) {
			return (PhotoSelectLauncher) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14150999);
		}
		return SingletonHolder.getInstance();
	}

    /**
     * 取走对应的监听，取出后即从列表中移除
     */
    @Nullable
    public PhotoSelectCallback takeListener(@NonNull String listenerKey) {
        Object[] args = {listenerKey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10275753)) {
            return (PhotoSelectCallback) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10275753);
        }
        // An unknown key, or one already taken, returns null.
        if (pendingListeners.containsKey(listenerKey)) {
            PhotoSelectCallback listener = pendingListeners.get(listenerKey);
            pendingListeners.remove(listenerKey);
            return listener;
        }
        return null;
    }

	/**
	 * 启动图片选择界面
	 */
	public void launchSelect(Context context, UIOptions uiOptions, @NonNull PhotoSelectCallback listener) {
		Object[] args = {context, uiOptions, listener};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15397037)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15397037);
			return;
		}
		String photoSelectDeepLink = PhotoSelectConfig.getInstance().getUrl();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(photoSelectDeepLink));
		// Restricts the intent to the caller's own package, so only an activity of this app
		// handles the link.
		intent.setPackage(context.getPackageName());
		intent.putExtra("options", uiOptions);

		// The key is the listener's hashCode. Launching twice with the same listener, or with two
		// listeners whose hash codes match, keeps only the latest one under that key.
		String listenerKey = String.valueOf(listener.hashCode());
		//添加至列表
		pendingListeners.put(listenerKey, listener);
		intent.putExtra("select_photo_listener", listenerKey);
		context.startActivity(intent);
	}
}
