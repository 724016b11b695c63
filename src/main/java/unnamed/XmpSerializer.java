/*
 * Writes XMP metadata through XmpWriter. It runs prepare first when the options require it, and
 * serializeToBytes gathers the output in memory.
 */
package unnamed;

import com.adobe.xmp.XMPException;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class XmpSerializer {

    public static void serialize(XmpMetadata xmp, OutputStream out, XmpSerializeOptions options) throws XMPException {
        // Null options fall back to a default XmpSerializeOptions, so callers may pass null.
        if (options == null) {
            options = new XmpSerializeOptions();
        }
        if (options.needsPreparation()) {
            xmp.prepare();
        }
        XmpWriter ser = new XmpWriter();
        ser.write(xmp, out, options);
    }

    public static byte[] serializeToBytes(XmpMetadata xmp, XmpSerializeOptions options) throws XMPException {
        // 2048 is only the starting buffer size; the stream grows as the writer needs.
        ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
        serialize(xmp, out, options);
        return out.toByteArray();
    }
}
