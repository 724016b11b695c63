/*
 * Holds the selection state shared by the picker activities. It reads the initial and working Uri
 * lists, the completion text, the extra id and the PhotoParams from saved state, or else from
 * intent extras. From PhotoParams it takes maxCount, single-choice mode and the need to clip, and
 * it writes these values back in onSaveInstanceState. Subclasses change the working list through
 * toggleSelection, which enforces maxCount, and finish through returnResult with RESULT_OK.
 */
package com.sankuai.merchant.platform.base.component.picupload.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.jsBridge.customaction.model.PhotoParams;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;

import java.util.ArrayList;

@TargetApi(16)
public abstract class MTImagePickBaseActivity extends MTPermissionCheckActivity {
    /**
     * selectedUris is the initial selection; resultUris is the working selection that the UI edits
     * and returns.
     */
    protected ArrayList<Uri> selectedUris;
    protected ArrayList<Uri> resultUris;
    /**
     * The defaults of 3 and single choice apply only when no PhotoParams is supplied.
     */
    protected int maxCount = 3;
    protected String completionText;
    protected boolean singleChoice = true;
    protected boolean needClip;
    protected PhotoParams photoParams;
    protected String extraId;

    protected static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over intent extras, so a recreated activity keeps its edited
        // lists.
        Bundle data = savedInstanceState;
        if (data == null && getIntent() != null) {
            data = getIntent().getExtras();
        }
        if (data != null) {
            selectedUris = data.getParcelableArrayList("selected");
            completionText = data.getString("completion_text");
            if (TextUtils.isEmpty(completionText)) {
                completionText = getString(R.string.biz_review_complete);
            }
            resultUris = data.getParcelableArrayList("results");
            extraId = data.getString("common_extra_id");
            photoParams = (PhotoParams) data.getSerializable("photo_params");
            if (photoParams != null) {
                maxCount = photoParams.getMaxNum();
                // A maxNum of 1 means single choice; any other value means multi-select with that
                // limit.
                singleChoice = maxCount == 1;
                needClip = photoParams.isNeedClip();
            }
        }

        if (selectedUris == null) {
            selectedUris = new ArrayList<Uri>(0);
        }
        if (resultUris == null) {
            // The working list starts as a copy of the initial selection, so editing it leaves
            // selectedUris unchanged.
            resultUris = new ArrayList<Uri>(selectedUris);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lmits", maxCount);
        outState.putSerializable("photo_params", photoParams);
        outState.putParcelableArrayList("selected", selectedUris);
        outState.putParcelableArrayList("results", resultUris);
        outState.putString("completion_text", completionText);
        outState.putString("common_extra_id", extraId);
    }


    protected boolean toggleSelection(Uri uri, boolean isChecked) {
        // indexOf compares with Uri.equals, so the same image in another Uri form counts as a
        // different entry.
        int index = resultUris.indexOf(uri);
        if (index >= 0) {
            if (!isChecked) {
                resultUris.remove(index);
            }
        } else {
            if (isChecked) {
                // For example, with maxCount 3 and three results, checking a fourth builds a
                // prompt and returns false so the caller can uncheck it. In single choice this
                // limit is skipped.
                if (resultUris.size() >= maxCount && !singleChoice) {
                    new AlertDialogBuilder.DialogBuilder(this)
                            .setMessage(getString(R.string.biz_review_image_take_photo_toast, maxCount))
                            .setPositiveButton(R.string.biz_review_image_pick_count_prompt_ok, null)
                            .setCancelable(false);
                    return false;
                } else {
                    resultUris.add(uri);
                }
            }
        }
        // Also returns true when nothing changed, such as checking a Uri already in the list or
        // unchecking one that is absent.
        return true;
    }

    protected void returnResult(ArrayList<Uri> uriList) {
        Intent data = new Intent();
        // Callers read the list under "result_photos_uri_list"; the activity finishes right after
        // setting the result.
        data.putParcelableArrayListExtra("result_photos_uri_list", uriList);
        setResult(RESULT_OK, data);
        finish();
    }
}
