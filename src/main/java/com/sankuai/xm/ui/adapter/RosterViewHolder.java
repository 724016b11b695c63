package com.sankuai.xm.ui.adapter;

import android.widget.TextView;

import com.sankuai.xm.ui.view.RoundImageView;

/**
 * Holder fields shared by roster rows. PickRostersAdapter.ViewHolder adds a radio button.
 */
public class RosterViewHolder {
    public int type;
    public TextView tvNick = null;
    public RoundImageView imgPortrait = null;
}
