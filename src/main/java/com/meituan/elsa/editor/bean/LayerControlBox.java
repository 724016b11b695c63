/*
 * Screen-space selection frame for one template layer: the layer bounds, a border padded around
 * them, and three corner handles (refresh at top-right, rotate at bottom-right, delete at
 * bottom-left), each with an enlarged touch area. calcLayerRect maps a layer from template output
 * coordinates to the screen, and resolveLayer maps layerRect back and logs the result. Once
 * layerRect and paddedRect are set, updateHandleRects must run first to create the handle and
 * touch rects; scaleLayer, layoutHandles, translate and rotateHandles then change them in place,
 * and containsHandle hit-tests them. The handle sizes and icon bitmaps are static, so all boxes
 * share them.
 */
package com.meituan.elsa.editor.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ElsaRemoteLog;
import unnamed.RectUtils;

/**
 * 图层控制框，提供比较大的旋转删除和刷新区域。
 */
public class LayerControlBox implements Cloneable{
    /**
     * Hook read by every PatchProxy guard in this class; when PatchProxy.isSupport reports a patch
     * for a method, the call is dispatched to it and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = LayerControlBox.class.getSimpleName();

    static {
        Paladin.record(3610655262688455699L);
    }

    public Context context;
    public boolean visible;

    /**
     * Half the side of each handle square in pixels; because it is static, every constructor
     * overwrites it with dpToPx(context, 12), and all boxes use the latest value.
     */
    public static int handleOffset = 15;
    /**
     * Margin that expandBorder adds on each side of layerRect to form paddedRect; static, and
     * reset by every constructor with dpToPx(context, 25).
     */
    public static int borderPadding = 15;

    /**
     * The icons are static and are decoded only by a constructor that finds them null, so every
     * later box reuses the same bitmaps.
     */
    public static Bitmap deleteIcon;

    public static Bitmap refreshIcon;

    public static Bitmap rotateIcon;

    /**
     * Layer bounds in screen coordinates, the same space calcLayerRect produces; its centre is the
     * pivot for rotateHandles and the origin for getRadius.
     */
    public RectF layerRect;
    public RectF deleteRect;
    public RectF rotateRect;
    /**
     * layerRect grown by borderPadding on every side; each handle is centred on one of its
     * corners.
     */
    public RectF paddedRect;
    public RectF refreshRect;
    /**
     * Source rectangle covering the whole delete icon bitmap, sized from deleteIcon in the
     * constructor.
     */
    public Rect iconRect;
    public Paint borderPaint;
    public int actionIndex;

    public boolean dirty;
    /**
     * Angle that rotateHandles passes to RectUtils.rotate about the layer centre.
     */
    public float rotation = 0;

    /**
     * The drawn handles start as copies of rotateRect, refreshRect and deleteRect in
     * updateHandleRects. Only the handles are rotated later, so after rotateHandles they can
     * differ from those rects.
     */
    public RectF rotateHandle;
    public RectF refreshHandle;
    public RectF deleteHandle;

    public RectF extraRect;
    public RectF spareRect;

    public boolean pressed = false;
    public Paint handlePaint = new Paint();

    public Paint textPaint = new Paint();
    /**
     * Read from layerBean.isLock() once in the constructor; later changes to the bean do not
     * update it.
     */
    public boolean locked;

    public TemplateItem.LayerBean layerBean;
    public String layerName;


    /**
     * Each touch area is its handle rect widened by 20 px on every side, giving a larger hit
     * target than the drawn handle; containsHandle tests against these areas.
     */
    public RectF deleteTouchArea;
    public RectF refreshTouchArea;
    public RectF rotateTouchArea;
    public RectF bodyTouchArea;


    /**
     * Sets up only the paints, the shared sizes and the icons; layerRect, paddedRect and all
     * handle and touch rects stay null. They must be assigned, and updateHandleRects called,
     * before the methods that move or copy them.
     */
    public LayerControlBox(Context context, TemplateItem.LayerBean layerBean) {
        super();
        Object objArr[] = {context, layerBean};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7952677)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7952677);
        } else {
            visible = true;
            this.context = context;

            // These static sizes are recomputed on every construction, so boxes built from
            // different contexts all end up with the values from the most recent one.
            handleOffset = dpToPx(context, 12);
            borderPadding = dpToPx(context, 25);
            layerName = layerBean.getName();
            locked = layerBean.isLock();
            borderPaint = new Paint();
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(8f);
            borderPaint.setShadowLayer(4f, 0.0f, 1.0f, 268435456);
            handlePaint.setColor(Color.WHITE);
            handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            handlePaint.setAntiAlias(true);
            handlePaint.setStrokeWidth(1.0f);
            textPaint.setColor(0xd6000000);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(26f);
            // 读取各种资源图片
            if (deleteIcon == null) {
                deleteIcon = BitmapFactory.decodeResource(context.getResources(), Paladin.resolveResource(R.drawable.delete_icon));
            }
            if (refreshIcon == null) {
                refreshIcon = BitmapFactory.decodeResource(context.getResources(), Paladin.resolveResource(R.drawable.refresh));
            }
            if (rotateIcon == null) {
                rotateIcon = BitmapFactory.decodeResource(context.getResources(), Paladin.resolveResource(R.drawable.sticker_rotate));
            }
            iconRect = new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());
            visible = true;
        }
    }


    /**
     * Treats dp as a share of a 250-unit screen width measured in density-independent units, and
     * rounds by adding 0.5 and truncating. Example: with widthPixels 1080 and density 3, dp 12
     * gives 12/250*1080/3 = 17.28, plus 0.5 is 17.78, which truncates to 17; dp 25 gives 36.
     */
    public static int dpToPx(Context context, float dp) {
        Object objArr[] = {context, Float.valueOf(dp)};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5514277)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5514277);
        }
        return (int) (dp / 250.0f * context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Divides sp by scaledDensity and rounds by adding 0.5 before truncating; with scaledDensity
     * 3, sp 30 gives 10.5, which truncates to 10.
     */
    public static int spToPx(Context context, float sp) {
        Object objArr[] = {context, Float.valueOf(sp)};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 904968)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 904968);
        }
        return (int) (sp / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Euclidean distance between the two points.
     */
    private float distance(PointF p1, PointF p2) {
        Object objArr[] = {p1, p2};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13103687)) {
            return (float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13103687);
        }
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Builds a new PointF on each call, so a caller can change it without affecting layerRect.
     */
    public PointF getCenter() {
        Object objArr[] = {};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3530181)) {
            return (PointF) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3530181);
        }
        PointF p = new PointF();
        p.set(layerRect.centerX(), layerRect.centerY());
        return p;
    }


    /**
     * Copies every geometry rect and the border paint into new objects, so moving the clone leaves
     * the original where it is; context, handlePaint and textPaint stay shared through
     * super.clone. layerBean is copied with LayerBean.clone, which is shallow, so both boxes share
     * its position, rotate and scale objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object objArr[] = {};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6730916)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6730916);
        }
        LayerControlBox newBox = (LayerControlBox) super.clone();
        newBox.layerRect = new RectF(layerRect);
        newBox.deleteRect = new RectF(deleteRect);
        newBox.rotateRect = new RectF(rotateRect);
        newBox.paddedRect = new RectF(paddedRect);
        newBox.refreshRect = new RectF(refreshRect);
        newBox.iconRect = new Rect(iconRect);
        newBox.borderPaint = new Paint(borderPaint);
        newBox.rotateHandle = new RectF(rotateHandle);
        newBox.refreshHandle = new RectF(refreshHandle);
        newBox.deleteHandle = new RectF(deleteHandle);
        newBox.extraRect = new RectF(extraRect);
        newBox.spareRect = new RectF(spareRect);
        newBox.dirty = dirty;
        newBox.pressed = pressed;
        newBox.visible = visible;
        newBox.layerBean = (TemplateItem.LayerBean) this.layerBean.clone();
        newBox.layerName = layerName;
        newBox.refreshTouchArea = new RectF(refreshTouchArea);
        newBox.deleteTouchArea = new RectF(deleteTouchArea);
        newBox.rotateTouchArea = new RectF(rotateTouchArea);
        newBox.bodyTouchArea = new RectF(bodyTouchArea);
        return newBox;
    }

    /**
     * Half the diagonal of layerRect, measured from its centre to the bottom-right corner; for a
     * 300 by 400 rect this is sqrt(150² + 200²) = 250.
     */
    public float getRadius() {
        Object objArr[] = {};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2825705)) {
            return (float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2825705);
        }
        PointF center = getCenter();
        return distance(new PointF(layerRect.right, layerRect.bottom), center);
    }

    public void draw(Canvas canvas) {
    }

    public void onBoundsChanged(int left, int top, int right, int bottom) {
    }

    public void onTransform(float deltaX, float deltaY, float deltaAngle) {

    }

    public void onMove(float deltaX, float deltaY) {

    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Fits the output width to screenWidth and centres the output vertically; screenHeight only
     * sets the vertical offset. Example: screen 1080x1920 and output 720x960 give scale 1.5, a
     * scaled output of 1080x1440 and a vertical offset of (1920-1440)/2 = 240. A layer at left
     * 100, top 50 with size 200x100 then becomes the rect (150, 315, 450, 465).
     */
    public RectF calcLayerRect(TemplateItem.LayerBean layerBean, float screenWidth, float screenHeight, float outWidth, float outHeight){
        Object objArr[] = {layerBean, Float.valueOf(screenWidth), Float.valueOf(screenHeight), Float.valueOf(outWidth), Float.valueOf(outHeight)};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3919000)) {
            return (RectF) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3919000);
        }
        float scale = screenWidth / outWidth;
        // newOutWidth equals screenWidth up to float rounding, so the horizontal centring term
        // below comes out at or near zero.
        float newOutWidth = scale * outWidth;
        float newOutHeight = scale * outHeight;
        // The layer size is scaled by its share of the output size; an outWidth or outHeight of 0
        // gives Infinity or NaN rather than an exception, because this is float arithmetic.
        float width = layerBean.getWidth() / outWidth * newOutWidth;
        float height = layerBean.getHeight() / outHeight * newOutHeight;
        float left = (screenWidth - newOutWidth) / 2.0f + layerBean.getPosition().getLeft() / outWidth * newOutWidth;
        float top = (screenHeight - newOutHeight) / 2.0f + layerBean.getPosition().getTop() / outHeight * newOutHeight;
        return new RectF(left, top, width + left, height + top);
    }

    /**
     * Maps layerRect from the screen back into output coordinates. It scales by the larger of the
     * two output-to-screen ratios and centres the scaled screen within the output. With the
     * calcLayerRect example above, the scale is 2/3, the scaled screen is 720x1280 and the top
     * offset is -160, which recovers width 200, height 100, left 100 and top 50. The computed
     * values are only written with ElsaRemoteLog.logLocal; the method returns the layerBean field
     * as it is.
     */
    public TemplateItem.LayerBean resolveLayer(float screenWidth, float screenHeight, float outWidth, float outHeight) {
        Object objArr[] = {Float.valueOf(screenWidth), Float.valueOf(screenHeight), Float.valueOf(outWidth), Float.valueOf(outHeight)};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15288415)) {
            return (TemplateItem.LayerBean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15288415);
        }

        RectF rect = layerRect;
        ElsaRemoteLog.logLocal(TAG, "layer index " + layerBean.getIndex() + "outWidth: " + outWidth + " outHeight: " + outHeight);
        ElsaRemoteLog.logLocal(TAG, "layer index " + layerBean.getIndex() + "screenWidth: " + screenWidth + " screenHeight: " + screenHeight);
        // Taking the larger ratio makes the scaled screen cover the whole output, so one offset
        // below is zero and the other is zero or negative.
        float scale = Math.max(outWidth / screenWidth, outHeight / screenHeight);
        float newOutWidth = scale * screenWidth;
        float newOutHeight = scale * screenHeight;
        float left = (outWidth - newOutWidth) / 2;
        float top = (outHeight - newOutHeight) / 2;
        ElsaRemoteLog.logLocal(TAG, "layer index " + layerBean.getIndex() + "newWidth: " + newOutWidth + " newHeight: " + newOutHeight);
        float layerWidth = rect.width() / screenWidth * newOutWidth;
        float layerHeight = rect.height() / screenHeight * newOutHeight;
        ElsaRemoteLog.logLocal(TAG, "layer index " + layerBean.getIndex() + "layerWidth: " + layerWidth + " layerHeight: " + layerHeight);
        float layerLeft = rect.left / screenWidth * newOutWidth + left;
        float layerTop = rect.top / screenHeight * newOutHeight + top;
        ElsaRemoteLog.logLocal(TAG, "layer index " + layerBean.getIndex() + "outLeft: " + left + " outTop: " + top + " layerPosX: " + layerLeft + " layerPosY: " + layerTop);
        return layerBean;
    }

    /**
     * Allocates new handle rects, each a square of side 2 * handleOffset centred on a corner of
     * paddedRect. Example: handleOffset 17 with paddedRect right 500 and top 100 gives refreshRect
     * (483, 83, 517, 117) and refreshTouchArea (463, 63, 537, 137). It must run before
     * layoutHandles, translate, rotateHandles or clone, because they all use these rects.
     */
    public void updateHandleRects() {
        Object objArr[] = {};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5269682)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5269682);
        } else {
            refreshRect = new RectF(paddedRect.right - handleOffset, paddedRect.top - handleOffset, paddedRect.right + handleOffset, paddedRect.top + handleOffset);
            rotateRect = new RectF(paddedRect.right - handleOffset, paddedRect.bottom - handleOffset, paddedRect.right + handleOffset, paddedRect.bottom + handleOffset);
            deleteRect = new RectF(paddedRect.left - handleOffset, paddedRect.bottom - handleOffset, paddedRect.left + handleOffset, paddedRect.bottom + handleOffset);

            rotateHandle = new RectF(rotateRect);
            refreshHandle = new RectF(refreshRect);
            deleteHandle = new RectF(deleteRect);
            rotateTouchArea = new RectF(rotateHandle.left - 20, rotateHandle.top - 20, rotateHandle.right + 20, rotateHandle.bottom + 20);
            deleteTouchArea = new RectF(deleteHandle.left - 20, deleteHandle.top - 20, deleteHandle.right + 20, deleteHandle.bottom + 20);
            refreshTouchArea = new RectF(refreshHandle.left - 20, refreshHandle.top - 20, refreshHandle.right + 20, refreshHandle.bottom + 20);

        }
    }

    /**
     * Any widgetIndex outside 0 to 3 returns false without testing a rect. x and y must be in the
     * same screen space as the touch areas.
     */
    public boolean containsHandle(int widgetIndex,  float x, float y) {
        Object objArr[] = {widgetIndex, Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7792342)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7792342);
        }

        boolean contains = false;
        switch (widgetIndex) {
            case 0: //点击图层本体
                contains = bodyTouchArea.contains(x, y);
                break;
            case 1:  //点击删除按钮
                contains = deleteTouchArea.contains(x, y);
                break;
            case 2: //点击刷新按钮
                contains = refreshTouchArea.contains(x, y);
                break;
            case 3: //点击旋转按钮
                contains = rotateTouchArea.contains(x, y);
                break;
        }
        return contains;
    }

    /**
     * Passes the three drawn handles and the three touch areas to RectUtils.rotate, with the
     * centre of layerRect as pivot and the current rotation. rotateRect, refreshRect, deleteRect
     * and paddedRect are not passed, so this method leaves them unchanged.
     */
    public void rotateHandles() {
        Object objArr[] = {};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16620569)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16620569);
        } else {
            RectUtils.rotate(rotateHandle, layerRect.centerX(), layerRect.centerY(), rotation);
            RectUtils.rotate(refreshHandle, layerRect.centerX(), layerRect.centerY(), rotation);
            RectUtils.rotate(deleteHandle, layerRect.centerX(), layerRect.centerY(), rotation);

            RectUtils.rotate(rotateTouchArea, layerRect.centerX(), layerRect.centerY(), rotation);
            RectUtils.rotate(refreshTouchArea, layerRect.centerX(), layerRect.centerY(), rotation);
            RectUtils.rotate(deleteTouchArea, layerRect.centerX(), layerRect.centerY(), rotation);
        }
    }

    /**
     * RectUtils.scale resizes layerRect, then paddedRect is reset to it before padding, and the
     * handles are moved to the new corners. The reset comes first because expandBorder pads from
     * paddedRect's current bounds; without it, padding would pile up on every call.
     */
    public void scaleLayer(float scaleFactor, float focusX, float focusY) {
        Object objArr[] = {Float.valueOf(scaleFactor), Float.valueOf(focusX), Float.valueOf(focusY)};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6425325)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6425325);
        } else {
            RectUtils.scale(layerRect, scaleFactor);
            paddedRect.set(layerRect);
            expandBorder();
            layoutHandles();
        }
    }

    /**
     * Grows paddedRect outward by borderPadding from its current bounds, so each call adds another
     * margin; with borderPadding 36, a 300-wide rect becomes 372 wide.
     */
    public void expandBorder() {
        Object objArr[] = {};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15634109)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15634109);
        } else {
            paddedRect.left -= borderPadding;
            paddedRect.right += borderPadding;
            paddedRect.top -= borderPadding;
            paddedRect.bottom += borderPadding;
        }
    }

    /**
     * Moves the existing rects so each top-left corner sits handleOffset (plus 20 for the touch
     * areas) up and left of the matching paddedRect corner, keeping each rect's current size. With
     * the sizes that updateHandleRects gives, this centres the handles on the corners again. It
     * creates no rects, so updateHandleRects must already have run.
     */
    public void layoutHandles() {
        Object objArr[] = {};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1963974)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1963974);
        } else {
            rotateRect.offsetTo(paddedRect.right - handleOffset, paddedRect.bottom - handleOffset);
            refreshRect.offsetTo(paddedRect.right - handleOffset, paddedRect.top - handleOffset);
            deleteRect.offsetTo(paddedRect.left - handleOffset, paddedRect.bottom - handleOffset);

            rotateHandle.offsetTo(paddedRect.right - handleOffset, paddedRect.bottom - handleOffset);
            refreshHandle.offsetTo(paddedRect.right - handleOffset, paddedRect.top - handleOffset);
            deleteHandle.offsetTo(paddedRect.left - handleOffset, paddedRect.bottom - handleOffset);

            rotateTouchArea.offsetTo(paddedRect.right - handleOffset - 20, paddedRect.bottom - handleOffset - 20);
            deleteTouchArea.offsetTo(paddedRect.left - handleOffset - 20, paddedRect.bottom - handleOffset - 20);
            refreshTouchArea.offsetTo(paddedRect.right - handleOffset - 20, paddedRect.top - handleOffset - 20);

        }
    }

    /**
     * Shifts the layer, its padded border, the three handle rects, their drawn copies and the
     * three touch areas by the same delta. Their relative layout stays the same without
     * recomputing any corners.
     */
    public void translate(float dx, float dy) {
        Object objArr[] = {Float.valueOf(dx), Float.valueOf(dy)};
        ChangeQuickRedirect changeQuickRedirect = LayerControlBox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7305261)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7305261);
            return;
        } else {
            layerRect.offset(dx, dy);
            paddedRect.offset(dx, dy);
            refreshRect.offset(dx, dy);
            rotateRect.offset(dx, dy);
            deleteRect.offset(dx, dy);

            rotateHandle.offset(dx, dy);
            refreshHandle.offset(dx, dy);
            deleteHandle.offset(dx, dy);

            rotateTouchArea.offset(dx, dy);
            refreshTouchArea.offset(dx, dy);
            deleteTouchArea.offset(dx, dy);
        }
    }


}
