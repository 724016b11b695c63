/*
 * A lazy input stream whose content is the stored text encoded as UTF-8 and gzip-compressed.
 * createStream compresses the whole text in memory on each call and returns a fresh stream over
 * the compressed bytes.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class GzipTextStream extends LazyInputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;

    static {
        Paladin.record(8377581548787765917L);
    }

    public GzipTextStream(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16698737)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16698737);
        } else {
            this.text = str;
        }
    }

    @Override
    public InputStream createStream() throws IOException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14160859)) {
            return (InputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14160859);
        }
        // A null text fails here with NullPointerException; an empty string still yields a valid
        // gzip stream holding only header and trailer.
        byte[] bytes = this.text.getBytes("UTF-8");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gZIPOutputStream.write(bytes);
        // finish and close both run before the buffer is read, so the gzip trailer is part of the
        // returned bytes.
        gZIPOutputStream.finish();
        gZIPOutputStream.close();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return new ByteArrayInputStream(byteArray);
    }
}
