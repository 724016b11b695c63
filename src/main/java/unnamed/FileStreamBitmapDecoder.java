/*
 * Decodes an image file into a bitmap resource. load opens the file as a stream, passes it with
 * both int arguments unchanged to the wrapped StreamBitmapDecoder, closes the stream, and wraps
 * the bitmap in a BitmapOrGifResource inside a BitmapOrGifResourceHolder. getId reports a constant
 * identifier.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStreamBitmapDecoder implements ResourceLoader<File, BitmapOrGifResource> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StreamBitmapDecoder decoder;

    public FileStreamBitmapDecoder(StreamBitmapDecoder streamBitmapDecoder) {
        Object[] objArr = {streamBitmapDecoder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6691232)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6691232);
        } else {
            this.decoder = streamBitmapDecoder;
        }
    }

    @Override
    public String getId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3026965)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3026965);
        }
        // The constant does not depend on the wrapped decoder, so two instances built with
        // different decoders report the same id.
        return "com.squareup.picasso.PicassoFileToStreamDecoder";
    }

    @Override
    public RecyclableResource<BitmapOrGifResource> load(File file, int i, int i2) throws IOException {
        Object[] objArr = {file, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12492368)) {
            return (RecyclableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12492368);
        }
        // Declared before the try so that the catch can close a stream that opened before decoding
        // failed; it stays null if FileInputStream itself throws, which the null check below
        // handles.
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            Bitmap decode = this.decoder.decode(inputStream, i, i2);
            try {
                // Closed before the result is built; a close failure is swallowed because the
                // bitmap has already been decoded.
                inputStream.close();
            } catch (IOException unused) {
            }
            // If this construction throws, the catch closes the already closed stream again, which
            // has no effect under the Closeable contract.
            return new BitmapOrGifResourceHolder(new BitmapOrGifResource(BitmapReference.create(decode, null, ImageLoaderFacade.getDefaultRequestBuilder()), null));
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused2) {
                }
            }
            // The original exception is rethrown unchanged after cleanup, so callers see the real
            // decode or open failure rather than one raised by close.
            throw th;
        }
    }
}
