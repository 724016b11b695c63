/*
 * Turns an outgoing value into a request body by writing it as XML with the Serializer given at
 * construction. convert casts its raw argument to T and calls toRequestBody. toRequestBody
 * serializes through a UTF-8 writer into an in-memory okio Buffer. It then passes the collected
 * bytes and the media type string "application/xml; charset=UTF-8" to aj.a and returns the
 * resulting ai.
 */
package com.meituan.android.mss.converterxml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ai;
import com.sankuai.meituan.retrofit2.aj;
import com.sankuai.meituan.retrofit2.h;

import java.io.IOException;
import java.io.OutputStreamWriter;

import okio.Buffer;

import org.simpleframework.xml.Serializer;

/**
 * Convert request of MSS
 */
public class XmlRequestBodyConverter<T> implements h {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("8444f524eab2e3e90ab7229fd3a37cc2");
    }
    public Serializer serializer;

    @Override
    public Object convert(Object value) throws IOException {
        // The cast to T is erased at runtime, so a value of an unexpected type is not rejected
        // here; it reaches serializer.write as is.
        return toRequestBody((T) value);
    }

    public XmlRequestBodyConverter(Serializer serializer)  {
        if (PatchProxy.isSupport(new Object[]{serializer}, this, changeQuickRedirect, 4973361)) {
            PatchProxy.accessDispatch(new Object[]{serializer}, this, changeQuickRedirect, 4973361);
            return;
        }
        this.serializer = serializer;
    }

    public ai toRequestBody(T value) throws IOException {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 9841389)) {
            return (ai) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 9841389);
        }
        Buffer buffer=new Buffer();
        // The writer encodes characters as UTF-8, which matches the charset named in the media
        // type passed at the end.
        OutputStreamWriter o=new OutputStreamWriter(buffer.outputStream(), "UTF-8");
        try {
            serializer.write(value, o);
            o.flush();
        } catch (RuntimeException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                // A failure to close is printed rather than thrown, so it neither replaces an
                // exception already in flight nor stops the body from being returned.
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The bytes are read out only after the finally block has closed the writer, so every
        // encoded character is already in the buffer.
        return aj.a(buffer.readByteString().toByteArray(),"application/xml; charset=UTF-8");
    }
}
