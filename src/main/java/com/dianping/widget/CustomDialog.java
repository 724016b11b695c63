/*
 * Shows a modal dialog with one image, a close button and an optional operate button. The
 * constructor inflates the layout, fixes the dialog width and wires every click and image-load
 * handler once. Callers then set the text, colour, image and tracking ids through the setters. The
 * handlers read those fields only when an event happens, so a setter called any time before then
 * still takes effect. Closing reports onCustomDialogCancel and the operate button reports
 * onCustomDialogDismiss, each to the one listener.
 */
package com.dianping.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dianping.base.widget.NetworkImageView;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

import unnamed.DisplayUtils;
import unnamed.ImageLoadListener2;
import unnamed.ScreenUtils;

public class CustomDialog extends Dialog {

    public interface OnCustomDialogDismissListener {
        void onCustomDialogCancel();
        void onCustomDialogDismiss();
    }

    public NetworkImageView contentView;
    public Button operateBtn;
    public OnCustomDialogDismissListener onCustomDialogDismissListener;
    public String LXBid;
    public String LXCid;
    public Map<String, Object> LXValLab;
    public View containerView;
    public String btnClickedElementId;
    public String loadErrorElementId;

    static {
        a.c(-1822833847706399567L);
    }

    public CustomDialog(Context context) {
        super(context, R.style.DialogTheme_Pop);
        setupView();
    }

    /**
     * Changes only the height of the view's existing layout params and reassigns them so the new
     * height is laid out.
     */
    private void setImageScale(int height) {
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = height;
        contentView.setLayoutParams(layoutParams);
    }

    private void setupView() {
        View dlgView = View.inflate(getContext(), a.d(R.layout.normal_dlg), null);
        containerView = dlgView.findViewById(R.id.dlg_container);
        dlgView.findViewById(R.id.dlg_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the dialog is showing, so a tap after dismissal sends no cancel
                // callback.
                if (isShowing()) {
                    dismiss();
                    if (onCustomDialogDismissListener != null) {
                        onCustomDialogDismissListener.onCustomDialogCancel();
                    }
                }
            }
        });
        this.contentView = (NetworkImageView) dlgView.findViewById(R.id.dlg_content);
        // The image width leaves 15 dp on each side of the dialog; for a 1080 px screen at density
        // 3 the dialog is 810 px, the margin 45 px, the image 720 px and the default height 640
        // px.
        final int dialogWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.75);
        final int imageWidth = dialogWidth - DisplayUtils.dpToPx(getContext(), 15.0f) * 2;
        // default height until the image has loaded and its real ratio is known
        setImageScale((int) (imageWidth * 0.8888889f));
        contentView.setOnLoadChangeListener(new ImageLoadListener2() {
            @Override
            public void onImageLoadStart() {

            }

            @Override
            public void onImageLoadSuccess(Bitmap bmp) {
                if (bmp != null) {
                    // Float division keeps the bitmap's true ratio, so a 600×400 bitmap gives
                    // 0.667 and a 480 px height at 720 px width. A null bitmap keeps the default
                    // height.
                    float rate = (float) bmp.getHeight() / bmp.getWidth();
                    int imageHeight = (int) (imageWidth * rate);
                    setImageScale(imageHeight);
                }
            }

            @Override
            public void onImageLoadFailed() {
                // A load failure is logged as a "view" event only when an element id is set.
                if (!TextUtils.isEmpty(loadErrorElementId)) {
                    GAHelper.instance().contextStatisticsEvent(getContext(), loadErrorElementId, null, Integer.MAX_VALUE, "view");
                }
            }
        });
        operateBtn = (Button) dlgView.findViewById(R.id.operate_btn);
        operateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the close button, this calls the dismiss listener even if the dialog was
                // not showing.
                if (isShowing()) {
                    dismiss();
                }
                if(onCustomDialogDismissListener != null){
                    onCustomDialogDismissListener.onCustomDialogDismiss();
                }
                // Button clicks are reported only when an element id has been set.
                if (!TextUtils.isEmpty(btnClickedElementId)) {
                    GAHelper.instance().contextStatisticsEvent(getContext(), btnClickedElementId, null, Integer.MAX_VALUE, "tap");
                }
                // A click is written to the "cbg" channel only when both LXBid and LXCid are
                // non-empty. LXValLab is passed as it stands.
                if(!(TextUtils.isEmpty(LXBid) || TextUtils.isEmpty(LXCid))) {
                    String pageInfoKey = AppUtil.generatePageInfoKey(getContext());
                    Statistics.getChannel("cbg").writeModelClick(pageInfoKey, LXBid, LXValLab, LXCid);
                }
            }
        });
        // The width is fixed to dialogWidth and the height wraps, so the image height sets the
        // dialog height.
        setContentView(dlgView, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The back key and outside taps do not close the dialog, so its own buttons or an outside
        // dismiss() call are the ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Null or empty text hides the button with GONE, so it takes no space.
     */
    public void setBtnContent(String content) {
        if(!TextUtils.isEmpty(content)){
            operateBtn.setText(content);
            operateBtn.setVisibility(View.VISIBLE);
        } else {
            operateBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a colour string that Color.parseColor accepts and a container background that is a
     * GradientDrawable. An unparsable string is caught and printed, and the colour stays as it
     * was.
     */
    public void setDialogBgColor(String color) {
        if(!TextUtils.isEmpty(color)){
            try {
                ((GradientDrawable) containerView.getBackground()).setColor(Color.parseColor(color));
            } catch(IllegalArgumentException e){
                e.printStackTrace();
            }
        }
    }

    public void setBtnClickedElementId(String btnClickedElementId) {
        this.btnClickedElementId = btnClickedElementId;
    }

    /**
     * Overrides the visibility set by setBtnContent; whichever call comes last wins.
     */
    public void setBtnVisible(boolean visible) {
        this.operateBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCustomDialogDismissListener(OnCustomDialogDismissListener listener) {
        this.onCustomDialogDismissListener = listener;
    }

    public void setImageLoadErrorElementId(String errorElementId) {
        this.loadErrorElementId = errorElementId;
    }

    /**
     * Starts a network load whose success or failure goes to the listener set up in setupView.
     */
    public void setImageUrl(String url) {
        contentView.setImage(url);
    }

    public void setLXBid(String lxbid) {
        this.LXBid = lxbid;
    }

    public void setLXCid(String lxcid) {
        this.LXCid = lxcid;
    }

    public void setLXValLab(Map<String, Object> dataMap) {
        this.LXValLab = dataMap;
    }

    public void setLocalDrawable(Drawable drawable){
        contentView.setLocalDrawable(drawable);
    }


}
