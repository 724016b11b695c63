/*
 * Builds each row of a contact picking list: a checkbox, portrait, nickname, and an initial-letter
 * header with a separator. getContentView creates or reuses the row view and sets the checkbox
 * from the caller's flags. It then calls the base dealVCard for portrait and name, and
 * dealNagivation for header and separator. dealNagivation compares this row's pinyin initial with
 * the neighbouring rows from adapter.getItem, so the adapter's item order decides where headers
 * fall. The inflater comes from the base onCreate, which must run before any row is built.
 */
package com.sankuai.xm.ui.rosterlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.PickRostersAdapter;
import com.sankuai.xm.ui.adapter.RosterViewHolder;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.ui.view.RoundImageView;

/**
 * 选取联系人下面得列表
 */
public class PickRosterItemFragment extends BaseRosterListItemFragment {
    /**
     * Consulted by this class's own PatchProxy checks, separately from the base class's field of
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13729, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13729, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // Adds nothing of its own; the view comes from the base class.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * pickChecked is this row's checked state. enableItemClick decides whether the checkbox itself
     * is enabled. The adapter supplies neighbouring items and the total count.
     */
    public View getContentView(View view, UIInfo uiInfo, boolean enableItemClick,
                               int position, PickRostersAdapter adapter, boolean pickChecked) {
        PickRostersAdapter.ViewHolder holder = null;
        if (PatchProxy.isSupport(new Object[]{view, uiInfo, new Byte(enableItemClick ? (byte) 1 : (byte) 0), new Integer(position), adapter, new Byte(pickChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13730, new Class[]{View.class, UIInfo.class, boolean.class, int.class, PickRostersAdapter.class, boolean.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{view, uiInfo, new Byte(enableItemClick ? (byte) 1 : (byte) 0), new Integer(position), adapter, new Byte(pickChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13730, new Class[]{View.class, UIInfo.class, boolean.class, int.class, PickRostersAdapter.class, boolean.class}, View.class);
        } else {
            if (view != null) {
                holder = (PickRostersAdapter.ViewHolder) view.getTag();
            }
            // Unlike the navigation rows, there is no type check. Any view whose tag is a holder
            // is reused, and a new view is inflated only when view is null or untagged.
            if (holder == null) {
                view = mInflater.inflate(R.layout.view_roster_list_item, null);
                holder = new PickRostersAdapter.ViewHolder();
                holder.tvNick = (TextView) view.findViewById(R.id.tv_roster_list_item_nick);
                holder.imgPortrait = (RoundImageView) view.findViewById(R.id.img_roster_list_item_portrait);
                holder.radioButton = (CheckBox) view.findViewById(R.id.radio_btn_pick_roster);
                holder.rlNavigation = (RelativeLayout) view.findViewById(R.id.rl_roster_initials_navigation);
                holder.tvNavigation = (TextView) view.findViewById(R.id.tv_navigation);
                holder.imgSeperate = view.findViewById(R.id.img_roster_item_seperate);
            }
            // Checked state, enabled state and visibility are all set on each bind. A reused view
            // would otherwise keep the values from the row it showed before.
            holder.radioButton.setChecked(pickChecked);
            // With item clicks enabled the checkbox is disabled. With item clicks disabled it can
            // be toggled directly.
            holder.radioButton.setEnabled(!enableItemClick);
            holder.radioButton.setVisibility(View.VISIBLE);
            dealVCard(holder, uiInfo);
            // Runs after dealVCard, but gets the caller's uiInfo. Any cached copy dealVCard
            // switched to stays local to that method, so the header uses the original name.
            dealNagivation(holder, uiInfo, position, adapter);
            // The id, not the name, is stored as the nickname view's tag.
            holder.tvNick.setTag(uiInfo.infoId);
            view.setTag(holder);
            return view;
        }
    }

    /**
     * Sets this row's header and separator. The header depends on the previous row and the
     * separator on the next row. This way a separator is hidden just above a row that starts a new
     * letter and shows its own header.
     */
    public void dealNagivation(RosterViewHolder holder, UIInfo uiInfo, int position, PickRostersAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{holder, uiInfo, new Integer(position), adapter}, this, changeQuickRedirect, false, 13731, new Class[]{RosterViewHolder.class, UIInfo.class, int.class, PickRostersAdapter.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, uiInfo, new Integer(position), adapter}, this, changeQuickRedirect, false, 13731, new Class[]{RosterViewHolder.class, UIInfo.class, int.class, PickRostersAdapter.class}, void.class);
            return;
        }
        // The header letter is the upper-cased first character of the first pinyin element. This
        // requires a non-empty result for uiInfo.name, so a row without a name gets no header or separator.
        if (TextUtils.isEmpty(uiInfo.name)) {
            holder.rlNavigation.setVisibility(View.GONE);
            holder.imgSeperate.setVisibility(View.GONE);
            return;
        }
        // Example: a name whose first pinyin element is "zhang" gives 'Z'. The same derivation is
        // used for both neighbours below, so the letters are compared alike.
        char currentChar = PinyinUtils.hanzi2Pinyin(uiInfo.name)[0].toUpperCase().charAt(0);
        // Position 0 always gets a header. Later rows show one only when their letter differs from
        // the previous row's. Example: "Bob" after "Anna" shows "B"; "Ben" after "Bob" hides it.
        // If the previous entry is missing or unnamed, the header is shown.
        if (position >= 1) {
            UIInfo lastUiInfo = (UIInfo) adapter.getItem(position - 1);
            if (lastUiInfo != null && !TextUtils.isEmpty(lastUiInfo.name)) {
                char lastChar = PinyinUtils.hanzi2Pinyin(lastUiInfo.name)[0].toUpperCase().charAt(0);
                if (lastChar != currentChar) {
                    holder.tvNavigation.setText(currentChar + "");
                    holder.rlNavigation.setVisibility(View.VISIBLE);
                } else {
                    holder.rlNavigation.setVisibility(View.GONE);
                }
            } else {
                holder.tvNavigation.setText(currentChar + "");
                holder.rlNavigation.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvNavigation.setText(currentChar + "");
            holder.rlNavigation.setVisibility(View.VISIBLE);
        }


        // The last row, at index getCount() - 1, never shows a separator.
        if (position == adapter.getCount() - 1) {
            holder.imgSeperate.setVisibility(View.GONE);
        } else {
            // Here lastUiInfo holds the following row, not the previous one. If it has no name,
            // it gets no header, so the separator is shown.
            UIInfo lastUiInfo = (UIInfo) adapter.getItem(position + 1);
            if (lastUiInfo == null || TextUtils.isEmpty(lastUiInfo.name)) {
                holder.imgSeperate.setVisibility(View.VISIBLE);
                return;
            }
            char lastChar = PinyinUtils.hanzi2Pinyin(lastUiInfo.name)[0].toUpperCase().charAt(0);
            // Example rows "Anna", "Amy", "Bob". Anna's next letter is also A, so her separator
            // shows. Amy's next is B, which gets a header, so hers is hidden. Bob is last, so his
            // is hidden as well.
            if (lastChar != currentChar) {
                holder.imgSeperate.setVisibility(View.GONE);
            } else {
                holder.imgSeperate.setVisibility(View.VISIBLE);
            }
        }
    }
}
