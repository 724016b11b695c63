package com.dianping.photo.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.photo.camera.CameraVerticalActivity;
import com.dianping.photo.util.PhotoPickerHelper;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The photo picker: the phone's pictures (those PhotoPickerHelper's mime filter lets through,
 * newest first) in a grid whose first cell opens the camera. The extras are read through
 * ImagePickerConfig: "MaxNum" caps the selection (9 when not given; with 1 a pick replaces the
 * previous one), "type" 1 hands the "camera" bundle to the camera. Done, or a captured picture,
 * answers RESULT_OK with the chosen paths in the "selectedPhotos" string list.
 */
public class SelectPhotoActivity extends Activity {

    public static final String RESULT_SELECTED_PHOTOS = "selectedPhotos";
    private static final int REQUEST_CAMERA = 101;
    private static final int DEFAULT_MAX_NUM = 9;

    private ImagePickerConfig config;
    private GridPhotoView gridPhotoView;
    private TextView doneView;
    private int maxNum;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_select_photo);
        config = new ImagePickerConfig(getIntent());
        maxNum = config.maxNum > 0 ? config.maxNum : DEFAULT_MAX_NUM;

        View root = findViewById(R.id.photo_picker_root);
        ImageView backView = (ImageView) findViewById(R.id.photo_picker_back);
        TextView titleView = (TextView) findViewById(R.id.photo_picker_title);
        doneView = (TextView) findViewById(R.id.photo_picker_done);
        gridPhotoView = (GridPhotoView) findViewById(R.id.photo_picker_grid);
        if (config.backgroundResource != 0) {
            root.setBackgroundResource(config.backgroundResource);
        }
        if (config.backButton != 0) {
            backView.setImageResource(config.backButton);
        }
        if (config.titleTextColor != 0) {
            titleView.setTextColor(config.titleTextColor);
        }
        if (config.submitButtonBackground != 0) {
            doneView.setBackgroundResource(config.submitButtonBackground);
        }

        backView.setOnClickListener(v -> finish());
        doneView.setOnClickListener(v -> finishWithPhotos(gridPhotoView.getSelectedPhotos()));
        gridPhotoView.setMaxSelectedCount(maxNum);
        gridPhotoView.setSelectionMode(maxNum == 1 ? 1 : 0);
        gridPhotoView.setSelectChangedListener((position, isSelect, selectedList) -> updateDone(selectedList.size()));
        gridPhotoView.setCameraClickListener(this::openCamera);
        updateDone(0);
        loadPhotos();
    }

    private void updateDone(int count) {
        doneView.setEnabled(count > 0);
        doneView.setText(count > 0 ? getString(R.string.photo_picker_done_count, count, maxNum)
                : getString(R.string.photo_picker_done));
    }

    /** Reads the pictures off the main thread; the grid gets them, newest first, on the main thread. */
    private void loadPhotos() {
        new Thread(() -> {
            final ArrayList<String> photos = new ArrayList<>();
            final HashMap<String, Integer> indexes = new HashMap<>();
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA},
                        PhotoPickerHelper.selection, PhotoPickerHelper.mimeTypes,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path) && !indexes.containsKey(path) && new File(path).exists()) {
                        photos.add(path);
                        // The grid shows each picture with no placeholder of its own.
                        indexes.put(path, 0);
                    }
                }
            } catch (RuntimeException e) {
                // No readable media store: the grid keeps only the camera cell.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            mainHandler.post(() -> {
                if (!isFinishing()) {
                    gridPhotoView.setPhotoData(photos, indexes);
                }
            });
        }, "SelectPhotoActivity-load").start();
    }

    private void openCamera() {
        Intent intent = new Intent(this, CameraVerticalActivity.class);
        if (config.cameraBundle != null) {
            intent.putExtra("camera", config.cameraBundle);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("IMG_PATH");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The captured picture joins the current choice (the camera cell has already made room).
        ArrayList<String> photos = new ArrayList<>(gridPhotoView.getSelectedPhotos());
        photos.add(path);
        finishWithPhotos(photos);
    }

    private void finishWithPhotos(ArrayList<String> photos) {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(RESULT_SELECTED_PHOTOS, new ArrayList<>(photos));
        setResult(RESULT_OK, result);
        finish();
    }
}
