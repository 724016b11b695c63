package com.dianping.photo.show;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dianping.base.app.NovaActivity;
import com.dianping.imagemanager.DPZoomImageView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.Base64ImageUtil;

public class ShowPhotoActivity extends NovaActivity {

    static {
        Paladin.c(2064446714105134814L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean editable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = ShowPhotoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16229753)) {
            PatchProxy.accessDispatch(objArr, (Object) this, changeQuickRedirect, 16229753);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.d(R.layout.activity_show_photo));

        String url = getStringParam("url");
        String name = getStringParam("name");
        editable = getBooleanParam("editable");

        String uri = null;

        DPZoomImageView imageView = (DPZoomImageView) findViewById(R.id.iv_photo);

        if (Base64ImageUtil.isBase64ImageUrl(url)) {
            String[] imageNames = url.split(",");
            // Needs exactly one comma with non-empty data after it; on failure onCreate returns
            // early, so no delete button is added even when editable.
            if (imageNames.length != 2 || TextUtils.isEmpty(imageNames[1])) {
                return;
            }
            imageView.setImageBitmap(Base64ImageUtil.decodeBase64Bitmap(imageNames[1]));
        } else {
            if (!TextUtils.isEmpty(url)) {
                uri = url;
            } else if (!TextUtils.isEmpty(name)) {
                uri = "file://" + name;
            }

            // With neither url nor name, onCreate returns before the delete button is set up.
            if (uri == null) {
                return;
            }

            imageView.setImage(uri);
        }

        if (editable) {
            setTitleButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming only reports RESULT_OK; the result carries no extras, so it names
                    // no image.
                    showSimpleAlertDialog("提示", "确定删除图片吗?", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, "", null);
                }
            });
        }
    }

}
