/*
 * Builds one roster row for RosterListAdapter. A recycled row view is reused or a new one is
 * inflated, dealVCard fills the contact card, and dealNagivation decides whether the row shows an
 * initial-letter header and a divider. Those two choices come from comparing the first pinyin
 * letter of this row's name with the letters of the neighbouring rows. The adapter's items
 * therefore need to be in name order for each letter's header to appear once.
 */
package com.sankuai.xm.ui.rosterlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.RosterListAdapter;
import com.sankuai.xm.ui.adapter.RosterViewHolder;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.ui.view.RoundImageView;

public class RosterItemFragment extends  BaseRosterListItemFragment{
    public final static String TAG = "RosterItemFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored in RosterViewHolder.type; getContentView re-inflates any recycled view whose holder
     * carries a different value.
     */
    public static int TYPE = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13749, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13749, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    public View getContentView(View convertView, final UIInfo item, final int position, RosterListAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{convertView, item, new Integer(position), adapter}, this, changeQuickRedirect, false, 13750, new Class[]{View.class, UIInfo.class, Integer.TYPE, RosterListAdapter.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, item, new Integer(position), adapter}, this, changeQuickRedirect, false, 13750, new Class[]{View.class, UIInfo.class, Integer.TYPE, RosterListAdapter.class}, View.class);
        }

        // Reuses convertView only when its tag is a RosterViewHolder of this TYPE. Otherwise a new
        // row is inflated with no parent and its child views are looked up once into a new holder.
        RosterViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (RosterViewHolder) convertView.getTag();
        }

        if (viewHolder == null || viewHolder.type != TYPE) {
            convertView = mInflater.inflate(R.layout.view_roster_list_item, null);
            viewHolder = new RosterViewHolder();
            viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tv_roster_list_item_nick);
            viewHolder.imgPortrait = (RoundImageView) convertView.findViewById(R.id.img_roster_list_item_portrait);
            viewHolder.rlNavigation = (RelativeLayout) convertView.findViewById(R.id.rl_roster_initials_navigation);
            viewHolder.tvNavigation = (TextView) convertView.findViewById(R.id.tv_navigation);
            viewHolder.imgSeperate = convertView.findViewById(R.id.img_roster_item_seperate);
            viewHolder.type = TYPE;
        }

        // Card and navigation are bound for reused and new holders alike, so a recycled row is
        // re-filled with the current item.
        dealVCard(viewHolder, item);

        dealNagivation(viewHolder, item, position, adapter);

        // The holder is stored on the row so the next getContentView call for this view can reuse
        // it.
        viewHolder.tvNick.setTag(item);
        convertView.setTag(viewHolder);

        return convertView;
    }

    public void dealNagivation(RosterViewHolder viewHolder, final UIInfo item, final int position, RosterListAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, item, new Integer(position), adapter}, this, changeQuickRedirect, false, 13751, new Class[]{RosterViewHolder.class, UIInfo.class, Integer.TYPE, RosterListAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, item, new Integer(position), adapter}, this, changeQuickRedirect, false, 13751, new Class[]{RosterViewHolder.class, UIInfo.class, Integer.TYPE, RosterListAdapter.class}, Void.TYPE);
            return;
        }
        // 花名册导航栏处理
        char initial;
        UIInfo rosterNext;

        // Without a name no initial can be derived, so the header is hidden and the method returns
        // before touching the divider.
        if (item == null || TextUtils.isEmpty(item.name)) {
            viewHolder.rlNavigation.setVisibility(View.GONE);
            return;
        }

        String[] pinyins = PinyinUtils.hanzi2Pinyin(item.name);

        if (pinyins == null || pinyins.length == 0) {
            viewHolder.rlNavigation.setVisibility(View.GONE);
        } else {
            // The header letter is the upper-cased first char of the first pinyin; for example, a
            // first pinyin of "zhang" gives 'Z'.
            initial = pinyins[0].toUpperCase().charAt(0);

            // Only rows after the first roster row compare with their predecessor. With 2 items
            // above the roster, position 2 always shows a header and position 3 compares with
            // position 2.
            if (position >= adapter.getAboveItemCount() + 1) {
                UIInfo rosterBefore = (UIInfo) adapter.getItem(position - 1);
                if (rosterBefore == null || TextUtils.isEmpty(rosterBefore.name)) {
                    viewHolder.tvNavigation.setText(initial + "");
                    viewHolder.rlNavigation.setVisibility(View.VISIBLE);
                } else {
                    String[] pinyinsLast = PinyinUtils.hanzi2Pinyin(rosterBefore.name);
                    // A previous name with no pinyin counts as initial 0, which differs from any
                    // letter, so this row's header shows.
                    char initialLast = (pinyinsLast == null || pinyinsLast.length == 0) ? 0 : pinyinsLast[0].toUpperCase().charAt(0);
                    if (initialLast != initial) {
                        viewHolder.tvNavigation.setText(initial + "");
                        viewHolder.rlNavigation.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rlNavigation.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.tvNavigation.setText(initial + "");
                viewHolder.rlNavigation.setVisibility(View.VISIBLE);
            }

            // The divider is hidden on the last row and before a row with a different initial,
            // since that row opens its own header. It stays visible when the next row shares the
            // initial or has no name.
            if (position == adapter.getCount() - 1) {
                viewHolder.imgSeperate.setVisibility(View.GONE);
            } else {
                rosterNext = (UIInfo) adapter.getItem(position + 1);
                if (rosterNext == null || TextUtils.isEmpty(rosterNext.name)) {
                    viewHolder.imgSeperate.setVisibility(View.VISIBLE);
                    return;
                }
                String[] pinyinsNext = PinyinUtils.hanzi2Pinyin(rosterNext.name);
                // Missing pinyin for the next name is treated as the same initial, so the divider
                // stays visible.
                char initialNext = (pinyinsNext == null || pinyinsNext.length == 0) ? initial : pinyinsNext[0].toUpperCase().charAt(0);
                if (initialNext != initial) {
                    viewHolder.imgSeperate.setVisibility(View.GONE);
                } else {
                    viewHolder.imgSeperate.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
