/*
 * Text span that draws an image of fixed width and height inside a line, either from a remote URL
 * or from a drawable resource looked up by name. loadState picks the mode: 1 for URL, 0 for
 * resource name. bitmapState tracks the remote image: 0 while loading, 1 once a Bitmap is held, 2
 * after any other outcome. The URL constructor uses a cached Bitmap if one exists. Otherwise it
 * starts a download whose listener updates bitmapState and bitmap and then calls update() on the
 * weakly held Updatable. getSize reserves the box, and draw places getDrawable()'s result against
 * the baseline.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

public class RemoteImageSpan extends DynamicDrawableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int alignment;
    public Context context;
    public String resourceName;
    /**
     * Line height used by draw for alignment; 0 turns the alignment shift off.
     */
    public int lineHeight;
    public Bitmap bitmap;
    public int width;
    public int height;
    public Drawable loadingDrawable;
    public Drawable errorDrawable;
    public int bitmapState;
    public String imageUrl;
    public int loadState;
    /**
     * Both constructors set these to 0, 1 and 2, but the state checks below compare against
     * literal numbers rather than these fields.
     */
    public int stateIdle;
    public int stateSuccess;
    public int stateFailed;
    /**
     * Extra downward shift applied in draw, computed from height by updateBaselineOffset.
     */
    public int baselineOffset;
    /**
     * Weak, so the span does not keep the Updatable alive; once it is collected, get() returns
     * null and notifyUpdate does nothing.
     */
    public WeakReference<Updatable> callbackRef;
    public ImageDownloadManager imageManager;

    static {
        Paladin.record(-2912470255439159763L);
    }

    public RemoteImageSpan(Context context, String imageUrl, int width, int height, int lineHeight, int alignment, Updatable updatable) {
        Object[] args = {context, imageUrl, new Integer(width), new Integer(height), new Integer(lineHeight), new Integer(alignment), updatable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect handles the constructor it returns here, leaving every field at
        // its default value.
        if (PatchProxy.isSupport(args, this, redirect, 13711663)) {
            PatchProxy.accessDispatch(args, this, redirect, 13711663);
            return;
        }
        this.loadState = 0;
        this.stateIdle = 0;
        this.stateSuccess = 1;
        this.stateFailed = 2;
        this.imageManager = ImageDownloadManager.getInstance();
        this.context = context;
        // 1 selects the URL path in getDrawable and setCallback.
        this.loadState = 1;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.lineHeight = lineHeight;
        this.alignment = alignment;
        this.callbackRef = new WeakReference<>(updatable);
        // Must follow the height assignment, since the offset is computed from height.
        updateBaselineOffset();
        this.loadingDrawable = this.context.getResources().getDrawable(Paladin.trace(R.drawable.placeholder_loading));
        this.errorDrawable = this.context.getResources().getDrawable(Paladin.trace(R.drawable.placeholder_error));
        DPImageEnvironment.getInstance().init(context);
        CachedImageRequest.CachedRequestBuilder requestBuilder = new CachedImageRequest.CachedRequestBuilder(imageUrl);
        requestBuilder.setRetryCount(0);
        requestBuilder.setMemoryCacheEnabled(true);
        // The lookup request is built with retry count 0 and the memory cache enabled; a cached
        // result that is not a Bitmap counts as a miss.
        ImageResult staticCached = this.imageManager.getCached(requestBuilder.build());
        // callbackRef was just assigned, so this branch downloads whenever no cached Bitmap is
        // found; otherwise the cached Bitmap is used at once and no download starts.
        if (this.callbackRef != null && (staticCached == null || !(staticCached.getResult() instanceof Bitmap))) {
            downloadImage();
        } else if (staticCached != null && (staticCached.getResult() instanceof Bitmap)) {
            this.bitmapState = 1;
            this.bitmap = (Bitmap) staticCached.getResult();
        }
    }

    public RemoteImageSpan(Context context, String imageName, int width, int height, int lineHeight, int alignment) {
        Object[] args = {context, imageName, new Integer(width), new Integer(height), new Integer(lineHeight), new Integer(alignment)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3058266)) {
            PatchProxy.accessDispatch(args, this, redirect, 3058266);
            return;
        }
        this.loadState = 0;
        this.stateIdle = 0;
        this.stateSuccess = 1;
        this.stateFailed = 2;
        this.imageManager = ImageDownloadManager.getInstance();
        this.context = context;
        // 0 selects the resource-name path; this constructor does no cache lookup or download, and
        // callbackRef stays null.
        this.loadState = 0;
        this.resourceName = imageName;
        this.width = width;
        this.height = height;
        this.lineHeight = lineHeight;
        this.alignment = alignment;
        updateBaselineOffset();
        this.loadingDrawable = this.context.getResources().getDrawable(Paladin.trace(R.drawable.placeholder_loading));
        this.errorDrawable = this.context.getResources().getDrawable(Paladin.trace(R.drawable.placeholder_error));
    }

    @Override // android.text.style.DynamicDrawableSpan
    public Drawable getDrawable() {
        Drawable drawable;
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10435034)) {
            return (Drawable) PatchProxy.accessDispatch(args, this, redirect, 10435034);
        }
        // URL mode picks among the held bitmap, the loading placeholder and the error placeholder;
        // every call wraps the bitmap in a new BitmapDrawable.
        if (this.loadState == 1) {
            int state = this.bitmapState;
            if (state == 1) {
                drawable = new BitmapDrawable(this.context.getResources(), this.bitmap);
            } else if (state == 0) {
                drawable = this.loadingDrawable;
            } else {
                drawable = this.errorDrawable;
            }
        } else {
            try {
                // Resolves resourceName as a drawable in the app's own package; getIdentifier
                // returns 0 for an unknown name, so getDrawable throws and the catch falls back to
                // errorDrawable.
                drawable = this.context.getResources().getDrawable(this.context.getResources().getIdentifier(this.resourceName, "drawable", this.context.getPackageName()));
            } catch (Exception e) {
                drawable = this.errorDrawable;
                new StringBuilder().append("Unable to find resource: ").append(this.resourceName);
            }
        }
        // Bounds are set to width by height on every call, and draw relies on the bottom edge; the
        // shared placeholders get the same bounds. A null drawable is replaced by errorDrawable
        // without setting bounds here.
        if (drawable != null) {
            drawable.setBounds(0, 0, this.width, this.height);
        } else {
            drawable = this.errorDrawable;
        }
        return drawable;
    }

    private void downloadImage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15596986)) {
            PatchProxy.accessDispatch(args, this, redirect, 15596986);
            return;
        }
        // Downloads with a fresh request built from imageUrl; cancel, failure and success each set
        // bitmapState and then notify whatever Updatable callbackRef holds at that moment.
        this.imageManager.download(new CachedImageRequest.CachedRequestBuilder(this.imageUrl).build(), new ImageDownloadListener() {
            @Override // unnamed.ImageDownloadListener
            public void onDownloadCanceled(BaseImageRequest baseImageRequest) {
                RemoteImageSpan.setLoadResult(RemoteImageSpan.this, 2);
                RemoteImageSpan.notifyCallback(RemoteImageSpan.this, (Updatable) RemoteImageSpan.getCallbackRef(RemoteImageSpan.this).get());
            }

            @Override // unnamed.ImageDownloadListener
            public void onDownloadFailed(BaseImageRequest baseImageRequest, ImageResult imageResult) {
                RemoteImageSpan.setLoadResult(RemoteImageSpan.this, 2);
                RemoteImageSpan.notifyCallback(RemoteImageSpan.this, (Updatable) RemoteImageSpan.getCallbackRef(RemoteImageSpan.this).get());
            }

            @Override // unnamed.ImageDownloadListener
            public void onDownloadProgress(BaseImageRequest baseImageRequest, int progress, int total) {
            }

            @Override // unnamed.ImageDownloadListener
            public void onDownloadStarted(BaseImageRequest baseImageRequest) {
            }

            @Override // unnamed.ImageDownloadListener
            public void onDownloadSucceed(BaseImageRequest baseImageRequest, ImageResult imageResult) {
                // A success whose result is not a Bitmap counts as a failure (state 2).
                if (imageResult == null || !(imageResult.getResult() instanceof Bitmap)) {
                    RemoteImageSpan.setLoadResult(RemoteImageSpan.this, 2);
                } else {
                    RemoteImageSpan.setLoadResult(RemoteImageSpan.this, 1);
                    RemoteImageSpan.setBitmap(RemoteImageSpan.this, (Bitmap) imageResult.getResult());
                }
                RemoteImageSpan.notifyCallback(RemoteImageSpan.this, (Updatable) RemoteImageSpan.getCallbackRef(RemoteImageSpan.this).get());
            }
        });
    }

    public void setCallback(Updatable updatable) {
        Object[] args = {updatable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8215896)) {
            PatchProxy.accessDispatch(args, this, redirect, 8215896);
            return;
        }
        // In URL mode, while no result has arrived (bitmapState 0), a download is started; the
        // listener reads callbackRef when it finishes, so it reports to the newest Updatable.
        this.callbackRef = new WeakReference<>(updatable);
        if (this.loadState == 1 && this.bitmapState == 0) {
            downloadImage();
        }
    }

    @Override // android.text.style.DynamicDrawableSpan, android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Object[] args = {paint, text, new Integer(start), new Integer(end), fm};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3992985)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 3992985)).intValue();
        }
        // When fm is given, the line is made to reach exactly height above the baseline and
        // nothing below it; the returned advance is width.
        if (fm != null) {
            int h = this.height;
            fm.top = -h;
            fm.ascent = -h;
            fm.bottom = 0;
            fm.descent = 0;
        }
        return this.width;
    }

    @Override // android.text.style.DynamicDrawableSpan
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Object[] args = {canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12268688)) {
            PatchProxy.accessDispatch(args, this, redirect, 12268688);
            return;
        }
        Drawable drawable = getDrawable();
        // save and restore keep the translation from carrying over to later drawing on the canvas.
        canvas.save();
        // y is the baseline and the bounds bottom equals height. With height 20, y 40 and
        // baselineOffset 3, translateY is 23. With lineHeight 30, alignment 1 subtracts ceil(10 /
        // 2.0) = 5 for 18, and alignment 2 subtracts 10 for 13.
        int height = y - drawable.getBounds().bottom;
        int offset = this.baselineOffset;
        int translateY = height + offset;
        int lineHeight = this.lineHeight;
        if (lineHeight != 0) {
            int alignment = this.alignment;
            // 1 centers the image in the line, 2 aligns it to the line's top
            if (alignment == 1) {
                translateY = (int) (translateY - Math.ceil((lineHeight - this.height) / 2.0f));
            } else if (alignment == 2) {
                translateY -= lineHeight - this.height;
            }
        }
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Static accessors that the anonymous download listener uses to write state and read the
     * callback.
     */
    public static int setLoadResult(RemoteImageSpan remoteImageSpan, int state) {
        remoteImageSpan.bitmapState = state;
        return state;
    }

    public static void notifyCallback(RemoteImageSpan remoteImageSpan, Updatable updatable) {
        remoteImageSpan.notifyUpdate(updatable);
    }

    public static Bitmap setBitmap(RemoteImageSpan remoteImageSpan, Bitmap bitmap) {
        remoteImageSpan.bitmap = bitmap;
        return bitmap;
    }

    public static WeakReference getCallbackRef(RemoteImageSpan remoteImageSpan) {
        return remoteImageSpan.callbackRef;
    }

    private void notifyUpdate(Updatable updatable) {
        Object[] args = {updatable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14875386)) {
            PatchProxy.accessDispatch(args, this, redirect, 14875386);
        } else if (updatable != null) {
            updatable.update();
        }
    }

    public void updateBaselineOffset() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 23784)) {
            PatchProxy.accessDispatch(args, this, redirect, 23784);
        } else {
            // Depends only on height and two values of com.dianping.richtext.b, so it has to be
            // recomputed whenever height changes.
            this.baselineOffset = (int) ((this.height / com.dianping.richtext.b.e) * com.dianping.richtext.b.f);
        }
    }
}
