/*
 * Supplies a still image as a texture. load checks that the file exists and asks the
 * TextureBitmapLoader to decode it asynchronously at width by height, passing this object as the
 * callback. onLoaded or onFail then stores the result, sets loaded and wakes the thread blocked in
 * renderTexture. That thread waits on lock until loaded is set, uploads the bitmap once and
 * reports the texture to the listener with timestamp 0 on every call. setDecoder has to come
 * before load because load calls the decoder directly, and setSize supplies the size passed to it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dianping.video.template.constant.TemplateProcessException;

public class ImageTexture extends BaseTextureSource implements TextureBitmapLoader.Callback2 {

    static {
        com.meituan.android.paladin.a.c(-7426038427970792961L);
    }

    public TextureBitmapLoader decoder;

    public Object lock;
    public volatile boolean loaded;
    public Bitmap bitmap;
    public int width, height;
    @Override
    public void setTimestamp(long timestamp) {

    }

    public ImageTexture(String path, String key) {
        super(path, key);
        lock = new Object();
    }

    public void setDecoder(TextureBitmapLoader decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onFail(String path) {
        // Results for any other path are ignored and leave a waiting renderTexture blocked.
        if (path.equals(this.path)) {
            bitmap = null;
            // bitmap is set before the lock is taken; the volatile write to loaded and the lock
            // hand-off make it visible to the thread in renderTexture.
            synchronized (lock) {
                loaded = true;
                lock.notify();
            }
        }
    }

    @Override
    public void onLoaded(String path, Bitmap bitmap) {
        if (path.equals(this.path)) {
            this.bitmap = bitmap;
            synchronized (lock) {
                loaded = true;
                lock.notify();
            }
        }
    }

    @Override
    public void load() {
        if (!FileUtils3.exists(path, AppGlobals.context, AppGlobals.templatePath)) {
            throw new TemplateProcessException(-20001, "image file is not exist, path = " + path);
        }
        decoder.loadBitmapAsync(path, width, height, this);
    }

    @Override
    public void renderTexture() {
        // Blocks until the decoder reports success or failure
        synchronized (lock) {
            // Waits until a result is reported. An interrupt is remembered and restored once the
            // wait ends.
            boolean interrupted = false;
            while (!loaded) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }

        }
        // A failed decode only becomes an exception here, on the rendering thread.
        if (bitmap == null) {
            throw new TemplateProcessException(-20033, "bitmap create error");
        }
        // Upload and onRenderInfo happen on the first render only; later calls reuse textureId and
        // just call doRender.
        if (textureId == -1) {
            if (renderListener != null) {
                renderListener.onRenderInfo(key, bitmap.getWidth(), bitmap.getHeight(), 0, 30, 0, 0);
            }
            long cur = System.currentTimeMillis();
            textureId = GlShaderUtils.uploadBitmapTexture(bitmap, textureId, false);
            Logger9.d("ImageDecoder","loadTexture cost time = "+ (System.currentTimeMillis()-cur));
        }

        if (renderListener != null) {
            renderListener.doRender(key, textureId, 0);
        }
    }


    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void release() {
        super.release();
    }
}
