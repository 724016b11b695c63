/*
 * Supplies emoji cells for a grid. The constructor splits the layout width into seven equal
 * columns and sizes icons at 45% of a column. getView wraps EmojiManager's drawable for each
 * position in a centred square ImageView, inside a full-width row of that same height. The item
 * count comes straight from EmojiManager, and no item objects are exposed.
 */
package com.dianping.parrot.kit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dianping.parrot.kit.commons.EmojiManager;
import com.meituan.android.paladin.a;

/**
 * 一个表情界面
 */
public class EmojiAdapter extends BaseAdapter {

    static {
        a.c(-3597057258534353762L);
    }

    public Context mContext;
    public int mEmotionLayoutWidth;
    public float mPerWidth;
    public float mIvSize;

    public EmojiAdapter(Context context, int mEmotionLayoutW) {
        mContext = context;
        mEmotionLayoutWidth = mEmotionLayoutW;
        // Seven columns per row: a 700px width gives 100px per column and a 45px icon.
        mPerWidth = mEmotionLayoutWidth * 1.0f / 7;
        mIvSize = mPerWidth * 0.45f;
    }

    @Override
    public int getCount() {
        return EmojiManager.getDisplayCount();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so callers must use the position with EmojiManager rather than getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new cell is built on every call, and the recycled view argument is not read.
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        AbsListView.LayoutParams relativeParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) mIvSize);
        relativeLayout.setLayoutParams(relativeParams);
        ImageView iv = new ImageView(mContext);
        Drawable displayDrawable = EmojiManager.getDisplayDrawable(mContext, position);
        iv.setBackground(displayDrawable);
        RelativeLayout.LayoutParams lventry = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lventry.addRule(RelativeLayout.CENTER_IN_PARENT);
        lventry.width = (int) mIvSize;
        lventry.height = (int) mIvSize;
        iv.setLayoutParams(lventry);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(iv);

        return relativeLayout;
    }

}
