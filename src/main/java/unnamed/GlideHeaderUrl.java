/*
 * Wraps a Glide LazyHeaders value so it can be handed out through the DefaultHeadersProvider
 * interface. Headers are collected on the nested Builder, turned into LazyHeaders by build(), and
 * stored in a new GlideHeaderUrl. equals, hashCode and toString all delegate to the wrapped
 * headers, so two instances built with equal headers compare equal and hash alike.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class GlideHeaderUrl implements DefaultHeadersProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and not final; getHeaders, equals, hashCode and toString all dereference it, so it
     * must not be null.
     */
    public com.bumptech.glide.load.model.LazyHeaders headers;

    /**
     * Accumulates headers. Each build call wraps whatever the builder's build() returns at that
     * moment.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Receives every addHeader call; build() turns its contents at that moment into
         * LazyHeaders.
         */
        public com.bumptech.glide.load.model.LazyHeaders.Builder headersBuilder;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When PatchProxy reports a replacement it runs instead, and the else branch that
            // creates the builder is skipped.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16719589)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16719589);
            } else {
                this.headersBuilder = new com.bumptech.glide.load.model.LazyHeaders.Builder();
            }
        }

        public Builder addHeader(String str, String str2) {
            Object[] objArr = {str, str2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14762257)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14762257);
            }
            // Returns this so calls chain, for example new Builder().addHeader("a",
            // "1").addHeader("b", "2").build().
            this.headersBuilder.addHeader(str, str2);
            return this;
        }

        public GlideHeaderUrl build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13855640) ? (GlideHeaderUrl) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13855640) : new GlideHeaderUrl(this.headersBuilder.build());
        }
    }

    public GlideHeaderUrl(com.bumptech.glide.load.model.LazyHeaders cVar) {
        Object[] objArr = {cVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6609621)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6609621);
        } else {
            this.headers = cVar;
        }
    }

    @Override
    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2953264)) {
            // Any object that is not a GlideHeaderUrl, including null, is unequal; otherwise the
            // two LazyHeaders objects decide.
            return obj instanceof GlideHeaderUrl ? this.headers.equals(((GlideHeaderUrl) obj).headers) : false;
        }
        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2953264)).booleanValue();
    }

    @Override
    public Map<String, String> getHeaders() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the map produced by the wrapped LazyHeaders; no copy is made here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8118007) ? (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8118007) : this.headers.getHeaders();
    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Hashes the same object that equals compares, keeping the equals and hashCode contract
        // for use as a map or set key.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12384355) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12384355)).intValue() : this.headers.hashCode();
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6958304) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6958304) : this.headers.toString();
    }
}
