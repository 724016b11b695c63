/*
 * Builds the chat send area as a vertical layout whose contents are fragments. The input panel or
 * the menu panel goes into the operation_panel container, and an optional extra fragment goes into
 * extra_panel. Fragments are found by fixed tags in the hosting FragmentActivity's support
 * FragmentManager. Text calls are forwarded to the input fragment when it exists and do nothing
 * otherwise. Each transaction is executed at once, so a later findFragmentByTag sees its result.
 * The extra panel's height follows mInputHeight: openExtra applies it and closeExtra resets it.
 * Most methods first let PatchProxy take over the call when isSupport reports true.
 */
package com.sankuai.xm.ui.sendpanel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.UIPubMenuInfo;
import com.sankuai.xm.ui.sendpanel.plugins.PluginsInteractFragmentFactory;
import com.sankuai.xm.ui.sendpanel.plugins.PluginsManager;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.util.ArrayList;
import java.util.Collection;

public class SendPanel extends LinearLayout implements InputTextInteract, SendPanelSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public tag under which openExtra(Fragment) stores the extra fragment; getExtra and
     * isExtraVisible look it up by this tag.
     */
    public static final String EXTRA_FRAGMENT_TAG = "MessageInteract:extra";
    private static final String INPUT_FRAGMENT_TAG = "MessageInteract:input";
    private static final String MENU_FRAGMENT_TAG = "MessageInteractmenu";
    /**
     * Prefix for plugin fragment tags built by makeFragmentTag.
     */
    private static final String PLUGINS_INTERACT_FRAGMENT_TAG_PREFIX = "PluginsInteract:";
    private Context context;
    private FragmentManager fm;
    private boolean isGroup;
    /**
     * Menu entries handed to the menu fragment in switch2Menu; read once in init and re-read when
     * onNotifyPubMenuChanges is enabled.
     */
    private ArrayList<UIPubMenuInfo> menuItems;
    /**
     * Height applied to the extra container; 0 means none has been set, and openExtra(Fragment)
     * then leaves the container's size alone.
     */
    private int mInputHeight = 0;

    public SendPanel(Context context) {
        super(context);
        init(context);
    }

    public SendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called by every constructor; the panel can only be built from a FragmentActivity context.
     */
    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13943, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13943, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
        setOrientation(VERTICAL);
        // The cast throws ClassCastException for any context that is not a FragmentActivity, and
        // every later fragment call depends on this manager.
        this.fm = ((FragmentActivity) context).getSupportFragmentManager();
        this.menuItems = MessageTransferManager.getInstance().getPubMenus();
    }

    /**
     * Each attach to a window shows the input panel without animation; switch2Input reuses the
     * tagged input fragment if one already exists.
     */
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13944, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13944, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        switch2Input(false);
    }

    /**
     * Adds one headless fragment per registered plugin factory, under that factory's tag, on a
     * fresh start only; with a saved state the FragmentManager restores those fragments itself.
     */
    public void initPluginsInteractFragment(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13945, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13945, new Class[]{Bundle.class}, Void.TYPE);
        } else if (savedInstanceState == null) {
            FragmentTransaction ft = this.fm.beginTransaction();
            Collection<PluginsInteractFragmentFactory> all = PluginsManager.getInstance().getAllPluginFactories();
            if (all != null && all.size() > 0) {
                // Null factories and factories whose create() returns null are skipped, so the
                // transaction can end up empty.
                for (PluginsInteractFragmentFactory factory : all) {
                    if (factory != null) {
                        BaseFragment fragment = factory.create();
                        if (fragment != null) {
                            ft.add(fragment, factory.getTag());
                        }
                    }
                }
            }
            // Commits only when something was added. Plain commit throws if the activity state is
            // already saved, unlike the other transactions here. executePendingTransactions makes
            // the plugin fragments findable by tag at once.
            if (!ft.isEmpty()) {
                ft.commit();
                this.fm.executePendingTransactions();
            }
        }
    }

    /**
     * Builds a plugin fragment tag from an id, e.g. 7 gives "PluginsInteract:7".
     */
    public static String makeFragmentTag(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 13946, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 13946, new Class[]{Integer.TYPE}, String.class);
        }
        return PLUGINS_INTERACT_FRAGMENT_TAG_PREFIX + id;
    }

    public void hideVoiceBtn(boolean hide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13947, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13947, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        InputPanelFragment input = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
        if (input != null) {
            input.hideVoiceBtn(hide);
        }
    }

    public void insertText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13948, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13948, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        InputPanelFragment input = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
        if (input != null) {
            input.insertText(text);
        }
    }

    /**
     * Puts the input fragment in TEXT mode before appending, so the text goes into the text field
     * whatever mode was showing.
     */
    public void appendText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13949, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13949, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        switchInputMode(InputPanelFragment.InputMode.TEXT);
        InputPanelFragment input = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
        if (input != null) {
            input.appendText(text);
        }
    }

    public void backspace() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13950, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13950, new Class[0], Void.TYPE);
            return;
        }
        InputPanelFragment input = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
        if (input != null) {
            input.backspace();
        }
    }

    /**
     * Returns null when no input fragment is attached.
     */
    public CharSequence getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13951, new Class[0], CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13951, new Class[0], CharSequence.class);
        }
        InputPanelFragment input = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
        return input != null ? input.getText() : null;
    }

    public void setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13952, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13952, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        InputPanelFragment input = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
        if (input != null) {
            input.setText(text);
        }
    }

    /**
     * Reuses the tagged input fragment or creates one. replace puts it into operation_panel and
     * removes whatever occupied that container, such as the menu fragment.
     */
    public void switch2Input(boolean animated) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13953, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13953, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        InputPanelFragment f = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
        if (f == null) {
            f = new InputPanelFragment();
        }
        FragmentTransaction transaction = this.fm.beginTransaction();
        if (animated) {
            transaction.setCustomAnimations(R.anim.chat_push_up_in, R.anim.chat_push_up_out);
        }
        transaction.replace(R.id.operation_panel, f, INPUT_FRAGMENT_TAG);
        // commitAllowingStateLoss avoids an exception after the state is saved, at the cost that
        // the change may be lost on restore. The following executePendingTransactions runs it
        // synchronously.
        transaction.commitAllowingStateLoss();
        this.fm.executePendingTransactions();
    }

    /**
     * Before showing the menu, this closes the extra panel and clears the input text. The menu
     * fragment then replaces the input fragment in operation_panel.
     */
    public void switch2Menu(boolean animated) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13954, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13954, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        closeExtra();
        setText(null);
        MenuPanelFragment f = (MenuPanelFragment) this.fm.findFragmentByTag(MENU_FRAGMENT_TAG);
        if (f == null) {
            f = new MenuPanelFragment();
        }
        // The menu fragment gets the current menuItems before it is committed, so a newly created
        // fragment has them when it is added.
        f.showMenu(this.menuItems);
        FragmentTransaction transaction = this.fm.beginTransaction();
        if (animated) {
            transaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out);
        }
        transaction.replace(R.id.operation_panel, f, MENU_FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();
        this.fm.executePendingTransactions();
    }

    /**
     * When a height is known the container is resized first, so the fragment appears at that
     * height. Otherwise the container keeps its current height until setExtraHeight supplies one.
     */
    public void openExtra(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, 13955, new Class[]{Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, 13955, new Class[]{Fragment.class}, Void.TYPE);
            return;
        }
        if (this.mInputHeight > 0) {
            openExtra();
        }
        FragmentTransaction transaction = this.fm.beginTransaction();
        // replace puts the new fragment in extra_panel under the same tag, so any previous extra
        // fragment is removed.
        transaction.replace(R.id.extra_panel, fragment, EXTRA_FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();
        this.fm.executePendingTransactions();
    }

    public Fragment getExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13956, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13956, new Class[0], Fragment.class);
        }
        return this.fm.findFragmentByTag(EXTRA_FRAGMENT_TAG);
    }

    /**
     * Visibility means that a fragment is stored under the extra tag, not the container's View
     * visibility.
     */
    public boolean isExtraVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13957, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13957, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return getExtra() != null;
    }

    /**
     * Resets the container height to wrap-content before removing the extra fragment, so a fixed
     * height set by openExtra does not stay after closing. switch2Menu relies on this.
     */
    public void closeExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13958, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13958, new Class[0], Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams lp = getExtraContainer().getLayoutParams();
        if (lp.height != -2) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getExtraContainer().setLayoutParams(lp);
        }
        Fragment f = getExtra();
        if (f != null) {
            FragmentTransaction transaction = this.fm.beginTransaction();
            transaction.remove(f);
            transaction.commitAllowingStateLoss();
            this.fm.executePendingTransactions();
        }
    }

    public FrameLayout getExtraContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13959, new Class[0], FrameLayout.class)) {
            return (FrameLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13959, new Class[0], FrameLayout.class);
        }
        return (FrameLayout) findViewById(R.id.extra_panel);
    }

    /**
     * Stores the height and, only if an extra fragment is showing and the height is positive,
     * resizes at once. For example, 600 with an extra open resizes the container to 600, while 0
     * is stored with no resize.
     */
    public void setExtraHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 13960, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 13960, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mInputHeight = height;
        if (isExtraVisible() && this.mInputHeight > 0) {
            openExtra();
        }
    }

    public int getExtraHeight() {
        return this.mInputHeight;
    }

    /**
     * Changes the window's soft input mode and then sizes the extra container to mInputHeight.
     * setLayoutParams is called only when the height differs, which avoids a needless layout pass.
     */
    public void openExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13961, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13961, new Class[0], Void.TYPE);
            return;
        }
        ((FragmentActivity) this.context).getWindow().setSoftInputMode(32);
        ViewGroup.LayoutParams lp = getExtraContainer().getLayoutParams();
        if (lp.height != this.mInputHeight) {
            lp.height = this.mInputHeight;
            getExtraContainer().setLayoutParams(lp);
        }
    }

    public void switchInputMode(InputPanelFragment.InputMode inputMode) {
        if (PatchProxy.isSupport(new Object[]{inputMode}, this, changeQuickRedirect, false, 13962, new Class[]{InputPanelFragment.InputMode.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inputMode}, this, changeQuickRedirect, false, 13962, new Class[]{InputPanelFragment.InputMode.class}, Void.TYPE);
            return;
        }
        InputPanelFragment f = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
        if (f != null) {
            f.switchInputMode(inputMode, false);
        }
    }

    /**
     * Enabled: re-reads the pub menus and shows the text-to-menu switcher only when the list is
     * non-null. Disabled: hides the switcher but keeps the old menuItems, which switch2Menu would
     * still use.
     */
    public void onNotifyPubMenuChanges(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13963, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13963, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (enable) {
            this.menuItems = MessageTransferManager.getInstance().getPubMenus();
            if (this.menuItems != null) {
                InputPanelFragment f = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
                if (f != null) {
                    f.showText2MenuSwitcher();
                }
            }
        } else {
            InputPanelFragment f2 = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
            if (f2 != null) {
                f2.hideMenuSwitcher();
            }
        }
    }

    /**
     * Returns nothing; it only forwards to the input fragment's getDraft when that fragment
     * exists.
     */
    public void getDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13964, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13964, new Class[0], Void.TYPE);
            return;
        }
        InputPanelFragment f = (InputPanelFragment) this.fm.findFragmentByTag(INPUT_FRAGMENT_TAG);
        if (f != null) {
            f.getDraft();
        }
    }
}
