package com.sankuai.xm.imui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A panel of a screen (above or below the message list, for example) that holds widgets: on
 * onAttach it creates each widget with the screen as its host and stacks their views; on
 * onDetach it destroys them again.
 *
 * @param <H> the host the widgets are given (the screen, seen through an interface)
 */
public class WidgetPanel<H extends WidgetPanel.IHost> extends LinearLayout {

    /** What a panel's widgets see of the screen that hosts them. */
    public interface IHost<V extends View> {
        V getHostView();
    }

    /** An event of the host for the panel's widgets; type says which. */
    public static class HostEvent {
        private final int mType;

        public HostEvent(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    private final List<Widget> mWidgets = new ArrayList<>();
    private H mHost;

    public WidgetPanel(Context context) {
        this(context, null);
    }

    public WidgetPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Attaches the panel to its host; a panel that knows its widgets installs them here. */
    public void onAttach(H host) {
        mHost = host;
    }

    /** Attaches the panel to host and installs widgets, in order. */
    @SuppressWarnings("unchecked")
    public void onAttach(H host, List<? extends Widget> widgets) {
        onDetach();
        mHost = host;
        if (widgets == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Widget widget : widgets) {
            if (widget == null || mWidgets.contains(widget)) {
                continue;
            }
            widget.mWidgetPanel = this;
            widget.mHost = host;
            widget.onCreate(getContext());
            View view = widget.onCreateView(inflater, this);
            widget.mView = view;
            if (view != null && view.getParent() == null) {
                addView(view);
            }
            mWidgets.add(widget);
        }
    }

    /** Destroys the installed widgets and removes their views. */
    public void onDetach() {
        for (Widget widget : mWidgets) {
            widget.onDestroy();
            if (widget.mView != null && widget.mView.getParent() == this) {
                removeView(widget.mView);
            }
            widget.mWidgetPanel = null;
        }
        mWidgets.clear();
        mHost = null;
    }

    /** The installed widgets, in order. */
    public List<Widget> getInstalledWidgets() {
        return Collections.unmodifiableList(new ArrayList<>(mWidgets));
    }

    public H getHost() {
        return mHost;
    }
}
