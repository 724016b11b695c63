/*
 * Keeps an in-memory map of named red-dot entries, fills it from a POST endpoint, and compares
 * each entry's Version with a per-account cache to decide what is still unseen. Construction
 * starts the request; onRequestFinish rebuilds the map, files some entries as children of fixed
 * parent names through addModule, and sends a broadcast. getModule returns an entry only while its
 * live Version is above the cached one. persistModule writes the live entry to the cache, so a
 * persisted entry stops being returned until a newer Version arrives. Parents list children under
 * "Depends", and a Type 4 parent's Content is a count summed from its Type 4 children.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.util.HashMap;

public class RedDotManager implements RequestProgressListener<CacheableResource, MsgResponse> {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Keyed by module name; parents built by addModule live here alongside their children, and
	 * onRequestFinish clears and refills it.
	 */
	public HashMap<String, DPObject> modules;
	public static RedDotManager instance;
	/**
	 * The request in flight; callbacks for any other request are ignored, and it goes back to null
	 * when this one finishes or fails.
	 */
	public CacheableResource currentRequest;
	public Context context;
	public MApiService2 requestHandler;
	/**
	 * Memoised cache namespace; null or empty makes getUserKey recompute it from the account id.
	 */
	public String userKey;

	static {
		com.meituan.android.paladin.a.c(4079205245718386298L);
	}

	public RedDotManager(Context context) {
		Object[] args = {context};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13115741)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13115741);
			return;
		}
		this.modules = new HashMap<>();
		this.userKey = null;
		if (this.requestHandler == null) {
			this.requestHandler = AppShellGlobal.getApiService();
		}
		this.context = context;
		// The cache is initialised here, before any loadCache or saveToCache call reaches
		// DpCacheManager.getInstance.
		DpCacheManager.init(context);
		// Creating the instance starts a fetch at once; the map stays empty until onRequestFinish
		// runs.
		requestData();
	}

	/**
	 * Example: names a and b with Type 4 entries holding "3" and "2" give 5; null or empty input
	 * gives 0.
	 */
	private int sumContent(String[] modules) {
		Object[] args = {modules};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5596174)) {
			return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5596174);
		}
		if (modules == null || modules.length == 0) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < modules.length; i++) {
			// Only Type 4 entries count. Names with no module are skipped; a Type 4 module's
			// Content must parse as an int, otherwise this throws.
			if (this.modules.get(modules[i]) != null && this.modules.get(modules[i]).v("Type") == 4) {
				count += Integer.valueOf(this.modules.get(modules[i]).B("Content")).intValue();
			}
		}
		return count;
	}


	/**
	 * Builds the singleton lazily under the class lock; only the first caller's context is kept.
	 */
	public static synchronized RedDotManager getInstance(Context context) {
		Object[] args = {context};
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8583400)) {
			return (RedDotManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8583400);
		}
		if (instance == null) {
			instance = new RedDotManager(context);
		}
		return instance;
	}

	private DPObject loadCache(String moduleName) {
		Object[] args = {moduleName};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 457280)) {
			return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 457280);
		}
		if (TextUtils.isEmpty(moduleName)) {
			return null;
		}
		// Entries are namespaced by the account-derived user key, with the same lifetime value
		// that saveToCache writes with.
		return DpCacheManager.getInstance().getParcelable(getUserKey(), moduleName, 31539600000L, DPObject.CREATOR);
	}

	private void requestData() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2285288)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2285288);
			return;
		}
		// An earlier in-flight request is aborted before the new one replaces currentRequest.
		if (this.currentRequest != null) {
			this.requestHandler.abort(this.currentRequest, this, true);
		}
		this.currentRequest = DataRequest.createPostWithParams(Uri.parse("https://merchant-api.example/merchant/index/reddotnew.mp").buildUpon().toString());
		this.requestHandler.exec(this.currentRequest, this);
	}

	private String getUserKey() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1681400)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1681400);
		}
		if (!TextUtils.isEmpty(this.userKey)) {
			return this.userKey;
		}
		// The key is the hex MD5 of the account id's decimal text, and an empty digest becomes
		// "0". A memoised key is reused until refresh blanks it.
		String md5 = md5(String.valueOf(AppShellGlobal.getAccountId()));
		if (TextUtils.isEmpty(md5)) {
			md5 = "0";
		}
		this.userKey = md5;
		return md5;
	}

	public static String md5(String s) {
		Object[] args = {s};
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, 167927)) {
			return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 167927);
		}
		// Any exception, including one from a null input, is printed, and the method then returns
		// "def".
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(s.getBytes("UTF-8"));
			return HexUtils.bytesToHex(messageDigest.digest());
		} catch (Exception e) {
			e.printStackTrace();
			return "def";
		}
	}

	private void sendBroadcast() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2131837)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2131837);
			return;
		}
		Intent intent = new Intent("com.dianping.merchant.action.RedAlerts");
		// The broadcast carries no data, so receivers must call getModule again to see what
		// changed.
		this.context.sendBroadcast(intent);
	}

	private void saveToCache(String moduleName, DPObject module) {
		Object[] args = {moduleName, module};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1439813)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1439813);
			return;
		}
		if (TextUtils.isEmpty(moduleName) || module == null) {
			return;
		}
		DpCacheManager.getInstance().putParcelable(getUserKey(), moduleName, module, 31539600000L, true);
	}

	public DPObject getModule(String moduleName) {
		Object[] args = {moduleName};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15522013)) {
			return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15522013);
		}
		if (TextUtils.isEmpty(moduleName) || this.modules == null || this.modules.get(moduleName) == null) {
			return null;
		}
		DPObject module = this.modules.get(moduleName);
		DPObject cached = loadCache(moduleName);
		String[] depends = module.D("Depends");
		// Three cases follow: a parent that is not Type 4, a Type 4 parent, and a leaf with no
		// Depends.
		if (depends != null && depends.length > 0) {
			// type 4 modules carry a numeric count in "Content"
			if (module.v("Type") != 4) {
				// A plain parent is returned unchanged if any present child lacks a cached copy or
				// has a live Version above its cached one; children missing from the map are
				// skipped.
				boolean hasUpdate = false;
				for (String child : depends) {
					DPObject cachedChild = loadCache(String.valueOf(child));
					DPObject childModule = this.modules.get(String.valueOf(child));
					// parseVersion maps an unparsable Version to 0, so a cached "abc" against a
					// live "1" counts as newer.
					if (childModule != null && (cachedChild == null || parseVersion(cachedChild.B("Version")) < parseVersion(childModule.B("Version")))) {
						hasUpdate = true;
					}
				}
				if (hasUpdate) {
					return module;
				}
			} else {
				// Only present Type 4 children newer than their cache add to the total. Example: x
				// at Version 2, cached at 1, Content "3", and y at 5, cached at 5, Content "4",
				// give a total of 3.
				int total = 0;
				for (String child : depends) {
					DPObject cachedChild = loadCache(String.valueOf(child));
					DPObject childModule = this.modules.get(String.valueOf(child));
					if (childModule != null && childModule.v("Type") == 4 && (cachedChild == null || parseVersion(cachedChild.B("Version")) < parseVersion(childModule.B("Version")))) {
						String content = childModule.B("Content");
						try {
							total += Integer.valueOf(content).intValue();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (total > 0) {
					// The returned object has Content set to the unseen total, and it is not put
					// back into modules; a total of 0 falls through to null.
					return module.o().putString("Content", String.valueOf(total)).generate();
				}
			}
		} else if (cached == null || parseVersion(cached.B("Version")) < parseVersion(module.B("Version"))) {
			return module;
		}
		return null;
	}


	@Override
	public void onRequestFinish(CacheableResource request, MsgResponse response) {
		Object[] args = {request, response};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10663772)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10663772);
			return;
		}
		if (request == this.currentRequest) {
			if (response.result() instanceof DPObject) {
				DPObject[] moduleNews = ((DPObject) response.result()).q("ModuleDotNews");
				// Read before the clear, so the previous entry under this name can be re-attached
				// below.
				DPObject salesContact = this.modules.get("\u8054\u7cfb\u8d23\u4efb\u9500\u552e");
				// The map is emptied only when the result is a DPObject; if the list is then
				// absent, the map stays empty.
				this.modules.clear();
				if (moduleNews != null) {
					for (DPObject news : moduleNews) {
						// Entries with this ModuleName are stored under a fixed child name and
						// attached to a fixed parent instead of under their own name.
						if ("\u4fe1\u5c01".equals(news.B("ModuleName"))) {
							addModule("\u6d88\u606f\u4e2d\u5fc3", "\u901a\u77e5", news);
						} else {
							this.modules.put(String.valueOf(news.B("ModuleName")), news);
						}
					}
					DPObject customerChat = this.modules.get("\u5ba2\u6237\u6c9f\u901a");
					if (customerChat != null) {
						// The child name equals the key read just above, so the entry keeps its
						// key and only gains the parent link.
						addModule("\u6d88\u606f\u4e2d\u5fc3", "\u5ba2\u6237\u6c9f\u901a", customerChat);
					}
					if (salesContact != null) {
						// This re-adds the entry saved before the clear, replacing any entry of
						// the same name that came in this response.
						addModule("\u6211\u7684", "\u8054\u7cfb\u8d23\u4efb\u9500\u552e", salesContact);
					}
				}
			}
			// Any finish for the current request broadcasts, even when the result was not a
			// DPObject and the map was left as it was.
			sendBroadcast();
			this.currentRequest = null;
		}
	}

	@Override
	public void onRequestStart(CacheableResource request) {
	}

	@Override
	public void onRequestProgress(CacheableResource request, int progress, int total) {
	}

	@Override
	public void onRequestFailed(CacheableResource request, MsgResponse response) {
		Object[] args = {request, response};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2206357)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2206357);
			return;
		}
		// A failure only releases currentRequest; the map keeps its contents and no broadcast is
		// sent.
		if (request == this.currentRequest) {
			this.currentRequest = null;
		}
	}

	public void refresh() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1649288)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1649288);
			return;
		}
		// Blanking the key makes the next cache access rebuild it from the current account id.
		this.userKey = "";
		requestData();
	}

	public void removeModule(String moduleName, String childName) {
		Object[] args = {moduleName, childName};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16547234)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16547234);
			return;
		}
		// Nothing happens when either the child or the parent entry is missing from the map.
		DPObject child = this.modules.get(childName);
		if (child == null || this.modules.get(moduleName) == null) {
			return;
		}
		DPObject parent = this.modules.get(moduleName);
		String[] depends = parent.D("Depends");
		// Example: Depends [a, b, c] with childName b yields [a, c]; the loop stops once the
		// shorter array is full.
		String[] remaining = new String[depends.length - 1];
		int count = 0;
		for (int j = 0; j < depends.length && count < remaining.length; j++) {
			if (!depends[j].equals(childName)) {
				remaining[count] = depends[j];
				count++;
			}
		}
		if (remaining.length > 0) {
			DPObject updated = parent.o().b("Depends", remaining).generate();
			if (child.v("Type") == 4) {
				// After a Type 4 child is removed, Content becomes the sum over the remaining
				// names; for example, a at "2" and c at "1" give "3".
				int sum = sumContent(remaining);
				if (sum > 0) {
					updated = updated.o().b("Depends", remaining).putString("Content", String.valueOf(sum)).putInt("Type", 4).generate();
				} else {
					// With no counts left, Content is cleared and Type is copied from the first
					// remaining child; the parent keeps its own Type when that child is absent.
					DPObject first = this.modules.get(remaining[0]);
					updated = updated.o().b("Depends", remaining).putString("Content", "").putInt("Type", first != null ? first.v("Type") : parent.v("Type")).generate();
				}
			}
			putModule(moduleName, updated);
		} else {
			// Removing the only child also removes the parent from both the map and its cache.
			this.modules.remove(moduleName);
			DpCacheManager.getInstance().removeAll(getUserKey(), moduleName);
		}
		this.modules.remove(childName);
		DpCacheManager.getInstance().removeAll(getUserKey(), childName);
		sendBroadcast();
	}

	public void putModule(String moduleName, DPObject module) {
		Object[] args = {moduleName, module};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15940144)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15940144);
			return;
		}
		if (TextUtils.isEmpty(moduleName) || module == null || this.modules == null) {
			return;
		}
		// Writes to the map only: there is no cache write and no broadcast.
		this.modules.put(moduleName, module);
	}


	public void clear() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2943989)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2943989);
			return;
		}
		// Clears the in-memory map only; cached entries and their versions remain.
		this.modules.clear();
	}

	public void addModule(String moduleName, String childName, DPObject child) {
		Object[] args = {moduleName, childName, child};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16454319)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16454319);
			return;
		}
		// The child is stored first, so sumContent below can count it.
		putModule(childName, child);
		if (this.modules.get(moduleName) == null) {
			// A new parent lists only childName and copies the child's Content and Type.
			putModule(moduleName, new DPObject().o().b("Depends", new String[]{childName}).putString("Content", child.B("Content")).putInt("Type", child.v("Type")).generate());
		} else {
			DPObject parent = this.modules.get(moduleName);
			String[] depends = parent.D("Depends");
			if (depends == null) {
				depends = new String[]{childName};
			} else {
				String[] expanded = new String[depends.length + 1];
				boolean found = false;
				for (int i = 0; i < depends.length; i++) {
					expanded[i] = depends[i];
					if (depends[i].equals(childName)) {
						found = true;
					}
				}
				// A name already listed leaves Depends unchanged: [a] plus a stays [a], while [a]
				// plus b becomes [a, b].
				if (!found) {
					expanded[depends.length] = childName;
					depends = expanded;
				}
			}
			DPObject updated = parent.o().b("Depends", depends).generate();
			if (child.v("Type") == 4) {
				// The count is summed over all listed children that are present in modules.
				updated = updated.o().putString("Content", String.valueOf(sumContent(depends))).putInt("Type", 4).generate();
			}
			putModule(moduleName, updated);
		}
		sendBroadcast();
	}

	public void persistModule(String moduleName) {
		Object[] args = {moduleName};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13850885)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13850885);
			return;
		}
		if (TextUtils.isEmpty(moduleName) || this.modules.get(moduleName) == null) {
			return;
		}
		// Storing the live entry makes its Version the cached one, so getModule returns null for
		// it until a higher Version arrives.
		saveToCache(moduleName, this.modules.get(moduleName));
		sendBroadcast();
	}

	public long parseVersion(String str) {
		Object[] args = {str};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7863097)) {
			return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7863097);
		}
		try {
			// Parses decimal text only: "12" gives 12, while null, "" or "1.2" give 0.
			return Long.valueOf(str).longValue();
		} catch (Exception e) {
			return 0L;
		}
	}
}
