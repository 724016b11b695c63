/*
 * Runs a storefront-sign capture screen on top of BaseScanPage. bindButtons wires the flash toggle
 * and, when enabled, the sign-position selector, a one-time hint and the sample guide. setupViews
 * fixes a 3:4 preview below a 77dp top band. showCapturedImage overlays a preview view, runs local
 * inspection, keeps the first failing check, writes sensor and inspection data into the shared
 * AntiCheatBin, and stores a RecognizeResult that the preview's confirm path returns when it gets
 * no bitmap. signPosition is shared between the selector button and the preview view, and channel
 * 4 switches checks and messages to the business-licence case.
 */
package unnamed;

import com.meituan.poi.camera.anticheat.AntiCheatManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.PartInspectResult;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.paladin.Paladin;
import com.meituan.poi.camera.EnhancedCameraConfig;
import com.meituan.poi.camera.anticheat.AntiCheatBin;
import com.meituan.poi.camera.ui.preview.PoiSignBoardPreviewView;
import com.sankuai.meituan.android.knb.util.UIUtil;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

public class SignBoardCameraMode extends BaseScanPage {
    /**
     * These three views are bound only when the sign board entrance is enabled; otherwise they
     * stay null and updateSignMode is never called.
     */
    public ImageView modeSelectButton;
    public TextView signText;
    public View previewPlaceHolder;
    /**
     * Replaced after each inspection; onCapture returns it when the preview hands back a null
     * bitmap.
     */
    public RecognizeResult recognizeResult = new RecognizeResult();
    /**
     * Read once when the object is built; it may be null, so every channel check tests it first.
     */
    public RecognizeConfig config = CardScanner.getInstance().getConfig();
    /**
     * Index into the icon and text tables below; the selector keeps it in 0..2 with a modulo, and
     * the preview view receives it too.
     */
    public int signPosition = 0;

    static {
        Paladin.record(4639543453972231611L);
    }

    public SignBoardCameraMode(FragmentActivity activity, ViewGroup container, MultiInspector inspector) {
        super(activity, container, inspector);
    }

    /**
     * 构造RecognizeResult
     */
    private RecognizeResult buildRecognizeResult(Bitmap bitmap, int errorCode, String errorMsg) {
        // Code 0 gives the success text; a non-zero code with a message gives the table text for
        // that code followed by the message; a non-zero code with no message gives the generic
        // failure text. For example, an inspection that returns a non-zero overall code leaves
        // errorCode -1 and errorMsg null, so the generic failure text is used.
        RecognizeResult recognizeResult = new RecognizeResult();
        recognizeResult.image = bitmap;
        recognizeResult.code = errorCode;
        boolean isChainStore = config != null && config.getChannel() == 4;
        if (errorCode != 0) {
            if (errorMsg != null) {
                recognizeResult.recResult = ErrorMessageTable.getErrorMessage(recognizeResult.code) + errorMsg;
            } else {
                recognizeResult.recResult = isChainStore ? "营业执照检测失败" : "门头图检测失败";
            }
        } else {
            recognizeResult.recResult = isChainStore ? "营业执照检测成功" : "门头图检测成功";
        }

        recognizeResult.type = 9;
        return recognizeResult;
    }

    /**
     * Returns 0 for an index outside 0..2, which the modulo in the selector never produces.
     */
    private int getSignIcon(int signPosition) {
        switch (signPosition) {
            case 0:
                return Paladin.trace(R.drawable.icon_sign_horizontal);
            case 1:
                return Paladin.trace(R.drawable.icon_sign_left);
            case 2:
                return Paladin.trace(R.drawable.icon_sign_right);
            default:
                return 0;
        }
    }

    private int getSignText(int signPosition) {
        switch (signPosition) {
            case 0:
                return R.string.sign_horizontal_text;
            case 1:
                return R.string.sign_left_text;
            case 2:
                return R.string.sign_right_text;
            default:
                return 0;
        }
    }

    /**
     * Needs the views set in bindButtons. Each call builds a new mask drawable that lays the
     * rectangle for this mode over half-transparent black (alpha 0x80) and puts it behind the
     * preview placeholder.
     */
    private void updateSignMode(int signMode) {
        modeSelectButton.setImageResource(getSignIcon(signMode));
        signText.setText(getSignText(signMode));
        PromptBoxDrawable drawable = new PromptBoxDrawable(new ColorDrawable(0x80000000), ItemRectCalculator.computeRect(signMode, activity), activity);
        previewPlaceHolder.setBackground(drawable);
    }

    /**
     * Logs whatever the shared AntiCheatBin holds at call time, so inspection data must be cached
     * before an event that should include it.
     */
    private void reportEvent(String eventName) {
        Map<String, Object> logParams = new HashMap<>();
        InspectLogger.putInspectResults(logParams, AntiCheatManager.getInstance().getAntiCheatBin());
        InspectLogger.logEvent(eventName, logParams);
    }

    /**
     * Reuses the bin held by AntiCheatManager or starts a new one, overwrites the image, file
     * path, device angles, zoom and result code, then stores it back. algoType is -1 on success or
     * when inspection gave nothing, and otherwise the value of the check that failed.
     */
    private void cacheInspectData(Bitmap bitmap, byte[] rawData, int algoType, MultiInspectResult multiInspectResult) {
        AntiCheatBin atBin = AntiCheatManager.getInstance().getAntiCheatBin();
        if (atBin == null) {
            atBin = new AntiCheatBin();
        }
        atBin.setBitmap(bitmap);
        atBin.setRawData(rawData);
        // Writes the bitmap to a file and stores the returned path in the bin.
        atBin.setImgPath(ImageUtils3.saveBitmap(activity, bitmap, EnhancedCameraConfig.getInstance().getModelName()));
        atBin.setImgPitch(sensorHelper.getGeoPitch());
        atBin.setImgRoll(sensorHelper.getGeoRoll());
        atBin.setImgYam(sensorHelper.getGeoAzimuth());
        atBin.setImgDirection(sensorHelper.getGeoHeading());
        atBin.setImgZoom(lastTouchPosition);
        atBin.setInspectResultCode(algoType);
        if (multiInspectResult != null) {
            atBin.setQualityDetectInfo(multiInspectResult);
        }

        CameraLog.logCameraEvent(tag, "device info is :" + atBin.toString());
        AntiCheatManager.getInstance().setAntiCheatBin(atBin);
    }

    @Override
    public void bindButtons(View rootView) {
        super.bindButtons(rootView);
        final ImageView btnFlash = rootView.findViewById(R.id.flash_button);
        final int lightOnButton = Paladin.trace(R.drawable.icon_flash_on);
        final int lightOffButton = Paladin.trace(R.drawable.icon_flash_off);
        // Sets the starting icon from the presenter's flash state; the click handler below reads
        // the state again on each tap, so the icon follows changes made elsewhere, such as
        // onCancel.
        boolean lightOn = presenter.isFlashOn();
        btnFlash.setImageResource(lightOn ? lightOnButton : lightOffButton);
        btnFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean lightOn = presenter.isFlashOn();
                if (lightOn) {
                    presenter.setFlashOn(false);
                    btnFlash.setImageResource(lightOffButton);
                } else {
                    presenter.setFlashOn(true);
                    btnFlash.setImageResource(lightOnButton);
                }
            }
        });
        // When the entrance is off, the whole group is hidden and none of the sign views or
        // listeners below are set up.
        boolean hasSignEntrance = EnhancedCameraConfig.getInstance().isSignBoardEnabled();
        Group signBoardGroup = rootView.findViewById(R.id.sign_board_group);
        signBoardGroup.setVisibility(hasSignEntrance ? View.VISIBLE : View.GONE);
        if (hasSignEntrance) {
            modeSelectButton = rootView.findViewById(R.id.mode_select_button);
            signText = rootView.findViewById(R.id.sign_text);
            previewPlaceHolder = rootView.findViewById(R.id.camera_preview_place_holder);
            updateSignMode(signPosition);

            modeSelectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cycles 0 to 1 to 2 and back to 0; the assignment inside the argument updates
                    // the field before the views are refreshed.
                    updateSignMode(signPosition = (signPosition + 1) % 3);
                }
            });

            final ImageView sign_prompt = rootView.findViewById(R.id.prompt_sign_pos);
            sign_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sign_prompt.setVisibility(View.GONE);
                }
            });
            // The flag is saved as soon as the hint is shown, so it appears at most once while the
            // preference persists; a tap or the 5000 ms delayed task hides it.
            if (!CameraPrefs.hasShownSignPrompt(activity)) {
                sign_prompt.setVisibility(View.VISIBLE);
                CameraPrefs.setSignPromptShown(activity);
                //5秒后自动消失
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sign_prompt.setVisibility(View.GONE);
                    }
                }, 5000);
            }
            // 展示示例,text和箭头都可以点
            TextView sampleText = rootView.findViewById(R.id.sample_button_text);
            // The label and the arrow both open the same sample guide.
            sampleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSampleGuide();
                }
            });
            View sampleArrow = rootView.findViewById(R.id.sample_button_arrow);
            sampleArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSampleGuide();
                }
            });
            //设置drawable的颜色
            Drawable drawable = DrawableUtils2.wrap(ContextCompat.getDrawable(rootView.getContext(), Paladin.trace(R.drawable.icon_forward_right)));
            // The arrow icon is wrapped first so setTint can recolour it to the theme button text
            // colour.
            DrawableUtils2.setTint(drawable, rootView.getContext().getResources().getColor(R.color.poi_camera_theme_btn_text_color));
            sampleArrow.setBackground(drawable);
        }
    }

    @Override
    public void setupViews() {
        // Worked example: 1080 px wide at density 3 gives height 4*1080/3 = 1440 and a top offset
        // of 77*3 = 231, so the rect is (0, 231, 1080, 1671). Preview and picture size are both
        // 1080x1440. Integer division drops any remainder of the height.
        final float density = activity.getResources().getDisplayMetrics().density;
        //宽高是 3:4
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = 4 * width / 3;
        float realMaskPaddingBottom = 77 * density;
        Rect previewRect = new Rect(0, (int) realMaskPaddingBottom, width, (int) (realMaskPaddingBottom + height));
        int realWidth = previewRect.width();
        int realHeight = previewRect.height();
        presenter.setPreviewRect(previewRect);
        presenter.setAspectRatio(4, 3);
        presenter.setPreviewSize(new PictureSize(realWidth, realHeight));
        presenter.setPictureSize(new PictureSize(realWidth, realHeight));
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Never consumes an activity result.
        return false;
    }

    @Override
    public int getLayoutId() {
        return Paladin.trace(R.layout.layout_poi_sign_board_mask_view);
    }

    @Override
    public int getCaptureButtonId() {
        return R.id.take_picture_button;
    }

    @Override
    public int getCloseButtonId() {
        return R.id.cancel_button;
    }

    public void showSampleGuide() {
        SignExampleDialog.showExample(activity, 1);
    }

    @Override
    public void showCapturedImage(final Bitmap bitmap, final byte[] rawData) {
        // The preview is added before inspection starts, so the user sees the shot at once;
        // finishing is enabled only after inspection returns, through setEndAble.
        final PoiSignBoardPreviewView previewView = new PoiSignBoardPreviewView(activity);
        previewView.setCaptureImg(bitmap);
        previewView.setSignPositionMode(signPosition);
        previewView.setOnCaptureResultListener(new PoiSignBoardPreviewView.CaptureResultListener() {
            @Override
            public void onCancel() {
                container.removeView(previewView);
                // Flash is turned back on only when hasPendingResult is set, then a retake event
                // is logged.
                if (hasPendingResult) {
                    presenter.setFlashOn(true);
                }
                reportEvent("enhancedRetake");
            }

            @Override
            public void onCapture(final Bitmap capturedBitmap) {
                // Runs on mainHandler; a non-null bitmap from the preview is returned as the
                // image, otherwise the stored recognizeResult from inspection is returned.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportEvent("enhancedFinish");
                        if (capturedBitmap != null) {
                            presenter.finishWithImage(capturedBitmap);
                        } else {
                            presenter.finishWithResult(recognizeResult);
                        }
                    }
                });
            }
        });
        container.addView(previewView);

        showMessage("图片识别中");
        // Runs the default local algorithms on the raw capture; UI work inside the callback is
        // posted to mainHandler.
        presenter.inspect(bitmap, ImageUtils3.getDefaultAlgorithms(), null, new InspectCallback() {

            @Override
            public void onInspectResult(@NonNull MultiInspectResult multiInspectResult) {
                CameraLog.logCameraEvent(tag, "inspect result:" + multiInspectResult);
                // These defaults stay when the overall code is non-zero or the result map is null
                // or empty: no toast is shown and the cached result code is -1.
                int errorCode = -1;
                String errorMsg = null;
                int resultCode = -1;
                if (multiInspectResult.code == 0 && multiInspectResult.result != null && multiInspectResult.result.size() != 0) {
                    // The toast is shown only for failures, since every success path below sets
                    // this flag to false.
                    boolean shouldShowToast = EnhancedCameraConfig.getInstance().isToastEnabled();
                    boolean isChainStore = config != null && config.getChannel() == 4;
                    if (isChainStore) {
                        // The licence case checks only CERT, with no enable flag; a missing entry
                        // counts as success.
                        PartInspectResult result = multiInspectResult.result.get(LocalAlgorithm.CERT.getValue());
                        if (result != null && result.code != 0) {
                            errorMsg = "当前图片非营业执照，请对准营业执照重新拍摄!";
                            resultCode = LocalAlgorithm.CERT.getValue();
                            errorCode = result.code;
                        } else {
                            errorMsg = "营业执照检测成功";
                            resultCode = -1;
                            errorCode = 0;
                            shouldShowToast = false;
                        }
                    } else {
                        // Checks run in the order BLUR, CLASSIFY, REMARK, each only if enabled. A
                        // later check runs only while errorMsg is null, so the first failure
                        // decides the message and codes, and a missing entry counts as a pass.
                        if (EnhancedCameraConfig.getInstance().isAlgorithmEnabled(LocalAlgorithm.BLUR)) {
                            PartInspectResult result = multiInspectResult.result.get(LocalAlgorithm.BLUR.getValue());
                            if (result != null && result.code != 0) {
                                errorMsg = "当前拍摄图片过于模糊，请拍摄清晰的门头图!";
                                errorCode = result.code;
                                resultCode = LocalAlgorithm.BLUR.getValue();

                            }
                        }
                        if (errorMsg == null && EnhancedCameraConfig.getInstance().isAlgorithmEnabled(LocalAlgorithm.CLASSIFY)) {
                            PartInspectResult result = multiInspectResult.result.get(LocalAlgorithm.CLASSIFY.getValue());
                            if (result != null && result.code != 0) {
                                errorMsg = "当前图片非门头图，请对准门店重新拍摄!";
                                resultCode = LocalAlgorithm.CLASSIFY.getValue();
                                errorCode = result.code;
                            }
                        }
                        if (errorMsg == null && EnhancedCameraConfig.getInstance().isAlgorithmEnabled(LocalAlgorithm.REMARK)) {
                            PartInspectResult result = multiInspectResult.result.get(LocalAlgorithm.REMARK.getValue());
                            if (result != null && result.code != 0) {
                                errorMsg = "检测到翻拍，请拍摄真实的门头图!";
                                resultCode = LocalAlgorithm.REMARK.getValue();
                                errorCode = result.code;
                            }
                        }

                        if (errorMsg == null) {
                            errorMsg = "门头图检测成功";
                            resultCode = -1;
                            errorCode = 0;
                            shouldShowToast = false;
                        }
                    }

                    // Copied to a final local so the Runnable can use it.
                    final String toastMsg = errorMsg;
                    if (shouldShowToast) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtil.showShortToast(activity, toastMsg);
                            }
                        });
                    }
                }
                // Caching first matters: the enhancedRes event below logs the bin that was just
                // updated.
                cacheInspectData(bitmap, rawData, resultCode, multiInspectResult);
                recognizeResult = buildRecognizeResult(bitmap, errorCode, errorMsg);
                reportEvent("enhancedRes");

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resets recognition state and lets the preview finish now that
                        // recognizeResult holds this shot's outcome.
                        resetRecognition();
                        previewView.setEndAble(true);
                    }
                });
            }
        });
    }
}
