/*
 * Tabbed smiley box: a RadioGroup strip holds one icon button per smiley set, and a FrameLayout
 * shows the panel for the checked button. show assigns each set a view id from 10 upward, records
 * which id maps to which set, then checks id 10, which runs onCheckedChanged to display the first
 * set. onCheckedChanged builds a SmallSmileysPanel for type 0 sets and a BigSmileysPanel
 * otherwise, wiring in the listeners, styles and parsers stored by the setters, and caches each
 * panel by id. Because panels are built on first selection and then reused, settings must be in
 * place before show, and later changes do not reach panels already built.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.panel.entity.Smileys;
import com.sankuai.xm.chatkit.util.CollectionUtils;
import com.sankuai.xm.chatkit.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情盒子
 */

public class SmileysTabHost extends BaseTabHost<List<Smileys>> implements RadioGroup.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RadioGroup mRadioGroup;
    private FrameLayout mSmileysContainer;
    /**
     * Maps each tab's view id to the smiley set it shows; filled by show.
     */
    private Map<Integer, Smileys> mSmileysSet;
    /**
     * Maps each tab's view id to its panel, built lazily on first selection and reused afterwards.
     */
    private Map<Integer, View> mSmileysView;
    private SmallSmileysPanel.OnSmileySelectListener mOnSmallSmileySelectListener;
    private Map<Smileys, SmallSmileysPanel.SmileysStyle> mSmallSmileyStyles;
    private Map<Smileys, SmileyParser> mSmallSmileyParsers;
    private BigSmileysPanel.OnSmileyClickListener mOnBigSmileyClickListener;
    private BigSmileysPanel.OnSmileyLongClickListener mOnBigSmileyLongClickListener;
    private Map<Smileys, BigSmileysPanel.SmileysStyle> mBigSmileyStyles;

    /**
     * Each constructor creates both id maps before init() inflates the layout; show and
     * onCheckedChanged rely on the maps and views existing.
     */
    public SmileysTabHost(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1dbf1de0de558962851528d8ca74479c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1dbf1de0de558962851528d8ca74479c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mSmileysSet = new HashMap<>();
        mSmileysView = new HashMap<>();

        init();
    }

    public SmileysTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "46cfdd69423aedfd089ba94746e1b6b0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "46cfdd69423aedfd089ba94746e1b6b0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        mSmileysSet = new HashMap<>();
        mSmileysView = new HashMap<>();

        init();
    }

    public SmileysTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "11cb620922831f87873a337750eb6765", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "11cb620922831f87873a337750eb6765", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mSmileysSet = new HashMap<>();
        mSmileysView = new HashMap<>();

        init();
    }

    @Override
    public void show(List<Smileys> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "aaff73e0df8e47e8900ce23bda061957", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "aaff73e0df8e47e8900ce23bda061957", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // An empty list leaves the strip empty, and no panel is shown.
        if (!CollectionUtils.isEmpty(data)) {
            // Ids run from 10 upward in list order, one per set, so three sets get 10, 11 and 12;
            // only buttons receive ids, not the dividers.
            int id = 10;
            for (Smileys smileys : data) {
                // Inflated without a parent, so the layout's root parameters are not applied;
                // addView below supplies a width from the tab-width dimension and full height.
                RadioButton radioButton = (RadioButton) inflate(getContext(), R.layout.xmui_smiley_container_tab_button, null);
                radioButton.setId(id);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(smileys.icon, null, null, null);
                mRadioGroup.addView(radioButton, getResources().getDimensionPixelSize(R.dimen.xmui_smileys_container_tab_width), ViewGroup.LayoutParams.MATCH_PARENT);

                // A one-pixel-wide, full-height, opaque light-gray divider follows each button.
                View line = new View(getContext());
                line.setBackgroundColor(0xFFDDDDDD);
                mRadioGroup.addView(line, 1, ViewGroup.LayoutParams.MATCH_PARENT);

                mSmileysSet.put(id, smileys);
                ++id;
            }

            // The listener is registered before check(10), so checking the first button calls
            // onCheckedChanged and the first set's panel appears immediately.
            mRadioGroup.setOnCheckedChangeListener(this);
            mRadioGroup.check(10);
        }
    }

    /**
     * Passes the center's merged list, so small sets take the lowest ids. The first small set, or
     * the first big set when there are none, is shown initially.
     */
    public void show(SmileyCenter smileyCenter) {
        if (PatchProxy.isSupport(new Object[]{smileyCenter}, this, changeQuickRedirect, false, "24433cf66e7cd01536f8e829ad6a0b9d", 4611686018427387904L, new Class[]{SmileyCenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smileyCenter}, this, changeQuickRedirect, false, "24433cf66e7cd01536f8e829ad6a0b9d", new Class[]{SmileyCenter.class}, Void.TYPE);
            return;
        }
        show(smileyCenter.getSmileysList());
    }

    /**
     * Listeners, styles and parsers are read only when a panel is first built in onCheckedChanged;
     * since show checks the first tab at once, set them before calling show.
     */
    public void setOnSmallSmileySelectListener(SmallSmileysPanel.OnSmileySelectListener onSmallSmileySelectListener) {
        mOnSmallSmileySelectListener = onSmallSmileySelectListener;
    }

    public void setSmallSmileyStyles(Map<Smileys, SmallSmileysPanel.SmileysStyle> smallSmileyStyles) {
        mSmallSmileyStyles = smallSmileyStyles;
    }

    public void setSmallSmileyParser(Map<Smileys, SmileyParser> smallSmileyParsers) {
        mSmallSmileyParsers = smallSmileyParsers;
    }

    public void setOnBigSmileyClickListener(BigSmileysPanel.OnSmileyClickListener onBigSmileyClickListener) {
        mOnBigSmileyClickListener = onBigSmileyClickListener;
    }

    public void setOnBigSmileyLongClickListener(BigSmileysPanel.OnSmileyLongClickListener onBigSmileyLongClickListener) {
        mOnBigSmileyLongClickListener = onBigSmileyLongClickListener;
    }

    public void setBigSmileyStyles(Map<Smileys, BigSmileysPanel.SmileysStyle> bigSmileyStyles) {
        mBigSmileyStyles = bigSmileyStyles;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b050f093e94a9c24e3e97c1c6017fee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b050f093e94a9c24e3e97c1c6017fee", new Class[0], Void.TYPE);
            return;
        }
        // Paints the background, then inflates the tab-host layout directly into this view and
        // looks up the tab strip and the panel container by id.
        setBackgroundColor(getResources().getColor(R.color.xmui_smiley_pannel_bg));

        LayoutInflater.from(getContext()).inflate(R.layout.xmui_smileys_tab_host, this, true);
        mRadioGroup = (RadioGroup) findViewById(R.id.tab);
        mSmileysContainer = (FrameLayout) findViewById(R.id.smileys_layout);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "634198a833617aa77b7cd3f30ea31d91", 4611686018427387904L, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "634198a833617aa77b7cd3f30ea31d91", new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Finds the set for the checked button, using the ids assigned in show.
        Smileys smileys = mSmileysSet.get(checkedId);
        // A cached panel is re-added below, and a View can have only one parent, so the panel
        // currently shown is removed from the container first.
        ViewUtils.removeChildrenIfHave(mSmileysContainer);

        View view = mSmileysView.get(checkedId);
        if (view == null) {
            // Type 0 is stamped by SmileyCenter.addSmallSmileys; any other value, such as the 1
            // set by addBigSmileys, gives a big panel.
            if (smileys.type == 0) {
                SmallSmileysPanel smallSmileysPanel = new SmallSmileysPanel(getContext());
                smallSmileysPanel.setOnSmileySelectListener(mOnSmallSmileySelectListener);
                // mBindEditText comes from the base class and is handed to each small panel as it
                // is built.
                smallSmileysPanel.bindEditText(mBindEditText);
                // Styles are looked up by set object; with no map, or no entry for this set, the
                // panel gets null.
                smallSmileysPanel.setSmileysStyle(mSmallSmileyStyles == null ? null : mSmallSmileyStyles.get(smileys));
                SmileyParser parser = mSmallSmileyParsers == null ? null : mSmallSmileyParsers.get(smileys);
                // A parser from the map wins; otherwise a new SmileyParser is built for this set.
                smallSmileysPanel.showSmileys(parser != null ? parser : new SmileyParser(getContext(), smileys));
                view = smallSmileysPanel;
            } else {
                BigSmileysPanel bigSmileysPanel = new BigSmileysPanel(getContext());
                bigSmileysPanel.setOnSmileyClickListener(mOnBigSmileyClickListener);
                bigSmileysPanel.setOnSmileyLongClickListener(mOnBigSmileyLongClickListener);
                bigSmileysPanel.setSmileyStyle(mBigSmileyStyles == null ? null : mBigSmileyStyles.get(smileys));
                bigSmileysPanel.showSmileys(smileys);
                view = bigSmileysPanel;
            }

            // Cached so that switching back to a tab reuses the same panel instead of building
            // another.
            mSmileysView.put(checkedId, view);
        }

        mSmileysContainer.addView(view);
    }
}
