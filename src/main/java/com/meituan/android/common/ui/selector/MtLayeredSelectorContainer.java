/*
 * Stacks one MtGridSelector per non-null SelectorData from top to bottom, each at full width with
 * 10-pixel margins, and then appends a footer whose reset and commit buttons forward to a
 * FooterClickListener. setData rebuilds all the children. The footer is inflated only once and is
 * added back after each rebuild. The listener is wired to the buttons only when the footer is
 * first created, so setOnFooterClickListener has to be called before the first non-empty setData
 * for the buttons to report clicks. Each method first asks PatchProxy whether a redirect is
 * registered; if one is, the call goes to PatchProxy.accessDispatch instead of the method's own
 * body.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MtLayeredSelectorContainer extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<SelectorData> data;
    /**
     * Inflated lazily by createFooter and then reused by every later setData call.
     */
    private RelativeLayout footer;
    /**
     * Set by the three-argument constructor and used both to build the grid selectors and to
     * inflate the footer. It stays null if that constructor's body was redirected.
     */
    private Context context;
    private FooterClickListener footerListener;


    public MtLayeredSelectorContainer(Context context) {
        this(context, null);
        // This check runs only after the chained constructor has already finished, so a redirect
        // here cannot skip the orientation and context setup.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c27764609f4ffe02380073c3aed0a019", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c27764609f4ffe02380073c3aed0a019", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MtLayeredSelectorContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e81dea6a070151e9c5e30e6a83a00b25", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e81dea6a070151e9c5e30e6a83a00b25", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MtLayeredSelectorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "4c93a090097c83bfcc65ebfb64d5ffcc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "4c93a090097c83bfcc65ebfb64d5ffcc", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
        } else {
            // Vertical orientation puts the grids one above another, with the footer last.
            setOrientation(LinearLayout.VERTICAL);
            this.context = context;
        }
    }

    public void setData(List<SelectorData> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "03bb40141b9ff646070d2c48d3cb6a25", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "03bb40141b9ff646070d2c48d3cb6a25", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty list leaves the current children and the stored data untouched rather
        // than clearing them.
        if (data == null || data.size() <= 0) {
            return;
        }

        this.data = data;

        // Removing all views also detaches the footer, so the footer can be added again below
        // without already having a parent.
        removeAllViews();

        SelectorData item;
        MtGridSelector mtGridSelector;
        for (int i = 0; i < this.data.size(); i++) {
            // Null entries are skipped, so the number of grids can be smaller than data.size().
            if (this.data.get(i) != null) {
                item = this.data.get(i);
                mtGridSelector = new MtGridSelector(context);
                mtGridSelector.setData(item);
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Margins are given in raw pixels and are not scaled for screen density.
                lp.setMargins(10, 10, 10, 10);
                addView(mtGridSelector, lp);
            }
        }

        if (footer == null) {
            createFooter();
        }
        // The footer is added after the loop so that it always sits below every grid.
        addView(footer);

    }

    public void createFooter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd0299ee843c80e924ab45b2c756fd9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd0299ee843c80e924ab45b2c756fd9a", new Class[0], Void.TYPE);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the later addView gives it the container's
        // default layout params.
        footer = (RelativeLayout) inflater.inflate(R.layout.commonui_layeredselector_container_footer, null);
        // Listeners are attached only if a callback is already set at this moment. Because the
        // footer is never recreated, a callback set later is stored but never reaches these
        // buttons.
        if (null != footerListener) {
            footer.findViewById(R.id.reset).setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8410f8eaef545183400362b139f396fd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8410f8eaef545183400362b139f396fd", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // The field is read at click time, so once the buttons are wired, a later
                        // setOnFooterClickListener swaps the callback they use.
                        footerListener.onReset();
                    }
                }
            });
            footer.findViewById(R.id.commit).setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2f3d92c08f01d418b1913136cccef8e2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2f3d92c08f01d418b1913136cccef8e2", new Class[]{View.class}, Void.TYPE);
                    } else {
                        footerListener.onCommit();
                    }
                }
            });
        }

    }

    /**
     * Only stores the callback. Buttons pick it up only if the footer was created after a callback
     * was set.
     */
    public void setOnFooterClickListener(FooterClickListener footerListener) {
        this.footerListener = footerListener;
    }

    public interface FooterClickListener {
        void onReset();

        void onCommit();
    }
}
