/*
 * Creates decoder objects of a chosen class by reflection, building a new one on every make()
 * call. The class and an optional Bitmap.Config are fixed at construction. make() uses the
 * no-argument constructor when no config was given, and otherwise a public constructor that takes
 * one Bitmap.Config. Each method first asks PatchProxy whether a replacement is registered and, if
 * one is, hands the call to it.
 */
package com.sankuai.xm.integration.imageloader.view.subsampling.decoder;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.integration.mediapreviewer.subsampling.decoder.DecoderFactory;

import java.lang.reflect.InvocationTargetException;

public class CompatDecoderFactory<T> implements DecoderFactory<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Class that make() instantiates; it must have whichever constructor make() selects.
     */
    private Class<? extends T> clazz;
    /**
     * Null selects the no-argument constructor; any other value is passed to the Bitmap.Config
     * constructor.
     */
    private Bitmap.Config bitmapConfig;

    public CompatDecoderFactory(@NonNull Class<? extends T> clazz) {
        // The delegated constructor sets clazz and a null bitmapConfig before the patch check
        // below runs.
        this(clazz, null);
        if (PatchProxy.isSupport(new Object[]{clazz}, this, changeQuickRedirect, false, "a99fa01dc438f0284602948a6b4cb69c", 4611686018427387904L, new Class[]{Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz}, this, changeQuickRedirect, false, "a99fa01dc438f0284602948a6b4cb69c", new Class[]{Class.class}, Void.TYPE);
        }
    }

    public CompatDecoderFactory(@NonNull Class<? extends T> clazz, Bitmap.Config bitmapConfig) {
        if (PatchProxy.isSupport(new Object[]{clazz, bitmapConfig}, this, changeQuickRedirect, false, "8f6ba0d5887930dd17df6ca2007a9615", 4611686018427387904L, new Class[]{Class.class, Bitmap.Config.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz, bitmapConfig}, this, changeQuickRedirect, false, "8f6ba0d5887930dd17df6ca2007a9615", new Class[]{Class.class, Bitmap.Config.class}, Void.TYPE);
            return;
        }
        this.clazz = clazz;
        this.bitmapConfig = bitmapConfig;
    }

    @Override
    @NonNull
    public T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03f9ee5dfada8b29134375a7d13d7b66", 4611686018427387904L, new Class[0], Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03f9ee5dfada8b29134375a7d13d7b66", new Class[0], Object.class);
        }
        // Example: with bitmapConfig null, this calls clazz.newInstance(); with a config set,
        // getConstructor throws NoSuchMethodException if clazz lacks a public (Bitmap.Config)
        // constructor.
        return bitmapConfig == null ? clazz.newInstance() : clazz.getConstructor(Bitmap.Config.class).newInstance(bitmapConfig);
    }
}
