/*
 * Adapts a request to the CandyOriginalMaterial view used for building a request signature.
 * Subclasses supply the final URI, the POST flag, the version, the whitelist filter and the
 * basic-auth credentials, and the getters here derive scheme, host, port, path, method and version
 * from them. Most overridden getters first ask PatchProxy about changeQuickRedirect and, when it
 * reports support, return the dispatched result instead of running their own body. The method,
 * signature key and headers sit in mutable fields that setters can change at any time, and
 * getHttpMethod writes its derived value back into the method field.
 */
package com.meituan.android.common.candy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.util.Map;

/**
 * 对原请求的抽象
 * get接口参考net.URI, getXXX定义构造request signature所需
 */
public abstract class CandyBaseMaterial implements CandyOriginalMaterial {
    public CandyBaseMaterial() {
        // The constructor can be redirected too; returning here skips the field resets below.
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "8c4469c027d2bc182c79cfa0b42a5dc5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "8c4469c027d2bc182c79cfa0b42a5dc5", new Class[0], Void.TYPE);
            return;
        }
        this.httpMethod = null;
        this.signatureKey = null;
        this.headers = null;
    }

    @Override
    public String getScheme() {
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "f3fe06cc4e3e56b48cfa487efb307920", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "f3fe06cc4e3e56b48cfa487efb307920", new Class[0], String.class);
        }
        // Every URI part is read from getFinalUri again on each call, so a null URI gives null
        // here rather than an exception.
        final URI finalUri = this.getFinalUri();
        return (finalUri == null) ? null : finalUri.getScheme();
    }

    @Override
    public String getHost() {
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "abc0b1046e6427b6cb32f055cbb3372e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "abc0b1046e6427b6cb32f055cbb3372e", new Class[0], String.class);
        }
        final URI finalUri = this.getFinalUri();
        return (finalUri == null) ? null : finalUri.getHost();
    }

    @Override
    public int getPort() {
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "73ac2de4b6e58c16dc5d6b17a6bfb58c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "73ac2de4b6e58c16dc5d6b17a6bfb58c", new Class[0], Integer.TYPE);
        }
        final URI finalUri = this.getFinalUri();
        // Gives -1 both when there is no URI and when the URI has no explicit port, because
        // URI.getPort also uses -1 for an undefined port.
        return (finalUri == null) ? -1 : finalUri.getPort();
    }

    @Override
    public String getPath() {
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "86743e0237d4976ac108c99670582995", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "86743e0237d4976ac108c99670582995", new Class[0], String.class);
        }
        final URI finalUri = this.getFinalUri();
        // Uses the raw path so percent-escapes are kept: a path containing "%20" comes back with
        // "%20" and not a space.
        return (finalUri == null) ? null : finalUri.getRawPath();
    }

    @Override
    public String getPass() {
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "dc542ad1fcadd8374d36de8a3848469c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "dc542ad1fcadd8374d36de8a3848469c", new Class[0], String.class);
        }
        // The value comes straight from the subclass's basic-auth hook, and null is passed through
        // unchanged.
        return this.getBasicAuthPassWD();
    }

    @Override
    public String getUser() {
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "b3956048f0ce2714b4d2b9839d676689", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "b3956048f0ce2714b4d2b9839d676689", new Class[0], String.class);
        }
        return this.getBasicAuthUserName();
    }

    @Override
    public String getSignatureKey() {
        // Gives null until setSignatureKey is called, and null again after setSignatureKey(null).
        return (this.signatureKey != null) ? this.signatureKey : null;
    }

    @Override
    public CandyVersion getVersion() {
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "b3436770fdc3c38bcb26390818b24a04", 4611686018427387904L, new Class[0], CandyVersion.class)) {
            return (CandyVersion) PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "b3436770fdc3c38bcb26390818b24a04", new Class[0], CandyVersion.class);
        }
        // Starts from the subclass version; when a filter exists, its result for the original URI
        // replaces that version.
        CandyVersion version = this._getVersion();
        if (this._getFilter() != null) {
            try {
                // If the filter throws, this assignment never happens and the _getVersion value is
                // kept; if it returns null, that null replaces the _getVersion value and the check
                // below turns it into Ver1_0.
                version = this._getFilter().filter(this.getOriginalUri());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is never null: for example, when _getVersion returns null and there is no
        // filter, Ver1_0 is returned.
        if (version == null) {
            version = CandyVersion.Ver1_0;
        }
        return version;
    }

    @Override
    public String getHttpMethod() {
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "de17dc3a3f45c375bcfbc97c6cd5d14e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "de17dc3a3f45c375bcfbc97c6cd5d14e", new Class[0], String.class);
        }
        // A non-empty method that was set explicitly wins; null or "" counts as unset.
        if (this.httpMethod != null && this.httpMethod.length() > 0) {
            return this.httpMethod;
        }
        // Derives the method and caches it, so a later change in isPost has no effect until
        // setHttpMethod(null) or setHttpMethod("") clears it. For example, isPost true gives
        // "POST" and stores it.
        return this.httpMethod = (this.isPost() ? "POST" : "GET");
    }

    /**
     * Decides the default method that getHttpMethod uses when no method has been set.
     */
    public abstract boolean isPost();

    @Override
    public URI getOriginalUri() {
        if (PatchProxy.isSupport(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "8af6da86f589de2bb44999d760b3206c", 4611686018427387904L, new Class[0], URI.class)) {
            return (URI) PatchProxy.accessDispatch(new Object[0], this, CandyBaseMaterial.changeQuickRedirect, false, "8af6da86f589de2bb44999d760b3206c", new Class[0], URI.class);
        }
        // Returns the final URI unless a subclass overrides this; getVersion passes it to the
        // whitelist filter.
        return this.getFinalUri();
    }

    /**
     * Source of the scheme, host, port, path and original URI; it may return null, and those
     * getters handle that.
     */
    public abstract URI getFinalUri();

    /**
     * Base version for getVersion, used when there is no filter or the filter throws.
     */
    public abstract CandyVersion _getVersion();

    /**
     * Returning null makes getVersion skip filtering.
     */
    public abstract IWhiteListFilter _getFilter();

    public abstract String getBasicAuthUserName();

    public abstract String getBasicAuthPassWD();

    /**
     * to change request method
     */
    public void setHttpMethod(final String httpMethod) {
        this.httpMethod = httpMethod;
    }

    /**
     * overriding default signature key
     */
    public void setSignatureKey(final String signatureKey) {
        this.signatureKey = signatureKey;
    }

    @Override
    public Map<String, String> getOriginalHeaders() {
        // Returns the map given to setHeaders as it is, or null if none was set.
        return this.headers;
    }

    public void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Passed to every PatchProxy check in this class; it is static, so one value serves all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the explicitly set request method or the one cached by getHttpMethod.
     */
    private String httpMethod;
    private String signatureKey;
    private Map<String, String> headers;
}
