/*
 * Base for picture-picking screens. It builds the launch intent, restores the choose parameters
 * and the selected and result URI lists from saved state or intent extras, and checks selections
 * against a maximum count. Subclasses call updateSelection as items are toggled and
 * handleSelection when picking ends; handleSelection either returns the files to the caller or
 * forwards them to an upload page. onSaveInstanceState writes the state back under the same keys
 * that onCreate reads. Page-view, duration and back-press timings are reported only when the
 * upload step tracker records a crop flow and is not active.
 */
package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadCatReporter;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadStepUtil;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import java.util.ArrayList;

import unnamed.AppContextHolder;
import unnamed.DocumentPathUtils;
import unnamed.GsonProvider;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.ToastUtils;

/**
 * 图片选择Activity基类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public abstract class MTImagePickBaseActivity extends MTPermissionCheckActivity {

    public static final String[] STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public PictureChooseParam chooseParam;
    public ArrayList<Uri> selectedUris;
    public ArrayList<Uri> resultUris;
    public String poiId;

    /**
     * Holds the choose parameters in JSON form when they arrived as a string. When it is
     * non-empty, handleSelection returns a single file path instead of a URI list.
     */
    public String paramJson;

    /**
     * A null parameter is replaced by defaults, so the intent always carries photo_params.
     * isUseCamera chooses the camera URI over the picker URI. Setting the package limits
     * resolution to this app when the app context is known.
     */
    public static Intent createPickIntent(PictureChooseParam chooseParam) {
        if (chooseParam == null) {
            chooseParam = new PictureChooseParam();
        }

        Uri uri = chooseParam.isUseCamera() ?
                Uri.parse("merchant://app.example/takePhoto") : Uri.parse("merchant://app.example/pickPhoto");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (AppContextHolder.appContext != null) {
            intent.setPackage(AppContextHolder.appContext.getPackageName());
        }
        intent.putExtra("photo_params", chooseParam);
        intent.putExtra("needResult", true);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without saved state the launching intent's extras are read instead, so first launch and
        // recreation go through the same key lookups.
        if (null == savedInstanceState && getIntent() != null) {
            savedInstanceState = getIntent().getExtras();
        }

        if (savedInstanceState != null) {
            selectedUris = savedInstanceState.getParcelableArrayList("selected");
            resultUris = savedInstanceState.getParcelableArrayList("results");
            chooseParam = savedInstanceState.getParcelable("photo_params");
            paramJson = savedInstanceState.getString("photo_param_json");
            // photo_params may hold something other than a parcelable PictureChooseParam. In that
            // case its string form is parsed with Gson as JSON. A parse failure is logged and
            // leaves chooseParam null, so the default below is used.
            if (chooseParam == null) {
                Object jsonObject = savedInstanceState.get("photo_params");
                if (jsonObject != null) {
                    paramJson = jsonObject.toString();
                }

                if (!TextUtils.isEmpty(paramJson)) {
                    try {
                        chooseParam = GsonProvider.getGson().fromJson(paramJson, PictureChooseParam.class);
                    } catch (Exception e) {
                        LogUtils.logException(e, "转换json失败");
                    }
                }
            }
        }

        if (chooseParam == null) {
            chooseParam = new PictureChooseParam();
        }

        // The intent's data URI is passed to fromUri after the bundle values are restored, so
        // whatever fromUri sets takes precedence.
        Uri originUri = getIntent().getData();
        if (originUri != null) {
            chooseParam.fromUri(originUri);
        }

        if (selectedUris == null) {
            selectedUris = new ArrayList<>(0);
        }

        // Results start as a copy of the selection, so adding or removing results leaves
        // selectedUris unchanged.
        if (resultUris == null) {
            resultUris = new ArrayList<>(selectedUris);
        }

        if (chooseParam != null && chooseParam.getOtherParams() != null) {
            poiId = chooseParam.getOtherParams().getPoiId();
        }

        //首次进入select_pic_page
        if (PicUploadStepUtil.getInstance().getRecord().isCrop() && !PicUploadStepUtil.getInstance().isActive()) {
            PicUploadCatReporter.reportPageView("select_pic_page", System.currentTimeMillis());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_params", chooseParam);
        outState.putString("photo_param_json", paramJson);
        outState.putParcelableArrayList("selected", selectedUris);
        outState.putParcelableArrayList("results", resultUris);
    }

    /**
     * 图片选择完成时，处理数据，返回给原始页面
     */
    public void handleSelection(ArrayList<Uri> files) {
        // When isFinish is set, the picks go straight back to the caller; otherwise they are
        // forwarded to the upload page.
        if (chooseParam.isFinish()) {
            Intent intent = new Intent();
            // A caller that passed JSON parameters gets only the path of the first file, under
            // mrnImagePath. Other callers get the whole URI list. An empty list with JSON still
            // returns RESULT_OK, but with no path.
            if (!TextUtils.isEmpty(paramJson)) {
                if (!ListUtils.isEmpty(files)) {
                    intent.putExtra("mrnImagePath",
                            DocumentPathUtils.getPath(this, files.get(0)));
                }
            } else {
                intent.putParcelableArrayListExtra("result_photos_uri_list", files);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            if (ListUtils.isEmpty(files)) {
                ToastUtils.show(this, getString(R.string.photomanagement_photo_choose_empty));
            } else {
                Uri uri = new Uri.Builder().scheme("merchant").authority("app.example")
                        .path("/merchantvip/photomanagement/official_album_upload").build();
                Intent intent = new Intent();
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.putParcelableArrayListExtra("result_photos_uri_list", files);
                intent.putExtra("photo_params", chooseParam);
                // The upload page receives both the files and the current choose parameters. Its
                // reply comes back under request code 1003.
                startActivityForResult(intent, 1003);
            }
        }
    }

    /**
     * 修改选中状态
     *
     * @return 是否修改成功
     */
    public boolean updateSelection(Uri item, boolean selected) {
        // indexOf compares with Uri.equals, so toggling the same image again finds the existing
        // entry instead of adding a duplicate.
        int selectedIndex = resultUris.indexOf(item);
        int maxSelect = chooseParam.getMaxNum();

        // An item already in the results returns true either way: deselecting it removes it, and
        // selecting it again leaves it in place.
        if (selectedIndex >= 0) {
            if (!selected) {
                resultUris.remove(selectedIndex);
            }
            return true;
        } else if (selected) {
            //尝试选中新图片
            if (resultUris.size() >= maxSelect && maxSelect != 1) {
                //选中数已达上限
                //点击后弹窗提示: 最多只能选择图片
                new MTAlertDialog.Builder(this)
                        .setMessage(getString(R.string.pictures_take_photo_toast, maxSelect + ""))
                        .setPositiveButton(R.string.pictures_pick_count_prompt_ok, null)
                        .showWithTransition(false);
                // The item is rejected because the list is full, for example 9 of 9. With a limit
                // of 1 this check is skipped, and the new item is appended.
                return false;
            } else {
                //添加进队列
                resultUris.add(item);
            }
        }

        // Also reached when an item is newly appended, and when deselecting an item that was not
        // in the list, which changes nothing.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Timing is reported only for a crop flow whose tracker is not active.
        if (!PicUploadStepUtil.getInstance().getRecord().isCrop()) {
            return;
        }

        if (PicUploadStepUtil.getInstance().isActive()) {
            return;
        }

        String pageId;
        long currentTime = System.currentTimeMillis();

        // The duration runs from the record's start time to now.
        long duration = currentTime - PicUploadStepUtil.getInstance().getRecord().getStartTime();
        // page ids below 101 count as the picture selection page
        if (PicUploadStepUtil.getInstance().getRecord().getPageId() < 101) {
            pageId = "select_pic_page";
        } else {
            // Id 101 and any id above 105 fall through to the default and are reported with an
            // empty page id; 104, for example, maps to crop_pic_page.
            switch (PicUploadStepUtil.getInstance().getRecord().getPageId()) {
                case 102:
                    pageId = "take_photo_page";
                    break;
                case 103:
                    pageId = "pic_upload_page";
                    break;
                case 104:
                    pageId = "crop_pic_page";
                    break;
                case 105:
                    pageId = "verify_fail_page";
                    break;
                default:
                    pageId = "";
                    break;
            }
        }

        PicUploadCatReporter.reportImages(pageId, poiId, duration, null);
        PicUploadStepUtil.getInstance().reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the page-view report in onCreate under the same condition, ending the
        // select_pic_page duration at the current time.
        if (PicUploadStepUtil.getInstance().getRecord().isCrop() && !PicUploadStepUtil.getInstance().isActive()) {
            PicUploadCatReporter.reportPageDuration("select_pic_page", System.currentTimeMillis());
        }
    }
}
