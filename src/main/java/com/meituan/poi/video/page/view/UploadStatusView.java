/*
 * Shows one upload state for a recorded video: a preview play button, a progress bar with text, or
 * an error with a retry button. showUploadStatus hides every child first and then shows the set
 * for the given status. The two buttons forward clicks to the UploadCallback the host sets.
 */
package com.meituan.poi.video.page.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import unnamed.VideoRecordController;

public class UploadStatusView extends FrameLayout {
    public interface UploadCallback {
        void onPreview();
        void onRetry();
    }

    public UploadStatusView(@NonNull Context context) {
        this(context, null);
    }

    public UploadStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starts at -1, which showUploadStatus treats the same as 0.
        status = -1;
        LayoutInflater.from(context).inflate(Paladin.track(R.layout.layout_upload_status_view), this);

        previewPlayButton = findViewById(R.id.preview_play_button);
        progressBar = findViewById(R.id.upload_progress_bar);
        uploadText = findViewById(R.id.upload_text);
        uploadErrorText = findViewById(R.id.upload_error_text);
        retryButton = findViewById(R.id.retry_button);
        // Both click handlers do nothing until setCallback has been called.
        previewPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPreview();
                }
            }
        });
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRetry();
                }
            }
        });
    }

    /**
     * Shortcut for states that need no progress value; it passes 0.
     */
    public void showStatus(int status) {
        showUploadStatus(status, 0);
    }

    public void showUploadStatus(int status, int progress) {
        previewPlayButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        uploadText.setVisibility(View.GONE);
        uploadErrorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        // When the controller reports that recording stopped in the background, only the preview
        // button is shown, whatever status was passed.
        if (VideoRecordController.getInstance().isStopOnBackground()) {
            previewPlayButton.setVisibility(View.VISIBLE);
            return;
        }

        // -1 and 0 show preview, 1 shows progress, 2 shows error and retry; any other value leaves
        // everything hidden.
        switch (status) {
            case -1:
            case 0:
                previewPlayButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                // Progress is multiplied by 10, so 5 becomes 50 on the bar.
                progressBar.setProgress(progress * 10);
                uploadText.setVisibility(View.VISIBLE);
                break;
            case 2:
                uploadErrorText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public UploadCallback callback;
    public View previewPlayButton;
    public ProgressBar progressBar;
    public View uploadText;
    public View uploadErrorText;
    public View retryButton;
    public int status;
}
