package com.sankuai.xm.imui.common.panel;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.panel.plugin.IExtraPlugin;
import com.sankuai.xm.imui.common.panel.plugin.IInputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.processors.IEmotionProcessor;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.SessionFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The send panel at the foot of a session screen. Its content (the input bar) comes from an
 * ISendPanelAdapter; every Plugin in it is tied to the panel, and their events go to the adapter
 * first. Messages go out through the session screen the panel sits in.
 */
public class SendPanel extends LinearLayout {

    private ISendPanelAdapter mAdapter;
    private View mContentView;
    private TextView mDisabledTip;
    private View mShownOptionView;
    private final List<Plugin> mPlugins = new ArrayList<>();

    public SendPanel(Context context) {
        this(context, null);
    }

    public SendPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Makes the panel's content with adapter and ties its plugins to the panel. */
    public void setAdapter(ISendPanelAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mDisabledTip = null;
        mPlugins.clear();
        mContentView = adapter == null ? null : adapter.createView(getContext(), this);
        if (mContentView == null) {
            return;
        }
        if (mContentView.getParent() == null) {
            addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        collectPlugins(mContentView);
        for (Plugin plugin : mPlugins) {
            plugin.init(this);
        }
    }

    private void collectPlugins(View view) {
        if (view instanceof Plugin) {
            mPlugins.add((Plugin) view);
        }
        if (view instanceof IExtraPlugin) {
            // The plugins it shows in its option view belong to the panel too.
            for (Plugin plugin : ((IExtraPlugin) view).getPlugins()) {
                if (!mPlugins.contains(plugin)) {
                    mPlugins.add(plugin);
                }
            }
        }
        if (view instanceof ViewGroup && !(view instanceof Plugin)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectPlugins(group.getChildAt(i));
            }
        }
    }

    public ISendPanelAdapter getAdapter() {
        return mAdapter;
    }

    public List<Plugin> getPlugins() {
        return Collections.unmodifiableList(mPlugins);
    }

    /** The panel's text editor, or null when it has none. */
    public IInputEditorPlugin getInputEditorPlugin() {
        for (Plugin plugin : mPlugins) {
            if (plugin instanceof IInputEditorPlugin) {
                return (IInputEditorPlugin) plugin;
            }
        }
        return null;
    }

    /**
     * The emotion processor of the panel's emotion plugin; this panel has none, so the caller
     * falls back to the kit's one.
     */
    public IEmotionProcessor getEmotionProcessor() {
        return null;
    }

    /** The adapter's say on a plugin event; true when it handled it. */
    public boolean dispatchPluginEvent(Plugin plugin, int event, Object extra) {
        if (event == Plugin.EVENT_OPEN) {
            // One plugin open at a time.
            for (Plugin other : mPlugins) {
                if (other != plugin && other.isOpen() && other.isPluginClickClosable()) {
                    other.close();
                }
            }
        }
        boolean handled = mAdapter != null && mAdapter.onPluginEvent(plugin, event, extra);
        if (!handled && (event == Plugin.EVENT_OPEN || event == Plugin.EVENT_CLOSE)) {
            showOptionView(event == Plugin.EVENT_OPEN ? plugin.getOptionView() : null, plugin);
        }
        return handled;
    }

    /** Shows an open plugin's option view below the input bar (one at a time). */
    private void showOptionView(View optionView, Plugin plugin) {
        if (optionView == null) {
            if (mShownOptionView != null && mShownOptionView == plugin.getOptionView()) {
                removeView(mShownOptionView);
                mShownOptionView = null;
            }
            return;
        }
        if (mShownOptionView != null && mShownOptionView != optionView) {
            removeView(mShownOptionView);
        }
        if (optionView.getParent() == null) {
            addView(optionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mShownOptionView = optionView;
    }

    /**
     * With enabled false the input bar gives way to tip (why nothing can be sent); true brings it
     * back.
     */
    public void setInputEnabled(boolean enabled, CharSequence tip) {
        if (mContentView != null) {
            mContentView.setVisibility(enabled ? VISIBLE : GONE);
        }
        if (enabled) {
            if (mDisabledTip != null) {
                mDisabledTip.setVisibility(GONE);
            }
            return;
        }
        if (mDisabledTip == null) {
            mDisabledTip = new TextView(getContext());
            mDisabledTip.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mDisabledTip.setPadding(padding, padding, padding, padding);
            addView(mDisabledTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mDisabledTip.setText(tip);
        mDisabledTip.setVisibility(VISIBLE);
    }

    /** Sends the editor's text, and clears the editor once it went out. */
    public void sendInputText() {
        IInputEditorPlugin editor = getInputEditorPlugin();
        if (editor == null) {
            return;
        }
        TextMessage message = editor.obtainTextMessage();
        if (message == null) {
            return;
        }
        if (sendMessage(message) && editor.getEditText() != null) {
            editor.getEditText().setText("");
        }
    }

    /** Sends message in the panel's session; false when the screen held it back. */
    public boolean sendMessage(IMMessage message) {
        SessionFragment fragment = SessionContext.obtainSessionFragment(this);
        if (fragment != null) {
            return fragment.sendMessage(message, false);
        }
        IMUIManager.getInstance().sendSimpleMessage(message, false);
        return true;
    }

    /** Starts intent for plugin; the result comes back through onPluginActivityResult. */
    public void startActivityForResult(Plugin plugin, Intent intent, int requestCode) {
        int index = mPlugins.indexOf(plugin);
        SessionFragment fragment = SessionContext.obtainSessionFragment(this);
        if (index < 0 || fragment == null || !fragment.isAdded()) {
            if (plugin.getActivity() != null) {
                plugin.getActivity().startActivityForResult(intent, requestCode);
            }
            return;
        }
        fragment.startActivityForResult(intent, ((index + 1) << 8) | (requestCode & 0xff));
    }

    /** Hands a result to the plugin that asked for it; false when it was none of the panel's. */
    public boolean onPluginActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= mPlugins.size()) {
            return false;
        }
        mPlugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }
}
