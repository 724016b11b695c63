/*
 * A WebView that loads an ad page from bundle parameters, reports lifecycle moments as
 * WebViewEvent objects on an optional Rx subject, and tells the page which part of it is visible
 * through the JsBridge handler "onScrollEnd". Register the listener before calling setParam,
 * because setParam reports invalid input to that listener. setParam also sets owner, which
 * checkExposure needs before it does anything.
 */
package com.soldedor.ad.view.webview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import unnamed.DisplayUtils;
import com.soldedor.ad.feedback.event.WebViewEvent;
import com.soldedor.ad.view.AdListener;
import com.soldedor.ad.view.ExposureView;
import com.soldedor.ad.view.ViewOffsetProvider;
import com.soldedor.ad.view.webview.bridge.JsBridge;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import rx.subjects.Subject;

public class MidasWebView extends WebView implements ExposureView {

	private MidasHandler handler = new MidasHandler();
	private TimeoutRunnable timeoutTask = new TimeoutRunnable(this);

	private ExposureView owner = null;
	private AdListener listener;
	protected JsBridge bridge;

	/**
	 * These load-state flags are read by TimeoutRunnable. A run that finds neither loaded nor
	 * failed sets timedOut and reports failure. Otherwise it clears timedOut.
	 */
	private boolean timedOut = false;
	private boolean loaded = false;
	private boolean failed = false;
	private int timeoutMillis = 5000;
	private boolean exposureReported = false;

	private String adData;
	private static String CLASS_NAME = "com.dianping.advertisement.view.MidasWebView";

	public MidasWebView(Context context) {
		super(context);
	}

	public MidasWebView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	private Subject eventBus;

	private ViewOffsetProvider offsetProvider;

	/**
	 * Vertical screen position in dp. onLayout refreshes it when the bounds change, and
	 * getExposedViewLocation refreshes it when the offset provider returns a non-negative offset.
	 */
	private int screenLocation;

	/**
	 * 设置eventbus
	 *
	 * @param subject
	 */
	public void setmEventBus(Subject subject) {
		this.eventBus = subject;
	}

	private void getRenderViewLocation() {
		// post defers the event to the UI thread's queue, so it is emitted after the current
		// message has been handled rather than inline.
		this.post(new Runnable() {
			@Override
			public void run() {
				if (eventBus != null) {
					eventBus.onNext(new WebViewEvent("webview_loaded"));
				}
			}
		});
	}


	/**
	 * 布局变化时记录View在屏幕上的纵向位置（dp）
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The location is recomputed only when the bounds change. getLocationOnScreen reports
		// pixels, so the y value is converted to dp.
		if (changed) {
			int[] location = new int[2];
			getLocationOnScreen(location);
			screenLocation = DisplayUtils.px2dip(getContext(), location[1]);
		}
	}

	private int getExposedViewLocation() {
		ViewOffsetProvider provider = this.offsetProvider;
		if (provider != null) {
			int offset = provider.getOffset();
			// A negative offset leaves the cached screenLocation unchanged. A valid offset is
			// added in pixels before the conversion to dp.
			if (offset >= 0) {
				int[] location = new int[2];
				getLocationOnScreen(location);
				screenLocation = DisplayUtils.px2dip(getContext(), location[1] + offset);
			}
		}
		return screenLocation;
	}

	/**
	 * detach时发出destroy事件
	 */
	@Override
	protected void onDetachedFromWindow() {
		// The event is sent before super runs, so subscribers hear of it while the view is still
		// attached.
		if (eventBus != null) {
			eventBus.onNext(new WebViewEvent("destory"));
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void setParam(Bundle ext, Bundle extras, JSONObject position) {
		// owner is set before validation, so checkExposure works even if the URL never loads.
		this.owner = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// This is the screen width in dp, rounded to the nearest integer. For example, 1080 px at
		// density 3.0 gives 360.5, which truncates to 360.
		int screenWidth = (int) (dm.widthPixels / dm.density + 0.5);
		adData = ext.getString("adData");
		if (TextUtils.isEmpty(adData)) {
			if (listener != null) {
				listener.onLoadFailed(owner);
			}
			return;
		}
		String url = ext.getString("viewUrl");
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onLoadFailed(owner);
			}
			return;
		}
		// The width is appended as a query parameter. For example, "page.html" becomes
		// "page.html?width=360", and "page.html?a=1" becomes "page.html?a=1&width=360".
		url += (url.contains("?") ? "&" : "?") + "width=" + screenWidth;
		loadUrl(url);
	}

	@Override
	public boolean checkExposure() {
		// The method returns true on every path, whether or not anything was reported.
		if (ViewCompat.isAttachedToWindow(this)) {
			if (owner != null) {
				Rect visibleRect = new Rect();
				boolean visible = this.fillVisibleRect(visibleRect);
				//View可见时，发送曝光事件并通知页面
				if (visible){
					if(eventBus != null){
						eventBus.onNext(new WebViewEvent("first_exposed"));
					}
					// If a put throws, the exception is printed and the partly filled JSON is
					// still sent to the page.
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("x",visibleRect.left);
						jsonObject.put("y",visibleRect.top);
						jsonObject.put("width",visibleRect.width());
						jsonObject.put("height",visibleRect.height());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(bridge != null){
						bridge.callHandler("onScrollEnd", jsonObject.toString(), new JsBridge.JsCallback() {});
					}
				}

			}
		}
		return true;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Nudge the scroll position by one pixel and restore it on touch down.
			int scrollY = getScrollY();
			scrollTo(getScrollX(), getScrollY() + 1);
			scrollTo(getScrollX(), scrollY);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Fills {@code visibleRect} with the local visible rectangle of this view,
	 * expressed in dp.
	 *
	 * @param visibleRect
	 * @return true if this view has some part displaying in the current screen
	 * @see View#getLocalVisibleRect(Rect)
	 */
	private boolean fillVisibleRect(Rect visibleRect) {
		Rect localVisibleRect = new Rect();
		// getLocalVisibleRect returns false when no part of the view is on screen. In that case
		// checkExposure skips the event and the bridge call.
		boolean visible = getView().getLocalVisibleRect(localVisibleRect);
		if (visibleRect != null) {
			// Express in scaled dp coordinate
			float scale = getContext().getResources().getDisplayMetrics().density;
			// Each edge is converted to dp with rounding. For example, 301 px at density 2.0 gives
			// 150.5 + 0.5, which becomes 151.
			visibleRect.left = (int) (localVisibleRect.left / scale + 0.5f);
			visibleRect.top = (int) (localVisibleRect.top / scale + 0.5f);
			visibleRect.right = (int) (localVisibleRect.right / scale + 0.5f);
			visibleRect.bottom = (int) (localVisibleRect.bottom / scale + 0.5f);
		}
		return visible;
	}

	/**
	 * 返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates the page history only when history exists. Otherwise the key goes to
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public View getView() {
		return this;
	}

	private static class MidasHandler extends Handler {
	}

	private static class TimeoutRunnable implements Runnable {
		/**
		 * The weak reference keeps a pending timeout task from holding a detached view in memory.
		 * run does nothing once the view has been collected.
		 */
		private final WeakReference<MidasWebView> ref;

		TimeoutRunnable(MidasWebView context) {
			ref = new WeakReference<MidasWebView>(context);
		}

		@Override
		public void run() {
			MidasWebView instance = ref.get();
			if (instance != null) {
				if (!instance.loaded && !instance.failed) {
					// failing to load in time
					instance.timedOut = true;
					if (instance.listener != null) {
						instance.listener.onLoadFailed(instance.owner);
					}
					if(instance.eventBus != null){
						instance.eventBus.onNext(new WebViewEvent("webview_timeout"));
					}
				} else {
					// loaded or failed, clear the flag
					instance.timedOut = false;
				}
			}
		}
	}

	private String pendingData = "";

}
