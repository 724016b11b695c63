/*
 * Hosts a drawing board in a Weex page: the host view is inflated from a layout holding a
 * PaintBoardView plus pen and eraser buttons, and every action the board reports is forwarded to
 * script as an "actionHandler" event. The pen button toggles edit mode, the eraser clears the
 * board, and a "capture" action writes the board's bitmap as a PNG into the cache directory and
 * attaches the file's details to the event. Properties set a background image, its scale mode and
 * a board id. The id is compared with local broadcasts so that only the matching board is
 * activated. The receiver is registered in onCreate and unregistered in destroy.
 */
package com.sankuai.merchant.applet.sdk.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.core.AppletConfig;
import com.sankuai.merchant.applet.sdk.model.LiveFileModel;
import com.sankuai.merchant.applet.sdk.model.PaintFileModel;
import com.sankuai.merchant.applet.sdk.view.PaintBoardView;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.ImageLoadCallback;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@Component(lazyload = false)
public class AppletPaintBoardComponent extends AppletBaseComponent<ConstraintLayout> {
    /**
     * Redirect slot checked at the top of each method: when PatchProxy.isSupport reports a
     * redirect, the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SRC = "imageSrc";


    //BoardID
    private static final String BOARD_ID = "paintBoardId";
    private static final String RESIZE = "resize";


    /**
     * Assigned in initComponentHostView. setResize uses it without a null check, so it expects the
     * host view to exist already, while setSrc, the eraser and the receiver test for null.
     */
    private PaintBoardView paintBoardView;
    private ImageButton btnPen, btnEraser;
    /**
     * Board id from the paintBoardId property; 0 until set. onReceive compares broadcasts against
     * it.
     */
    private int mEventId = 0;
    /**
     * Edit-mode flag flipped by the pen button. It starts false, so the first tap turns editing on
     * and shows the pressed icon.
     */
    private boolean penPress = false;

    /**
     * Created in registerReceiver. It stays null if onCreate never ran, which unregisterReceiver
     * checks before unregistering.
     */
    private PainBoardBroadcastReceiver receiver;


    /**
     * All setup happens later, in initComponentHostView and onCreate; the constructor only passes
     * its arguments to the base class.
     */
    public AppletPaintBoardComponent(WXSDKInstance instance, WXVContainer wxvContainer, BasicComponentData basicComponentData) {
        super(instance, wxvContainer, basicComponentData);
        if (PatchProxy.isSupport(new Object[]{instance, wxvContainer, basicComponentData}, this, changeQuickRedirect,
                false, "30f60b479a0bc873ea82ba07d38aaaf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{instance, wxvContainer, basicComponentData}, this,
                    changeQuickRedirect, false, "30f60b479a0bc873ea82ba07d38aaaf3");
            return;
        }
    }

    @Override
    public ConstraintLayout initComponentHostView(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "59a862699526d6308d2d0de5e3e71bcb", 4611686018427387904L)) {
            return (ConstraintLayout) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,
                    false, "59a862699526d6308d2d0de5e3e71bcb");
        }
        // With a null parent the root is returned unattached, and its XML layout attributes are
        // not turned into parent LayoutParams here.
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.applet_layout_paint, null);
        paintBoardView = view.findViewById(R.id.paintboard_view);
        btnPen = view.findViewById(R.id.btn_pen);
        btnEraser = view.findViewById(R.id.btn_eraser);
        btnPen.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect,
                        false, "50a96d9d15553356a9db724231e2433e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect,
                            false, "50a96d9d15553356a9db724231e2433e");
                    return;
                }
                // Each tap flips the flag, and the icon and the board's edit mode follow it: taps
                // one and two give true, then false.
                penPress = !penPress;
                if (penPress) {
                    btnPen.setImageResource(R.drawable.applet_paint_pen_press_icon);
                } else {
                    btnPen.setImageResource(R.drawable.applet_paint_pen_icon);
                }
                paintBoardView.setEdit(penPress);
            }
        });
        btnEraser.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect,
                        false, "840340c4ea79736652a7158020cc9c9c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect,
                            false, "840340c4ea79736652a7158020cc9c9c");
                    return;
                }
                // Calls clear on the board and leaves penPress and the pen icon untouched.
                if (paintBoardView != null) {
                    paintBoardView.clear();
                }
            }
        });
        // Every reported action reaches fireEvent. Only "capture" can carry a payload; any other
        // action is sent with null datas.
        paintBoardView.setCallback(new PaintBoardView.PaintBoardActionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String actionName) {
                if (PatchProxy.isSupport(new Object[]{actionName}, this, changeQuickRedirect,
                        false, "8593be39f75e922468a30a447cf1a68d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{actionName}, this, changeQuickRedirect,
                            false, "8593be39f75e922468a30a447cf1a68d");
                    return;
                }
                Object obj = null;
                if ("capture".equals(actionName)) {
                    // Captures go under an imgs subfolder of the applet cache directory. mkdir
                    // creates only that last level, so the cache directory itself must already
                    // exist.
                    File cacheDir = new File(AppletConfig.getCacheDir(getContext()), "/imgs/");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdir();
                    }
                    // The millisecond timestamp gives each capture its own file name, for example
                    // paint_<millis>.png, so earlier captures are not overwritten.
                    File file = new File(cacheDir, String.format("paint_%d.png", System.currentTimeMillis()));

                    FileOutputStream fos = null;
                    // Stays false if the stream cannot be opened or compress throws. Such
                    // exceptions are swallowed, and the event is still fired below.
                    boolean written = false;
                    try {
                        fos = new FileOutputStream(file);
                        // PNG is lossless, so the quality of 100 has no effect. compress returns
                        // whether the bitmap was written to the stream.
                        written = paintBoardView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (Exception e) {
                    } finally {
                        // Errors from close are swallowed as well, so a capture never throws out
                        // of onAction.
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                    }
                    // The model is built only when writing succeeded. Otherwise "datas" stays null.
                    if (written) {
                        LiveFileModel fileModel = new LiveFileModel();
                        fileModel.setName(file.getName());
                        fileModel.setPath("file://" + file.getAbsolutePath());
                        fileModel.setSize(file.length());
                        obj = new PaintFileModel(fileModel);
                    }
                }
                fireEvent(actionName, obj);
            }
        });
        return view;
    }


    /**
     * Sends "actionHandler" to this component's instance and ref. The params map carries
     * actionName and datas, and a second map carries an empty "attrs" map.
     */
    private void fireEvent(String actionName, Object obj) {
        if (PatchProxy.isSupport(new Object[]{actionName, obj}, this, changeQuickRedirect, false, "0b28c3e0ba7f6dda7420f6defffcf63f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{actionName, obj}, this, changeQuickRedirect, false, "0b28c3e0ba7f6dda7420f6defffcf63f");
            return;
        }
        Map<String, Object> localBusinessEvent = new HashMap<>(2);
        Map<String, Object> eventMap = new HashMap<>();
        Map<String, Object> attrsMap = new HashMap<>();
        localBusinessEvent.put("actionName", actionName);
        localBusinessEvent.put("datas", obj);
        eventMap.put("attrs", attrsMap);
        WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), "actionHandler", localBusinessEvent, eventMap);
    }


    /**
     * After the base binding, registers the "appear" event on this component.
     */
    @Override
    public void bindData(WXComponent component) {
        if (PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect,
                false, "7a7293a6fb9c4e0f43c50c41b7727a08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{component}, this, changeQuickRedirect,
                    false, "7a7293a6fb9c4e0f43c50c41b7727a08");
            return;
        }
        super.bindData(component);
        addEvent("appear");
    }

    @Override
    public boolean setProperty(String key, Object param) {
        if (PatchProxy.isSupport(new Object[]{key, param}, this, changeQuickRedirect, false, "6b11b8f03470340965d9773571e70f14", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, param}, this, changeQuickRedirect, false, "6b11b8f03470340965d9773571e70f14");
        }
        switch (key) {
            case SRC:
                setSrc(WXUtils.getString(param, null));
                return true;
            case RESIZE:
                setResize(WXUtils.getString(param, null));
                return true;
            case BOARD_ID:
                setBoardId(WXUtils.getInt(param));
                return true;

        }
        return super.setProperty(key, param);
    }

    /**
     * Maps resize to a scale type: "contain" gives FIT_CENTER, and "stretch", null, empty or any
     * other value give FIT_XY. For example, "cover" falls back to FIT_XY.
     */
    private ImageView.ScaleType getResizeMode(String resize) {
        if (PatchProxy.isSupport(new Object[]{resize}, this, changeQuickRedirect, false, "1ff25ab8b97aea4ba8125542e2bd4cf3", 4611686018427387904L)) {
            return (ImageView.ScaleType) PatchProxy.accessDispatch(new Object[]{resize}, this, changeQuickRedirect, false, "1ff25ab8b97aea4ba8125542e2bd4cf3");
        }
        ImageView.ScaleType type = ImageView.ScaleType.FIT_XY;
        if (TextUtils.isEmpty(resize)) {
            return type;
        }
        switch (resize) {
            case "contain":
                type = ImageView.ScaleType.FIT_CENTER;
                break;
            case "stretch":
                type = ImageView.ScaleType.FIT_XY;
                break;
        }
        return type;
    }

    @WXComponentProp(name = RESIZE)
    public void setResize(String resize) {
        if (PatchProxy.isSupport(new Object[]{resize}, this, changeQuickRedirect,
                false, "ee7415edd5fe0ad56982f1eb7bed4211", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resize}, this, changeQuickRedirect,
                    false, "ee7415edd5fe0ad56982f1eb7bed4211");
            return;
        }
        paintBoardView.setScaleType(getResizeMode(resize));
        paintBoardView.refresh();
    }

    /**
     * Loads the image asynchronously. On success it becomes the board's drawable, then the board
     * is cleared and redrawn. An empty src is ignored, and a failed load leaves the board
     * unchanged.
     */
    @WXComponentProp(name = SRC)
    public void setSrc(String src) {
        if (PatchProxy.isSupport(new Object[]{src}, this, changeQuickRedirect,
                false, "8b770b165c1bc84df0a9ea10b357e103", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{src}, this, changeQuickRedirect,
                    false, "8b770b165c1bc84df0a9ea10b357e103");
            return;
        }
        if (TextUtils.isEmpty(src)) {
            return;
        }
        if (paintBoardView != null) {
            ImageLoader2.getInstance().load(src)
                    .into(new ImageLoadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadSuccess(Drawable drawable) {
                            if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect,
                                    false, "7030275e5ba5d986094f982e6c25da11", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect,
                                        false, "7030275e5ba5d986094f982e6c25da11");
                                return;
                            }
                            paintBoardView.setImageDrawable(drawable);
                            // Clearing after the new drawable is set resets the board for the new
                            // image before the refresh redraws it.
                            paintBoardView.clear();
                            paintBoardView.refresh();
                        }

                        @Override
                        public void onLoadFailed() {
                        }
                    });
        }
    }

    @WXComponentProp(name = BOARD_ID)
    public void setBoardId(int id) {
        // Nothing is redrawn here; the id is read only when a broadcast arrives.
        mEventId = id;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "086efb53b12f811238540c4bf78f2edb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "086efb53b12f811238540c4bf78f2edb");
            return;
        }
        super.onCreate();
        registerReceiver();
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "eaaae7452917619bb4dc1e880c0a4c0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "eaaae7452917619bb4dc1e880c0a4c0d");
            return;
        }
        super.destroy();
        unregisterReceiver();
    }

    private void registerReceiver() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "367039a0b8b5bc35d5ce3e8cb54b912c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "367039a0b8b5bc35d5ce3e8cb54b912c");
            return;
        }
        // LocalBroadcastManager delivers only broadcasts sent through it inside this app's
        // process, and the filter admits only the APPLET_EVENT_ACTION action.
        receiver = new PainBoardBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APPLET_EVENT_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "7446d1270b05fd58f7833af92119b098", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "7446d1270b05fd58f7833af92119b098");
            return;
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Activates the board when a local broadcast named PaintBoardActiveEvent carries an eventId
     * equal to mEventId. For example, eventId 3 activates only the board whose paintBoardId is 3.
     */
    private class PainBoardBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PainBoardBroadcastReceiver() {
            if (PatchProxy.isSupport(new Object[]{AppletPaintBoardComponent.this}, this, changeQuickRedirect,
                    false, "9319ec7286bae0665042794ac5e4a1bf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{AppletPaintBoardComponent.this}, this, changeQuickRedirect,
                        false, "9319ec7286bae0665042794ac5e4a1bf");
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect,
                    false, "99553a311267183441d4f17d77598329", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect,
                        false, "99553a311267183441d4f17d77598329");
                return;
            }
            String action = intent.getAction();
            if ("APPLET_EVENT_ACTION".equals(action)) {
                String name = intent.getStringExtra("action");
                // A missing eventId extra reads as 0, which matches any board whose id was never
                // set.
                int eventId = intent.getIntExtra("eventId", 0);
                if ("PaintBoardActiveEvent".equals(name) && eventId == AppletPaintBoardComponent.this.mEventId) {
                    if (paintBoardView != null) {
                        paintBoardView.activate();
                    }
                }
            }
        }
    }
}
