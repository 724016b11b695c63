/*
 * Singleton that caches the risk config string from MTGuard.getRiskConfig, parsed with Gson into a
 * RiskConfigInfo. It answers whether risk handling is on for a network type and whether it applies
 * to a URL. The two switch checks call refreshConfig first, which reparses only when the fetched
 * string differs from the cached one. Those checks default to true when no usable config exists.
 * isRiskDomainUrl reads only the cached config and defaults to false. refreshConfig and
 * isRiskDomainUrl synchronize on the instance, and updateConfig sets config and configJson
 * together.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.risk.mtretrofit.MTRisk;
import com.meituan.android.risk.mtretrofit.OuterListener;
import com.meituan.android.risk.mtretrofit.bean.RiskConfigInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RiskStrategyManager {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(-2182980738920612543L);
	}

	public static Object lock = new Object();
	/**
	 * The field is volatile so that the unsynchronized first null check in getInstance sees a
	 * fully constructed instance.
	 */
	public static volatile RiskStrategyManager instance = null;

	/**
	 * Raw text behind config; refreshConfig compares each newly fetched string against it,
	 * ignoring case, to decide whether to reparse.
	 */
	public String configJson = null;
	public RiskConfigInfo config = null;

	/**
	 * Nothing in this class invokes the listener; it is only stored and handed back by
	 * getOuterListener.
	 */
	public OuterListener listener;

	public static RiskStrategyManager getInstance() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10535018)) {
			return (RiskStrategyManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10535018);
		}
		// The lock is taken only while the instance is still null. The second check stops two
		// threads that both passed the first check from creating two instances.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new RiskStrategyManager();
				}
			}
		}
		return instance;
	}

	public RiskStrategyManager() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7424234)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7424234);
			return;
		}
	}

	/**
	 * 按网络类型返回风控开关
	 */
	public boolean isRiskEnabled(Context context, MTRisk.NETWORK type) {
		Object[] args = {context, type};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7911938)) {
			return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7911938);
		}
		// A missing type, or a context that cannot be obtained even from ReflectUtils4, turns risk
		// handling on rather than off.
		if (null == type) {
			return true;
		}
		if (context == null) {
			context = ReflectUtils4.getAppContext();
			if(null == context) {
				return true;
			}
		}
		// Pulls the latest config string, so the answer reflects any change since the last call.
		this.refreshConfig(context);
		// Reading the field once into a local means a concurrent update cannot swap the config
		// between the null check and the read.
		RiskConfigInfo currentConfig = this.config;
		if (currentConfig != null && currentConfig.available != null) {
			// MT reads available.mt; every other network type falls through to available.mapi.
			if (type == MTRisk.NETWORK.MT) {
				return currentConfig.available.mt;
			} else {
				return currentConfig.available.mapi;
			}
		}
		return true;
	}

	/**
	 * DP MRN 风控开关
	 */
	public boolean isDpMrnRiskEnabled(Context context, MTRisk.NETWORK type) {
		Object[] args = {context, type};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5566177)) {
			return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5566177);
		}
		if (null == type) {
			return true;
		}
		if (context == null) {
			context = ReflectUtils4.getAppContext();
			if(null == context) {
				return true;
			}
		}
		this.refreshConfig(context);
		RiskConfigInfo currentConfig = this.config;
		if (currentConfig != null && currentConfig.available != null) {
			return currentConfig.available.dpMrn;
		}
		return true;
	}

	/**
	 * @param host 待校验的域名，为空时取url中的域名
	 */
	public synchronized boolean isRiskDomainUrl(String url, String host) {
		Object[] args = {url, host};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15393027)) {
			return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15393027);
		}
		// Unlike the switch checks, this path never refreshes, so it depends on an earlier
		// refreshConfig or updateConfig. Without a parsed config or with an empty URL, the answer
		// is false.
		if (null != this.config && !TextUtils.isEmpty(url)) {
			Uri uri = null;
			try {
				uri = Uri.parse(url);
			} catch (Exception e) {
				Logger.log("RiskStrategyManager", "parse url error " + e.getMessage(), true);
			}
			if (uri == null) {
				return false;
			}
			String urlHost = uri.getHost();
			// A caller-supplied host overrides the URL's own host. If host ends up null, the
			// endsWith call below throws inside the try and the result is false.
			if(TextUtils.isEmpty(host)) {
				host = urlHost;
			}
			//白名单验证
			boolean isContained = false;
			try {
				// An absent or empty white list leaves isContained false, so every URL is
				// rejected.
				if (this.config.white_host != null && this.config.white_host.size() > 0) {
					for (int i = 0; i < this.config.white_host.size(); i++) {
						// Suffix match: a host passes when it ends with any white entry.
						if (host.endsWith(this.config.white_host.get(i))) {
							isContained = true;
							break;
						}
					}
				}
				if (!isContained) {
					return false;
				}
				//黑名单域名验证
				isContained = false;
				if (this.config.black_host != null && this.config.black_host.size() > 0) {
					for (int i = 0; i < this.config.black_host.size(); i++) {
						// Black hosts must match exactly, unlike the suffix-based white list.
						if (host.equals(this.config.black_host.get(i))) {
							isContained = true;
							break;
						}
					}
				}
				if (isContained) {
					return false;
				}
				// The path is appended straight to the host, with no scheme, port or query, so
				// black_url entries act as prefixes in host-plus-path form.
				String requestUrl = host + uri.getPath();
				if (TextUtils.isEmpty(requestUrl)) {
					return false;
				}
				//黑名单URL验证
				if (this.config.black_url != null && this.config.black_url.size() > 0) {
					for (int i = 0; i < this.config.black_url.size(); i++) {
						// isContained is false on reaching this loop, because a black host match
						// has already returned.
						if (requestUrl.startsWith(this.config.black_url.get(i))) {
							isContained = true;
							break;
						}
					}
				}
				if (isContained) {
					return false;
				}
			}catch (Exception e) {
				Logger.log("RiskStrategyManager", "parse isRiskDomainUrl error " + e.getMessage(), true);
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Not synchronized itself; refreshConfig calls it while holding the instance lock.
	 */
	public boolean updateConfig(String config) {
		Object[] args = {config};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11370132)) {
			return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11370132);
		}
		// An empty string clears the parsed config and empties the cache, and it still counts as a
		// successful update.
		if(TextUtils.isEmpty(config)) {
			this.config = null;
			this.configJson = "";
			return true;
		}
		RiskConfigInfo configInfo = null;
		try{
			Gson gson = new Gson();
			configInfo = gson.fromJson(config, RiskConfigInfo.class);
		}catch(Exception e) {
			// On a Gson parse failure both fields keep their old values, so the same string is
			// parsed again on the next refresh.
			return false;
		}

		this.config = configInfo;
		this.configJson = config;
		return true;
	}

	public synchronized boolean refreshConfig(Context context) {
		Object[] args = {context};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9437329)) {
			return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9437329);
		}
		if (context == null) {
			return false;
		}
		String config = MTGuard.getRiskConfig();
		if (TextUtils.isEmpty(config)) {
			// An empty fetched string clears the config only if something is cached; otherwise
			// nothing has changed.
			if (!TextUtils.isEmpty(this.configJson)) {
				return this.updateConfig(config);
			}
		} else {
			if (TextUtils.isEmpty(this.configJson)) {
				return this.updateConfig(config);
			} else {
				// Strings that differ only in letter case count as equal and keep the old parsed
				// config.
				if(!this.configJson.equalsIgnoreCase(config)) {
					return this.updateConfig(config);
				}
			}
		}
		// false means no update ran, either because nothing changed or because the context was
		// null.
		return false;
	}


	public OuterListener getOuterListener() {
		return listener;
	}

	/**
	 * 用于添加外部监听器
	 */
	public void setOuterListener(OuterListener listener) {
		this.listener = listener;
	}
}
