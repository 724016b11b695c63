/*
 * Holds one cookie's data behind the ResourceInfo accessors. Callers chain CookieBuilder setters
 * and then call build(), which passes the builder to the private constructor, where each field is
 * copied once. The accessors map the fields onto the interface as follows: secure becomes
 * isExpired, expiresAt becomes getUpdateTime, ports becomes getTags and httpOnly becomes isLocal.
 * Before running their own bodies, both the constructor and build() check the Robust patch proxy
 * and hand the call to an installed patch instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;
import java.util.List;

public class Cookie implements ResourceInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2462165673961600516L);
    }

    /**
     * Cookie HTTP请求的端口
     */
    private List<String> ports;

    /**
     * Cookie 名称
     */
    private String name;

    /**
     * Cookie 值
     */
    private String value;

    /**
     * Cookie 失效时间
     */
    private Date expiresAt;

    /**
     * Cookie 是否是安全的
     */
    private boolean secure;

    /**
     * Cookie 是否只在http的传输时使用
     */
    private boolean httpOnly;

    private Cookie(CookieBuilder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When Robust reports a patch for this constructor, the patch runs and the copies below
        // are skipped, so every field keeps its default of null or false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14714726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14714726);
            return;
        }
        // The builder's references are taken as they are: the ports list and the expiry Date are
        // not copied, so later changes to those objects are visible in this cookie.
        this.ports = builder.ports;
        this.name = builder.name;
        this.value = builder.value;
        this.expiresAt = builder.expiresAt;
        this.secure = builder.secure;
        this.httpOnly = builder.httpOnly;
    }

    @Override
    public boolean isExpired() {
        // Answers with the secure flag given to the builder, not with a check of expiresAt against
        // the current time.
        return secure;
    }

    @Override
    public void setTags(List<String> tags) {
        // Replaces the list that getTags returns; this is the only member that changes a cookie
        // after construction.
        this.ports = tags;
    }

    @Override
    public Date getUpdateTime() {
        // Returns the expiry date set on the builder, or null if setExpiresAt was never called.
        return expiresAt;
    }

    @Override
    public List<String> getTags() {
        return ports;
    }

    @Override
    public boolean isLocal() {
        return httpOnly;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Any field that is left unset stays null or false. Each setter returns the builder, so calls
     * chain, as in new CookieBuilder().setName(n).setValue(v).build().
     */
    public static class CookieBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Cookie HTTP请求的端口
         */
        private List<String> ports;

        /**
         * Cookie 名称
         */
        private String name;

        /**
         * Cookie 值
         */
        private String value;

        /**
         * Cookie 失效时间
         */
        private Date expiresAt;

        /**
         * Cookie 是否是安全的
         */
        private boolean secure;

        /**
         * Cookie 是否只在http的传输时使用
         */
        private boolean httpOnly;

        public CookieBuilder setPorts(List<String> ports) {
            this.ports = ports;
            return this;
        }

        public CookieBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public CookieBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public CookieBuilder setExpiresAt(Date expiresAt) {
            this.expiresAt = expiresAt;
            return this;
        }

        public CookieBuilder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public CookieBuilder setHttpOnly(boolean httpOnly) {
            this.httpOnly = httpOnly;
            return this;
        }

        public Cookie build() {
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // This is the same patch check as in the constructor, but here the patch returns its
            // own Cookie.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12871859)) {
                return (Cookie) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12871859);
            }
            // Each call makes a new Cookie from the builder's current state, so one builder can
            // produce several cookies that share the same ports list.
            return new Cookie(this);
        }
    }
}
