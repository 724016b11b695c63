/*
 * Runs a two-step ID card capture: cardType 0 is the portrait side and 1 the emblem side, each
 * with its own prompt bitmap, mask image and statistics keys. onCreate reads the starting side and
 * renders both prompts, then updateTips and updateStatConfig apply that side; a PREVIEW_REQ
 * success moves 0 to 1 and applies them again. create crops each frame to a centered box shaped by
 * the screen orientation, and rotateView keeps the mask and prompt aligned. The side-1 capture
 * sends both paths to CapturePreviewActivity, whose COMMIT_UPLOAD_REQ result becomes this
 * activity's result.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.ui.DialogActivity;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IdCardCaptureActivity extends CaptureActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Current side: 0 shows the portrait-side prompt and mask, and 1 the emblem-side ones. It
     * starts from the card_type extra and only ever moves from 0 to 1.
     */
    private int cardType;
    /**
     * Rendered once in onCreate: backBitmap carries the portrait-side text and fontBitmap the
     * emblem-side text, and updateTips puts one of them into img_mask_desc.
     */
    private Bitmap backBitmap;
    private Bitmap fontBitmap;
    /**
     * backPath receives the side-0 capture and frontPath the side-1 capture, and both go to
     * CapturePreviewActivity after the second shot.
     */
    private String backPath;
    private String frontPath;

    /**
     * Both pairs equal the kept fractions that create uses as literals. All four are assigned only
     * when the constructor is not redirected; otherwise they stay 0.0.
     */
    public double widthRatio;

    public double heightRatio;

    //横向比例
    public double horizontalWidthRatio;

    public double horizontalHeightRatio;
    /**
     * Request code for the leave-confirmation dialog that backDialog starts and onActivityResult
     * matches.
     */
    private static final int BACK_REQ = 90;

    public IdCardCaptureActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97bf5ef7ad2dbf24034dd25b83c8ecdd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97bf5ef7ad2dbf24034dd25b83c8ecdd", new Class[0], Void.TYPE);
        } else {
            widthRatio = 0.837333;
            heightRatio = 0.3508246;
            horizontalWidthRatio = 0.5547226;
            horizontalHeightRatio = 0.6293333;
        }
    }

    /**
     * resultCode is used as the request code of startActivityForResult, so the caller must match
     * that value in its own onActivityResult. A missing card_type is read as 0 by onCreate.
     */
    public static void startActivityForResult(Activity activity, String outputDir, int cardType, int resultCode) {
        if (PatchProxy.isSupport(new Object[]{activity, outputDir, new Integer(cardType), new Integer(resultCode)}, null, changeQuickRedirect, true, "cbca290b9969de131ae83c2602d34ada", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, outputDir, new Integer(cardType), new Integer(resultCode)}, null, changeQuickRedirect, true, "cbca290b9969de131ae83c2602d34ada", new Class[]{Activity.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Intent intent = new Intent(activity, IdCardCaptureActivity.class);
            intent.putExtra("outputDir", outputDir);
            intent.putExtra("card_type", cardType);
            activity.startActivityForResult(intent, resultCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "59a3761a3e17a06afd25aae787d31e9e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "59a3761a3e17a06afd25aae787d31e9e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The inherited views img_cancel, img_mask and img_mask_desc are used right after
        // super.onCreate, so it has to run first.
        super.onCreate(savedInstanceState);
        img_cancel.setImageResource(R.mipmap.xiaodai_ocr_icon_white_back);
        img_mask.setVisibility(View.VISIBLE);
        img_mask.setScaleType(ImageView.ScaleType.FIT_XY);
        img_mask_desc.setVisibility(View.VISIBLE);
        cardType = getIntent().getIntExtra("card_type", 0);
        float textSize = getResources().getDimensionPixelSize(R.dimen.xiaodai_base_size_14);
        backBitmap = createTextImage("请拍摄您身份证的人像面", (int) textSize, getResources().getColor(R.color.xiaodai_base_color_FFFFFFFF));
        fontBitmap = createTextImage("请拍摄您身份证的国徽面", (int) textSize, getResources().getColor(R.color.xiaodai_base_color_FFFFFFFF));
        // Both bitmaps must exist before updateTips picks one by cardType, and updateStatConfig
        // then reports the page id for the starting side.
        updateTips(cardType);
        updateStatConfig(cardType);
    }

    /**
     * Reloads the mask for the current mScreenExifOrientation as well, so a side change redraws
     * the mask without waiting for a rotation.
     */
    private void updateTips(int cardType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cardType)}, this, changeQuickRedirect, false, "ef0ed72e7d472a74e8d192dd6e5a0f1a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cardType)}, this, changeQuickRedirect, false, "ef0ed72e7d472a74e8d192dd6e5a0f1a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (cardType == 1) {
            img_mask_desc.setImageBitmap(fontBitmap);
        } else {
            img_mask_desc.setImageBitmap(backBitmap);
        }
        updateMaskPic(mScreenExifOrientation);
    }

    /**
     * A cardType of 1 takes the emblem page id and event keys, and any other value takes the face
     * ones; the choice is passed to pvStat. The method runs again whenever cardType changes, so
     * later events use the keys of the new side.
     */
    private void updateStatConfig(int cardType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cardType)}, this, changeQuickRedirect, false, "a3c1757f8753d7ab7ec7e11f08dccc7f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cardType)}, this, changeQuickRedirect, false, "a3c1757f8753d7ab7ec7e11f08dccc7f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        String pageCid;
        if (cardType == 1) {
            pageCid = getIdFromActivityMetaData("emblem_cid");
            evtBackKey = "emblem_evt_back_id";
            takePhotoKey = "emblem_evt_take_photo_id";
            selectPhotoKey = "emblem_evt_select_photo_id";
            turnOnLightKey = "emblem_evt_turn_on_light_id";
            turnOffLightKey = "emblem_evt_turn_off_light_id";
        } else {
            pageCid = getIdFromActivityMetaData("face_cid");
            evtBackKey = "face_evt_back_id";
            takePhotoKey = "face_evt_take_photo_id";
            selectPhotoKey = "face_evt_select_photo_id";
            turnOnLightKey = "face_evt_turn_on_light_id";
            turnOffLightKey = "face_evt_turn_off_light_id";
        }
        pvStat(pageCid);
    }

    /**
     * Normalizes the picture size to landscape, picks a centered box from the screen orientation,
     * and passes createBitmap the mirroring flag and the combined rotation.
     */
    @Override
    public Bitmap create(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "6d8ae185ee479bfdaa726fd70caa4d69", 4611686018427387904L, new Class[]{byte[].class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "6d8ae185ee479bfdaa726fd70caa4d69", new Class[]{byte[].class}, Bitmap.class);
        } else {
            Camera camera = mCamera;

            Camera.Size picSize = camera.getParameters().getPictureSize();
            int screenWidth = picSize.width;
            int screenHeight = picSize.height;
            // Swaps the sizes with XOR when width is not the larger, so screenWidth is the long
            // side: 3000 x 4000 becomes 4000 x 3000, and equal sizes stay as they are.
            if (screenWidth <= screenHeight) {
                screenWidth ^= screenHeight;
                screenHeight ^= screenWidth;
                screenWidth ^= screenHeight;
            }
            int cameraRotation = getCameraDisplayOrientation(curCameraId);
            Bitmap result;
            int left;
            int top;
            int right;
            int bottom;

            // Landscape screen: the box keeps 0.5547226 of the long side and 0.6293333 of the
            // short side, and each offset is half of the leftover fraction. right and bottom scale
            // the full side alone and do not include the offset. For 4000 x 3000 this gives left
            // 890, top 556, right 2218, bottom 1887, and 890 + 2218 + 890 is about 4000.
            if (mScreenExifOrientation == 90 || mScreenExifOrientation == 270) {

                left = (int) (screenWidth * 0.44527740000000005 / 2.0);
                top = (int) (screenHeight * 0.3706667 / 2.0);

                right = (int) (screenWidth * 0.5547226);
                bottom = (int) (screenHeight * 0.6293333);

            } else {
                // Portrait screen: the short side runs across, so x uses screenHeight and y uses
                // screenWidth. For 4000 x 3000 this gives left 244, top 1298, right 2511, bottom
                // 1403.
                left = (int) (screenHeight * 0.162667 / 2.0);
                top = (int) (screenWidth * 0.6491754000000001 / 2.0);

                right = (int) (screenHeight * 0.837333);
                bottom = (int) (screenWidth * 0.3508246);

            }

            // Only the detected front camera passes true. The rotation wraps, so 90 + 270 gives 0.
            if (cameraFacingFrontId != -1 && curCameraId == cameraFacingFrontId) {
                result = createBitmap(data, left, top, right, bottom, true, (mScreenExifOrientation + cameraRotation) % 360);
            } else {
                result = createBitmap(data, left, top, right, bottom, false, (mScreenExifOrientation + cameraRotation) % 360);
            }
            return result;
        }
    }

    /**
     * After the base rotation, the mask is refreshed for the new angle and the prompt is
     * counter-rotated by 360 minus the angle: 90 gives 270, and 0 gives 360, which draws the same
     * as 0.
     */
    @Override
    public void rotateView(final int screenOrientationDegrees) {
        if (PatchProxy.isSupport(new Object[]{new Integer(screenOrientationDegrees)}, this, changeQuickRedirect, false, "f2e04537f5e7f71999d6d72704e515a8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(screenOrientationDegrees)}, this, changeQuickRedirect, false, "f2e04537f5e7f71999d6d72704e515a8", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.rotateView(screenOrientationDegrees);
        updateMaskPic(screenOrientationDegrees);
        img_mask_desc.setRotation(360 - screenOrientationDegrees);
    }

    /**
     * Angles 90 and 270 take the horizontal mask and all others the vertical one; side 0 gets the
     * renxiang image and any other side the guohui image. Angles 270 and 0 keep orientation 0,
     * while 90 and 180 turn the mask by 180. FIT_XY is set again at the end.
     */
    private void updateMaskPic(int screenOrientationDegrees) {
        if (PatchProxy.isSupport(new Object[]{new Integer(screenOrientationDegrees)}, this, changeQuickRedirect, false, "16724e3087ef10573a40e4770b22d493", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(screenOrientationDegrees)}, this, changeQuickRedirect, false, "16724e3087ef10573a40e4770b22d493", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int id;
        if ((screenOrientationDegrees == 90 || screenOrientationDegrees == 270)) {
            if (cardType == 0) {
                id = R.mipmap.xiaodai_ocr_bg_renxiang_horizontal;
            } else {
                id = R.mipmap.xiaodai_ocr_bg_guohui_horizontal;
            }
            ImageUtils2.setScaledImageResource(img_mask, id, mWindowSize.x / 2, mWindowSize.y / 2);
            if (screenOrientationDegrees == 270) {
                img_mask.setOrientation(0, false);
            } else {
                img_mask.setOrientation(180, false);
            }

        } else {

            if (cardType == 0) {
                id = R.mipmap.xiaodai_ocr_bg_renxiang_vertical;
            } else {
                id = R.mipmap.xiaodai_ocr_bg_guohui_vertical;
            }

            ImageUtils2.setScaledImageResource(img_mask, id, mWindowSize.x / 2, mWindowSize.y / 2);
            if (screenOrientationDegrees == 180) {
                img_mask.setOrientation(180, false);
            } else {
                img_mask.setOrientation(0, false);
            }
        }
        img_mask.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 创建文本图片
     *
     * @param content  文本内容
     * @param textSize 文本大小
     * @param color    文本颜色
     */
    public Bitmap createTextImage(String content, int textSize, int color) {
        if (PatchProxy.isSupport(new Object[]{content, new Integer(textSize), new Integer(color)}, this, changeQuickRedirect, false, "b82e9bcb1c873c8d20fab0e592526161", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{content, new Integer(textSize), new Integer(color)}, this, changeQuickRedirect, false, "b82e9bcb1c873c8d20fab0e592526161", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        } else {
            Bitmap bmp = null;
            // The off-screen TextView is measured exactly at 80% of the screen width in both
            // directions and laid out as a square. On a 1080 px wide screen this gives an 864 x
            // 864 bitmap with the text centered horizontally.
            TextView tv = new TextView(this);
            tv.setText(content);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setDrawingCacheEnabled(true);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            tv.measure(View.MeasureSpec.makeMeasureSpec((int) (screenWidth * 0.8), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) (screenWidth * 0.8), View.MeasureSpec.EXACTLY));
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredWidth());
            // The cache is copied with Bitmap.createBitmap before destroyDrawingCache runs, so the
            // returned bitmap outlives the cache.
            tv.buildDrawingCache();
            bmp = Bitmap.createBitmap(tv.getDrawingCache());
            tv.destroyDrawingCache();
            return bmp;
        }
    }

    @Override
    public void onIDCardCaptured(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "b1aa2074ae066d3c8e21c78f0c6f3c2c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "b1aa2074ae066d3c8e21c78f0c6f3c2c", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Side 0 stores backPath and defers to the base handling. Side 1 opens the preview under
        // COMMIT_UPLOAD_REQ with both paths, so backPath is still null if the flow started at side
        // 1 through card_type.
        if (cardType == 0) {
            backPath = path;
            super.onIDCardCaptured(path);
        } else {
            frontPath = path;
            CapturePreviewActivity.startActivityForResult(this, COMMIT_UPLOAD_REQ, frontPath, 1, backPath, frontPath);
        }
    }


    /**
     * Autofocus results are ignored, and because super is not called, none of the base handling
     * for them runs.
     */
    @Override
    public void onAutoFocus(boolean success) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e6121517dcb76a82ab5d01b60247cb0e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e6121517dcb76a82ab5d01b60247cb0e", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // COMMIT_UPLOAD_REQ OK forwards the preview's data as this screen's result. PREVIEW_REQ OK
        // advances only from side 0, so repeated results cannot push cardType past 1. BACK_REQ OK
        // restarts at IdCardDemoActivity.
        if (requestCode == COMMIT_UPLOAD_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == PREVIEW_REQ) {
            if (resultCode == Activity.RESULT_OK && cardType == 0) {
                ++cardType;
                updateTips(cardType);
                updateStatConfig(cardType);
            }
        } else if (requestCode == BACK_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                IdCardDemoActivity.startActivity(this, null, false);
                finish();
            }
        }
    }

    /**
     * On side 0, back leaves directly. On side 1 it asks for confirmation, and a BACK_REQ OK
     * result restarts the flow.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4c215310f31cdd7b43e3278d090ab1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4c215310f31cdd7b43e3278d090ab1e", new Class[0], Void.TYPE);
        } else if (cardType != 0) {
            backDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens DialogActivity asking whether to leave, with cancel and confirm buttons; the answer
     * comes back as BACK_REQ in onActivityResult.
     */
    public void backDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c34c1212cfd7f1d7820c0ab5186aab4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c34c1212cfd7f1d7820c0ab5186aab4", new Class[0], Void.TYPE);
        } else {
            DialogActivity.startActivity(this, null, "确认要离开吗", "取消", "确认", BACK_REQ);
        }
    }
}
