/*
 * Drives the bottom bar of a step-by-step video shoot: a shoot button, a horizontal list of step
 * messages from VideoRecordController, a jump text, delayed guide hints and an in-shop prompt.
 * currentPosition is the one piece of progress state: it is -1 before shooting and then runs from
 * 0 to endIndex, one value per step. Clicks go through advanceStep, which asks the callback
 * whether the step may be recorded, notifies it, increments the position and calls showStep.
 * showStep then re-renders the button, jump text, hints and list selection from that step's
 * config. reset returns to -1 and cancels pending guide hints.
 */
package com.meituan.poi.video.page.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.Map;

import unnamed.ScanHelpConfig;
import unnamed.ShootBottomAdapter;
import unnamed.VideoRecordController;
import unnamed.VideoStatistics;

public class ShootVideoBottomView extends FrameLayout {

    /**
     * These are static, so every instance shares them; startIndex stays 0 here, and each
     * constructor overwrites endIndex from the current step list.
     */
    public static int startIndex = 0;
    public static int endIndex = 0;

    /**
     * Implemented by the host; advanceStep asks canRecordStep before changing any state, so
     * returning false makes a click do nothing.
     */
    public interface BottomViewCallback {
        boolean canRecordStep(int position);

        void onStepRecorded(int position, boolean isManual);

        void onAllDone();

        void onFinish();

        void onStop();
    }

    /**
     * Used for every smooth scroll of the step list; -1 is LinearSmoothScroller.SNAP_TO_START, so
     * the target step ends aligned to the list's start edge instead of just being brought into
     * view.
     */
    public class BottomSmoothScroller extends LinearSmoothScroller {

        public BottomSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            return -1;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return -1;
        }
    }

    /**
     * Installed on the step list: intercepting every event and then ignoring it in onTouchEvent
     * keeps the user from scrolling or tapping items, so only showStep moves the list.
     */
    public class TouchBlocker implements RecyclerView.OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // block touch events on the view
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public View outsideBg;
    public View insideBg;
    public TextView buttonText;
    public View nextGuideArrow;
    public TextView nextGuideText;
    public TextView jumpStepText;
    public View shopFaceBg;
    public View shopFaceTitle;
    public View shopFaceDesc;
    public View shopFaceConfirm;
    public View shopFaceClose;
    public RecyclerView recyclerView;
    public ShootBottomAdapter adapter;

    /**
     * Drawable ids pass through Paladin.track, while the color fields hold raw color resource ids,
     * not resolved color values.
     */
    public int statusBackground;
    public int shootingIcon;
    public int doneIcon;
    public int bgWhite90Color;
    public int lineAfterColor;
    public int bgWhiteColor;
    public int bgWhite40Color;
    public int buttonBgBefore;
    public int buttonBgAfter;

    /**
     * -1 means shooting has not started; advanceStep increments it, and showStep wraps any value
     * past endIndex back to -1.
     */
    public int currentPosition;
    public boolean inShop = false;
    /**
     * reset clears only guideHandler, so a list scroll already posted on scrollHandler still runs.
     */
    public Handler guideHandler = new Handler(Looper.getMainLooper());
    public Handler scrollHandler = new Handler(Looper.getMainLooper());

    public BottomViewCallback callback;

    public ShootVideoBottomView(@NonNull Context context) {
        this(context, null);
    }

    public ShootVideoBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        currentPosition = -1;

        statusBackground = Paladin.track(R.drawable.bg_shoot_status);
        shootingIcon = Paladin.track(R.drawable.icon_shoot_status_shooting);
        doneIcon = Paladin.track(R.drawable.icon_shoot_statue_done);
        bgWhite90Color = R.color.poi_video_bg_white_90;
        lineAfterColor = R.color.poi_video_shoot_line_after;
        bgWhiteColor = R.color.poi_video_bg_white;
        bgWhite40Color = R.color.poi_video_bg_white_40;
        buttonBgBefore = Paladin.track(R.drawable.shoot_button_bg_before);
        buttonBgAfter = Paladin.track(R.drawable.shoot_button_bg_after);

        LayoutInflater.from(getContext()).inflate(Paladin.track(R.layout.layout_shoot_bottom_view), this);

        // endIndex is the last valid step index, and an empty list also gives 0, so position 0
        // still counts as the final step. For example, 3 messages give endIndex 2 and the cycle
        // -1, 0, 1, 2, then -1 again.
        List<ScanHelpConfig> messageList = VideoRecordController.getInstance().getStepMessages();
        if (messageList.size() == 0) {
            endIndex = 0;
        } else {
            endIndex = messageList.size() - 1;
        }

        outsideBg = findViewById(R.id.shoot_button_outside_bg);
        insideBg = findViewById(R.id.shoot_button_inside_bg);
        buttonText = findViewById(R.id.shoot_button_text);
        nextGuideArrow = findViewById(R.id.shoot_next_guide_arrow);
        nextGuideText = findViewById(R.id.shoot_next_guide_text);
        // Main button: a normal, non-manual advance.
        outsideBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceStep(false);
            }
        });

        shopFaceBg = findViewById(R.id.shop_face_bg);
        shopFaceTitle = findViewById(R.id.shop_face_title);
        shopFaceDesc = findViewById(R.id.shop_face_desc);
        shopFaceConfirm = findViewById(R.id.shop_face_confirm);
        // Confirming the in-shop prompt ends the shoot through onFinish and reports the click with
        // the shop and flow ids.
        shopFaceConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFinish();
                }
                VideoStatistics.reportModelClick(getContext(), "c_pdc_qkqxx6ps", "b_pdc_6nuywp3v_mc", getValLabMap());
            }
        });
        shopFaceClose = findViewById(R.id.shop_face_close);
        shopFaceClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the prompt; the jump text stays in finish mode.
                setShopFaceVisible(View.GONE);
                VideoStatistics.reportModelClick(getContext(), "c_pdc_qkqxx6ps", "b_pdc_niaax56u_mc", getValLabMap());
            }
        });

        recyclerView = findViewById(R.id.shoot_bottom_recycler_view);
        // Overrides smoothScrollToPosition to use BottomSmoothScroller, so the delayed scroll in
        // showStep snaps the current step to the start.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                BottomSmoothScroller linearSmoothScroller = new BottomSmoothScroller(recyclerView.getContext());
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        });
        adapter = new ShootBottomAdapter(getContext());
        adapter.setItems(messageList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new TouchBlocker());

        jumpStepText = findViewById(R.id.shoot_jump_step);
        // setJumpState replaces this listener whenever it enters state 1 or 2.
        jumpStepText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceStep(true);
            }
        });

        // Renders the initial -1 state; inShop is still false here, so the updateInShop call
        // inside reset returns early.
        reset();
    }

    public void setCallback(BottomViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Acts only on a change. Entering the shop switches to the finish state at once if recording
     * isn't paused and the current step's button equals the shop-inner text. Leaving the shop
     * changes nothing until the next showStep.
     */
    public void updateInShop(boolean inShop) {
        if (inShop == this.inShop) {
            return;
        }
        this.inShop = inShop;

        ScanHelpConfig messageConfig = VideoRecordController.getInstance().getStepMessage(currentPosition);
        if (!VideoRecordController.getInstance().isPaused() && messageConfig != null && this.inShop &&
                getContext().getString(R.string.poi_video_shop_inner).equals(messageConfig.getButton())) {
            setJumpState(2);
        }
    }

    /**
     * The action depends on where the click lands: at -1 it calls onStop, at a middle step
     * onStepRecorded, and at endIndex onStepRecorded plus onAllDone; it then advances and
     * re-renders. With endIndex 2, a click at 2 records step 2, and showStep(3) wraps back to -1.
     */
    private void advanceStep(boolean isManual) {
        if (callback != null && callback.canRecordStep(currentPosition)) {
            if (currentPosition == -1) {
                callback.onStop();
                VideoStatistics.reportClick(getContext(), "c_pdc_qkqxx6ps", "b_pdc_jla9710d_mc");
            } else if (currentPosition >= startIndex && currentPosition < endIndex) {
                callback.onStepRecorded(currentPosition, isManual);
                VideoStatistics.reportClick(getContext(), "c_pdc_qkqxx6ps", "b_pdc_q5nmn0hc_mc");
            } else if (currentPosition == endIndex) {
                callback.onStepRecorded(endIndex, isManual);
                callback.onAllDone();
                VideoStatistics.reportClick(getContext(), "c_pdc_qkqxx6ps", "b_pdc_oc9cowar_mc");
            }
            // The pre-increment updates currentPosition before showStep runs, which the selection
            // and the delayed scroll depend on.
            showStep(++currentPosition);
        }
    }

    public void showStep(int position) {
        // Out-of-range input resets both the argument and currentPosition to -1. In-range input
        // leaves currentPosition unchanged, so callers must pass currentPosition to keep the
        // selection and scroll matching the rendered step.
        if (position > endIndex || position < -1) {
            position = currentPosition = -1;
        }
        insideBg.setBackgroundResource(position == -1 ? buttonBgBefore : buttonBgAfter);

        ScanHelpConfig messageConfig = VideoRecordController.getInstance().getStepMessage(position);
        if (position == -1) {
            buttonText.setVisibility(View.GONE);
            jumpStepText.setVisibility(View.GONE);
        } else {
            buttonText.setVisibility(View.VISIBLE);
            buttonText.setText(position == endIndex ? R.string.poi_video_shoot_over : R.string.poi_video_shoot_step_next);
            // A missing config counts as enabled.
            boolean buttonEnabled = messageConfig == null || messageConfig.isEnabled();
            // Priority: finish in shop (2) beats skip (1), which beats no jump text (0).
            if (!VideoRecordController.getInstance().isPaused() && inShop && messageConfig != null &&
                    getContext().getString(R.string.poi_video_shop_inner).equals(messageConfig.getButton())) {
                setJumpState(2);
            } else if (!buttonEnabled) {
                setJumpState(1);
            } else {
                setJumpState(0);
            }
        }

        // The first step gets a hint only when there is more than one step: after 3 s, if the user
        // is still on it, the arrow and the step title guide appear, but the text stays hidden
        // while recording is paused.
        if (position == startIndex) {
            if (endIndex > startIndex) {
                guideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (messageConfig != null && currentPosition == startIndex) {
                            nextGuideArrow.setVisibility(View.VISIBLE);
                            nextGuideText.setText(getResources().getString(R.string.poi_video_shoot_next_guide, messageConfig.getTitle()));
                            if (!VideoRecordController.getInstance().isPaused()) {
                                nextGuideText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 3000L);
            }
        } else {
            // Shop-inner steps get a later hint: after 30 s on the same position the shop-inner
            // guide appears, and it is hidden again 5 s later.
            if (messageConfig != null && getContext().getString(R.string.poi_video_shop_inner).equals(messageConfig.getButton())) {
                // Captured so the delayed check can tell whether the position has moved on since
                // posting.
                final int shownPosition = position;
                guideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shownPosition == currentPosition) {
                            nextGuideArrow.setVisibility(View.VISIBLE);
                            nextGuideText.setText(getResources().getString(R.string.poi_video_shoot_shop_inner));
                            if (!VideoRecordController.getInstance().isPaused()) {
                                nextGuideText.setVisibility(View.VISIBLE);
                            }

                            guideHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    nextGuideArrow.setVisibility(View.GONE);
                                    nextGuideText.setVisibility(View.GONE);
                                }
                            }, 5000L);
                        }
                    }
                }, 30000L);
            } else {
                // Any other step clears a hint left over from an earlier one.
                if (nextGuideArrow.getVisibility() == View.VISIBLE) {
                    nextGuideArrow.setVisibility(View.GONE);
                    nextGuideText.setVisibility(View.GONE);
                }
            }
        }

        // Selection follows currentPosition, not the argument.
        adapter.setSelectedPosition(currentPosition);
        // Runs 300 ms later and only when there are items and the list is attached; a position of
        // 0 or below jumps straight to the first item, and later ones smooth scroll.
        scrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItems().size() > 0 && recyclerView.isAttachedToWindow()) {
                    if (currentPosition <= 0) {
                        recyclerView.scrollToPosition(0);
                    } else {
                        recyclerView.smoothScrollToPosition(currentPosition);
                    }
                }
            }
        }, 300L);
    }

    // 0: no jump button, 1: skip the current step, 2: finish shooting inside the shop
    private void setJumpState(int state) {
        // Unknown states change nothing. States 1 and 2 reassign the jump text's click listener,
        // so its action always matches the last state set.
        switch (state) {
            case 1:
                jumpStepText.setVisibility(View.VISIBLE);
                jumpStepText.setText(R.string.poi_video_shoot_step_jump);
                jumpStepText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advanceStep(true);
                    }
                });
                setShopFaceVisible(View.GONE);
                break;
            case 2:
                jumpStepText.setVisibility(View.VISIBLE);
                jumpStepText.setText(R.string.poi_video_shoot_finish);
                jumpStepText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
                // Showing the prompt also reports a view event.
                setShopFaceVisible(View.VISIBLE);
                break;
            case 0:
                jumpStepText.setVisibility(View.GONE);
                setShopFaceVisible(View.GONE);
                break;
        }
    }

    /**
     * Toggles all five prompt views together and reports a view event only when showing them.
     */
    private void setShopFaceVisible(int visible) {
        shopFaceBg.setVisibility(visible);
        shopFaceTitle.setVisibility(visible);
        shopFaceDesc.setVisibility(visible);
        shopFaceConfirm.setVisibility(visible);
        shopFaceClose.setVisibility(visible);
        if (visible == View.VISIBLE) {
            VideoStatistics.reportModelView(getContext(), "c_pdc_qkqxx6ps", "b_pdc_wvv1254n_mv", getValLabMap());
        }
    }

    /**
     * Order matters: updateInShop(false) runs before showStep so the -1 render sees inShop as
     * false. The prompt is hidden separately because showStep at -1 never calls setJumpState.
     * Guide callbacks are removed last, which also drops any hint that showStep just posted.
     */
    public void reset() {
        currentPosition = -1;
        updateInShop(false);
        showStep(currentPosition);
        setShopFaceVisible(View.GONE);

        guideHandler.removeCallbacksAndMessages(null);
    }

    private Map<String, Object> getValLabMap() {
        // poi_id comes from the dpShopId param; flow_id is added only when buildCustomMap put a
        // Map under the custom key.
        Map<String, Object> valLab = VideoStatistics.buildCustomMap("poi_id", VideoRecordController.getInstance().getParamString("dpShopId"));
        if (valLab.get("custom") instanceof Map) {
            ((Map) valLab.get("custom")).put("flow_id", VideoRecordController.getInstance().getParamString("flowId"));
        }
        return valLab;
    }
}
