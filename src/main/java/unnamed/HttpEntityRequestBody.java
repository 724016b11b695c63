/*
 * Adapts an Apache HttpEntity to the retrofit RequestBody contract. Length and body bytes are read
 * from the entity on each call, while the content type is settled once in the constructor and then
 * served from a field. That type comes from the explicit argument, else from the entity's
 * Content-Type header, else from the octet-stream default. Each candidate goes through
 * MediaTypeUtils, so callers see one normalized form.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

/**
 * An implementation of {@link com.sankuai.meituan.retrofit2.RequestBody} that wraps an
 * {@link org.apache.http.HttpEntity HttpEntity}.
 */
public class HttpEntityRequestBody extends RequestBody {
    /**
     * Checked by PatchProxy.isSupport at the top of each method; when that check returns true,
     * PatchProxy.accessDispatch does the method's work and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parsed once at class load, so the default has the same normalized form as values produced by
     * normalizeContentType.
     */
    public static final String DEFAULT_CONTENT_TYPE
            = MediaTypeUtils.parse("application/octet-stream").toString();

    public HttpEntity entity;
    public String contentType;

    public HttpEntityRequestBody(HttpEntity entity, String contentType) {
        Object[] args = {entity, contentType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10086979)) {
            PatchProxy.accessDispatch(args, this, redirect, 10086979);
            return;
        }
        this.entity = entity;

        // A non-null argument wins even over the entity's header; if that argument fails to parse,
        // contentType ends up null rather than falling back to the default.
        if (contentType != null) {
            this.contentType = normalizeContentType(contentType);
        } else {
            if (entity.getContentType() != null) {
                this.contentType = normalizeContentType(entity.getContentType().getValue());
            } else {
                this.contentType = DEFAULT_CONTENT_TYPE;
            }
        }
    }

    private String normalizeContentType(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 503876)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 503876);
        }
        // Empty strings and anything MediaTypeUtils.parse rejects both yield null.
        if (!TextUtils.isEmpty(str)) {
            try {
                return MediaTypeUtils.parse(str).toString();
            } catch (Throwable ex) {
                // unparsable content type: fall through to null
            }
        }

        return null;
    }

    @Override
    public long contentLength() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13110166)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 13110166);
        }
        return entity.getContentLength();
    }

    @Override
    public String contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        Object[] args = {out};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11954946)) {
            PatchProxy.accessDispatch(args, this, redirect, 11954946);
            return;
        }
        // The entity writes its own bytes; nothing here flushes or closes out.
        entity.writeTo(out);
    }

}
