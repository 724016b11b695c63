/*
 * Reads the image picker's look and selection settings from the Intent that opened it and stores
 * them in public fields. Each setting is looked up first as a query parameter of the intent's data
 * URI, then as an intent extra with the same key, and otherwise takes a default. The constructor
 * does all of these lookups once. When the source type equals the camera constant, it also keeps
 * the intent's "camera" bundle extra.
 */
package com.dianping.photo.picker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImagePickerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EDIT_BUTTON_TEXT_COLOR = "editButtonTextColor";
    public static final String SUBMIT_BUTTON_BACKGROUND = "submitButtonBackground";
    public static final String SELECT_IMG_STYLE = "selectImgStyle";
    public static final String CHECK_BOX_STYLE = "checkBoxStyle";
    public static final String BACKGROUND_RESOURCE = "backgroundResource";
    public static final String BACK_BUTTON = "backButton";
    public static final String TITLE_TEXT_COLOR = "titleTextColor";
    public static final String ARROW_DOWN_RESOURCE = "arrowDownResource";
    public static final String ARROW_UP_RESOURCE = "arrowUpResource";
    /**
     * Keys for the selection count, rotation flag and image source. They are read the same way as
     * the styling keys above.
     */
    public static final String EXTA_MAX_SELECT_NUM = "MaxNum";
    public static final String EXTA_DEFAULT_SELECT_NUM = "SelectNum";
    public static final String EXTA_ISROTATE = "isRotate";
    public static final String EXTA_IMAGE_FROM_TYPE = "type";

    public int editButtonTextColor;
    public int submitButtonBackground;
    public int selectImgStyle;
    public int checkBoxStyle;
    public int backgroundResource;
    public int backButton;
    public int titleTextColor;
    public int arrowDownResource;
    public int arrowUpResource;
    public int maxNum;
    public int selectNum;
    /**
     * This is a boxed Boolean. It stays null only when the constructor gets a null intent;
     * otherwise getBooleanParam always fills it.
     */
    public Boolean rotate;

    public static final int IMAGE_FROM_TYPE_CAMERA = 1;
    public int type;
    /**
     * Set only when type equals IMAGE_FROM_TYPE_CAMERA; for any other type it stays null.
     */
    public Bundle cameraBundle;

    static {
        com.meituan.android.paladin.b.a("eb3c7ac5a4b04ee81d5f0315b258b4e0");
    }

    public int getIntParam(Intent intent, String key, int defaultVal) {
        Object[] objArr = {intent, key, Integer.valueOf(defaultVal)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "945a79d65fb9d580ac6223a5f2e43bc3", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "945a79d65fb9d580ac6223a5f2e43bc3")).intValue();
        }
        int val = defaultVal;

        // An unparsable query value such as "abc" makes parseInt throw. The catch logs it, and
        // control falls through to the extra lookup instead of failing.
        try {
            Uri data = intent.getData();
            if (data != null) {
                String param = data.getQueryParameter(key);
                if (!TextUtils.isEmpty(param)) {
                    val = Integer.parseInt(param);
                    return val;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        val = intent.getIntExtra(key, defaultVal);
        return val;
    }

    public boolean getBooleanParam(Intent intent, String key, boolean defaultVal) {
        Object[] objArr = {intent, key, new Byte(defaultVal ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4a83bd5980196257dc33022c5f1d9923", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4a83bd5980196257dc33022c5f1d9923")).booleanValue();
        }
        boolean val = defaultVal;

        try {
            Uri data = intent.getData();
            if (data != null) {
                String param = data.getQueryParameter(key);
                if (!TextUtils.isEmpty(param)) {
                    // parseBoolean never throws, and any text other than a case-insensitive "true"
                    // (for example "yes") yields false. Such a value is returned as is, with no
                    // fallback to the extra.
                    val = Boolean.parseBoolean(param);
                    return val;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        val = intent.getBooleanExtra(key, defaultVal);
        return val;
    }

    public ImagePickerConfig(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "921060ff07233d712ce60057d83d6c70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "921060ff07233d712ce60057d83d6c70");
            return;
        }
        // With a null intent, every int field stays 0 and rotate and cameraBundle stay null.
        if (intent == null) {
            return;
        }
        editButtonTextColor = getIntParam(intent, EDIT_BUTTON_TEXT_COLOR, 0);
        submitButtonBackground = getIntParam(intent, SUBMIT_BUTTON_BACKGROUND, 0);
        selectImgStyle = getIntParam(intent, SELECT_IMG_STYLE, 0);
        checkBoxStyle = getIntParam(intent, CHECK_BOX_STYLE, 0);
        backgroundResource = getIntParam(intent, BACKGROUND_RESOURCE, 0);
        backButton = getIntParam(intent, BACK_BUTTON, 0);
        titleTextColor = getIntParam(intent, TITLE_TEXT_COLOR, 0);
        arrowDownResource = getIntParam(intent, ARROW_DOWN_RESOURCE, 0);
        arrowUpResource = getIntParam(intent, ARROW_UP_RESOURCE, 0);
        maxNum = getIntParam(intent, EXTA_MAX_SELECT_NUM, 0);
        selectNum = getIntParam(intent, EXTA_DEFAULT_SELECT_NUM, 0);
        rotate = getBooleanParam(intent, EXTA_ISROTATE, false);
        type = getIntParam(intent, EXTA_IMAGE_FROM_TYPE, 0);
        // type defaults to 0, so the camera bundle is read only when the source explicitly asks
        // for value 1.
        if (type == IMAGE_FROM_TYPE_CAMERA) {
            cameraBundle = intent.getBundleExtra("camera");
        }
    }
}
