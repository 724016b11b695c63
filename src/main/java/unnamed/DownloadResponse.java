/*
 * Holds the result of a download: status code, message, content stream, length, a flag and
 * headers. A Builder collects values through chained setters, and build() passes it to the
 * constructor, which copies each field through the static accessors. The response keeps the
 * builder's Headers2 and InputStream by reference. All fields are public, so they can still change
 * after building.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.List;

public class DownloadResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4108581084219522881L);
    }

    public int statusCode;
    public long contentLength;
    public Headers2 headers;
    /**
     * Handed over from the builder as is; nothing in this class reads or closes it.
     */
    public InputStream content;
    public boolean flag;
    public String message;

    /**
     * If a patch handles construction, every field keeps its default of 0, false or null.
     */
    public DownloadResponse(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = DownloadResponse.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5140590)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5140590);
            return;
        }
        // Reads go through the Builder's static accessors, which return the same public fields the
        // setters write.
        this.statusCode = Builder.statusCodeOf(builder);
        this.message = Builder.messageOf(builder);
        this.content = Builder.contentOf(builder);
        this.contentLength = Builder.contentLengthOf(builder);
        this.flag = Builder.flagOf(builder);
        this.headers = Builder.headersOf(builder);
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public Headers2 getHeaders() {
        return this.headers;
    }

    public InputStream getContent() {
        return this.content;
    }

    public boolean getFlag() {
        return this.flag;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public InputStream content;
        public long contentLength;
        public Headers2 headers;
        public boolean flag;
        public String message;
        public int statusCode;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8077504)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8077504);
            } else {
                // Headers start as a fresh Headers2 so addHeader can append at once; the other
                // fields stay 0, false or null until set.
                this.headers = new Headers2();
            }
        }

        public Builder setStatusCode(int i) {
            this.statusCode = i;
            return this;
        }

        public Builder setContentLength(long j) {
            Object[] objArr = {new Long(j)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4444109)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4444109);
            }
            this.contentLength = j;
            return this;
        }

        /**
         * Passes the whole value list to Headers2.add; how a repeated name combines is up to
         * Headers2.
         */
        public Builder addHeader(String str, List<String> list) {
            Object[] objArr = {str, list};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4038884)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4038884);
            }
            this.headers.add(str, list);
            return this;
        }

        public Builder setContent(InputStream inputStream) {
            this.content = inputStream;
            return this;
        }

        public Builder setFlag(boolean z) {
            this.flag = z;
            return this;
        }

        public Builder setMessage(String str) {
            this.message = str;
            return this;
        }

        /**
         * Each call makes a new response, but responses from one builder share its Headers2
         * object, so a later addHeader also shows up in responses already built.
         */
        public DownloadResponse build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1597029) ? (DownloadResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1597029) : new DownloadResponse(this);
        }

        public static int statusCodeOf(Builder builder) {
            return builder.statusCode;
        }

        public static String messageOf(Builder builder) {
            return builder.message;
        }

        public static InputStream contentOf(Builder builder) {
            return builder.content;
        }

        public static long contentLengthOf(Builder builder) {
            return builder.contentLength;
        }

        public static boolean flagOf(Builder builder) {
            return builder.flag;
        }

        public static Headers2 headersOf(Builder builder) {
            return builder.headers;
        }
    }
}
