/*
 * Shows and removes a draggable floating button over an MRN page; tapping it opens the debug page.
 * open picks a container view (the fragment root when the stored switch allows it, the activity
 * root, or the window decor view). showKit then adds the button and a layout-change listener to
 * that container and records both as view tags. close reads those tags on the decor view and on
 * the scene's root view to remove whatever open added, so a container without a button is left
 * alone. FloatView follows the finger and turns a release with little travel into a click.
 */
package com.meituan.android.mrn.debug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.react.uimanager.PixelUtil;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

public class MRNDebugKit {
    /**
     * Storage key for the switch that allows the button inside an MRNBaseFragment's root view;
     * when the key is unset it reads as true.
     */
    public static final String STORE_KEY_SHOW_DEBUG_KIT_IN_FRAGMENT = "mrn_show_debug_kit_in_fragment";

    /**
     * Padding in pixels applied on all four sides, since setPadding takes pixel values.
     */
    public static final int BUTTON_PADDING = 20;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(6678462404946309601L);
    }

    /**
     * Does nothing for a null delegate or for the page of the rn_mrn_mrn-debug bundle, so the
     * debug screen itself gets no button. The label gets an extra prefix when the scene's instance
     * has a locked bundle.
     */
    public synchronized static void open(final MRNSceneCompatDelegate mrnSceneCompatDelegate) {
        Object[] objArr = {mrnSceneCompatDelegate};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugKit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8319652)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8319652);
            return;
        }
        if (mrnSceneCompatDelegate == null) {
            return;
        }

        if ("rn_mrn_mrn-debug".equals(mrnSceneCompatDelegate.getBundleName())) {
            return;
        } else {
            MRNInstance mrnInstance = mrnSceneCompatDelegate.getMRNInstance();
            String kitText = mrnInstance != null && mrnInstance.bundle != null && mrnInstance.bundle.isLocked()
                    ? "\uD83D\uDD12MRN" : "MRN";
            ViewGroup contentView;

            IMRNScene currentMrnScene = mrnSceneCompatDelegate.getMRNScene();
            // A fragment's root view is used only while the stored switch is on; otherwise the
            // button goes on the activity root or the whole window's decor view.
            if (currentMrnScene instanceof MRNBaseFragment && isShowDebugKitInBaseFragment()) {
                MRNBaseFragment base = (MRNBaseFragment) currentMrnScene;
                contentView = base.getRootView();
            } else if (currentMrnScene instanceof MRNBaseActivity) {
                MRNBaseActivity base = (MRNBaseActivity) currentMrnScene;
                contentView = base.getRootView();
            } else {
                contentView = (ViewGroup) mrnSceneCompatDelegate.getPlainActivity().getWindow().getDecorView();
            }
            // The activity is looked up again when the button is tapped, and the tap is ignored if
            // it is null by then.
            showKit(contentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = mrnSceneCompatDelegate.getPlainActivity();
                    if (activity == null) {
                        return;
                    }
                    MRNDebugUtils.startDebugPage(activity, mrnSceneCompatDelegate, null, activity.getClass().getCanonicalName());
                }
            }, kitText);
        }
    }

    /**
     * Defaults to true, so fragments show the button unless the switch was stored as false.
     */
    private static boolean isShowDebugKitInBaseFragment() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugKit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1135012)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1135012);
        }
        return MRNCIPStorageCenter.getBoolean(AppContextGetter.getContext(), STORE_KEY_SHOW_DEBUG_KIT_IN_FRAGMENT, true);
    }

    /**
     * Removes the button from the decor view only while the activity is alive, then from the
     * scene's root view. That covers every container open may have used. A fragment root is
     * cleared regardless of the switch, because the switch may have changed since open ran.
     */
    public synchronized static void close(final MRNSceneCompatDelegate mrnSceneCompatDelegate) {
        Object[] objArr = {mrnSceneCompatDelegate};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugKit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16284686)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16284686);
            return;
        }
        if (mrnSceneCompatDelegate == null) {
            return;
        }

        Activity activity = mrnSceneCompatDelegate.getPlainActivity();
        if (activity != null && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            removeKit(decorView);
        }

        IMRNScene currentMrnScene = mrnSceneCompatDelegate.getMRNScene();
        if (currentMrnScene instanceof MRNBaseFragment) {
            MRNBaseFragment base = (MRNBaseFragment) currentMrnScene;
            removeKit(base.getRootView());
        } else if (currentMrnScene instanceof MRNBaseActivity) {
            MRNBaseActivity base = (MRNBaseActivity) currentMrnScene;
            removeKit(base.getRootView());
        }
    }

    /**
     * Kept only for callers of the old Activity-based API; it removes nothing.
     */
    @Deprecated
    public synchronized static void close(Activity activity) {
        // Deprecated method
        // Do nothing here
    }

    /**
     * Button that moves with the finger; distance is the largest finger travel in pixels, on each
     * axis, that still counts as a tap.
     */
    private static class FloatView extends Button {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float downX;
        public float downY;
        public float moveX;
        public float moveY;
        public float startX;
        public float startY;
        public int distance;

        public FloatView(Context context, int distance) {
            super(context, null, 0);
            Object[] objArr = {context, Integer.valueOf(distance)};
            ChangeQuickRedirect changeQuickRedirect = FloatView.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15298715)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15298715);
            } else {
                this.distance = distance;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Object[] objArr = {event};
            ChangeQuickRedirect changeQuickRedirect = FloatView.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15252182)) {
                return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15252182);
            }
            // Returning true for every event consumes the whole gesture, so Button's own click
            // handling never runs and clicks come only from the performClick below. Moves are
            // measured from the raw screen position at ACTION_DOWN and added to the view's
            // starting x and y.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = getX();
                    startY = getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getRawX();
                    moveY = event.getRawY();
                    this.setX(startX + (moveX - downX));
                    this.setY(startY + (moveY - downY));
                    break;
                case MotionEvent.ACTION_UP:
                    // With distance 120 px, a release 30 px right and 10 px down from the press is
                    // a tap, while 130 px on either axis is treated as a drag.
                    if ((Math.abs(event.getRawX() - downX) <= distance && Math.abs(event.getRawY() - downY) <= distance)) {
                        performClick();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Null-safe, and safe to call on a container that never had a button: each tag is checked
     * before anything is removed. Both tags are cleared so a later showKit can add a fresh button.
     */
    private static void removeKit(ViewGroup contentView) {
        Object[] objArr = {contentView};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugKit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8205809)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8205809);
            return;
        }
        if (contentView == null) {
            return;
        }

        View existView = (View) contentView.getTag(R.id.mrn_dev_kit_tag_id);
        if (existView != null) {
            contentView.removeView(existView);
            contentView.setTag(R.id.mrn_dev_kit_tag_id, null);
        }
        Object listener = contentView.getTag(R.id.mrn_dev_kit_tag_layout_change_listener);
        if (listener instanceof View.OnLayoutChangeListener) {
            contentView.removeOnLayoutChangeListener((View.OnLayoutChangeListener) listener);
            contentView.setTag(R.id.mrn_dev_kit_tag_layout_change_listener, null);
        }
    }

    /**
     * Adds at most one button per container, since the tag checked below is set before addView. If
     * PixelUtil throws, the offsets fall back to 0 and 200 px, which also makes the tap threshold
     * 0.
     */
    private static void showKit(ViewGroup contentView, final View.OnClickListener onClickListener, String text) {
        Object[] objArr = {contentView, onClickListener, text};
        ChangeQuickRedirect changeQuickRedirect = MRNDebugKit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13628364)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13628364);
            return;
        }
        if (contentView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            text = "MRN";
        }
        final View existView = (View) contentView.getTag(R.id.mrn_dev_kit_tag_id);
        if (existView != null) {
            return;
        }
        Rect outRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(outRect);
        int topOffset = 0;
        int leftOffset = 200;
        try {
            topOffset = (int) PixelUtil.toPixelFromDIP(60);
            leftOffset = (int) PixelUtil.toPixelFromDIP(90);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // topOffset serves as both the button's y position and the drag-versus-tap threshold in
        // pixels.
        final Button floatView = new FloatView(contentView.getContext(), topOffset);
        floatView.setPadding(BUTTON_PADDING, BUTTON_PADDING, BUTTON_PADDING, BUTTON_PADDING);
        floatView.setText(text);
        // Green text on a grey background; setAlpha(200) out of 255 leaves the background slightly
        // see-through.
        floatView.setTextColor(0xff00ff00);
        floatView.setBackgroundColor(0xff888888);
        floatView.getBackground().setAlpha(200);
        floatView.setId(R.id.mrn_dev_kit_tag_id);
        // Places the button leftOffset pixels in from the right edge of the visible frame. For
        // example, with a right edge of 1080 and a density of 3, leftOffset is 270 and x is 810,
        // while y is 180.
        floatView.setX(outRect.right - leftOffset);
        floatView.setY(topOffset);
        floatView.setOnClickListener(onClickListener);
        contentView.setTag(R.id.mrn_dev_kit_tag_id, floatView);
        contentView.addView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WeakReference<Button> viewWeakReference = new WeakReference<>(floatView);
        // keep the button on top after layout changes
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Brings the button back in front after any relayout of the container, so views
                // added later do not cover it.
                if (viewWeakReference != null && viewWeakReference.get() != null) {
                    floatView.bringToFront();
                }
            }
        };
        // Stored as a tag so removeKit can find and detach the listener together with the button.
        contentView.setTag(R.id.mrn_dev_kit_tag_layout_change_listener, listener);
        contentView.addOnLayoutChangeListener(listener);
    }
}
