package com.sankuai.meituan.android.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A short message shown over a screen: s() makes one in the screen that holds a view, j() shows
 * it, C() takes it away; it goes by itself after its duration unless that is LENGTH_INDEFINITE.
 * n() is its view (a SnackbarLayout), which callers style.
 */
public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** Animation modes of y(): fade in and out, or slide up from the bottom edge. */
    public static final int ANIMATION_MODE_FADE = 0;
    public static final int ANIMATION_MODE_SLIDE = 1;

    private static final long ANIMATION_MS = 180L;

    private final ViewGroup parent;
    private final SnackbarLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            C();
        }
    };
    private int duration;
    private int animationMode = ANIMATION_MODE_FADE;
    private boolean shown;

    private Snackbar(ViewGroup parent, CharSequence text, int duration, int gravity) {
        this.parent = parent;
        this.duration = duration;
        view = new SnackbarLayout(parent.getContext());
        view.getMessageView().setText(text);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        view.setLayoutParams(params);
    }

    /**
     * A snackbar in the screen (the nearest content frame, else the top frame) that holds view,
     * placed by gravity; null when view is in no frame.
     */
    public static Snackbar s(View view, CharSequence text, int duration, int gravity) {
        ViewGroup parent = findParent(view);
        return parent == null ? null : new Snackbar(parent, text, duration, gravity);
    }

    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            ViewParent p = current.getParent();
            current = p instanceof View ? (View) p : null;
        }
        return fallback;
    }

    /** The snackbar's view. */
    public View n() {
        return view;
    }

    public void y(int mode) {
        animationMode = mode;
    }

    public void w(int duration) {
        this.duration = duration;
    }

    /** Cancelable: a tap on it takes it away. */
    public void g(boolean cancelable) {
        view.setOnClickListener(cancelable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C();
            }
        } : null);
        view.setClickable(cancelable);
    }

    /** Margins around the snackbar in its screen, in pixels. */
    public void x(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /** Shows the snackbar; it goes after its duration (1.5 s short, 2.75 s long, or the milliseconds given). */
    public void j() {
        if (!shown) {
            shown = true;
            parent.addView(view);
            if (animationMode == ANIMATION_MODE_SLIDE) {
                view.setTranslationY(parent.getHeight());
                view.animate().translationY(0f).setDuration(ANIMATION_MS).start();
            } else {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(ANIMATION_MS).start();
            }
        }
        handler.removeCallbacks(dismissRunnable);
        long ms = duration == LENGTH_SHORT ? 1500L : duration == LENGTH_LONG ? 2750L : duration;
        if (duration != LENGTH_INDEFINITE && ms > 0) {
            handler.postDelayed(dismissRunnable, ms);
        }
    }

    /** Takes the snackbar away. */
    public void C() {
        handler.removeCallbacks(dismissRunnable);
        if (!shown) {
            return;
        }
        shown = false;
        view.animate().cancel();
        parent.removeView(view);
    }

    public boolean isShown() {
        return shown;
    }
}
