package com.sankuai.xm.imui.common.panel.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.xm.imui.common.panel.SendPanel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One part of a send panel (editor, send button, emotion, picture, ...), laid out in the panel's
 * input bar. It shows an icon view; a click opens it (onOpen, EVENT_OPEN) or, when click-closable
 * and open, closes it (onClose, EVENT_CLOSE). Its events go to the panel's adapter first, then to
 * its listeners.
 */
public abstract class Plugin extends FrameLayout implements IPlugin {

    public static final int EVENT_OPEN = 65536;
    public static final int EVENT_CLOSE = 131072;

    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private SendPanel mSendPanel;
    private View mIconView;
    private boolean mOpen;
    private boolean mPluginClickClosable;

    public Plugin(Context context) {
        this(context, null);
    }

    public Plugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Plugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The icon's drawable, 0 to show the name instead. */
    public abstract int getPluginIcon();

    @NonNull
    public abstract CharSequence getPluginName();

    public abstract void onOpen();

    public void onClose() {
    }

    /** The view the plugin shows in the input bar; by default its icon, or its name. */
    public View onCreateIconView(LayoutInflater inflater, ViewGroup parent) {
        if (getPluginIcon() != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(getPluginIcon());
            imageView.setContentDescription(getPluginName());
            return imageView;
        }
        TextView textView = new TextView(getContext());
        textView.setText(getPluginName());
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        createIconView();
    }

    /** Asks for the icon view once; a plugin may set it itself (setIconView) while making it. */
    private void createIconView() {
        if (mIconView != null) {
            return;
        }
        View view = onCreateIconView(LayoutInflater.from(getContext()), this);
        if (mIconView == null && view != null) {
            setIconView(view);
        }
    }

    /** Shows view as the plugin's icon view; a click on it opens or closes the plugin. */
    public void setIconView(View view) {
        if (mIconView != null && mIconView.getParent() == this) {
            removeView(mIconView);
        }
        mIconView = view;
        if (view == null) {
            return;
        }
        if (view.getParent() == null) {
            addView(view);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpen && isPluginClickClosable()) {
                    close();
                } else {
                    open();
                }
            }
        });
    }

    public View getIconView() {
        return mIconView;
    }

    @Override
    public void init(SendPanel adjacentPanel) {
        mSendPanel = adjacentPanel;
        createIconView();
    }

    public SendPanel getSendPanel() {
        return mSendPanel;
    }

    @Override
    @Deprecated
    public void setEventListener(EventListener listener) {
        mListeners.clear();
        addEventListener(listener);
    }

    @Override
    public void addEventListener(EventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeEventListener(EventListener listener) {
        mListeners.remove(listener);
    }

    /** Raises event: the panel's adapter, then the listeners, until one handles it. */
    public boolean notifyEvent(int event, Object extra) {
        if (mSendPanel != null && mSendPanel.dispatchPluginEvent(this, event, extra)) {
            return true;
        }
        for (EventListener listener : mListeners) {
            if (listener.onEvent(this, event, extra)) {
                return true;
            }
        }
        return false;
    }

    /** No option view of its own below the input bar. */
    @Override
    public View getOptionView() {
        return null;
    }

    @Override
    public void open() {
        mOpen = true;
        if (!notifyEvent(EVENT_OPEN, null)) {
            onOpen();
        }
    }

    @Override
    public void close() {
        if (!mOpen) {
            return;
        }
        mOpen = false;
        onClose();
        notifyEvent(EVENT_CLOSE, null);
    }

    @Override
    public boolean isOpen() {
        return mOpen;
    }

    @Override
    public boolean isDefaultFocused() {
        return false;
    }

    @Override
    public boolean isPluginFocusable() {
        return false;
    }

    public void setPluginClickClosable(boolean closable) {
        mPluginClickClosable = closable;
    }

    @Override
    public boolean isPluginClickClosable() {
        return mPluginClickClosable;
    }

    @Override
    public int getNextFocusId() {
        return View.NO_ID;
    }

    @Override
    public boolean isUseKeyboardHeight() {
        return false;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Starts intent for a result that comes back to this plugin's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mSendPanel != null) {
            mSendPanel.startActivityForResult(this, intent, requestCode);
        } else if (getActivity() != null) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Whether all of permissions are granted; if not, asks the user for those missing (the plugin
     * is opened again once they are granted) and answers false.
     */
    protected boolean checkPermissions(int requestCode, String... permissions) {
        List<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        Activity activity = getActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }
}
