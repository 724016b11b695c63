package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dianping.imagemanager.utils.ExifHelper;
import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.meituan.android.privacy.interfaces.Privacy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoder input backed by a content:// address, read through the privacy layer's content resolver
 * for the given token. Every read opens the address again.
 */
public class BaseLoader2 extends ImageDecoder2 {
    public String uri;
    public String privacyToken;

    public BaseLoader2(String uri, String privacyToken) {
        this.uri = uri;
        this.privacyToken = privacyToken;
        sampleSize = 0;
    }

    private InputStream open() throws IOException {
        ContentResolverWrapper resolver = Privacy.createContentResolver(ImageConfig2.getInstance().appContext, privacyToken);
        if (resolver == null) {
            throw new IOException("no content resolver for " + uri);
        }
        InputStream in = resolver.k(Uri.parse(uri));
        if (in == null) {
            throw new IOException("can't open " + uri);
        }
        return in;
    }

    @Override
    public BitmapFactory.Options createDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only, as ResourceLoader2 gives them.
        options.inJustDecodeBounds = true;
        try (InputStream in = open()) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            LogHelper3.logError(BaseLoader2.class, "uploadPhotoErrorPrepare", "read bounds failed: " + e);
        }
        return options;
    }

    @Override
    public boolean isSupported() {
        if (uri == null || uri.isEmpty()) {
            maxSize = 9000;
            return false;
        }
        try (InputStream in = open()) {
            return true;
        } catch (IOException | SecurityException e) {
            maxSize = 9001;
            return false;
        }
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        try (InputStream in = open()) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            LogHelper3.logError(BaseLoader2.class, "uploadPhotoErrorPrepare", "decode failed: " + e);
            return null;
        }
    }

    @Override
    public ImageTypeHelper.ImageType detectImageType() {
        byte[] head = new byte[32];
        int n = 0;
        try (InputStream in = open()) {
            while (n < head.length) {
                int r = in.read(head, n, head.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
        } catch (IOException | SecurityException e) {
            return ImageTypeHelper.ImageType.UNKNOWN;
        }
        return ImageTypeHelper.a(head, n);
    }

    @Override
    public byte[] getImageBytes(boolean grayscale) {
        try (InputStream in = open()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    @Override
    public int readExifOrientation() {
        try (InputStream in = open()) {
            return ExifHelper.getOrientation(in);
        } catch (IOException | SecurityException e) {
            return 0;
        }
    }
}
