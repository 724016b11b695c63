package com.meituan.msc.mmpviews.pagecontainer;

import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import unnamed.ThemedContext;

/**
 * The state of one page-container component, shared by its shadow node (which receives the props) and its view
 * (which shows them). The container slides in from its position ("bottom" by default; "top", "right" or "center")
 * when show turns true and out when it turns false, over duration milliseconds; overlay puts a translucent mask
 * behind its content, round rounds its outer corners, and closeOnSlideDown lets a downward drag of a quarter of its
 * height close it. The setters that change what is shown answer whether the value changed, so that the node
 * applies them in one update.
 */
public class PageContainerHelper {
    private static final int OVERLAY_COLOR = 0x7F000000;
    private static final float ROUND_RADIUS_DP = 12f;

    private final PageContainerShadowNode shadowNode;
    private ThemedContext reactContext;
    private PageContainerView view;

    private long duration = 300;
    private String position = "bottom";
    private boolean closeOnSlideDown;
    private String customStyle;
    private boolean overlay = true;
    private String overlayStyle;
    private boolean round;
    private boolean show;
    private float dragStartY = -1;
    private boolean shown;

    public PageContainerHelper(PageContainerShadowNode shadowNode) {
        this.shadowNode = shadowNode;
    }

    public void setReactContext(ThemedContext reactContext) {
        this.reactContext = reactContext;
    }

    public ThemedContext getReactContext() {
        return reactContext;
    }

    public PageContainerShadowNode getShadowNode() {
        return shadowNode;
    }

    public void setPageContainerView(PageContainerView view) {
        this.view = view;
        shown = false;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onContainerTouch(event);
            }
        });
        update();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCloseOnSlideDown(boolean closeOnSlideDown) {
        this.closeOnSlideDown = closeOnSlideDown;
    }

    public boolean setPosition(String position) {
        String value = TextUtils.isEmpty(position) ? "bottom" : position;
        if (TextUtils.equals(value, this.position)) {
            return false;
        }
        this.position = value;
        return true;
    }

    public boolean setCustomStyle(String customStyle) {
        if (TextUtils.equals(customStyle, this.customStyle)) {
            return false;
        }
        this.customStyle = customStyle;
        return true;
    }

    public boolean setOverlay(boolean overlay) {
        if (overlay == this.overlay) {
            return false;
        }
        this.overlay = overlay;
        return true;
    }

    public boolean setOverlayStyle(String overlayStyle) {
        if (TextUtils.equals(overlayStyle, this.overlayStyle)) {
            return false;
        }
        this.overlayStyle = overlayStyle;
        return true;
    }

    public boolean setRound(boolean round) {
        if (round == this.round) {
            return false;
        }
        this.round = round;
        return true;
    }

    public boolean setShow(boolean show) {
        if (show == this.show) {
            return false;
        }
        this.show = show;
        return true;
    }

    public boolean isShow() {
        return show;
    }

    public String getCustomStyle() {
        return customStyle;
    }

    public String getOverlayStyle() {
        return overlayStyle;
    }

    /** A child view of the container was added at index; the content takes the container's rounding. */
    public void addView(View child, int index) {
        if (round && child != null) {
            child.setClipToOutline(true);
        }
    }

    /** Shows the current state on the view: mask, corners, and the slide in or out. */
    public void update() {
        final PageContainerView v = view;
        if (v == null) {
            return;
        }
        v.setBackgroundColor(overlay ? OVERLAY_COLOR : Color.TRANSPARENT);
        applyRound(v);
        v.animate().cancel();
        boolean wasShown = shown;
        shown = show;
        if (show) {
            if (!wasShown) {
                v.setVisibility(View.VISIBLE);
                v.setAlpha("center".equals(position) ? 0f : 1f);
                v.setTranslationX(hiddenTranslationX(v));
                v.setTranslationY(hiddenTranslationY(v));
            }
            v.animate().translationX(0).translationY(0).alpha(1f).setDuration(duration).start();
        } else if (v.getVisibility() == View.VISIBLE) {
            v.animate().translationX(hiddenTranslationX(v)).translationY(hiddenTranslationY(v))
                    .alpha("center".equals(position) ? 0f : 1f).setDuration(duration)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (!show) {
                                v.setVisibility(View.GONE);
                            }
                        }
                    }).start();
        } else {
            v.setVisibility(View.GONE);
        }
    }

    private float hiddenTranslationX(View v) {
        return "right".equals(position) ? v.getWidth() : 0f;
    }

    private float hiddenTranslationY(View v) {
        if ("top".equals(position)) {
            return -v.getHeight();
        }
        if ("bottom".equals(position)) {
            return v.getHeight();
        }
        return 0f;
    }

    private void applyRound(View v) {
        if (!round) {
            v.setClipToOutline(false);
            return;
        }
        final float radius = ROUND_RADIUS_DP * v.getResources().getDisplayMetrics().density;
        v.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Only the corners on the open side are rounded: the others lie off the screen edge.
                int w = view.getWidth();
                int h = view.getHeight();
                int r = (int) radius;
                if ("top".equals(position)) {
                    outline.setRoundRect(0, -r, w, h, radius);
                } else if ("bottom".equals(position)) {
                    outline.setRoundRect(0, 0, w, h + r, radius);
                } else {
                    outline.setRoundRect(0, 0, w, h, radius);
                }
            }
        });
        v.setClipToOutline(true);
    }

    private boolean onContainerTouch(MotionEvent event) {
        if (!closeOnSlideDown || !show || view == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragStartY >= 0) {
                    view.setTranslationY(Math.max(0, event.getRawY() - dragStartY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = dragStartY < 0 ? 0 : event.getRawY() - dragStartY;
                dragStartY = -1;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dy > view.getHeight() / 4f) {
                    show = false;
                }
                update();
                return true;
            default:
                return false;
        }
    }
}
