/*
 * Floating panel that shows the state of a development connection as a coloured circle plus text
 * for connecting, connected or failed. The circle blinks in every state except failed. Each show
 * method posts its changes to the view's thread and writes connectFailed, which onAttachedToWindow
 * reads to decide whether to restart blinking. Two buttons toggle an extra area through the
 * expanded flag, and a function button stays hidden until a caller enables it and gives it text
 * and a listener.
 */
package com.meituan.mmp.dev.devtools.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DevConnectionView extends FloatView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-6153939600861746224L);
    }

    public TextView statusText;
    public ImageView statusCircle;
    /**
     * Background of statusCircle, recoloured in place to show the current state.
     */
    public GradientDrawable circleDrawable;

    public LinearLayout hiddenView;
    public TextView expandButton;
    public TextView functionButton;

    /**
     * True while hiddenView is shown; flipped by both the expand and fold buttons.
     */
    public boolean expanded;

    /**
     * Set true only by showConnectFailed and false by the other two show methods, then read on
     * attach.
     */
    private boolean connectFailed;

    @Override
    public void onAttachedToWindow() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15508754)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15508754);
            return;
        }
        super.onAttachedToWindow();
        // Blinking restarts on attach, unless the connection failed, because an animation does not
        // survive the view being detached.
        if (!connectFailed) {
            startBlinking();
        }
    }

    public void setFunctionButtonText(String text) {
        if(PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 3521420)){
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 3521420);
            return;
        }
        functionButton.setText(text);
    }

    public void setFunctionButtonText(int resId) {
        if(PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, 3630536)){
            PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, 3630536);
            return;
        }
        functionButton.setText(resId);
    }

    public void setFunctionButtonEnable(boolean enable) {
        if(PatchProxy.isSupport(new Object[]{(byte) (enable ? 1 : 0)}, this, changeQuickRedirect, 12927497)){
            PatchProxy.accessDispatch(new Object[]{(byte) (enable ? 1 : 0)}, this, changeQuickRedirect, 12927497);
            return;
        }
        // GONE rather than INVISIBLE, so a disabled button also takes no space in the layout.
        functionButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        functionButton.setEnabled(enable);
    }

    public void setFunctionButtonOnClickListener(OnClickListener onClickListener) {
        if(PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, 6083246)){
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, 6083246);
            return;
        }
        functionButton.setOnClickListener(onClickListener);
    }

    public DevConnectionView(Context context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3103009)){
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3103009);
            return;
        }
        LayoutInflater.from(context).inflate(b.a(R.layout.mmp_dev_connection_view), this);
        statusCircle = findViewById(R.id.status_circle);
        // The layout must give the circle a GradientDrawable background, or this cast throws
        // ClassCastException.
        circleDrawable = (GradientDrawable) statusCircle.getBackground();

        statusText = findViewById(R.id.status_text);

        expandButton = findViewById(R.id.expand_button);
        TextView foldButton = findViewById(R.id.fold_button);
        functionButton = findViewById(R.id.function_button);

        hiddenView = findViewById(R.id.hided_view);

        // The function button starts hidden and disabled until setFunctionButtonEnable(true) is
        // called.
        setFunctionButtonEnable(false);
        expanded = false;

        // One toggle is shared by both buttons: each press flips expanded, shows or hides the
        // extra area, and shows the expand button only while folded.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                hiddenView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                expandButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
            }
        };
        expandButton.setOnClickListener(onClickListener);
        foldButton.setOnClickListener(onClickListener);

        setBackgroundColor(Color.BLACK);
        setAlpha(0.85f);
    }

    private void startBlinking() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9586840)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9586840);
            return;
        }
        // Fades from opaque to transparent over 1000 ms and, with REVERSE and INFINITE, back again
        // without end, so one full blink takes two seconds. It stops only through clearAnimation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        statusCircle.startAnimation(alphaAnimation);
    }



    public void showConnected() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4406829)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4406829);
            return;
        }
        // post() queues the change on the UI thread, so these show methods can be called from any
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                statusText.setText(R.string.mmp_dev_status_connected);
                circleDrawable.setColor(Color.GREEN);
                connectFailed = false;
                startBlinking();
            }
        });
    }

    public void showConnectFailed() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7541572)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7541572);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                statusText.setText(R.string.mmp_dev_status_connect_failed);
                circleDrawable.setColor(Color.RED);
                // The flag is stored as well as the animation cleared, so that a later re-attach
                // does not restart blinking.
                connectFailed = true;
                statusCircle.clearAnimation();
            }
        });
    }

    public void showConnecting() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3332358)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3332358);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                statusText.setText(R.string.mmp_dev_status_connecting);
                circleDrawable.setColor(Color.YELLOW);
                // Leaving the failed state also lets blinking restart on later attaches.
                connectFailed = false;
                startBlinking();
            }
        });
    }

    public void removeFromParent() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8761032)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8761032);
            return;
        }
        // Does nothing when there is no parent, since instanceof is false for null.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
