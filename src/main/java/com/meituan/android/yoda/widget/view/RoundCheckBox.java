/*
 * Draws a square, round check box as one of two bitmaps, scaled into the padded area of the view:
 * a normal image while unchecked and a success image once checked. The constructors decode the
 * normal image at once. onMeasure picks a square size, onLayout turns that size minus padding into
 * the draw rectangle, and onDraw reads the checked flag to choose the image, decoding the success
 * image the first time it is needed. setChecked changes the flag, requests a redraw and, when a
 * watcher is set, queues its callback. Every method first asks PatchProxy whether to dispatch the
 * call there instead, and runs its own body only when it does not.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RoundCheckBox extends View {
    /**
     * Static redirect handle passed to each PatchProxy.isSupport and accessDispatch call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unchecked image; stays null if decoding fails, and onDraw then draws nothing in the
     * unchecked state.
     */
    private Bitmap normalBitmap;
    /**
     * Checked image, decoded lazily by prepareSuccessBitmap on the first draw while checked.
     */
    private Bitmap successBitmap;
    private Paint paint;
    /**
     * Draw rectangle in view coordinates; it stays empty until the first layout pass that reports
     * a change sets it.
     */
    private RectF bounds;
    /**
     * Receives the new checked value after each real change of state, and is only called when it
     * is not null.
     */
    private StatusWatcher<Boolean> listener;
    /**
     * Decides which bitmap onDraw uses; every constructor starts it as false.
     */
    private boolean checked;

    static {
        b.a("fd58cf1becc8e3c5150f23fc35e49858");
    }

    public RoundCheckBox(Context context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0d508910f624a6313e88a7060b888d44", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0d508910f624a6313e88a7060b888d44");
        }else {
		
			// The four constructors share this same setup, so a change here must be copied into
			// each of them.
			normalBitmap = null;
			successBitmap = null;
			paint = null;
			bounds = new RectF();
			listener = null;
			checked = false;
			// Decoding here means the unchecked image is ready before the first draw.
			loadNormalBitmap();
		
		}
    }

    public RoundCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8d31a33e791dbea97e0fbe0a99a6d7ce", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8d31a33e791dbea97e0fbe0a99a6d7ce");
        }else {
		
			normalBitmap = null;
			successBitmap = null;
			paint = null;
			bounds = new RectF();
			listener = null;
			checked = false;
			loadNormalBitmap();
		
		}
    }

    public RoundCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "1d0ad2ac4041472df30688b1c90a8ef9", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "1d0ad2ac4041472df30688b1c90a8ef9");
        }else {
		
			normalBitmap = null;
			successBitmap = null;
			paint = null;
			bounds = new RectF();
			listener = null;
			checked = false;
			loadNormalBitmap();
		
		}
    }

    @RequiresApi
    public RoundCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if(PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, changeQuickRedirect, false, "55ca2c51b1850b54544834325964aa9c", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, changeQuickRedirect, false, "55ca2c51b1850b54544834325964aa9c");
        }else {
		
			normalBitmap = null;
			successBitmap = null;
			paint = null;
			bounds = new RectF();
			listener = null;
			checked = false;
			loadNormalBitmap();
		
		}
    }

    private void loadNormalBitmap() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b4a7231723feaf9ca42f877fb33c6e5", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b4a7231723feaf9ca42f877fb33c6e5");
        }else {
		
			// Any exception during decoding is swallowed, leaving normalBitmap null rather than
			// failing construction.
			try {
				normalBitmap = BitmapFactory.decodeResource(getResources(), b.a(R.drawable.yoda_roundcheckbox_bg_normal));
			} catch (Exception ignored) {
			}
		
		}
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "06c66c57d3272017ed0ba322d10d5dbd", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "06c66c57d3272017ed0ba322d10d5dbd");
        }else {
		
			int widthSize;
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			// An unconstrained or AT_MOST dimension falls back to 20dp; only an exact spec uses
			// its given size.
			if (MeasureSpec.UNSPECIFIED == widthMode || MeasureSpec.AT_MOST == widthMode) {
				widthSize = (int) ResourceUtils.dp(20);
			} else {
				widthSize = MeasureSpec.getSize(widthMeasureSpec);
			}
		
			int heightSize;
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			if (MeasureSpec.UNSPECIFIED == heightMode || MeasureSpec.AT_MOST == heightMode) {
				heightSize = (int) ResourceUtils.dp(20);
			} else {
				heightSize = MeasureSpec.getSize(heightMeasureSpec);
			}
		
			// The smaller side wins so the box stays square; for example, an exact width of 100px
			// with an AT_MOST height whose 20dp fallback comes to 40px gives a 40 by 40 view.
			int size;
			if (heightSize <= widthSize) {
				size = heightSize;
			} else {
				size = widthSize;
			}
		
			setMeasuredDimension(size, size);
		
		}
		
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), left, top, right, bottom}, this, changeQuickRedirect, false, "cba16d6a22c52efcf1306a3d4c71c0a7", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), left, top, right, bottom}, this, changeQuickRedirect, false, "cba16d6a22c52efcf1306a3d4c71c0a7");
        }else {
		
			super.onLayout(changed, left, top, right, bottom);
		
			// Bounds are recomputed only when the position or size changed; for example, a 40 by
			// 40 view with 4px padding on every side draws into (4, 4, 36, 36).
			if (changed) {
				bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
			}
		
		}
		
    }

    /**
     * Returns this so calls can be chained; setting the same value again does nothing, with no
     * redraw and no callback.
     */
    public RoundCheckBox setChecked(boolean isChecked) {
        if(PatchProxy.isSupport(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43e3c019b8bc52a62880232e4867efda", 4611686018427387904L)){
            return (RoundCheckBox)PatchProxy.accessDispatch(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43e3c019b8bc52a62880232e4867efda");
        }else {
		
			if (this.checked != isChecked) {
				this.checked = isChecked;
				if (listener != null) {// 通状态知外面
					post(() -> notifyListener());// 回调放到消息队列中执行
				}
				invalidate();// 通知自己
			}
		
			return this;
		
		}
		
    }

    /**
     * Reads the checked field when the posted task runs, not when it was posted, so two quick
     * toggles before the queue runs deliver the final value twice.
     */
    private void notifyListener() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04128869fe336c6853d63fa2c4dc4226", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04128869fe336c6853d63fa2c4dc4226");
        }else {
		
			listener.onEvent(checked);
		
		}
		
    }

    /**
     * Replaces the paint with a new anti-aliased one in the given color, requests a redraw and
     * returns this for chaining.
     */
    public RoundCheckBox setColor(@ColorInt int color) {
        if(PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "a23562f78dafc33952aa7138f8714c86", 4611686018427387904L)){
            return (RoundCheckBox)PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "a23562f78dafc33952aa7138f8714c86");
        }else {
		
			initPaint(color);
			invalidate();
			return this;
		
		}
		
    }

    private void prepareSuccessBitmap() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d6f9e441af7c3568c283003a7c54895", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d6f9e441af7c3568c283003a7c54895");
        }else {
		
			// A default paint is only created when setColor has not supplied one, so a caller's
			// color is kept.
			if (paint == null) {
				initPaint(Color.parseColor("#06c1ae"));
			}
			// Decoded once and then kept, so later checked draws reuse the same bitmap.
			if (successBitmap == null) {
				successBitmap = BitmapFactory.decodeResource(getResources(), b.a(R.drawable.ninediagram_verify_success));
			}
		
		}
		
    }

    /**
     * Builds a fresh Paint on each call instead of changing the existing one.
     */
    private void initPaint(@ColorInt int color) {
        if(PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "c6c8d42c2ebbad5bdd5c2c0a306d3015", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "c6c8d42c2ebbad5bdd5c2c0a306d3015");
        }else {
		
			paint = new Paint();
			paint.setColor(color);
			paint.setAntiAlias(true);
		
		}
		
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3dcad02152c4271cdec905876bc16a95", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3dcad02152c4271cdec905876bc16a95");
        }else {
		
			super.onDraw(canvas);
			// A null source rectangle draws the whole bitmap scaled to fill bounds, and a null
			// paint uses default drawing.
			if (!checked) {
				if (normalBitmap != null) {
					canvas.drawBitmap(normalBitmap, null, bounds, null);
				}
			} else {
				// Called on every checked draw, but it only does work while the paint or the
				// success bitmap is still null.
				prepareSuccessBitmap();
				if (successBitmap != null) {
					canvas.drawBitmap(successBitmap, null, bounds, null);
				}
			}
		
		}
		
    }
}
