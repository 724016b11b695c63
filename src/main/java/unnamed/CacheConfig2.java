/*
 * Holds cache settings (disk and memory enablement, byte limits, clean-on-exit), built through the
 * nested Builder. The Builder's constructor sets defaults and its build() copies every field into
 * a new CacheConfig2. Only setCleanOnExit changes a default, and only isDiskCacheEnabled and
 * isCleanOnExit read values back. Each method forwards to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a redirect.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheConfig2 {

	public static ChangeQuickRedirect changeQuickRedirect ;

	static {
		Paladin.record(-4667526626931395009L);
	}

	public static class Builder {
		public static ChangeQuickRedirect changeQuickRedirect ;
		public Builder() {
			
			Object[] objects2 = new Object[0];
			if (!PatchProxy.isSupport(objects2, this, changeQuickRedirect, 797718)) {
				// 默认配置：最大250MB
				this.maxDiskBytes = 262144000;
				this.maxMemoryBytes = 262144000;
				this.diskCacheEnabled = true;
				this.memoryCacheEnabled = true;
				this.cleanOnExit = false;
				return;
				
			}
			else {
				PatchProxy.accessDispatch(objects2, this, changeQuickRedirect, 797718);
				return;
			}
		}
		private int maxDiskBytes;
		private boolean diskCacheEnabled;
		private int maxMemoryBytes;
		private boolean memoryCacheEnabled;
		private boolean cleanOnExit;
		
		/**
		 * Copies the builder's current values into the new config, so later setter calls on the
		 * same builder leave configs already built unchanged.
		 */
		public CacheConfig2 build() {
			
			Object[] objects2 = new Object[0];
			if (!PatchProxy.isSupport(objects2, this, changeQuickRedirect, 4372777)) {
				final CacheConfig2 cacheConfig = new CacheConfig2();
				cacheConfig.diskCacheEnabled = diskCacheEnabled;
				cacheConfig.maxDiskBytes = maxDiskBytes;
				cacheConfig.memoryCacheEnabled = memoryCacheEnabled;
				cacheConfig.maxMemoryBytes = maxMemoryBytes;
				cacheConfig.cleanOnExit = cleanOnExit;
				return cacheConfig;
				
			}
			else {
				return (CacheConfig2) PatchProxy.accessDispatch(objects2, this, changeQuickRedirect, 4372777);
			}
		}
		public Builder setCleanOnExit(boolean cleanOnExit) {
			this.cleanOnExit = cleanOnExit;return this;
		}
	}
	private int maxDiskBytes;
	private boolean diskCacheEnabled;
	private int maxMemoryBytes;
	private boolean memoryCacheEnabled;
	private boolean cleanOnExit;
	
	/**
	 * A directly constructed config sets only cleanOnExit; the other fields keep Java defaults of
	 * false and 0, not the Builder's defaults.
	 */
	public CacheConfig2() {
		
		Object[] objects1 = new Object[0];
		if (!PatchProxy.isSupport(objects1, this, changeQuickRedirect, 12995706)) {
			// 默认不清理缓存
			cleanOnExit = false;
			
		}
		else {
			PatchProxy.accessDispatch(objects1, this, changeQuickRedirect, 12995706);
			return;
		}
	}
	public boolean isDiskCacheEnabled() {
		return diskCacheEnabled;
	}
	public boolean isCleanOnExit() {
		return cleanOnExit;
	}
}
