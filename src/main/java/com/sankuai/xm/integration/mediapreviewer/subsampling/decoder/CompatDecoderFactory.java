/*
 * Builds objects of a chosen class by reflection, creating a new instance on each make() call. The
 * class and an optional Bitmap.Config are fixed when the factory is constructed. make() then picks
 * the no-arg constructor or the Bitmap.Config constructor, depending on whether a config was
 * given.
 */
package com.sankuai.xm.integration.mediapreviewer.subsampling.decoder;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;

public class CompatDecoderFactory<T> implements DecoderFactory<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Class that make() instantiates; it needs a no-arg constructor, or a constructor taking
     * Bitmap.Config when a config is set.
     */
    private Class<? extends T> clazz;

    /**
     * 创建新对象时使用的bitmap配置
     */
    private Bitmap.Config bitmapConfig;

    static {
        b.a("f5cd516e3cc1935920bd1b33cdc1bf81");
    }

    public CompatDecoderFactory(@NonNull Class<? extends T> clazz) {
        // Delegates with a null config, so make() will use the no-arg constructor.
        this(clazz, null);
        Object[] args = {clazz};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "07438cb0acc645d8f3aa4885516a54f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "07438cb0acc645d8f3aa4885516a54f0");
        }
    }

    public CompatDecoderFactory(@NonNull Class<? extends T> clazz, Bitmap.Config bitmapConfig) {
        Object[] args = {clazz, bitmapConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If PatchProxy takes over this call, accessDispatch runs instead and the return skips the
        // field assignments below.
        if (PatchProxy.isSupport(args, this, redirect, false, "24382fe9ee9980d8b6b3fa3557c92ac0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "24382fe9ee9980d8b6b3fa3557c92ac0");
            return;
        }
        this.clazz = clazz;
        this.bitmapConfig = bitmapConfig;
    }

    @NonNull
    @Override
    public T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "911e08f5546d928dbab8097f35017042", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "911e08f5546d928dbab8097f35017042");
        }
        // A null config selects the no-arg constructor.
        if (bitmapConfig == null) {
            return clazz.newInstance();
        } else {
            // Looks up a public constructor with one Bitmap.Config parameter;
            // NoSuchMethodException reaches the caller if clazz has none, and exceptions thrown
            // inside that constructor arrive wrapped in InvocationTargetException.
            return clazz.getConstructor(new Class[]{Bitmap.Config.class}).newInstance(new Object[]{bitmapConfig});
        }
    }
}
