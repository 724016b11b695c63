/*
 * Holds the outcome of one HTTP request: status code, success flag, headers, body, timing,
 * protocol and any exception. Callers fill a Builder, whose setters return the builder for
 * chaining, and build() copies every field into a new response. setCode derives success from the
 * code. setException stores the unwrapped exception and replaces code and success with values
 * derived from it, so whichever of the two runs last decides the code. The built response shares
 * the builder's header and body objects, and close() releases the body.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dianping.starman2.util.FakeIOException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.util.List;

public class HttpResponse2 implements Closeable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean cache;
    public int code;
    public Exception e;
    public StringListMultimap header;
    public ResponseBody2 resp;
    public long rstTime;
    /**
     * A snapshot taken when setCode last ran; the public fields can be changed later without it
     * being recomputed.
     */
    public boolean success;
    public long tstTime;
    public String version;

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean cache;
        public int code;
        public Exception e;
        public StringListMultimap header;
        public ResponseBody2 resp;
        public long rstTime;
        public boolean success = false;
        public long tstTime;
        public String version;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6369586)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6369586);
                return;
            }
            // Defaults are code -1, success false, an empty header and an empty body. close() and
            // toString() therefore have a body even if setBody() is never called.
            this.code = -1;
            this.header = new StringListMultimap();
            this.resp = new ResponseBody2.Empty();
        }

        public Builder setCode(int code) {
            if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, 11331680)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, 11331680);
            }
            this.code = code;
            // Recomputed on each call, so calling setCode after setException swaps in a new code
            // and success but keeps the stored exception.
            this.success = CdnCacheUtils.isSuccessCode(code);
            return this;
        }

        public Builder addHeader(String key, List<String> value) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 5434041)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 5434041);
            }
            this.header.addValues(key, value);
            return this;
        }

        public Builder setException(Exception e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 12081916)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 12081916);
            }
            // A FakeIOException is unwrapped, so e holds its realException; the inner exception,
            // not the wrapper, is what getException returns and what gets mapped to a code.
            if (e instanceof FakeIOException) {
                this.e = ((FakeIOException) e).realException;
            } else {
                this.e = e;
            }
            // The mapped error code goes through setCode, which also resets success from it.
            setCode(com.dianping.starman2.NetworkErrorCodes.toErrorCode(this.e));
            return this;
        }

        /**
         * No null check here; close() and toString() call into the body, so pass a non-null body
         * or keep the empty default.
         */
        public Builder setBody(ResponseBody2 resp) {
            this.resp = resp;
            return this;
        }

        public HttpResponse2 build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 870921)) {
                return (HttpResponse2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 870921);
            }
            // The response keeps the header and body references the builder holds, so two
            // responses built from one builder share them.
            return new HttpResponse2(this);
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setRequestTime(long tstTime) {
            if (PatchProxy.isSupport(new Object[]{new Long(tstTime)}, this, changeQuickRedirect, 4030016)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Long(tstTime)}, this, changeQuickRedirect, 4030016);
            }
            this.tstTime = tstTime;
            return this;
        }

        public Builder setResponseTime(long rstTime) {
            if (PatchProxy.isSupport(new Object[]{new Long(rstTime)}, this, changeQuickRedirect, 2090985)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Long(rstTime)}, this, changeQuickRedirect, 2090985);
            }
            this.rstTime = rstTime;
            return this;
        }
    }

    public HttpResponse2(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 877652)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 877652);
            return;
        }
        this.success = builder.success;
        this.code = builder.code;
        this.resp = builder.resp;
        this.header = builder.header;
        this.cache = builder.cache;
        this.tstTime = builder.tstTime;
        this.rstTime = builder.rstTime;
        this.e = builder.e;
        this.version = builder.version;
    }

    public int getCode() {
        return code;
    }

    public Exception getException() {
        return e;
    }

    public ResponseBody2 getBody() {
        return resp;
    }

    public String getProtocol() {
        return version;
    }

    public StringListMultimap getHeader() {
        return header;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isHttpSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5607050)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5607050)).booleanValue();
        }
        // Recomputed from the current code, whereas isSuccess returns the stored flag; the two
        // differ only if the public fields were set directly.
        return CdnCacheUtils.isSuccessCode(this.code);
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    @NonNull
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1720443)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1720443);
        }
        // Fields are joined with newlines, and contentLength() is read from the body at the moment
        // toString runs.
        return "{success:" + this.success + "\ncode:" + this.code + "\nprotocol:" + this.version + "\ncontentLength:" + this.resp.contentLength() + "\nspendTime:" + getSpendTime() + "\nisCache:" + isCache() + "\nrequestTime:" + this.tstTime + "\nresponseTime:" + this.rstTime + "\nheader:" + this.header + "\nexception:" + this.e + "\n}";
    }

    public long getSpendTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14482153)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14482153)).longValue();
        }
        // Both times default to 0, so an unset pair gives 0. A request time of 1200 and a response
        // time of 1500 give 300, and a response time earlier than the request time gives a
        // negative value.
        return this.rstTime - this.tstTime;
    }

    @Override
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15962831)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15962831);
        } else {
            // Delegates to the body; with the default empty body, that body is what gets closed.
            this.resp.close();
        }
    }

    static {
        com.meituan.android.paladin.a.c(-7337381684777442570L);
    }
}
