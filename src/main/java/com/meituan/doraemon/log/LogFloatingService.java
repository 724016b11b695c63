/*
 * Shows a draggable overlay window that mirrors LogPrinter's text and refreshes whenever an
 * "app:log_record" event arrives through MCEventRouter. onCreate prepares the window parameters,
 * then registers and subscribes a receiver under a generated virtual id. onStartCommand inflates
 * and adds the view only on API 23+ with overlay permission. onDestroy undoes the subscription and
 * removes the view if it is attached. A lock button switches touches between dragging the window
 * and scrolling the log.
 */
package com.meituan.doraemon.log;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.doraemon.R;
import com.meituan.doraemon.api.router.IMCEventReceiver;
import com.meituan.doraemon.router.MCEventRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogFloatingService extends Service {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static so other code can check the state; it is true from onCreate until onDestroy or the
     * close button.
     */
    public static boolean isStarted = false;
    private String appId;
    /**
     * False while the window is dragged by touch, and true while touches scroll the log instead.
     */
    private boolean lock;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View content;
    private TextView tvContent;
    private ImageView btnClose;
    private ImageView btnLock;
    private ImageView btnClear;
    private LogScrollView scrollView;

    public LogFloatingService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2eb9a89d68ca1c9ee4dcca3a0308157d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2eb9a89d68ca1c9ee4dcca3a0308157d");
            return;
        }
        lock = false;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43a59f5e89eae4e38a310bfeb9b6f4a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43a59f5e89eae4e38a310bfeb9b6f4a9");
            return;
        }
        super.onCreate();
        isStarted = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // From API 26 onward overlays must use TYPE_APPLICATION_OVERLAY, and older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_FOCUSABLE leaves key input with the window underneath, and NOT_TOUCH_MODAL passes
        // touches outside this window through to other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A fixed 900x600 pixel window, 300 pixels from the top-left corner, which the LEFT|TOP
        // gravity makes the origin for x and y.
        layoutParams.width = 900;
        layoutParams.height = 600;
        layoutParams.x = 300;
        layoutParams.y = 300;
        // The same virtual id ties the receiver to the subscription, and onDestroy uses it to undo
        // both.
        appId = MCEventRouter.getInstance().generateVirtualId();
        MCEventRouter.getInstance().registerReceiver(appId, new IMCEventReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(String event, String message) {
                if (PatchProxy.isSupport(new Object[]{event, message}, this, changeQuickRedirect, false, "f11e6855dc7e8514de8cf6a386d3bece", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{event, message}, this, changeQuickRedirect, false, "f11e6855dc7e8514de8cf6a386d3bece");
                    return;
                }
                // tvContent stays null until the window is inflated, so events that arrive before
                // that, or without overlay permission, are ignored. The message text is not used;
                // the full content is reread from LogPrinter, and scrolling to the text height
                // brings the newest lines into view.
                if (event.equals("app:log_record") && tvContent != null) {
                    tvContent.setText(LogPrinter.instance().getPrintContent());
                    scrollView.scrollTo(0, tvContent.getHeight());
                }
            }
        });
        MCEventRouter.getInstance().subscribe("app:log_record", appId);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "486bbb042f58e6087540fbdb19a28a8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "486bbb042f58e6087540fbdb19a28a8f");
            return;
        }
        super.onDestroy();
        // Reverses the subscribe and registerReceiver calls from onCreate, using the same appId.
        MCEventRouter.getInstance().unSubscribe("app:log_record", appId);
        MCEventRouter.getInstance().unRegisterReceiver(appId);
        isStarted = false;
        // content is only inflated when the overlay permission was granted
        if (content != null && content.getWindowToken() != null) {
            windowManager.removeViewImmediate(content);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, flags, startId}, this, changeQuickRedirect, false, "87d551ec12fc7429c6bb520c00f7c14e", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{intent, flags, startId}, this, changeQuickRedirect, false, "87d551ec12fc7429c6bb520c00f7c14e");
        }
        // Runs on every start request, and the return value is Service's default.
        showFloatingWindow();
        return super.onStartCommand(intent, flags, startId);
    }

    private void showFloatingWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b317073226702f066edca7238e5b56a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b317073226702f066edca7238e5b56a7");
            return;
        }
        // Below API 23, or without the overlay permission, nothing is inflated, so tvContent and
        // content stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                // Inflated with no parent because the view is attached straight to the
                // WindowManager, not to a layout.
                content = LayoutInflater.from(this).inflate(R.layout.mc_log_float_view, null);
                tvContent = content.findViewById(R.id.tv_content);
                btnClose = content.findViewById(R.id.btn_close);
                btnLock = content.findViewById(R.id.btn_lock);
                btnClear = content.findViewById(R.id.btn_clear);
                scrollView = content.findViewById(R.id.scroll_content);
                // Seeds the text with the current log so the window is not empty before the next
                // event.
                tvContent.setText(LogPrinter.instance().getPrintContent());
                windowManager.addView(content, layoutParams);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5434979a4d0a66887a9ac401e5ede953", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5434979a4d0a66887a9ac401e5ede953");
                            return;
                        }
                        // Only the window is removed. The receiver stays registered until
                        // onDestroy, while isStarted already reports false.
                        isStarted = false;
                        windowManager.removeViewImmediate(content);
                    }
                });
                btnLock.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1baed0630f3be2581a1ee09e14ffe55c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1baed0630f3be2581a1ee09e14ffe55c");
                            return;
                        }
                        // When lock is true, the click returns to dragging: scrolling is turned
                        // off and a fresh drag listener is attached. When lock is false, the click
                        // does the reverse. The flag is flipped afterwards.
                        if (lock) {
                            btnLock.setImageResource(R.drawable.mc_icon_unlock);
                            scrollView.setScroll(false);
                            content.setOnTouchListener(new FloatingOnTouchListener());
                        } else {
                            btnLock.setImageResource(R.drawable.mc_icon_lock);
                            scrollView.setScroll(true);
                            content.setOnTouchListener(null);
                        }
                        lock = !lock;
                    }
                });
                btnClear.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f554ca3d636e38c7ce6604446a808a35", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f554ca3d636e38c7ce6604446a808a35");
                            return;
                        }
                        // The empty event reaches the receiver from onCreate, which ignores the
                        // message and rereads the now-cleared LogPrinter text, the same path any
                        // new log takes.
                        LogPrinter.instance().clear();
                        MCEventRouter.getInstance().send("app:log_record", "");
                    }
                });
                // The starting state matches lock == false: scrolling is off and dragging is on.
                scrollView.setScroll(false);
                content.setOnTouchListener(new FloatingOnTouchListener());
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so no client can bind to it.
        return null;
    }

    /**
     * Moves the overlay by the change in the finger's raw screen position between successive
     * events, updating the shared layoutParams.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The last raw pointer position in screen pixels, taken from the previous DOWN or MOVE.
         */
        private int x;
        private int y;

        private FloatingOnTouchListener() {
            if (PatchProxy.isSupport(new Object[]{LogFloatingService.this}, this, changeQuickRedirect, false, "7958a2e425801da5f7bc286109228fa0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{LogFloatingService.this}, this, changeQuickRedirect, false, "7958a2e425801da5f7bc286109228fa0");
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "9d98ca6794a9463f4766e821a1f64ca9", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(
                        new Object[]{view, event}, this, changeQuickRedirect, false, "9d98ca6794a9463f4766e821a1f64ca9");
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // Example: a DOWN at (500,400) followed by a MOVE to (520,390) gives movedX=20
                    // and movedY=-10, so a window at (300,300) moves to (320,290). Then x and y
                    // become (520,390), and the next move is measured from there.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                default:
                    break;
            }
            // Returns false, leaving the event unconsumed so the view's own touch handling still
            // runs.
            return false;
        }
    }
}
