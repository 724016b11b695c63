package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.epassport.manage.customer.model.UploadFileInfo;

/**
 * One picture slot of the qualification forms: tapping it asks the screen for a picture, then it
 * shows the upload going on, done or failed, and keeps the uploaded file's info.
 */
public class ImageUploadView extends FrameLayout {

    public enum State {
        EMPTY,
        UPLOADING,
        SUCCEED,
        FAILED
    }

    /** Asks the screen to take or pick a picture for this slot. */
    public interface OnAddClickListener {
        void onAddClick();
    }

    /** Told the uploaded file's URL once an upload has succeeded. */
    public interface OnLoadSuccessListener {
        void onLoadSuccess(String url);
    }

    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private State state = State.EMPTY;
    private UploadFileInfo.FileInfo uploadImage;
    private OnAddClickListener onAddClickListener;
    private OnLoadSuccessListener onLoadSuccessListener;

    public ImageUploadView(Context context) {
        this(context, null);
    }

    public ImageUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        stateText = new TextView(context);
        stateText.setTextColor(Color.parseColor("#666666"));
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new UploadClickListener(this));
        stateText.setOnClickListener(new UploadSecondaryClickListener(this));
        showState();
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.onAddClickListener = listener;
    }

    public void setOnLoadSuccessListener(OnLoadSuccessListener listener) {
        this.onLoadSuccessListener = listener;
    }

    /** A tap on the slot: asks for a picture unless one is being uploaded. */
    public void handleUploadClick(View v) {
        if (state != State.UPLOADING && onAddClickListener != null) {
            onAddClickListener.onAddClick();
        }
    }

    /** A tap on the state text (e.g. "retry" after a failure): asks for a picture again. */
    public void handleSecondaryUploadClick(View v) {
        handleUploadClick(v);
    }

    /** The file of the latest successful upload; null while there is none. */
    public UploadFileInfo.FileInfo getUploadImage() {
        return uploadImage;
    }

    public State getState() {
        return state;
    }

    /** Moves the slot to the given state; info is the uploaded file for SUCCEED. */
    public void setState(State state, UploadFileInfo.FileInfo info) {
        this.state = state == null ? State.EMPTY : state;
        if (this.state == State.SUCCEED) {
            uploadImage = info;
        } else if (this.state != State.UPLOADING) {
            uploadImage = null;
        }
        showState();
        if (this.state == State.SUCCEED && info != null && onLoadSuccessListener != null) {
            onLoadSuccessListener.onLoadSuccess(info.getFileUrl());
        }
    }

    public void l(State state, UploadFileInfo.FileInfo info) {
        setState(state, info);
    }

    private void showState() {
        progressBar.setVisibility(state == State.UPLOADING ? VISIBLE : GONE);
        switch (state) {
            case UPLOADING:
                stateText.setText("");
                break;
            case SUCCEED:
                stateText.setText("上传成功");
                break;
            case FAILED:
                stateText.setText("上传失败，点击重试");
                break;
            default:
                stateText.setText("+ 上传图片");
                break;
        }
    }
}
