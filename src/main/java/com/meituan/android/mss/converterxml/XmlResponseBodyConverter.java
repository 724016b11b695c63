/*
 * Reads a response body into an instance of the Class captured at construction, using
 * Serializer.read with the strict flag supplied by the factory. convert casts its argument to am
 * and calls fromResponseBody. fromResponseBody reads from value.source(), closes the source in a
 * finally block, and turns a null result into an exception.
 */
package com.meituan.android.mss.converterxml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.am;
import com.sankuai.meituan.retrofit2.h;

import java.io.IOException;

import org.simpleframework.xml.Serializer;

/**
 * Convert result of retrofit
 */
public final class XmlResponseBodyConverter<T> implements h {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("64cd85c6f3f42be5ef539081b9652c1a");
    }

    public Serializer serializer;
    /**
     * This is the raw Class accepted by responseBodyConverter, so no generic type arguments are
     * available to the read.
     */
    public Class<T> type;
    /**
     * Passed as the third argument of Serializer.read, where Simple's non-strict mode tolerates
     * XML elements that the class does not map.
     */
    public boolean strict;

    @Override
    public Object convert(Object value) throws IOException {
        return fromResponseBody((am) value);
    }

    public XmlResponseBodyConverter(Class<T> type, Serializer serializer, boolean strict) {
        if (PatchProxy.isSupport(new Object[]{type, serializer, new Byte(strict ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1855283)) {
            PatchProxy.accessDispatch(new Object[]{type, serializer, new Byte(strict ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1855283);
            return;
        }
        this.type = type;
        this.serializer = serializer;
        this.strict=strict;
    }

    public T fromResponseBody(am value) throws IOException {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 15881581)) {
            return (T) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 15881581);
        }
        T o;
        try {
            o = serializer.read(type, value.source(), strict);
        } catch (RuntimeException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                // Runs on success and on failure alike; an IOException from closing is only
                // printed, so it cannot mask the read's own exception.
                value.source().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A read that yields null fails with a message built from Class.toString, for example
        // "Could not deserialize body as class com.example.Foo".
        if (o == null) {
            throw new IllegalStateException("Could not deserialize body as "+type);
        }
        return o;
    }
}
