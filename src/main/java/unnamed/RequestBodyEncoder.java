/*
 * Turns text into a compact string: compressAndEncode deflates the bytes with
 * java.util.zip.Deflater and Base64-encodes the result. buildQuery first joins a map into a
 * key=value query string and sends it through the same path.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;

public class RequestBodyEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static{com.meituan.android.paladin.a.c(6228982381684369740L);}

    /**
     * Compresses with default Deflater settings, producing zlib-format output.
     */
    private static byte[] deflate(byte[] data) {
        if(PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 7140940)){return (byte[])PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 7140940);}

        Deflater compresser = new Deflater();
        compresser.reset();
        compresser.setInput(data);
        compresser.finish();
        // The output buffer starts at the input length and grows if the compressed data is larger.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            // Because finish was called, deflate keeps draining output in 1024-byte chunks until
            // the whole input is written.
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            // data is replaced only on success, so after an exception the caller gets the
            // uncompressed input back.
            data = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // end frees the Deflater's native resources.
        compresser.end();
        return data;
    }

    public static String compressAndEncode(String content) {
        if(PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, 14249941)){return (String)PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, 14249941);}
        // An empty string is returned on any Throwable, including a NullPointerException for null
        // content.
        String body = "";
        try {
            // getBytes uses the platform default charset.
            body = Base64Encoder.encode(deflate(content.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return body;
    }

    public static String buildQuery(HashMap<String, String> paramList) {
        if(PatchProxy.isSupport(new Object[]{paramList}, null, changeQuickRedirect, 16298448)){return (String)PatchProxy.accessDispatch(new Object[]{paramList}, null, changeQuickRedirect, 16298448);}

        // A null or empty map returns "" without compressing.
        if (null == paramList || paramList.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> set = paramList.entrySet();
        // Pairs follow HashMap iteration order, not insertion order; {a=1, b=2} may build
        // "a=1&b=2&".
        for (Map.Entry<String, String> entry : set) {
            sb.append(entry.getKey());
            sb.append("=").append(entry.getValue()).append("&");
        }
        // Drop the trailing '&'
        sb.deleteCharAt(sb.length() - 1);
        // After the trailing '&' is dropped, "a=1&b=2" is compressed and Base64-encoded.
        return compressAndEncode(sb.toString());
    }
}
