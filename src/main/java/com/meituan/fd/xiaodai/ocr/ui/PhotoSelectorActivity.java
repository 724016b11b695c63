/*
 * Shows the device's photos in a four-column grid, with a folder list in an overlay that drops
 * down from the title, and opens a preview when a photo is tapped. Photos load only once storage
 * read permission is held: straight away in onCreate, or after the user grants it in
 * onRequestPermissionsResult. Both paths rebuild photoFolders through reloadMedia, which puts a
 * combined folder of all photos first. The visibility of lay_masking records whether the folder
 * list is open, and updateArrowStatus copies that state onto the title's arrow icon after each
 * change. A RESULT_OK from the preview is passed back to this activity's caller, and this activity
 * then finishes.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.fd.xiaodai.adapter.ThemeConfig;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.ui.ConfirmationDialog;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.adapter.PhotoFolderAdapter;
import com.meituan.fd.xiaodai.ocr.adapter.PhotoSelectAdapter;
import com.meituan.fd.xiaodai.ocr.model.PhotoFolder;
import com.meituan.fd.xiaodai.ocr.utils.PhotoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch this activity to select photos.
 */
public class PhotoSelectorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onRequestPermissionsResult to tell the storage permission request apart from
     * other requests.
     */
    private final static int READ_EXTERNAL_REQ = 10;
    /**
     * Passed to the preview launch, but onActivityResult does not check the request code; it acts
     * on any RESULT_OK.
     */
    private final static int PREVIEW_PHOTO_REQ = 11;

    // Views
    private View lay_masking;
    private RecyclerView rv_image;
    private RecyclerView rv_folder;

    //Resource
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;

    // data
    private PhotoFolderAdapter photoFolderAdapter;
    private PhotoSelectAdapter photoSelectAdapter;
    /**
     * Reloading clears and refills this same list and then calls notifyDataSetChanged; the field
     * is never assigned a new list.
     */
    private ArrayList<PhotoFolder> photoFolders;
    private ArrayList<String> photoList;

    /**
     * Both lists exist before onCreate, so each adapter is built on a non-null, initially empty
     * list.
     */
    public PhotoSelectorActivity() {
        photoFolders = new ArrayList<>();
        photoList = new ArrayList<>();
    }

    /**
     * The chosen result reaches the caller's onActivityResult under the given requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhotoSelectorActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bind views
        rv_image = (RecyclerView) findViewById(R.id.rv_image);
        lay_masking = findViewById(R.id.lay_masking);
        rv_folder = (RecyclerView) findViewById(R.id.rv_folder);

        ThemeConfig themeConfig = AppConfigManager.getInstance().getThemeConfig();
        // setCompoundDrawables draws only drawables whose bounds are already set, so each arrow
        // gets bounds equal to its minimum size.
        arrowUpDrawable = getResources().getDrawable(themeConfig.getArrowUpDrawable());
        arrowDownDrawable = getResources().getDrawable(themeConfig.getArrowDownDrawable());
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());

        // 图片夹列表
        photoFolderAdapter = new PhotoFolderAdapter(this, photoFolders);
        rv_folder.setLayoutManager(new LinearLayoutManager(this));
        rv_folder.setAdapter(photoFolderAdapter);
        photoFolderAdapter.setOnFolderClickListener(new PhotoFolderAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(PhotoFolder photoFolder) {
                // Choosing a folder swaps the grid contents, closes the overlay, then updates the
                // arrow and sets the title to the folder's name.
                ArrayList<String> photos = photoFolder.getPhotoList();
                photoSelectAdapter.setPhotos(photos);
                lay_masking.setVisibility(View.GONE);
                updateArrowStatus();
                txtTitle.setText(photoFolder.getName());
            }
        });

        photoSelectAdapter = new PhotoSelectAdapter(this, photoList);
        rv_image.setLayoutManager(new GridLayoutManager(this, 4));
        rv_image.setAdapter(photoSelectAdapter);
        photoSelectAdapter.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String path) {
                // The path is read from the adapter's current list by position; the path argument
                // is not used.
                String photoPath = photoSelectAdapter.getPhotos().get(position);
                PhotoPreviewActivity.startActivityForResult(PhotoSelectorActivity.this, photoPath, PREVIEW_PHOTO_REQ);
            }
        });

        txtTitle.setOnClickListener(this);
        lay_masking.setOnClickListener(this);

        // Without the permission, loading waits for onRequestPermissionsResult. If the load finds
        // no photos, the title is first set to null and then replaced by the fixed label in
        // updateArrowStatus, because the folder adapter is empty.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_REQ);
        } else {
            List<PhotoFolder> data = reloadMedia();
            photoFolders.clear();
            photoFolders.addAll(data);
            photoFolderAdapter.notifyDataSetChanged();
            if(!photoFolders.isEmpty()) {
                // When any photo exists, index 0 is the combined folder from reloadMedia, so the
                // grid opens on all photos.
                photoSelectAdapter.setPhotos(photoFolders.get(0).getPhotoList());
                txtTitle.setText(photoFolders.get(0).getName());
            } else {
                txtTitle.setText(null);
            }
            updateArrowStatus();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_ocr_activity_photo_selector;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_EXTERNAL_REQ) {
            boolean failGrant = false;
            // A single denied entry is enough to mark the request as failed.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    failGrant = true;
                    break;
                }
            }
            if (failGrant) {
                // The dialog asks the user to enable storage access in the system settings, and
                // nothing is loaded, so the grid stays empty.
                ConfirmationDialog.newInstance("存储权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n\n设置路径：系统设置->应用->权限")
                        .showSafely(getSupportFragmentManager(), "dialog");
            } else {
                List<PhotoFolder> data = reloadMedia();
                photoFolders.clear();
                photoFolders.addAll(data);
                photoFolderAdapter.notifyDataSetChanged();
                if(!photoFolders.isEmpty()) {
                    photoSelectAdapter.setPhotos(photoFolders.get(0).getPhotoList());
                    txtTitle.setText(photoFolders.get(0).getName());
                } else {
                    txtTitle.setText(null);
                }
                updateArrowStatus();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the user on the grid so they can choose again.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Example: if the loader returns A with 3 photos and B with 2, the result is a combined folder
     * with count 5 and A's thumbnail, followed by A and B. If the loader returns null or an empty
     * list, the combined folder has no photos and the result is empty.
     */
    private List<PhotoFolder> reloadMedia() {
        List<PhotoFolder> folders = new ArrayList<>();
        List<PhotoFolder> data = PhotoLoader.loadPhotoFolders(this);
        PhotoFolder photoFolder = new PhotoFolder();
        photoFolder.setName("所有照片");
        if (data != null && !data.isEmpty()) {
            folders.addAll(data);
            photoFolder.setThumbnail(data.get(0).getThumbnail());
            for (PhotoFolder folder : data) {
                photoFolder.getPhotoList().addAll(folder.getPhotoList());
            }
            photoFolder.setCount(photoFolder.getPhotoList().size());
        }
        // The combined folder is added only when it holds photos, so an empty load gives an empty
        // list rather than one empty folder.
        if (!photoFolder.getPhotoList().isEmpty())
            folders.add(0, photoFolder);
        return folders;
    }

    @Override
    public void onClick(View v) {
        // A tap on the title toggles the overlay, and a tap on the overlay itself closes it. The
        // arrow is refreshed after either tap.
        if (v.getId() == R.id.txt_title) {
            if (lay_masking.getVisibility() == View.VISIBLE) {
                lay_masking.setVisibility(View.GONE);
            } else {
                lay_masking.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.lay_masking) {
            lay_masking.setVisibility(View.GONE);
        }
        updateArrowStatus();
    }

    private void updateArrowStatus() {
        // If there are no folders, the title falls back to the fixed label, which overrides any
        // null title set by the caller.
        if (photoFolderAdapter.getItemCount() == 0) {
            txtTitle.setText("所有照片");
        }
        if (lay_masking.getVisibility() == View.VISIBLE) {
            txtTitle.setCompoundDrawables(null, null, arrowUpDrawable, null);
        } else {
            txtTitle.setCompoundDrawables(null, null, arrowDownDrawable, null);
        }
    }

    @Override
    public void onBackPressed() {
        // With the overlay open, back closes it first, and a second back leaves the activity.
        if (lay_masking.getVisibility() == View.VISIBLE) {
            lay_masking.setVisibility(View.GONE);
            updateArrowStatus();
        } else {
            super.onBackPressed();
        }
    }
}
