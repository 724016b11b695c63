/*
 * Supplies a union id to the inherited monitoring client and sends events through its pv method.
 * One instance is kept in InstanceHolder; the first getInstance call creates it from the
 * application context, with an app id derived from the Picasso environment. getUnionid caches the
 * id in the unionId field. It tries the local store first and, if that is empty, requests the id
 * asynchronously, so the value may only appear on a later call. Each method outside InstanceHolder
 * checks PatchProxy first and returns the redirected result when one is registered.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.picasso.PicassoEnvironment;
import com.meituan.android.common.unionid.IUnionIdCallback;
import com.meituan.android.common.unionid.UnionIdHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionIdMonitor2 extends com.dianping.monitor.impl.a {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(-7365319987063471746L);
	}

	public String unionId;

	public UnionIdMonitor2(Context context, int appId) {
		super(context, appId);
		Object[] objArr = {context, Integer.valueOf(appId)};
		ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10142530)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10142530);
		} else {
			// unionId starts as empty so that getUnionid's isEmpty checks treat it as not yet
			// fetched. A redirected constructor leaves it null, which those checks handle the same
			// way.
			this.unionId = "";
		}
	}

	public static UnionIdMonitor2 getInstance(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4818416)) {
			return (UnionIdMonitor2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4818416);
		}
		if (InstanceHolder.getInstance() == null) {
			// The application context is used so the singleton keeps no reference to the caller's
			// own context. The app id is computed once here and stays fixed for the instance's
			// lifetime.
			InstanceHolder.setInstance(new UnionIdMonitor2(context.getApplicationContext(), getAppId(context)));
		}
		return InstanceHolder.getInstance();
	}

	@Override
	public String getUnionid() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11173847)) {
			return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11173847);
		}
		if (TextUtils.isEmpty(this.unionId)) {
			// The local lookup is tried first. A non-empty result is cached and skips the
			// asynchronous request on later calls.
			this.unionId = UnionIdHandler.getSingleInstance(PicassoEnvironment.globalContext).getUnionIdFromLocal();
		}
		if (TextUtils.isEmpty(this.unionId)) {
			// The callback writes unionId later, so this call still returns "" and only a later
			// call sees the fetched id. Each call that still finds the id empty starts another
			// request.
			UnionIdHandler.getSingleInstance(PicassoEnvironment.globalContext).getUnionId(new IUnionIdCallback() {
				@Override
				public void onCall(String str) {
					UnionIdMonitor2.this.unionId = str;
				}
			});
		}
		String str = this.unionId;
		// Never returns null: a null from the local lookup or from the callback becomes "".
		return str == null ? "" : str;
	}

	private static int getAppId(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1694560)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1694560)).intValue();
		}
		// Maps appID 0 to 1 and appID 1 to 10; any other value, for example 5, passes through
		// unchanged.
		int i = PicassoEnvironment.getPicassoEnvironment(context).appID;
		if (i != 0) {
			return i != 1 ? i : 10;
		}
		return 1;
	}

	/**
	 * Holds the single instance in a plain static field; getInstance checks it and then sets it,
	 * with no locking between the two steps.
	 */
	private static class InstanceHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		public static UnionIdMonitor2 instance;

		public InstanceHolder() {
		}

		public static UnionIdMonitor2 getInstance() {
			return instance;
		}

		public static UnionIdMonitor2 setInstance(UnionIdMonitor2 unionIdMonitor) {
			instance = unionIdMonitor;
			return unionIdMonitor;
		}
	}

	public void sendEvent(String str, int i, int i2) {
		Object[] objArr = {str, Integer.valueOf(i), Integer.valueOf(i2)};
		ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor2.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12887080)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12887080);
		} else {
			// Puts str second, i2 fifth and i eighth among pv's arguments, with a zero long first
			// and zeros in the other positions. This order differs from the method's own parameter
			// order.
			pv(0L, str, 0, 0, i2, 0, 0, i);
		}
	}
}
