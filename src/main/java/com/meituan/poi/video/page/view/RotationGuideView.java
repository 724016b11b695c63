/*
 * Overlay that shows an animated rotation hint pointing left or right, or hides itself, depending
 * on an integer state. setState rearranges the image and caption inside a ConstraintLayout for the
 * chosen direction and switches this view's visibility. The view starts hidden.
 */
package com.meituan.poi.video.page.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import unnamed.ys2;

public class RotationGuideView extends FrameLayout {
    public ImageView guideImage;
    public TextView guideText;
    /**
     * The last applied state, which setState compares against to skip repeated calls.
     */
    public int state = 1;

    private static final int ROTATE_LEFT = 6;
    private static final int ROTATE_RIGHT = 8;
    private static final int ROTATE_HIDDEN = 1;

    static {
        a.c(7699736422981335130L);
    }

    public RotationGuideView(@NonNull Context context) {
        this(context, null);
    }

    public RotationGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(a.d(R.layout.view_rotation_guide), this);
        guideImage = findViewById(R.id.rotation_guide_view);
        guideText = findViewById(R.id.rotation_guide_text);
        ys2.E(context).w(a.d(R.drawable.icon_rotation_guide_gif))
                .x(guideImage);
        // state starts at ROTATE_HIDDEN, so this call returns at once, and the next line has to
        // hide the view itself.
        setState(state);
        setVisibility(View.GONE);
    }

    public void setState(int state) {
        // A repeated value does nothing, so layout and visibility change only when the state
        // changes.
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case ROTATE_LEFT:
                // These casts need the image and caption to sit directly inside a ConstraintLayout
                // in the inflated layout.
                ConstraintLayout.LayoutParams guideImageParams = (ConstraintLayout.LayoutParams) guideImage.getLayoutParams();
                // A bias of 0.4 moves the image slightly left of centre; the right case uses 0.6.
                guideImageParams.horizontalBias = 0.4f;
                guideImage.setLayoutParams(guideImageParams);

                ConstraintLayout.LayoutParams guideTextParams = (ConstraintLayout.LayoutParams) guideText.getLayoutParams();
                // -1 clears an anchor. The caption's start and end are both tied to the wrap
                // view's end edge, which centres the caption on that edge, and the caption is then
                // turned 270 degrees.
                guideTextParams.startToStart = -1;
                guideTextParams.endToStart = -1;
                guideTextParams.startToEnd = R.id.rotation_guide_wrap_view;
                guideTextParams.endToEnd = R.id.rotation_guide_wrap_view;
                guideText.setLayoutParams(guideTextParams);
                guideText.setRotation(270f);

                setVisibility(View.VISIBLE);
                break;
            case ROTATE_RIGHT:
                ConstraintLayout.LayoutParams rightGuideImageParams = (ConstraintLayout.LayoutParams) guideImage.getLayoutParams();
                rightGuideImageParams.horizontalBias = 0.6f;
                guideImage.setLayoutParams(rightGuideImageParams);

                ConstraintLayout.LayoutParams rightGuideTextParams = (ConstraintLayout.LayoutParams) guideText.getLayoutParams();
                // This mirrors the left case: the caption is centred on the wrap view's start
                // edge, its end anchors are cleared, and it is turned 90 degrees.
                rightGuideTextParams.startToStart = R.id.rotation_guide_wrap_view;
                rightGuideTextParams.endToStart = R.id.rotation_guide_wrap_view;
                rightGuideTextParams.startToEnd = -1;
                rightGuideTextParams.endToEnd = -1;
                guideText.setLayoutParams(rightGuideTextParams);
                guideText.setRotation(90f);

                setVisibility(View.VISIBLE);
                break;
            case ROTATE_HIDDEN:
            // Any value other than the two directions hides the view, and that value is still
            // stored as the current state.
            default:
                setVisibility(View.GONE);
        }
    }
}
