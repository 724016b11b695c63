/*
 * Combines a live camera surface, a still preview image and a tap-to-focus indicator in one
 * full-screen FrameLayout. Construction inflates the layout, reads the screen size and then adds
 * the focus indicator. While no photo is held, a single-finger tap calls focusAt, which clamps the
 * point, asks the camera to focus there and animates the indicator. takePhoto checks permissions
 * before capturePhoto hides the camera, shows the captured bitmap and sends "onTake" to JS;
 * resetPreview swaps the views back. The photoTaken flag ties these together by blocking focus
 * taps while a photo is shown.
 */
package com.dianping.bizcomponent.mrn.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.bizcomponent.mrn.model.FocusedRectInfo;
import com.dianping.imagemanager.DPNetworkImageView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

import unnamed.BitmapCallback5;
import unnamed.BizSnackBarUtil;
import com.dianping.utils.PermissionUtils;
import unnamed.PermissionHelper5;
import unnamed.ScreenUtils3;

public class BizCusCameraLayerView extends FrameLayout implements LifecycleEventListener {
    /**
     * Must be a ReactContext, because initView casts it to register lifecycle callbacks and would
     * throw a ClassCastException otherwise.
     */
    public Context context;
    public BizCusCameraView cameraView;
    public DPNetworkImageView previewImage;
    public BizFocusView focusView;
    /**
     * Local id from the last capture, later read by emitTakeEvent.
     */
    public String photoUrl;
    public int screenWidth;
    public int screenHeight;
    /**
     * True from a capture until resetPreview; onTouchEvent ignores taps while it is set.
     */
    public boolean photoTaken;

    public BizCusCameraLayerView(Context context) {
        this(context, null);
    }

    public BizCusCameraLayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BizCusCameraLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs,defStyleAttr);
        photoTaken = false;
        initView(context);
    }

    private void addFocusView() {
        // The indicator is a quarter of the screen width, e.g. 270 px on a 1080 px screen; this
        // needs screenWidth, so inflateViews has to run first.
        int size = screenWidth / 4;
        focusView = new BizFocusView(context, size);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        focusView.setLayoutParams(params);
        // Stays hidden until a tap makes it visible in focusAt.
        focusView.setVisibility(INVISIBLE);
        addView(focusView);
    }

    private void capturePhoto() {
        focusView.setVisibility(INVISIBLE);
        cameraView.takePicture(new BitmapCallback5() {
            @Override
            public void onBitmap(Bitmap bitmap, String localId) {
                // The camera view is hidden, the bitmap is shown and photoTaken is set before the
                // event is sent, so the view state is already switched when JS receives "onTake".
                photoUrl = localId;
                cameraView.setVisibility(GONE);
                previewImage.setVisibility(VISIBLE);
                previewImage.setImageBitmap(bitmap);
                photoTaken = true;
                emitTakeEvent();
           }
        });
    }

    private void initView(Context context) {
        this.context = context;
        ((ReactContext)context).addLifecycleEventListener(this);
        // The order matters: inflateViews sets screenWidth and cameraView, and addFocusView reads
        // screenWidth.
        inflateViews();
        addFocusView();
    }

    private  void focusAt(float x, float y) {
        focusView.setVisibility(VISIBLE);
        // keep the focus indicator inside the visible area
        if (x < (focusView.getWidth()/2)) {
            x = focusView.getWidth() / 2;
        }
        if (x > screenWidth - (focusView.getWidth()/2)) {
            x = screenWidth - (focusView.getWidth() / 2);
        }
        if (y < (focusView.getWidth()/2)) {
            y = focusView.getWidth() / 2;
        }
        // The indicator hides again only when the camera reports a successful focus.
        cameraView.focusAtPoint(context, x, y, new BizCusCameraView.FocusCallback() {
            @Override
            public void focusSuccess() {
                focusView.setVisibility(INVISIBLE);
            }
        });
        // Setting X and Y to the point minus half the size puts the indicator's center on the
        // clamped tap point and overrides the centered gravity from addFocusView.
        focusView.setX(x - (focusView.getWidth() / 2));
        focusView.setY(y - (focusView.getHeight() / 2));
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(focusView, "scaleX", 1f, 0.6f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(focusView, "scaleY", 1f, 0.6f);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.3f, 1f, 0.3f, 1f, 0.3f, 1f);
        AnimatorSet set = new AnimatorSet();
        // The indicator first shrinks to 60% on both axes, then blinks three times. setDuration
        // gives each animation 400 ms, so the whole sequence takes about 800 ms.
        set.play(oa1).with(oa2).before(oa3);
        set.setDuration(400);
        set.start();
    }

    private void inflateViews() {
        screenHeight = ScreenUtils3.getScreenHeight(context);
        screenWidth = ScreenUtils3.getScreenWidth(context);
        // The layout is inflated into this view as its root, so findViewById below can find the
        // camera surface and the preview image.
        inflate(context, a.d(R.layout.biz_widget_camera_view),this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cameraView = (BizCusCameraView) this.findViewById(R.id.biz_cameraSurfaceView);
        previewImage = (DPNetworkImageView) this.findViewById(R.id.biz_previewImage);
        cameraView.setScreenOrientation(2);
        cameraView.setCameraScreen(screenHeight, screenWidth);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void emitTakeEvent() {
        WritableMap event = Arguments.createMap();
        // JS receives the local id under "localId", with a fixed scheme prefix added in front of
        // photoUrl.
        event.putString("localId", new StringBuffer("knb-media://client?url=").append(photoUrl).toString());
        ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onTake", event);

    }

    public  void resetPreview() {
        if (cameraView==null)
            return;
        // Reverses the view swap from capturePhoto and clears photoTaken, so taps can focus again.
        previewImage.setVisibility(GONE);
        cameraView.setVisibility(VISIBLE);
        photoTaken = false;
    }

    public void takePhoto() {
        if (cameraView == null)
            return;
        // Nothing happens when the application context is not an Application.
        if (context != null && context.getApplicationContext() instanceof Application) {
            Application application = (Application) context.getApplicationContext();
            if(!PermissionUtils.hasPermissions(application)) {
                PermissionUtils.requestPermissions(application,new PermissionHelper5.PermissionCallback() {
                    @Override
                    public void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults) {
                        // Capture goes ahead only if the first three grant results are all
                        // granted, and it happens later in this callback rather than inline. In
                        // any other case a snackbar message appears on this view.
                        if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                            capturePhoto();
                        } else {
                            BizSnackBarUtil.showViewSnackBar(BizCusCameraLayerView.this,"没有访问权限");
                        }
                    }
                });
            } else {
                // Permissions are already held, so the capture starts right away.
                capturePhoto();
            }
        }

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a single-finger ACTION_DOWN during live preview starts focusing. Returning true
        // claims every touch, so the rest of the gesture is also delivered here.
        if (event.getAction() == (MotionEvent.ACTION_DOWN) && !photoTaken && event.getPointerCount() == 1) {
            float x = event.getX();
            float y = event.getY();
            focusAt(x, y);
        }
        return true;
    }

    public void setFocusedRectInfo(@Nullable ReadableMap info) {
        if(cameraView == null){
            return;
        }
        FocusedRectInfo focusedRectInfo = null;
        if(info != null){
            // The HashMap is used only to check value types: a field is copied only when its value
            // is a Double, and fields that fail the check keep FocusedRectInfo's defaults.
            HashMap<String,Object> map = info.toHashMap();
            focusedRectInfo = new FocusedRectInfo();
            if(map.containsKey("width") && map.get("width") instanceof Double){
                focusedRectInfo.rectW = info.getDouble("width");
            }
            if(map.containsKey("height") && map.get("height") instanceof Double){
                focusedRectInfo.rectH = info.getDouble("height");
            }
            if(map.containsKey("x") && map.get("x") instanceof Double){
                focusedRectInfo.rectX = info.getDouble("x");
            }
            if(map.containsKey("y") && map.get("y") instanceof Double){
                focusedRectInfo.rectY = info.getDouble("y");
            }
        }
        // A null info gives a null FocusedRectInfo here.
        cameraView.setFocusedRectInfo(focusedRectInfo);
    }
}
