package com.meituan.elsa.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.elsa.editor.bean.TemplateItem;
import com.meituan.elsa.editor.view.LayerEditor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.k;

import java.util.ArrayList;
import java.util.List;

import unnamed.EffectConfig2;
import unnamed.ElsaRemoteLog;

/**
 * Reads a template (JSON of {@link TemplateItem}) into the layer editor: the output size, the
 * background colour, one text layer for each "text" layer and one picture layer for each layer
 * with an image url, each at the place the template gives. A template read before the editor was
 * laid out is applied on the next {@link #onLayoutChanged()}.
 */
public class TemplateParser {

    public static final String TAG = TemplateParser.class.getSimpleName();

    /** Told once a template has been applied (true) or could not be (false). */
    public interface ParseCallback {
        void onParseResult(boolean result);
    }

    private final Context context;
    private LayerEditor layerEditor;
    private ParseCallback callback;
    private EffectConfig2 config;
    private TemplateItem pending;
    /** Picture loads in flight; the loader keeps its targets weakly. */
    private final List<k> imageTargets = new ArrayList<>();

    public TemplateParser(Context context, LayerEditor layerEditor) {
        this.context = context;
        this.layerEditor = layerEditor;
    }

    public void setCallback(ParseCallback callback) {
        this.callback = callback;
    }

    public void setConfig(EffectConfig2 config) {
        this.config = config;
    }

    public EffectConfig2 getConfig() {
        return config;
    }

    /**
     * Reads the template and applies it (at once when the editor has a size, else on the next
     * layout). Throws on JSON that is no template.
     */
    public TemplateItem parse(String json) {
        TemplateItem item = new Gson().fromJson(json, TemplateItem.class);
        if (item == null) {
            throw new IllegalArgumentException("empty template");
        }
        if (layerEditor != null && layerEditor.getWidth() > 0 && layerEditor.getHeight() > 0) {
            apply(item);
        } else {
            pending = item;
        }
        return item;
    }

    /** The editor was laid out: a template waiting for a size is applied now. */
    public void onLayoutChanged() {
        if (pending == null || layerEditor == null) {
            return;
        }
        int width = layerEditor.getWidth();
        int height = layerEditor.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        TemplateItem item = pending;
        pending = null;
        layerEditor.updateScreenSize(width, height);
        apply(item);
    }

    public void release() {
        pending = null;
        callback = null;
        layerEditor = null;
        imageTargets.clear();
    }

    private void apply(TemplateItem item) {
        final LayerEditor editor = layerEditor;
        if (editor == null) {
            return;
        }
        editor.setOutWidth(item.getOutWidth());
        editor.setOutHeight(item.getOutHeight());
        if (!TextUtils.isEmpty(item.getBackgroundColor())) {
            editor.setBackgroundColor(item.getBackgroundColor());
        }
        List<TemplateItem.LayerBean> layers = item.getLayerList();
        if (layers != null) {
            for (final TemplateItem.LayerBean layer : layers) {
                if (layer == null) {
                    continue;
                }
                if ("text".equalsIgnoreCase(layer.type)) {
                    editor.addTextLayer(layer.text == null ? "" : layer.text, layer);
                } else if (!TextUtils.isEmpty(layer.url)) {
                    loadImageLayer(editor, layer);
                }
            }
        }
        ElsaRemoteLog.logInfo(TAG, "template applied: " + item.name);
        if (callback != null) {
            callback.onParseResult(true);
        }
    }

    private void loadImageLayer(final LayerEditor editor, final TemplateItem.LayerBean layer) {
        k target = new k() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageTargets.remove(this);
                if (layerEditor == editor) {
                    editor.addBitmapLayer(bitmap, layer);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                imageTargets.remove(this);
                ElsaRemoteLog.logDebug(TAG, "layer image failed: " + layer.url);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        imageTargets.add(target);
        Picasso.L0(context.getApplicationContext()).x0(layer.url).X(target);
    }
}
