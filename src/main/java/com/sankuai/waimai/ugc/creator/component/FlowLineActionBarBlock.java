package com.sankuai.waimai.ugc.creator.component;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.framework.BaseActivity;

import unnamed.ActionListener;
import unnamed.DialogDelegate;
import unnamed.IntHolder;

/**
 * The top bar of a creator page. Style 0 has a back button and a next-step button on the right:
 * back posts the page's cancel event (1001), next posts its confirm event (1000). Style 1 is the
 * album bar: a title that opens or closes the album list, with an arrow that points up while the
 * list is open, and a confirm button showing how many items are picked.
 */
public class FlowLineActionBarBlock extends DialogDelegate {

    public static final int STYLE_NEXT_STEP = 0;
    public static final int STYLE_ALBUM = 1;

    static {
        a.c(-6215113096483047771L);
    }

    /**
     * What the album bar asks of its page.
     */
    public interface TitleListener extends ActionListener {
        void showAlbumPopup();

        void dismissPopup();

        void confirmSelection();
    }

    public final int style;
    public TitleListener listener;
    public View barView;
    public ImageView backView;
    public TextView titleView;
    public ImageView arrowView;
    public TextView nextView;
    public boolean popupShowing;
    public boolean titleClickable = true;
    public int nextTextRes;
    public int titleRes;

    public FlowLineActionBarBlock(int style) {
        this.style = style;
    }

    public void setListener(TitleListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(a.d(R.layout.wm_ugc_creator_flow_line_action_bar), container, false);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        barView = view;
        backView = (ImageView) findView(R.id.wm_ugc_action_bar_back);
        titleView = (TextView) findView(R.id.wm_ugc_action_bar_title);
        arrowView = (ImageView) findView(R.id.wm_ugc_action_bar_arrow);
        nextView = (TextView) findView(R.id.wm_ugc_action_bar_next);
        if (style == STYLE_ALBUM) {
            backView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            if (titleRes != 0) {
                titleView.setText(titleRes);
            }
            titleView.setClickable(titleClickable);
            arrowView.setVisibility(titleClickable ? View.VISIBLE : View.GONE);
            View.OnClickListener titleClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClick();
                }
            };
            titleView.setOnClickListener(titleClick);
            arrowView.setOnClickListener(titleClick);
            nextView.setVisibility(View.GONE);
            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.confirmSelection();
                    }
                }
            });
        } else {
            titleView.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.GONE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postBackEvent();
                }
            });
            if (nextTextRes != 0) {
                nextView.setText(nextTextRes);
            }
            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postConfirmEvent();
                }
            });
        }
    }

    /**
     * Sets the text of the next-step button.
     */
    public void R0(@StringRes int textRes) {
        nextTextRes = textRes;
        if (nextView != null) {
            nextView.setText(textRes);
        }
    }

    public void setBarVisibility(int visibility) {
        if (barView != null) {
            barView.setVisibility(visibility);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleRes(@StringRes int titleRes) {
        this.titleRes = titleRes;
        if (titleView != null && titleRes != 0) {
            titleView.setText(titleRes);
        }
    }

    /**
     * An album bar whose title can't be clicked shows no arrow.
     */
    public void setTitleClickable(boolean clickable) {
        titleClickable = clickable;
        if (titleView != null) {
            titleView.setClickable(clickable);
            arrowView.setClickable(clickable);
            arrowView.setVisibility(clickable && style == STYLE_ALBUM ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the picked count against the most that may be picked on the confirm button, which
     * shows only while something is picked.
     */
    public void setSelectedCount(int count, int maxCount) {
        if (nextView == null || style != STYLE_ALBUM) {
            return;
        }
        if (count <= 0) {
            nextView.setVisibility(View.GONE);
            return;
        }
        nextView.setVisibility(View.VISIBLE);
        nextView.setText(getContext().getString(R.string.wm_ugc_action_bar_confirm_count, count, maxCount));
    }

    /**
     * The album list was closed (by a pick or a tap outside): the arrow points down again.
     */
    public void onPopupDismissed() {
        popupShowing = false;
        if (arrowView != null) {
            arrowView.setRotation(0f);
        }
    }

    public void onTitleClick() {
        if (!titleClickable || listener == null) {
            return;
        }
        if (popupShowing) {
            listener.dismissPopup();
            onPopupDismissed();
        } else {
            popupShowing = true;
            arrowView.setRotation(180f);
            listener.showAlbumPopup();
        }
    }

    /**
     * Posts code 1000, which the page's blocks take as confirm.
     */
    public void postConfirmEvent() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dispatchEvent(new IntHolder(1000));
        }
    }
}
