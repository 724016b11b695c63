/*
 * A modal dialog that guides the user before recording a short video. It builds its content once,
 * from the current state of the VideoRecordController singleton: the step title, a formatted
 * recording time and a numbered list of step messages. Taps on the shoot title or the close icon
 * dismiss the dialog and pass confirm or cancel to the Callback2, while the jump link passes
 * onJump and leaves the dialog open. Before the window attributes are applied, the layout is
 * measured, and content taller than 85% of the screen gets a shrunken scroll area and a capped
 * dialog height.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

/**
 * 短视频录制提示弹窗
 */
public class VideoGuideDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;

    public TextView titleText;
    public TextView extraButton;
    public TextView infoText;
    public ImageView closeButton;
    public TextView jumpText;
    /**
     * May be null; every handler checks it before calling back and reports click statistics only
     * when it is set.
     */
    public Callback2 callback;
    public View shootTitle;
    public View jumpArrow;

    static {
        com.meituan.android.paladin.a.c(-2166274438440319077L);
        TAG = VideoGuideDialog.class.getSimpleName();
    }

    public VideoGuideDialog(Context context, Callback2 callback) {
        super(context, R.style.VideoGuideDialog);
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect = VideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2528069)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2528069);
            return;
        }
        // Views are built here rather than in show(), so the text reflects the controller's state
        // when the dialog is constructed.
        this.callback = callback;
        initViews();
        VideoLogger.logWarning(TAG, "VideoGuideDialog show");
    }

    @SuppressLint("StringFormatInvalid")
    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7971057)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7971057);
            return;
        }
        View layout = LayoutInflater.from(getContext())
            .inflate(com.meituan.android.paladin.a.d(R.layout.dialog_video_guide), null);
        titleText = layout.findViewById(R.id.guide_dialog_title);
        extraButton = layout.findViewById(R.id.guide_dialog_btn_extra);
        infoText = layout.findViewById(R.id.guide_dialog_info_text_2);

        //录制时间
        int retryDelay = VideoRecordController.getInstance().getRetryDelay();
        String title = VideoRecordController.getInstance().getCurrentStep().getTitle();
        // Picks one of three string formats: whole minutes, seconds only when under a minute, or
        // minutes plus seconds; e.g. 120 gives the minutes form with 2, 45 gives the seconds form
        // with 45, 90 gives the mixed form with 1 and 30, and 0 gives the minutes form with 0.
        int sec = retryDelay % 60;
        String result;
        if (sec == 0) {
            result = getContext().getResources().getString(R.string.poi_video_guide_dialog_shoot_desc_m, retryDelay / 60);
        } else if (retryDelay < 60) {
            result = getContext().getResources().getString(R.string.poi_video_guide_dialog_shoot_desc_s, retryDelay);
        } else {
            result = getContext().getResources().getString(R.string.poi_video_guide_dialog_shoot_desc_m_s, retryDelay / 60, sec);
        }

        //提示信息
        List<ScanHelpConfig> items = VideoRecordController.getInstance().getStepMessages();
        StringBuilder builder = new StringBuilder();
        for (ScanHelpConfig item : items) {
            // Each step message becomes a bold line after a line break, numbered by its getWidth()
            // value plus one, and the joined HTML is placed into the content string before
            // Html.fromHtml renders it.
            builder.append("<br><b>").append(item.getWidth() + 1).append(". ").append(item.getTitle()).append("</b>");
        }
        infoText.setText(Html.fromHtml(layout.getResources().getString(R.string.poi_video_guide_dialog_content_2, builder.toString())));

        // An empty step title falls back to the default title resource.
        titleText.setText(TextUtils.isEmpty(title) ? layout.getResources().getString(R.string.poi_video_guide_dialog_title) : title);
        extraButton.setText(result);

        shootTitle = layout.findViewById(R.id.guide_dialog_shoot_title);
        jumpText = layout.findViewById(R.id.guide_dialog_jump_text);
        jumpArrow = layout.findViewById(R.id.guide_dialog_jump_arrow);
        closeButton = layout.findViewById(R.id.guide_dialog_close);
        shootTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs before the callback, so the dialog is already dismissing when
                // confirm() is called.
                cancel();
                if (callback != null) {
                    callback.confirm();
                    VideoStatistics.reportClick(getContext(), "c_pdc_qkqxx6ps", "b_pdc_5hym13v7_mc");
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (callback != null) {
                    callback.cancel();
                    VideoStatistics.reportClick(getContext(), "c_pdc_qkqxx6ps", "b_pdc_pw55u24r_mc");
                }
            }
        });
        jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two handlers, this one leaves the dialog open and reports the
                // click before calling onJump.
                if (callback != null) {
                    VideoStatistics.reportClick(getContext(), "c_pdc_qkqxx6ps", "b_pdc_hnrymvoo_mc");
                    callback.onJump();
                }
            }
        });
        String jumpStr = VideoRecordController.getInstance().getCurrentStep().getFooter();
        // A null, empty or whitespace-only footer hides both the jump text and its arrow.
        if (TextUtils.isEmpty(jumpStr) || jumpStr.trim().length() == 0) {
            jumpText.setVisibility(View.GONE);
            jumpArrow.setVisibility(View.GONE);
        }
        super.setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.85);
        View scrollView = layout.findViewById(R.id.guide_dialog_scroll);
        final float scale = getContext().getResources().getDisplayMetrics().density;

        // Measures at an exact width of screen width minus 64 dp (32 dp on each side) with
        // unbounded height, which gives the content's natural height for comparison with the 85%
        // cap.
        layout.measure(View.MeasureSpec.makeMeasureSpec(getContext().getResources().getDisplayMetrics().widthPixels - (int) (32 * scale * 2), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = layout.getMeasuredHeight();
        if (measuredHeight > maxHeight) {
            int height = shootTitle.getMeasuredHeight();
            if (height <= 0) {
                height = (int) (55 * scale);
            }

            // The scroll area gets what is left of the cap after the shoot title (55 dp if it has
            // not been measured) and a further 30 dp plus 25 dp of spacing; e.g. on a 2000 px
            // screen at density 3 with an unmeasured title, 1700 − 165 − 90 − 75 = 1370 px.
            int scrollHeight = maxHeight - height -
                // 拍摄提示1内部部边距
                (int) (30 * scale);

            scrollHeight = scrollHeight - (int) (25 * scale);
            // When nothing is left, the scroll area is set to 100 dp instead of a non-positive
            // height; a layout without the scroll view is left as it is.
            if (scrollView != null && scrollHeight > 0) {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();

                params.height = scrollHeight;
                scrollView.setLayoutParams(params);
            } else if (scrollView != null) {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();

                params.height = (int) (100 * scale);
                scrollView.setLayoutParams(params);
            }

            // The window height is fixed only in the over-tall case; otherwise it stays
            // WRAP_CONTENT.
            layoutParams.height = maxHeight;
        }

        window.setAttributes(layoutParams);
    }

    /**
     * Does not call super, so Back does not dismiss the dialog by itself; it only calls
     * callback.cancel() when a callback is set.
     */
    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1824905)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1824905);
            return;
        }
        if (callback != null) {
            callback.cancel();
        }
    }

    @Override
    public void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14542717)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14542717);
            return;
        }
        // The view event is reported after super.show(), once per call.
        super.show();
        VideoStatistics.reportView(getContext(), "c_pdc_qkqxx6ps", "b_pdc_hnrymvoo_mv");
    }

    /**
     * Adds onJump, used by the footer link, to ConfirmCallback, whose confirm and cancel the other
     * handlers call.
     */
    public interface Callback2 extends ConfirmCallback {
        void onJump();
    }
}
