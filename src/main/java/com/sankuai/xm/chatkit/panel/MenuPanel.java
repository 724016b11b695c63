/*
 * A horizontal, vertically centred bar with a white background that inflates a layout holding a
 * switch image button, a divider and a MenuLayout. Each constructor calls init, which inflates
 * that layout and caches the switch button and the MenuLayout, and the public methods then work on
 * those cached views. A single MenuPanelListener serves two roles: setMenuPanelListener keeps it
 * for switch clicks and also hands it to the MenuLayout as its item-click listener. showMenu
 * passes the menu on to the MenuLayout, and setSwitchVisible shows or hides the switch together
 * with its divider.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.widget.MenuLayout;

public class MenuPanel extends LinearLayout {
    /**
     * Hook for the Robust patch library: each method asks PatchProxy.isSupport whether a patch
     * applies, and if so runs accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in init after inflation, so it stays null until init has run.
     */
    private ImageView mSwitchBtn;
    private MenuLayout mMenuLayout;
    /**
     * Kept here because the switch click handler reads it when a click happens, not when the
     * handler is created.
     */
    private MenuPanelListener mMenuPanelListener;

    public MenuPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When a patch applies, init is skipped, so the cached child views stay null unless the
        // patch sets them.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b3eb62c7c28fe8a605a458f69a64ca8e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b3eb62c7c28fe8a605a458f69a64ca8e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        init();
    }

    public MenuPanel(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bd5668e1435c2712ffa0c1badd9354a7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bd5668e1435c2712ffa0c1badd9354a7", new Class[]{Context.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public MenuPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "4f5fcf3af358d303989e42403e69c4d0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "4f5fcf3af358d303989e42403e69c4d0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init();
        }
    }

    public void setMenuPanelListener(MenuPanelListener menuPanelListener) {
        if (PatchProxy.isSupport(new Object[]{menuPanelListener}, this, changeQuickRedirect, false, "2c9bd7fb2d9b45bb36f020b0ee9ec6c3", 4611686018427387904L, new Class[]{MenuPanelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuPanelListener}, this, changeQuickRedirect, false, "2c9bd7fb2d9b45bb36f020b0ee9ec6c3", new Class[]{MenuPanelListener.class}, Void.TYPE);
            return;
        }
        mMenuPanelListener = menuPanelListener;
        // The same object goes to MenuLayout, so menu item clicks and switch clicks reach one
        // listener. mMenuLayout is dereferenced here, so init must already have run.
        mMenuLayout.setOnMenuItemClickListener(menuPanelListener);
    }

    public void setSwitchVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c6a58db1b1160e5673b74cb2f437581a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c6a58db1b1160e5673b74cb2f437581a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // GONE rather than INVISIBLE, so a hidden switch takes no room in the row.
        mSwitchBtn.setVisibility(visible ? VISIBLE : GONE);
        // The divider is looked up on each call instead of being cached, and it is toggled with
        // the button so neither shows without the other.
        findViewById(R.id.menu_to_text_switcher_divider).setVisibility(visible ? VISIBLE : GONE);
    }

    public void showMenu(MenuLayout.Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "d836f358f26fd8a0e47a71c8f4632db9", 4611686018427387904L, new Class[]{MenuLayout.Menu.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "d836f358f26fd8a0e47a71c8f4632db9", new Class[]{MenuLayout.Menu.class}, Void.TYPE);
            return;
        }
        mMenuLayout.showMenu(menu);
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d0552e9bafb14a245f96fd71e284fec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d0552e9bafb14a245f96fd71e284fec", new Class[0], Void.TYPE);
            return;
        }
        setBackgroundColor(getResources().getColor(R.color.xmui_white));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.xmui_menu_panel_layout, this, true);
        mSwitchBtn = (ImageView) findViewById(R.id.menu_to_text_switcher);
        mSwitchBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a453c6b5a6467f5a3b9b9c81add59817", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a453c6b5a6467f5a3b9b9c81add59817", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clicks can arrive before setMenuPanelListener is called or after it is given
                // null, so a null listener makes the click do nothing.
                if (mMenuPanelListener != null) {
                    mMenuPanelListener.onSwitchClicked();
                }
            }
        });

        // Must be assigned before setMenuPanelListener or showMenu is called, because both
        // dereference it.
        mMenuLayout = (MenuLayout) findViewById(R.id.menu);
    }

    /**
     * Extends MenuLayout's item-click listener, so one implementation handles both menu item
     * clicks and the switch button.
     */
    public interface MenuPanelListener extends MenuLayout.OnMenuItemClickListener {
        void onSwitchClicked();
    }
}
