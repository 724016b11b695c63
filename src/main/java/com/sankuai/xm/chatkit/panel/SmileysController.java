/*
 * Abstract controller for the smiley panel that receives click, long-click and selection callbacks
 * from both panel kinds. Subclasses must supply the smiley sets and say whether to bind an edit
 * text automatically, and they may offer per-set styles and parsers.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.entity.Smileys;

import java.util.List;
import java.util.Map;

/**
 * 表情控制器
 */

public abstract class SmileysController extends Controller implements BigSmileysPanel.OnSmileyClickListener, BigSmileysPanel.OnSmileyLongClickListener, SmallSmileysPanel.OnSmileySelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmileysController(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "98f43e2f8029e2147bba25431797c922", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "98f43e2f8029e2147bba25431797c922", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public abstract boolean autoBindEdit();

    public abstract List<Smileys> getSmileysList();

    /**
     * All three defaults return null, meaning no per-set entries. SmileysTabHost's matching
     * setters accept null; panels then get a null style, and small panels get a parser built from
     * their set.
     */
    public Map<Smileys, SmallSmileysPanel.SmileysStyle> getSmallSmileysStyles() {
        return null;
    }

    public Map<Smileys, SmileyParser> getSmallSmileysParsers() {
        return null;
    }

    public Map<Smileys, BigSmileysPanel.SmileysStyle> getBigSmileysStyles() {
        return null;
    }
}
