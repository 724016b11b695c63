/*
 * Map view whose inner map comes from the adapter's texture factory; in every other respect it
 * matches MapView. The constructors forward their arguments to AbstractMapView and only afterwards
 * consult the PatchProxy hook. getInnerMapView, the single override, returns the adapter's pair of
 * a View and its IMap controller, unless a patch replaces the result.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.qcs.android.map.interfaces.IMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextureMapView extends AbstractMapView {
	/**
	 * Kept apart from MapView's redirect, so a patch installed for one class does not affect the
	 * other.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		// Runs once when the class is first loaded, before any constructor.
		PaladinLoader.register("");
	}

	public TextureMapView(@NonNull Context context) {
		super(context);
		// The superclass constructor has already run here, so a dispatched patch can add behaviour
		// but cannot skip AbstractMapView's setup.
		Object[] args = {context};
		ChangeQuickRedirect redirect = TextureMapView.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "");
			return;
		}
	}

	public TextureMapView(@NonNull Context context, int mapType) {
		super(context, mapType);
		Object[] args = {context, Integer.valueOf(mapType)};
		ChangeQuickRedirect redirect = TextureMapView.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "");
			return;
		}
	}

	public TextureMapView(@NonNull Context context, int mapType, AbstractMapView.Platform platform) {
		super(context, mapType,platform);
		Object[] args = {context, Integer.valueOf(mapType), platform};
		ChangeQuickRedirect redirect = TextureMapView.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "");
			return;
		}
	}

	public TextureMapView(@NonNull Context context, int mapType, AbstractMapView.Platform platform, String apiKey) {
		super(context, mapType,platform,apiKey);
		// Argument order must match the constructor signature, because the patch receives this
		// array as its parameters.
		Object[] args = {context, Integer.valueOf(mapType), platform, apiKey};
		ChangeQuickRedirect redirect = TextureMapView.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "");
			return;
		}
	}

	public TextureMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		Object[] args = {context, attrs};
		ChangeQuickRedirect redirect = TextureMapView.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "");
			return;
		}
	}

	public TextureMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Object[] args = {context, attrs, Integer.valueOf(defStyleAttr)};
		ChangeQuickRedirect redirect = TextureMapView.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, redirect, false, "");
			return;
		}
	}

	@Override
	public Pair<? extends View, IMap> getInnerMapView(Context context, AttributeSet attr, int mapType) {
		Object[] args = {context, attr, Integer.valueOf(mapType)};
		ChangeQuickRedirect redirect = TextureMapView.changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
			// The cast checks only that the patch returned a Pair, not what the Pair holds.
			return (Pair<? extends View, IMap>) PatchProxy.accessDispatch(args, this, redirect, false, "");
		}
		// Unpatched path: asks the inherited adapter for the texture variant, with the same
		// arguments MapView passes to its plain factory.
		return mIMapViewAdapter.createInnerTextureMapView(context, attr, mapType);
	}

}
