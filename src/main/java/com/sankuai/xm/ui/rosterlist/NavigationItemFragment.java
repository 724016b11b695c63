/*
 * Builds the list rows counted by adapter.getAboveItemCount(). Each row shows a caller-given label
 * and icon resource instead of a contact's data. onCreate fills this class's own inflater and
 * parser fields. getContentView then creates or reuses a row view whose holder is marked with TYPE
 * 2, sets its label, icon and tag, and uses the position to decide the separator. Views carrying a
 * holder of any other type are never reused here.
 */
package com.sankuai.xm.ui.rosterlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.RosterListAdapter;
import com.sankuai.xm.ui.adapter.RosterViewHolder;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.view.RoundImageView;

/**
 * 联系人列表中 navigation 部分的列表项.
 */
public class NavigationItemFragment extends BaseRosterListItemFragment {
    public static final String TAG = "NavigationItemFragment";
    /**
     * Consulted by this class's own PatchProxy checks, separately from the base class's field of
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hides the base field of the same name. super.onCreate fills the base one and this onCreate
     * fills this one, and getContentView reads this one.
     */
    protected LayoutInflater mInflater;
    public MarkupParser markupParser;
    /**
     * Stored in holder.type when a row is inflated. A recycled view is reused only if its holder
     * carries this value.
     */
    public static int TYPE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13711, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13711, new Class[]{Bundle.class}, void.class);
        } else {
            // The super call runs first, so both the base fields and this class's fields end up
            // set.
            super.onCreate(savedInstanceState);
            mInflater = LayoutInflater.from(getActivity());
            markupParser = MarkupParser.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13712, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13712, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // Adds nothing of its own; the view comes from BaseFragment.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * view may be null or a recycled row. icon is a drawable resource id. tag is used both as the
     * label text and as the nickname view's tag.
     */
    public View getContentView(View view, int position, int icon, String tag, RosterListAdapter adapter) {
        RosterViewHolder holder = null;
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), new Integer(icon), tag, adapter}, this, changeQuickRedirect, false, 13713, new Class[]{View.class, int.class, int.class, String.class, RosterListAdapter.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{view, new Integer(position), new Integer(icon), tag, adapter}, this, changeQuickRedirect, false, 13713, new Class[]{View.class, int.class, int.class, String.class, RosterListAdapter.class}, View.class);
        } else {
            if (view != null) {
                holder = (RosterViewHolder) view.getTag();
            }
            // A null view, a view without a holder, or a holder of another type causes a fresh
            // inflate. The new holder is tagged with TYPE at the end.
            if (holder == null || holder.type != TYPE) {
                view = mInflater.inflate(R.layout.view_roster_list_navigation_item, null);
                holder = new RosterViewHolder();
                holder.tvNick = (TextView) view.findViewById(R.id.tv_roster_list_navigation_item);
                holder.imgPortrait = (RoundImageView) view.findViewById(R.id.img_roster_list_navigation_item);
                holder.imgSeperate = view.findViewById(R.id.img_roster_item_seperate);
                holder.type = TYPE;
            }
            // Set on every bind, with the same value dealVCard uses when round images are off.
            holder.imgPortrait.setRectRadius(20);
            holder.tvNick.setText(tag);
            holder.imgPortrait.setImageResource(icon);
            // The label string is kept as the nickname view's tag, so code that reads that tag
            // gets the label back.
            holder.tvNick.setTag(tag);
            // Example with getAboveItemCount() of 3: positions 0 and 1 show the separator, and
            // position 2 hides it. Positions 3 and above match neither branch and keep whatever
            // visibility the view already had.
            if (position < adapter.getAboveItemCount() - 1) {
                holder.imgSeperate.setVisibility(View.VISIBLE);
            } else if (position == adapter.getAboveItemCount() - 1) {
                holder.imgSeperate.setVisibility(View.GONE);
            }
            // The holder is attached to the returned view, so the next call with this view can
            // reuse it.
            view.setTag(holder);
            return view;
        }
    }
}
