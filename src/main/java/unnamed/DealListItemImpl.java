package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.sankuai.meituan.merchant.R;

/**
 * The default scan-mode mask: a card frame over the preview and a line of text under it that shows
 * a failed result's message. It leaves frames and keys to the presenter and the page.
 */
public class DealListItemImpl implements RawImageCallback {
    public FragmentActivity activity;
    public FrameLayout rootView;
    public TextView messageView;

    public DealListItemImpl(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView() {
        if (rootView == null) {
            float density = activity.getResources().getDisplayMetrics().density;
            int width = activity.getResources().getDisplayMetrics().widthPixels * 85 / 100;
            // A bank card is 85.6 x 54 mm.
            int height = width * 54 / 86;
            rootView = new FrameLayout(activity);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            View frame = new View(activity);
            GradientDrawable frameDrawable = new GradientDrawable();
            frameDrawable.setColor(Color.TRANSPARENT);
            frameDrawable.setCornerRadius(8 * density);
            frameDrawable.setStroke((int) (2 * density), ContextCompat.getColor(activity, R.color.card_corner));
            frame.setBackground(frameDrawable);
            rootView.addView(frame, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));

            messageView = new TextView(activity);
            messageView.setTextColor(Color.WHITE);
            messageView.setGravity(Gravity.CENTER);
            messageView.setVisibility(View.GONE);
            FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            messageParams.topMargin = height / 2 + (int) (24 * density);
            rootView.addView(messageView, messageParams);
        }
        return rootView;
    }

    @Override
    public void onRawImage(RawImage photo) {
        // The default mask draws no detection over the frames.
    }

    /**
     * A failed result's message is shown under the frame; a success closes the page elsewhere.
     */
    @Override
    public void onRecognizeResult(final RecognizeResult result) {
        if (result == null || result.code == 0 || TextUtils.isEmpty(result.message)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView();
                messageView.setText(result.message);
                messageView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
