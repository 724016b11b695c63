package com.sankuai.xm.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.xm.ui.view.RoundImageView;

/**
 * Holder fields shared by roster rows. PickRostersAdapter.ViewHolder adds a radio button.
 */
public class RosterViewHolder {
    public int type;
    public TextView tvNick = null;
    public RoundImageView imgPortrait = null;
    /** The initial-letter header above the first row of each letter. */
    public RelativeLayout rlNavigation = null;
    public TextView tvNavigation = null;
    /** The divider under a row. */
    public View imgSeperate = null;
}
