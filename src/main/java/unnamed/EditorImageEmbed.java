/*
 * Represents one image embedded in a rich-text editor. The constructor registers the public
 * setters marked with EditorProp, applies the initial options through formatAt, inserts a
 * placeholder character at the target position and starts a Picasso load. When the image arrives,
 * computeSize picks the display size from the width and height options and the drawable.
 * updateImageSpan then attaches an image span and a line-height span over the placeholder. Results
 * go to the editor callback: a() after the first successful load, and b() on failure, on a second
 * delivery or when no load could start.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Pair;

import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.DynamicFromObject;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.mmpviews.editor.edit.BaseEditor;
import com.meituan.msc.mmpviews.editor.edit.EditorProp;
import com.meituan.msc.mmpviews.editor.edit.IBlockEmbed;
import com.meituan.msc.mmpviews.image.MPImageManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EditorImageEmbed implements IBlockEmbed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "EditorImage";

    public ImageParams2 imageRequest;
    public boolean nowrap;
    public int width;
    public int height;
    public String alt;

    /**
     * Held weakly so the embed does not keep the editor alive; the setters and span updates do
     * nothing once the editor is collected.
     */
    public WeakReference<BaseEditor> editorRef;
    /**
     * Index of the placeholder character; the spans are attached over [position, position + 1).
     */
    public int position;
    /**
     * Set by the first successful load only; any later delivery is reported as a failure.
     */
    public Drawable drawable;
    /**
     * Set when a width or height setter changes the stored value.
     */
    public boolean dirty;

    /**
     * Maps an EditorProp name to its setter; filled by the constructor and read by formatAt.
     */
    public Map<String, Method> propSetters;
    /**
     * The span currently attached, kept so updateImageSpan can remove it when asked.
     */
    public ImageSpan imageSpan;

    static {
        com.meituan.android.paladin.a.c(4185881276271078862L);
    }

    public EditorImageEmbed(final BaseEditor editorView, int start, Object url, Map<String, Object> opts, final BaseEditor.a callback) {
        final Object[] objArr = {editorView, new Integer(start), url, opts, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy accepts the call, its dispatch replaces the whole constructor body and
        // none of the fields below are initialized.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15491497)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15491497);
            return;
        }
        this.propSetters = new HashMap<>();
        this.nowrap = false;
        this.dirty = false;
        // getMethods returns only public methods, so a setter must be public to be registered.
        for (Method method : EditorImageEmbed.class.getMethods()) {
            EditorProp eprop = method.getAnnotation(EditorProp.class);
            if (eprop != null) {
                this.propSetters.put(eprop.name(), method);
            }
        }
        // On this early return nothing is inserted, no load starts and the callback is never
        // called.
        if (editorView == null || !(editorView.getContext() instanceof ReactContext)) {
            Logger10.logError(TAG, "editorView is null, or context is not ReactContext");
            return;
        }
        this.editorRef = new WeakReference<>(editorView);
        this.position = start;
        final ReactContext context = (ReactContext) editorView.getContext();
        // editorRef is set just above, which the width and height setters need. The options run
        // before the load starts, so width and height are already set when getSize and computeSize
        // read them. The setters ignore the index and length arguments.
        if (opts != null && !opts.isEmpty()) {
            Set<String> keys = opts.keySet();
            for (String key : keys) {
                formatAt(start, start + 1, key, opts.get(key));
            }
        }
        String urlStr = MPImageManager.V(context, (String) url);
        // The context itself supplies the file module when it implements IFileModule; otherwise
        // the runtime delegate is asked for it.
        IFileModule fileModule = context instanceof IFileModule ? (IFileModule) context : context.getRuntimeDelegate().getModule(IFileModule.class);
        ImageParams2 imageRequest2 = new ImageParams2(context);
        this.imageRequest = imageRequest2;
        imageRequest2.setFileModule(fileModule);
        this.imageRequest.setSource(urlStr);
        final Editable text = editorView.getText();
        if (text == null) {
            Logger10.logError(TAG, "editorView.getText() is null");
            return;
        }
        // Clamps the index so the insert cannot run past the end; for example, a start of 50 in a
        // 10-character text inserts at 10.
        this.position = Math.min(this.position, text.length());
        // The text is copied, edited and set back, which replaces the editor's content.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Object replacement character that the image span is attached to
        ssb.insert(this.position, "\ufffc");
        editorView.setText(ssb);
        com.squareup.picasso.i req = null;
        ImageParams2 imageParams = this.imageRequest;
        if (imageParams != null) {
            Uri sourceUri = imageParams.getSourceUri();
            // The source is chosen in this order: a local file with a URI, any other URI, a
            // positive resource id, then a file. With none of these, req stays null.
            if (!this.imageRequest.isLocalFile() || this.imageRequest.getSourceUri() == null) {
                if (sourceUri != null) {
                    req = Picasso.L0(context.getApplicationContext()).v0(sourceUri);
                } else if (!this.imageRequest.isResource() || this.imageRequest.getResourceId() <= 0) {
                    if (this.imageRequest.getFile() != null) {
                        req = Picasso.L0(context.getApplicationContext()).y0(this.imageRequest.getFile());
                    } else {
                        Logger10.logWarn(TAG, "sourceUri is null");
                        // Only remote sources get the extra not-found log line.
                        if (this.imageRequest.isRemote()) {
                            Logger10.logFormatted(TAG, null, "Image editorView:", "GET " + this.imageRequest.getSource() + " 404 (Not Found)");
                        }
                    }
                } else {
                    req = Picasso.L0(context.getApplicationContext()).t0(this.imageRequest.getResourceId());
                }
            } else {
                req = PicassoUtils2.loadLocalFile(context.getApplicationContext(), this.imageRequest.getSourceUri());
            }
        }
        if (req != null) {
            // The placeholder and error resources are passed only when their ids are nonzero.
            if (this.imageRequest.getPlaceholderResId() != 0) {
                req.j0(this.imageRequest.getPlaceholderResId());
            }
            if (this.imageRequest.getErrorResId() != 0) {
                req.D(this.imageRequest.getErrorResId());
            }
            // A size is passed only when both sides are nonzero, each rounded half up, so 99.6
            // becomes 100.
            if (!(this.imageRequest.getWidth() == 0.0d || this.imageRequest.getHeight() == 0.0d)) {
                req.g0((int) (this.imageRequest.getWidth() + 0.5d), (int) (this.imageRequest.getHeight() + 0.5d));
            }
            req.A(DiskCacheStrategy.SOURCE);
            req.W(new com.squareup.picasso.e() {

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    BaseEditor.a listener = callback;
                    if (listener != null) {
                        listener.b();
                    }
                }

                @Override
                public void onResourceReady(LoadedResource loaded, Picasso.LoadedFrom loadedFrom) {
                    // Only the first drawable is kept; a later delivery leaves the span alone and
                    // reports b().
                    if (EditorImageEmbed.this.drawable == null) {
                        EditorImageEmbed.this.drawable = loaded;
                        Pair<Integer, Integer> displaySize = EditorImageEmbed.this.computeSize();
                        int w = displaySize.first;
                        int h = displaySize.second;
                        // The span is built only for a positive size, yet a() is still reported
                        // when it is skipped.
                        if (w > 0 && h > 0) {
                            EditorImageEmbed.this.updateImageSpan(w, h, false);
                        }
                        BaseEditor.a listener = callback;
                        if (listener != null) {
                            listener.a();
                            return;
                        }
                        return;
                    }
                    BaseEditor.a listener2 = callback;
                    if (listener2 != null) {
                        listener2.b();
                    }
                }

                @Override
                public void getSize(IntPairCallback callback) {
                    // With both sides set, the callback gets them directly; otherwise the
                    // superclass method handles it.
                    if (EditorImageEmbed.this.width <= 0 || EditorImageEmbed.this.height <= 0) {
                        super.getSize(callback);
                    } else {
                        callback.onChanged(EditorImageEmbed.this.width, EditorImageEmbed.this.height);
                    }
                }
            });
        } else if (callback != null) {
            // No source could be used, so failure is reported at once.
            callback.b();
        }
    }

    // Uses the set size; a missing side is derived from the drawable's aspect ratio.
    private Pair<Integer, Integer> computeSize() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14639509)) {
            return (Pair) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14639509);
        }
        // Both sides set: they are returned as they are, whatever the drawable.
        if (this.width > 0 && this.height > 0) {
            return new Pair<>(Integer.valueOf(this.width), Integer.valueOf(this.height));
        }
        // Neither side set: the drawable's intrinsic size is used, or (0, 0) before any drawable
        // exists. Android reports -1 for a drawable without an intrinsic size, so the caller's
        // positive-size check then skips the span.
        if (this.width <= 0 && this.height <= 0) {
            Drawable drawable2 = this.drawable;
            if (drawable2 == null) {
                return new Pair<>(0, 0);
            }
            return new Pair<>(Integer.valueOf(drawable2.getIntrinsicWidth()), Integer.valueOf(this.drawable.getIntrinsicHeight()));
        } else if (this.drawable == null) {
            // One side is set but there is no drawable yet: the pair is returned with the missing
            // side left as it is.
            return new Pair<>(Integer.valueOf(this.width), Integer.valueOf(this.height));
        } else {
            int width2 = this.drawable.getIntrinsicWidth();
            int height2 = this.drawable.getIntrinsicHeight();
            int resultWidth = this.width;
            // Width 0, height 100 and a 200x50 drawable give a width of 200 / 50 * 100 = 400, so
            // the result is (400, 100).
            if (resultWidth == 0) {
                width2 = (int) ((float) width2 / height2 * this.height);
                height2 = this.height;
            }
            // Width 300, height 0 and a 200x50 drawable give a height of 50 / 200 * 300 = 75, so
            // the result is (300, 75). In the width-derived case, the else branch copies the
            // derived width.
            if (this.height == 0) {
                height2 = (int) ((float) height2 / width2 * resultWidth);
            } else {
                resultWidth = width2;
            }
            return new Pair<>(Integer.valueOf(resultWidth), Integer.valueOf(height2));
        }
    }

    /**
     * Does nothing while the drawable is unset or the editor has been collected.
     */
    private void updateImageSpan(int spanWidth, int spanHeight, boolean remove) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(spanWidth), new Integer(spanHeight), new Byte(remove ? (byte) 1 : 0)}, this, changeQuickRedirect2, 15111852)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(spanWidth), new Integer(spanHeight), new Byte(remove ? (byte) 1 : 0)}, this, changeQuickRedirect2, 15111852);
            return;
        }
        BaseEditor editorView = this.editorRef.get();
        if (this.drawable != null && editorView != null) {
            // The selection is saved because setText below resets it.
            int selStart = editorView.getSelectionStart();
            int selEnd = editorView.getSelectionEnd();
            // The bounds decide the drawn size of the image span.
            this.drawable.setBounds(0, 0, spanWidth, spanHeight);
            ImageSpan onSpan = this.imageSpan;
            // Alignment 1 is ALIGN_BASELINE.
            this.imageSpan = new ImageSpan(this.drawable, 1);
            Editable content = editorView.getText();
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            // Only with remove set is the previous span taken off the editor's current text.
            if (remove && content != null) {
                content.removeSpan(onSpan);
            }
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE and 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Both spans
            // cover only the placeholder character, so that character must still sit at position.
            ssb.setSpan(this.imageSpan, this.position, this.position + 1, 17);
            ssb.setSpan(new FixedLineHeightSpan(spanHeight), this.position, this.position + 1, 33);
            editorView.setText(ssb);
            editorView.setSelection(selStart, selEnd);
        }
    }

    @Override // com.meituan.msc.mmpviews.editor.edit.IBlockEmbed
    public void formatAt(int index, int length, String attributeName, Object value) {
        Object[] objArr = {new Integer(index), new Integer(length), attributeName, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13673208)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13673208);
            return;
        }
        // Names without a registered setter are ignored.
        Method m = this.propSetters.get(attributeName);
        if (m != null) {
            Object _v = value;
            try {
                Class<?>[] aclz = m.getParameterTypes();
                // Setters whose last parameter is Dynamic get the value wrapped; others, such as
                // the alt setter taking a String, get it raw. A mismatched type ends in the
                // IllegalArgumentException branch.
                if (aclz[aclz.length - 1] == Dynamic.class) {
                    _v = new DynamicFromObject(value);
                }
                m.invoke(this, Integer.valueOf(index), Integer.valueOf(length), _v);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
                Logger10.logFormatted(TAG, e, "invokeProp attributeName:", attributeName, "index:", Integer.valueOf(index), "length:", Integer.valueOf(length), "value:", _v, "");
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
                Logger10.logFormatted(TAG, e2, "invokeProp attributeName:", attributeName, "index:", Integer.valueOf(index), "length:", Integer.valueOf(length), "value:", _v, "");
            }
        }
    }

    @EditorProp(name = "width")
    public void setWith(int index, int length, Dynamic value) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(length), value}, this, changeQuickRedirect2, 8717751)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(length), value}, this, changeQuickRedirect2, 8717751);
            return;
        }
        BaseEditor editorView = this.editorRef.get();
        if (editorView != null) {
            // The style value is converted to pixels and truncated to int; dirty is raised only on
            // a real change.
            int w = (int) StyleValueUtil.toPixelValue(value);
            if (this.width != w) {
                this.width = w;
                this.dirty = true;
            }
        }
    }

    @EditorProp(name = "height")
    public void setHeight(int index, int length, Dynamic value) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(length), value}, this, changeQuickRedirect2, 15497040)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(length), value}, this, changeQuickRedirect2, 15497040);
            return;
        }
        BaseEditor editorView = this.editorRef.get();
        if (editorView != null) {
            // Same conversion and change check as the width setter.
            int h = (int) StyleValueUtil.toPixelValue(value);
            if (this.height != h) {
                this.height = h;
                this.dirty = true;
            }
        }
    }

    @EditorProp(name = "alt")
    public void setAlt(int index, int length, String value) {
        this.alt = value;
    }

    @EditorProp(name = "nowrap")
    public void setNowrap(int index, int length, Dynamic value) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(length), value}, this, changeQuickRedirect2, 10585359)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(length), value}, this, changeQuickRedirect2, 10585359);
            return;
        }
        this.nowrap = StyleValueUtil.isTruthy(value);
    }
}
