/*
 * Adapts two kinds of send panel entry to the panel's Plugin type. Built through the context
 * constructors, it wraps the emotion panel and looks up the smiley tab settings for the current
 * session channel. Built from a PluginDetail, it instead creates that entry's fragment during
 * init, adds it to the hosting FragmentActivity and takes the fragment's name and icon. The active
 * mode follows from which fields are non-null, and later calls branch on them.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.TabHostDetail;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.imui.common.panel.plugin.EmotionPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.SessionSetting;

/**
 * Shows either a PluginDetail's fragment or the emotion panel as a send panel plugin.
 */
public final class CompatPlugin extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delegate for emotion mode. It stays null when built from a PluginDetail, because that
     * constructor does not chain to the three-argument one.
     */
    private EmotionPlugin mEmotionPlugin;

    /**
     * Set only by the PluginDetail constructor. Its presence selects fragment mode in init,
     * getPluginIcon and getPluginName.
     */
    private PluginDetail mPlugin;
    /**
     * Created in init from the detail's factory. Once it is non-null, clicks go to the fragment
     * instead of the default handling.
     */
    private AbstractPluginFragment mPluginFragment;
    /**
     * Smiley tab settings for the session channel. This can be null even in emotion mode, when the
     * channel's config has no smiley tab.
     */
    private TabHostDetail mTabHostDetail;

    public CompatPlugin(Context context) {
        // Chains down to the three-argument constructor, so emotion mode is already set up when
        // the patch check below runs. A patch here runs in addition to that setup.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2a636fbe1d376996917e967d799910b8", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2a636fbe1d376996917e967d799910b8", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CompatPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9bb67a7866783a84280d1e6c5b163ecc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9bb67a7866783a84280d1e6c5b163ecc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CompatPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "34b017a5266f7ccf1c82279952722452", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "34b017a5266f7ccf1c82279952722452", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mEmotionPlugin = new EmotionPlugin(context, attrs, defStyleAttr);
        // Reads the channel of the session SessionCenter currently holds, so the smiley settings
        // depend on which session is current when the plugin is built.
        short channel = SessionCenter.getInstance().getSessionId().getChannel();
        mTabHostDetail = SessionSetting.getInstance().getSendPanelConfig(channel).getTabHostDetail(TabHostDetail.TabType.SMILEY);
        // Points focus at the editor only when the tab is bound to the edit view and no next focus
        // id is set yet (-1). An id assigned earlier is kept.
        if (mTabHostDetail != null && mTabHostDetail.isBindEditView() && getNextFocusId() == -1) {
            setNextFocusId(R.id.editor_plugin);
        }
    }

    public CompatPlugin(PluginDetail plugin, Context context) {
        // Calls the one-argument super constructor directly and skips the emotion setup, so
        // mEmotionPlugin and mTabHostDetail stay null for this instance.
        super(context);
        if (PatchProxy.isSupport(new Object[]{plugin, context}, this, changeQuickRedirect, false, "da128b8ff458079b27f5ffdbf15b0917", 4611686018427387904L, new Class[]{PluginDetail.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{plugin, context}, this, changeQuickRedirect, false, "da128b8ff458079b27f5ffdbf15b0917", new Class[]{PluginDetail.class, Context.class}, Void.TYPE);
        } else {
            mPlugin = plugin;
        }
    }

    @Override
    public void init(SendPanel sendPanel) {
        if (PatchProxy.isSupport(new Object[]{sendPanel}, this, changeQuickRedirect, false, "b8caf8bd65ed3b0029f2b0f04d4173eb", 4611686018427387904L, new Class[]{SendPanel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sendPanel}, this, changeQuickRedirect, false, "b8caf8bd65ed3b0029f2b0f04d4173eb", new Class[]{SendPanel.class}, Void.TYPE);
            return;
        }
        // super.init runs first. The emotion plugin is then initialised with getSendPanel() rather
        // than with the argument itself.
        super.init(sendPanel);
        if (mPlugin == null) {
            // Emotion mode loads the compat emotion set, initialises the delegate and marks the
            // entry click-closable.
            mEmotionPlugin.setEmotions(MarkupParser.buildCompatEmotions(getContext()));
            mEmotionPlugin.init(getSendPanel());
            setPluginClickClosable(true);
            // A non-zero tab icon from the settings wins. With id 0 or no settings, the emotion
            // plugin's own icon resource is used.
            if (mTabHostDetail != null && mTabHostDetail.getTabIconResourceId() != 0) {
                setIconResource(mTabHostDetail.getTabIconResourceId());
            } else {
                setIconResource(mEmotionPlugin.getIconResource());
            }
        } else {
            // Fragment mode tries the factory's create() first, and the factory also supplies the
            // tag. If there is no factory or create() returns null, getNewPluginFragment is the
            // fallback.
            PluginsInteractFragmentFactory fragmentFactory = mPlugin.getFragmentFactory();
            String tag = null;
            if (fragmentFactory != null) {
                tag = fragmentFactory.getTag();
                mPluginFragment = fragmentFactory.create();
            }
            if (mPluginFragment == null) {
                mPluginFragment = mPlugin.getNewPluginFragment();
            }
            if (mPluginFragment != null) {
                // The fragment is added without a container view, under the factory's tag or null.
                // Outside a FragmentActivity nothing is added, but the name, icon and click
                // forwarding below still apply.
                Activity activity = getActivity();
                if (activity instanceof FragmentActivity) {
                    FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(mPluginFragment, tag);
                    if (!fragmentTransaction.isEmpty()) {
                        // commitAllowingStateLoss avoids the exception a plain commit throws after
                        // the activity has saved its state. executePendingTransactions applies the
                        // add right away rather than on a later pass.
                        fragmentTransaction.commitAllowingStateLoss();
                        fragmentManager.executePendingTransactions();
                    }
                }
                // A null name or icon leaves the base plugin's values in place. A non-null icon is
                // applied as the icon view's background, not through setIconResource.
                String pluginName = mPluginFragment.getPluginName();
                if (pluginName != null) {
                    setName(pluginName);
                }
                Drawable icon = mPluginFragment.getPluginIcon();
                if (icon != null) {
                    getIconView().setBackground(icon);
                }
            }
        }
    }

    @Override
    public View onCreateOptionView(LayoutInflater inflater, ViewGroup parent) {
        // In emotion mode with settings this returns a fresh tab host, and otherwise the emotion
        // plugin's option view. In fragment mode both fields are null, so it returns null.
        return PatchProxy.isSupport(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "494a59bd46117cb738fbf671828350f8", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "494a59bd46117cb738fbf671828350f8", new Class[]{LayoutInflater.class, ViewGroup.class}, View.class) : mTabHostDetail != null ? mTabHostDetail.getNewTabHost(getContext())
                : mEmotionPlugin != null ? mEmotionPlugin.getOptionView() : null;
    }

    @Override
    public void onClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a262bc2683087a608161ece13dee33b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a262bc2683087a608161ece13dee33b", new Class[0], Void.TYPE);
            return;
        }
        // mPluginFragment is non-null only after a fragment-mode init that produced a fragment.
        // Before that, or in emotion mode, the base class handles the click.
        if (mPluginFragment != null) {
            mPluginFragment.onPluginClick();
        } else {
            super.onClicked();
        }
    }

    @Override
    public void onOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03ba121cbbb6dfc29acea487e0bf6c93", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03ba121cbbb6dfc29acea487e0bf6c93", new Class[0], Void.TYPE);
        } else {
            // Image level 1 marks the open state, and onClose resets it to 0.
            updateIconViewImageLevel(1);
        }
    }

    @Override
    public void onClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5bd48b119e6699f1a6092235c988f9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5bd48b119e6699f1a6092235c988f9c", new Class[0], Void.TYPE);
        } else {
            updateIconViewImageLevel(0);
        }
    }

    @Override
    public int getPluginIcon() {
        // Resolves to the detail's resource id in fragment mode, the emotion icon otherwise, and 0
        // when neither is set. This can differ from the icon init applied, which prefers the tab
        // setting or the fragment's drawable.
        int drawableId = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc68a131656ef8816aec5fb3c989d074", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            drawableId = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc68a131656ef8816aec5fb3c989d074", new Class[0], Integer.TYPE);
        } else if (mPlugin != null) {
            drawableId = mPlugin.mResId;
        } else if (mEmotionPlugin != null) {
            drawableId = mEmotionPlugin.getIconResource();
        }
        return drawableId;
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        // Keeps the @NonNull promise through fallbacks: the detail's mName when it is non-null, an
        // empty string for a detail without one, then the emotion plugin's name, then "".
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0d1f73ce8b3b9da2df40dd04793a8f4", 4611686018427387904L, new Class[0], CharSequence.class) ? (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0d1f73ce8b3b9da2df40dd04793a8f4", new Class[0], CharSequence.class) : mPlugin != null ? mPlugin.mName != null ? mPlugin.mName : "" : mEmotionPlugin != null ? mEmotionPlugin.getName() : "";
    }
}
