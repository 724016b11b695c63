package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.imui.common.entity.Emotion;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion button of a send panel: opening it shows, below the input bar, the emotions set on
 * it (setEmotions), one group at a time with a tab per group. A small smiley (type 1) picked there
 * goes into the panel's input editor as its text; a big sticker is sent as an emotion message.
 */
public class EmotionPlugin extends Plugin {

    private static final int SMALL_COLUMNS = 7;
    private static final int BIG_COLUMNS = 4;

    private final List<Emotion> mEmotions = new ArrayList<>();
    private LinearLayout mOptionView;
    private GridLayout mGrid;
    private LinearLayout mTabBar;
    private int mCurrentIndex;

    public EmotionPlugin(Context context) {
        this(context, null);
    }

    public EmotionPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPluginClickClosable(true);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.xm_sdk_plugin_emotion_selector;
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        return getResources().getString(R.string.xm_sdk_app_plugin_emotion);
    }

    public int getIconResource() {
        return getPluginIcon();
    }

    public CharSequence getName() {
        return getPluginName();
    }

    /** The option view shows while open (the send panel places it). */
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }

    public void setEmotions(List<Emotion> emotions) {
        mEmotions.clear();
        if (emotions != null) {
            for (Emotion emotion : emotions) {
                if (emotion != null) {
                    mEmotions.add(emotion);
                }
            }
        }
        mCurrentIndex = 0;
        if (mOptionView != null) {
            fillTabBar();
            fillGrid();
        }
    }

    @Override
    public View getOptionView() {
        if (mOptionView == null) {
            mOptionView = new LinearLayout(getContext());
            mOptionView.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(8);
            ScrollView scrollView = new ScrollView(getContext());
            mGrid = new GridLayout(getContext());
            mGrid.setPadding(padding, padding, padding, padding);
            scrollView.addView(mGrid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mOptionView.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
            HorizontalScrollView tabScroll = new HorizontalScrollView(getContext());
            mTabBar = new LinearLayout(getContext());
            mTabBar.setOrientation(LinearLayout.HORIZONTAL);
            tabScroll.addView(mTabBar);
            mOptionView.addView(tabScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            fillTabBar();
            fillGrid();
        }
        return mOptionView;
    }

    /** One tab per group, shown only when there are several. */
    private void fillTabBar() {
        mTabBar.removeAllViews();
        ((View) mTabBar.getParent()).setVisibility(mEmotions.size() > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mEmotions.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            tab.setImageResource(mEmotions.get(i).icon);
            tab.setPadding(dp(12), dp(6), dp(12), dp(6));
            tab.setSelected(i == mCurrentIndex);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentIndex = index;
                    for (int j = 0; j < mTabBar.getChildCount(); j++) {
                        mTabBar.getChildAt(j).setSelected(j == index);
                    }
                    fillGrid();
                }
            });
            mTabBar.addView(tab);
        }
    }

    /** The current group's emotions; a tap puts the picked one in. */
    private void fillGrid() {
        mGrid.removeAllViews();
        if (mCurrentIndex < 0 || mCurrentIndex >= mEmotions.size()) {
            return;
        }
        final Emotion emotion = mEmotions.get(mCurrentIndex);
        int columns = emotion.type == 1 ? SMALL_COLUMNS : BIG_COLUMNS;
        mGrid.setColumnCount(columns);
        int cell = (getResources().getDisplayMetrics().widthPixels - mGrid.getPaddingLeft() - mGrid.getPaddingRight()) / columns;
        if (emotion.items == null) {
            return;
        }
        for (final Emotion.EmotionItem item : emotion.items) {
            if (item == null) {
                continue;
            }
            LinearLayout cellView = new LinearLayout(getContext());
            cellView.setOrientation(LinearLayout.VERTICAL);
            cellView.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = dp(emotion.type == 1 ? 4 : 8);
            cellView.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.icon);
            icon.setContentDescription(item.name);
            icon.setAdjustViewBounds(true);
            cellView.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell - 2 * padding));
            if (emotion.showName && !TextUtils.isEmpty(item.name)) {
                TextView name = new TextView(getContext());
                name.setText(item.name);
                name.setTextSize(11);
                name.setGravity(Gravity.CENTER);
                name.setSingleLine(true);
                cellView.addView(name);
            }
            cellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmotionClick(emotion, item);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cell;
            mGrid.addView(cellView, lp);
        }
    }

    private void onEmotionClick(Emotion emotion, Emotion.EmotionItem item) {
        if (getSendPanel() == null || TextUtils.isEmpty(item.name)) {
            return;
        }
        if (emotion.type == 1) {
            IInputEditorPlugin editorPlugin = getSendPanel().getInputEditorPlugin();
            EditText editText = editorPlugin != null ? editorPlugin.getEditText() : null;
            if (editText == null) {
                return;
            }
            Editable text = editText.getText();
            int start = Math.max(0, editText.getSelectionStart());
            int end = Math.max(start, editText.getSelectionEnd());
            text.replace(start, end, item.name);
        } else {
            EmotionMessage message = IMKitMessageUtils.createEmotionMessage(emotion.name, emotion.extend, item.name);
            getSendPanel().sendMessage(message);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
