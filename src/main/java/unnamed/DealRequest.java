/*
 * Holds the parameters of a paged request for a module and entry URL, filled in through the nested
 * builder. The builder's constructor creates the request and seeds its screen width and height
 * from ImageConfig2. The with-methods then set paging, config and tag info, and build hands back
 * that same instance. Fields no method sets stay at Java defaults, null or zero.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    // 模块名称
    public String moduleName;
    
    // 页面URL
    public String entryUrl;
    
    // 版本化配置
    public VersionedEntry requestConfig;
    
    // 标签信息
    public TagInfo tagInfo;
    
    // 页面索引
    public int pageIndex;
    
    // 页面大小
    public int pageSize;
    
    // 关键词
    public String keyword;
    
    // 屏幕宽度
    public int screenWidth;
    
    // 屏幕高度
    public int screenHeight;
    
    // 源
    public String source;
    
    // 业务密钥
    public String bizKey;
    
    // 追踪ID
    public String traceId;
    
    // 上报密钥
    public String reportKey;
    
    // 额外参数
    public ExtraParams extraParams;
    
    // 内部状态
    public boolean configSet;       // 是否已设置配置
    public int loadStatus;         // 加载状态

    static {
        com.meituan.android.paladin.a.c(4806267707838076313L);
    }
    
    /**
     * When PatchProxy.isSupport reports a dispatch for this method, the call goes to
     * accessDispatch and the assignments below are skipped. Otherwise configSet starts false and
     * loadStatus starts at 0, the same values Java would give anyway.
     */
    public DealRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DealRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9763088)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9763088);
            return;
        }
        this.configSet = false;
        this.loadStatus = 0;
    }
    
    // DealRequestBuilder - 公共构建器类
    public static class DealRequestBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DealRequest request;
        
        // 参数：moduleName, entryUrl
        public DealRequestBuilder(String moduleName, String entryUrl) {
            Object[] objArr = {moduleName, entryUrl};
            ChangeQuickRedirect changeQuickRedirect = DealRequestBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11237247)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11237247);
                return;
            }
            this.request = new DealRequest();
            this.request.moduleName = moduleName;
            this.request.entryUrl = entryUrl;
            
            // 设置默认值
            this.request.screenWidth = ImageConfig2.getInstance().getWidth();
            this.request.screenHeight = ImageConfig2.getInstance().getHeight();
        }
        
        // 分页设置
        public DealRequestBuilder withPaging(int pageIndex, int pageSize, String keyword) {
            Object[] objArr = {new Integer(pageIndex), new Integer(pageSize), keyword};
            ChangeQuickRedirect changeQuickRedirect = DealRequestBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4268867)) {
                return (DealRequestBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4268867);
            }
            this.request.pageIndex = pageIndex;
            this.request.pageSize = pageSize;
            this.request.keyword = keyword;
            return this;
        }
        
        // 配置设置
        public DealRequestBuilder withConfig(VersionedEntry config) {
            this.request.requestConfig = config;
            this.request.configSet = true;
            return this;
        }
        
        // 构建最终的DealRequest对象
        public DealRequest build() {
            return this.request;
        }
        
        /**
         * Ignores loadByScene and returns this, so a chain passing through it ends the same as
         * without it.
         */
        @Deprecated
        public DealRequestBuilder setDeprecatedFlag(boolean loadByScene) {
            // no-op
            return this;
        }
        
        public DealRequestBuilder withTagInfo(TagInfo tagInfo) {
            this.request.tagInfo = tagInfo;
            return this;
        }
    }

}
