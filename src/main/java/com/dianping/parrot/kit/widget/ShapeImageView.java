/*
 * An image view that clips its drawn image to a rounded rectangle. init reads the corner radius
 * from XML attributes, sets up a hardware layer and builds a black paint with DST_IN blending.
 * onLayout builds a RoundRectShape once and resizes it to the view on each layout. onDraw paints
 * the image first and then the shape through that paint, so only the image pixels inside the
 * rounded shape stay visible. Each method first asks PatchProxy.isSupport; on a match
 * PatchProxy.accessDispatch handles the call and returns.
 */
package com.dianping.parrot.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;

public class ShapeImageView extends AppCompatImageView {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		Paladin.record(6540276719516928831L);
	}

	/**
	 * Corner radius in pixels. It stays 0, which gives square corners, when the view is built
	 * without attributes.
	 */
	public float mRadius;
	/**
	 * Null until the first layout, and onDraw skips the mask while it is null.
	 */
	public Shape mShape;
	public Paint mPaint;
	
	/**
	 * Without attributes, init cannot read a radius.
	 */
	public ShapeImageView(Context context) {
		super(context);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10309296)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10309296);
			return;
		}
		init(null);
	}

	public ShapeImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 56992)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 56992);
			return;
		}
		init(attrs);
	}

	public ShapeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 3642875)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 3642875);
			return;
		}
		init(attrs);
	}
	
	private void init(AttributeSet attrs){
		if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, 4089166)) {
			PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, 4089166);
			return;
		}
		// The hardware layer gives the view an offscreen buffer, so the DST_IN mask acts on this
		// view's own pixels rather than on what is drawn beneath it.
		setLayerType(LAYER_TYPE_HARDWARE, null);
		
		if(attrs != null){
			// TypedArray indices follow the order of this array, which has 37 entries. Adding or
			// reordering entries changes what the read of index 36 returns.
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{
					R.attr.avatarHeight, R.attr.avatarWidth, R.attr.bubbleMaxWidth, R.attr.dateFormat,
					R.attr.datePadding, R.attr.dateTextColor, R.attr.dateTextSize, R.attr.playReceiveVoiceAnim,
					R.attr.playSendVoiceAnim, R.attr.receiveBubbleColor, R.attr.receiveBubbleDrawable,
					R.attr.receiveBubblePaddingBottom, R.attr.receiveBubblePaddingLeft,
					R.attr.receiveBubblePaddingRight, R.attr.receiveBubblePaddingTop, R.attr.receiveBubblePressedColor,
					R.attr.receiveBubbleSelectedColor, R.attr.receivePhotoMsgBg, R.attr.receiveTextColor,
					R.attr.receiveTextSize, R.attr.receiveVoiceDrawable, R.attr.sendBubbleColor,
					R.attr.sendBubbleDrawable, R.attr.sendBubblePaddingBottom, R.attr.sendBubblePaddingLeft,
					R.attr.sendBubblePaddingRight, R.attr.sendBubblePaddingTop, R.attr.sendBubblePressedColor,
					R.attr.sendBubbleSelectedColor, R.attr.sendPhotoMsgBg, R.attr.sendTextColor, R.attr.sendTextSize,
					R.attr.sendVoiceDrawable, R.attr.sendingIndeterminateDrawable, R.attr.sendingProgressDrawable,
					R.attr.showDisplayName, R.attr.videomessage_radius});
			// index 36 is videomessage_radius
			mRadius = typedArray.getDimension(36, 0);
			// The TypedArray is recycled once the single value has been read from it.
			typedArray.recycle();
		}
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		// Under DST_IN only the paint's alpha counts, so full opacity keeps the image unchanged
		// inside the shape and clears it outside.
		mPaint.setColor(0xFF000000);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));	
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 12902757)) {
			PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 12902757);
			return;
		}
		// The count is taken before save, so restoreToCount returns the canvas to the state it had
		// on entry, even if super.onDraw saved more.
		final int saveCount = canvas.getSaveCount();
		canvas.save();
		super.onDraw(canvas);
		if(mShape != null)
			mShape.draw(canvas, mPaint);
		canvas.restoreToCount(saveCount);
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, 10766120)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, 10766120);
			return;
		}
		super.onLayout(changed, left, top, right, bottom);
		// The shape is built only once, so changing mRadius after the first layout has no effect
		// unless mShape is set back to null.
		if(mShape == null){
			// RoundRectShape takes an x and a y radius for each of the four corners, which makes 8
			// values. A radius of 12 gives 12 for all of them.
			float[] radius = new float[8];
			Arrays.fill(radius, mRadius);
			mShape = new RoundRectShape(radius, null, null);
		}
		// Resized on every layout so the mask follows the view's current width and height.
		mShape.resize(getWidth(), getHeight());
	}
}
