/*
 * Shows a title, a number and a unit as one row inside a LinearLayout: each constructor inflates
 * the comment_summary_info layout once and keeps its three TextViews, and the setters later write
 * text into them. Every method first asks PatchProxy whether changeRedirect holds a replacement;
 * if it does, the call goes to PatchProxy.accessDispatch and the method's own body is skipped. The
 * setters ignore null or empty strings, so each view keeps the text it last had, or the layout
 * default.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

@Deprecated
public class CommentTextGroup extends LinearLayout {
    /**
     * Passed to every PatchProxy check in this class; when a check reports a match, the method's
     * own body is bypassed.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Set only in initViews, so all three are null until a constructor has finished; the setters
     * rely on that having happened.
     */
    private TextView titleView;
    private TextView numView;
    private TextView unitView;

    public CommentTextGroup(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "41f337a220e06ce3f2954578142dc533", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "41f337a220e06ce3f2954578142dc533", new Class[]{Context.class}, Void.TYPE);
        } else {
            initViews();
        }
    }

    public CommentTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "e4eb40eb0473e0f3a92a407d45c8bac2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "e4eb40eb0473e0f3a92a407d45c8bac2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initViews();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d18f2eac2623c372ed770944270d63e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d18f2eac2623c372ed770944270d63e3", new Class[0], Void.TYPE);
        } else {
            // Inflated with no parent, so the layout root's own layout parameters are not applied;
            // the params built below fill that gap before the view is added.
            View view = inflate(getContext(), R.layout.comment_summary_info, null);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            numView = (TextView) view.findViewById(R.id.tv_num);
            unitView = (TextView) view.findViewById(R.id.tv_unit);

            // Fills this group and centres the inflated row inside it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            addView(view);
        }
    }

    /**
     * Null or empty input leaves the current title unchanged rather than clearing it; e.g.
     * setTitle("") after setTitle("Score") still shows Score.
     */
    public void setTitle(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeRedirect, false, "d6ed16ad46c99626982bf58a4e495bb2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeRedirect, false, "d6ed16ad46c99626982bf58a4e495bb2", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(info)) {
            titleView.setText(info);
        }
    }

    /**
     * Same empty-input rule as setTitle, applied to the number text.
     */
    public void setNum(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeRedirect, false, "5918c95fd7a17566d36058d2f461b988", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeRedirect, false, "5918c95fd7a17566d36058d2f461b988", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(info)) {
            numView.setText(info);
        }
    }

    /**
     * Same empty-input rule, applied to the unit text.
     */
    public void setUnit(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeRedirect, false, "325e55229d581b6949b2dfb5fb6f2459", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeRedirect, false, "325e55229d581b6949b2dfb5fb6f2459", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(info)) {
            unitView.setText(info);
        }
    }
}
