/*
 * Plain request value holding a url, a method and a header multimap, created through the nested
 * Builder. Builder starts with method GET and an empty StringListMultimap, and setUrl returns the
 * builder for chaining. build hands the builder to the constructor, which copies the three field
 * references.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HttpRequest6 {
   public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(4538112024693968049L);
    }

    public String url;
    public String method;
    public StringListMultimap header;

    @Override
    public String toString() {
        // Prints each field on its own line inside braces, e.g. {, url:u, method:GET, header:...,
        // }; the header text comes from StringListMultimap.toString.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10782519) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10782519) : "{\nurl:" + this.url + "\nmethod:" + this.method + "\nheader:" + this.header + "\n}";
    }

    /**
     * Only url has a chained setter; method and header are changed through the public fields. The
     * static getters give the constructor those fields.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public String method;
        public StringListMultimap header;
        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1200982)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1200982);
                return;
            }
            this.method = "GET";
            this.header = new StringListMultimap();
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getMethod(Builder builder) {
            return builder.method;
        }

        public static StringListMultimap getHeader(Builder builder) {
            return builder.header;
        }

        public Builder setUrl(String str) {
            this.url = str;
            return this;
        }

        public HttpRequest6 build() {
            // Passing a null BuilderTag selects the two-argument constructor, which only delegates
            // to the one-argument one.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3389394) ? (HttpRequest6) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3389394) : new HttpRequest6(this, null);
        }
    }

    /**
     * References are copied, not contents: the request shares the builder's header object, so
     * header changes made through the builder after build also appear in the request.
     */
    public HttpRequest6(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 12716167)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 12716167);
        } else {
            this.url = Builder.getUrl(builder);
            this.method = Builder.getMethod(builder);
            this.header = Builder.getHeader(builder);
        }
    }

    public HttpRequest6(Builder builder, BuilderTag builderTag) {
        this(builder);
    }

    public StringListMultimap getHeader() {
        return this.header;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Only marks the constructor that Builder.build() calls; it holds nothing.
     */
    public static final class BuilderTag {
    }
}
