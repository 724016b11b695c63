/*
 * Captures one photo with the system camera for an image-picker task looked up by tag, and hands
 * the result back to that task. onCreate loads the task from the intent extras, then checks camera
 * and storage permission; once granted, takePhoto creates an output file and URI and launches the
 * camera. A successful capture is resolved to a file URI, sent to the media scanner, appended
 * after the task's existing source URIs and delivered as a SelectImageResult. A failed or
 * cancelled capture, or a back press, deletes the media entry created for the shot and cancels the
 * task when one is loaded.
 */
package com.meituan.doraemon.component.imagepicker.views;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meituan.doraemon.R;
import com.meituan.doraemon.component.imagepicker.ImagePickerImpl;
import com.meituan.doraemon.component.imagepicker.ImagePickerProvider;
import com.meituan.doraemon.component.imagepicker.interfaces.ImageTask;
import com.meituan.doraemon.component.imagepicker.model.ImageItem;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;
import com.meituan.doraemon.component.imagepicker.utils.BitmapUtil;
import com.meituan.doraemon.component.imagepicker.utils.CollectionUtils;
import com.meituan.doraemon.api.log.MCLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TakePhotoActivity extends PermissionCheckActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private final static String TAG = "TakePhotoActivity";
    private File tempFile;
    public static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private Uri imageUri;
    private ImageTask<ArrayList<Uri>, SelectImageResult> mImageTask;
    private ImageParams mSelectImageParams;
    protected String mID;
    protected String mCompletionText;
    /**
     * Default limit, replaced by the task parameters' maximum whenever a task tag is found.
     */
    protected int mSelectLimitCount = 9;
    /**
     * Starts with the task's source URIs, and the captured photo is appended after them, so the
     * result keeps the earlier selection first.
     */
    protected ArrayList<Uri> mResultImages = new ArrayList<>();
    private String mTaskTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the permission check so that mImageTask is already set when the camera
        // result arrives; a failed task lookup calls finish here, but the permission check below
        // still runs.
        initTask();
        checkBasePermission(getString(R.string.take_camera_tips), new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                takePhoto();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(TakePhotoActivity.this, R.string.np_failed_to_open_camera, Toast.LENGTH_LONG).show();
                finish();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // imageUri is the output URI handed to the camera in takePhoto; converting it
                    // to a file URI lets the scan broadcast name a real path, and it falls back to
                    // the content URI when no path is found.
                    Uri fileUri = getFileUri(imageUri);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                    sendBroadcast(intent);
                    mResultImages.add(fileUri);
                    finishTakePhoto(false);
                    return;
                }
                break;
            default:
                break;
        }
        // Reached for a non-OK result code and for any other request code, so both count as a
        // cancellation.
        finishTakePhoto(true);
    }

    @Override
    public void onBackPressed() {
        // Does not call super directly: cancelTask finishes the activity itself when a task
        // exists, and only falls back to the default back behaviour when none does.
        cancelTask();
    }

    private void takePhoto() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
        String date = dateFormat.format(new Date());
        tempFile = BitmapUtil.getOutputMediaFile(date);
        if (tempFile != null) {
            // From Android N on, passing a file URI to another app throws FileUriExposedException,
            // so newer versions give the camera a content URI instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(tempFile);
            } else {
                // 根据文件地址创建文件的uri
                imageUri = createImageUri(tempFile);
                if (imageUri == null) {
                    MCLog.codeLog(TAG, "多媒体存储异常");
                    Toast.makeText(this, "多媒体存储异常，请重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Catching Throwable also covers devices with no camera app, where
            // startActivityForResult throws ActivityNotFoundException.
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
            } catch (Throwable e) {
                Toast.makeText(this, "打开相机出现异常，请重试！", Toast.LENGTH_SHORT).show();
                MCLog.codeLog(TAG, e);
            }
        } else {
            Toast.makeText(this, "手机存储卡出现异常，请重试！", Toast.LENGTH_SHORT).show();
            MCLog.codeLog(TAG, "Storage error");
            finish();
        }
    }

    /**
     * Inserts a new JPEG row into external MediaStore images for the camera to write into; insert
     * may return null, which takePhoto checks. If the insert throws, a provider URI is built for
     * tempFile under the authority package name plus ".imagePicker.provider".
     */
    private Uri createImageUri(File file) {
        Uri uri;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Throwable e) {
            uri = ImagePickerProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".imagePicker.provider", tempFile);
        }
        return uri;
    }

    /**
     * Only content-scheme URIs are queried, reading the DATA column of the first row; if the query
     * fails or yields an empty path, the original URI is returned unchanged.
     */
    private Uri getFileUri(Uri contentUri) {
        String filePath = "";
        if (contentUri.getScheme() != null && contentUri.getScheme().startsWith("content")) {
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(contentUri, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    filePath = cursor.getString(0);
                }
            } catch (Throwable e) {
                MCLog.codeLog(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (!TextUtils.isEmpty(filePath)) {
            return Uri.fromFile(new File(filePath));
        }
        return contentUri;
    }

    /**
     * 加载参数
     */
    private void initTask() {
        // Reads the extras "TAG", "completion_text" and "common_extra_id"; an empty completion
        // text falls back to the string resource.
        Intent intent = getIntent();
        if (intent != null) {
            mTaskTag = intent.getStringExtra("TAG");
            mCompletionText = intent.getStringExtra("completion_text");
            if (TextUtils.isEmpty(mCompletionText)) {
                mCompletionText = getString(R.string.np_review_complete);
            }
            mID = intent.getStringExtra("common_extra_id");
        }

        // Without a tag, mImageTask stays null, so finishTakePhoto later does nothing.
        if (!TextUtils.isEmpty(mTaskTag)) {
            mImageTask = ImagePickerImpl.getInstance().getImageTask(mTaskTag);
            if (mImageTask == null) {
                finish();
                return;
            }
            mSelectImageParams = mImageTask.getImageParams();

            ArrayList<Uri> source = mImageTask.getSource();
            if (!CollectionUtils.isEmpty(source)) {
                mResultImages.addAll(source);
            }
            // Relies on the task returning non-null image params, since getMaxNum is called on
            // them.
            mSelectLimitCount = mSelectImageParams.getMaxNum();
        }
    }

    /**
     * Both branches need a loaded task; with none, neither the result nor the cancellation is
     * reported.
     */
    private void finishTakePhoto(boolean cancel) {
        if (mImageTask != null) {
            if (cancel) {
                cancelTask();
            } else {
                finishTask();
            }
        }
    }

    /**
     * 任务取消
     */
    private void cancelTask() {
        //1.清空相机存储空间的多媒体数据
        clearImageUri();
        // With a task, the task is cancelled and the activity closed; without one, default back
        // handling closes it.
        if (mImageTask != null) {
            //2.任务取消
            mImageTask.cancel();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 清除多媒体存储数据
     */
    private void clearImageUri() {
        if (imageUri != null) {
            // Only on N and later is imageUri a content URI created by createImageUri, so deleting
            // it removes the inserted row; before N it is a plain file URI and nothing is deleted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int count = getContentResolver().delete(imageUri, null, null);
                Log.d(TAG, "clearImageUri() -> count : " + count + ", -> " + imageUri);
            }
        }
    }

    /**
     * 任务完成
     */
    private void finishTask() {
        SelectImageResult result = new SelectImageResult();
        result.setParams(mSelectImageParams);
        ImageItem imageItem = null;
        // Builds one ImageItem per URI in list order, so earlier source images come before the
        // newly captured photo.
        for (Uri uri : mResultImages) {
            imageItem = new ImageItem();
            imageItem.setUri(uri);
            result.addImageItem(imageItem);
        }

        // The result goes to the task before finish, so the caller receives it as the activity
        // closes.
        mImageTask.setResult(result);
        finish();
    }
}
