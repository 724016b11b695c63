/*
 * Runs a crop page where the user drags four corner points over a local image to outline the part
 * to keep. buildIntent packs an image URI, the detected corner points, a channel and a poi id;
 * initViews unpacks them into the edit view and keeps a copy of the detected points. OK asks the
 * edit view to crop through CacheStore callbacks, saves the bitmap and returns result code 2001
 * with the saved URI and final points. Revert resets the corners to the full image. Cancel, crop,
 * page view, resume and duration events are reported along the way, with timings measured from
 * startTime.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.camscanner.SquareEditView;
import com.google.gson.Gson;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view.MerchantSquareEditView;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadCatReporter;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadReportCatData;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadStepUtil;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppEnvironment;
import unnamed.CacheStore;
import unnamed.ImageUtils2;
import unnamed.ListUtils;
import unnamed.MerchantStatistics;
import unnamed.MetricsData;
import unnamed.ToastUtils;
import unnamed.UiUtils;

public class CamScannerActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(2620488438466769969L);
    }

    /**
     * Data URI the returned intent targets, so the page opens through a VIEW intent matched on
     * this scheme, host and path.
     */
    public static final Uri scannerUri = new Uri.Builder().scheme("merchant")
            .authority("e.meituan.com")
            .path("/cam_scanner")
            .build();

    public ImageView cancelButton;

    public ImageView okButton;

    public RelativeLayout loadingView;

    public TextView revertView;

    public MerchantSquareEditView squareEditView;

    /**
     * Channel label taken from the intent and attached to every click and view event.
     */
    public String channel;

    public String imagePath;

    /**
     * Stays 0 if initViews returns early; otherwise it is taken from the intent, with -1 when the
     * extra is missing.
     */
    public long poiId;
    /**
     * Set at the start of onCreate; reports subtract it to get the time spent on the page.
     */
    public long startTime;

    /**
     * Copy of the points first shown, never changed by revert, so crop reports always compare
     * edits against the detected corners.
     */
    public List<Point> originalPoints;
    /**
     * Points currently loaded into the edit view: the detected ones at first, the full-image
     * corners after revert.
     */
    public List<Point> detectedPoints;

    public CamScannerActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12227976)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12227976);
            return;
        }
        originalPoints = new ArrayList<>();
    }

    /**
     * Returns null when imageUrl is empty. pointList must not be null, since addAll reads it; it
     * is copied into an ArrayList because a Bundle stores only ArrayList for parcelable lists.
     */
    public static Intent buildIntent(String imageUrl, List<Point> pointList, String channel, long poiId) {
        Object[] objArr = {imageUrl, pointList, channel, new Long(poiId)};
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12623601)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12623601);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        ArrayList<Point> pointArrayList = new ArrayList<>();
        pointArrayList.addAll(pointList);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("point_list", pointArrayList);

        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setAction("android.intent.action.VIEW");
        intent.setData(scannerUri);
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("poi_id", poiId);
        intent.putExtra("channel", channel);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 记录裁剪框的操作
     */
    private void reportCropOperation(int type) {
        Object[] objArr = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 412935)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 412935);
            return;
        }
        final PicUploadReportCatData catData = new PicUploadReportCatData();
        catData.setPageName("crop_pic_page");
        catData.setAction("crop_operation");
        catData.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        if (AppEnvironment.getUserService() != null) {
            catData.setUserid(AppEnvironment.getUserService().getUserId());
        }
        catData.setPoiid(String.valueOf(poiId));
        // Number of multi-finger touches counted by the edit view, sent along with the final
        // points.
        catData.setCount(squareEditView.getMultiFingerCount());
        List<Point> points = squareEditView.getCurrentPoints();
        catData.setPoints(points);
        catData.setOperation(type);
        catData.setOcrPageTime(String.valueOf(System.currentTimeMillis() - startTime));
        MetricsData.create().addValue2("MERCHANT_CAT_CROP_OPERATION", 1).setName(new Gson().toJson(catData)).send();
        // 对比系统返回的坐标点和编辑后的坐标点，用于得到与系统OCR的差异情况
        boolean diffPoint = false;
        // Compares by index over the original points only: the points differ if the current list
        // is shorter, an entry on either side is null, or any x or y differs. With four originals
        // and one corner moved by a pixel, diffPoint becomes true; extra current points beyond the
        // originals are ignored, and an empty original list never reports a difference.
        if (originalPoints != null && points != null) {
            for (int i = 0; i < originalPoints.size(); i++) {
                Point originalPoint = originalPoints.get(i);
                if (i >= points.size()) {
                    diffPoint = true;
                    break;
                } else {
                    Point curPoint = points.get(i);
                    if (originalPoint == null || curPoint == null) {
                        diffPoint = true;
                        break;
                    } else if (originalPoint.x != curPoint.x || originalPoint.y != curPoint.y) {
                        diffPoint = true;
                        break;
                    }
                }
            }
        }
        if (diffPoint) {
            MetricsData.create().addValue2("MERCHANT_CAT_CROP_POINT_DIFF", 1).setName(new Gson().toJson(catData)).send();
        }
    }

    /**
     * 进入裁剪框，记录裁剪框初始状态下的坐标点，以及耗时
     */
    private void reportPageResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5923034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5923034);
            return;
        }
        // Same fields as the crop report, but with the detected points and no operation type or
        // touch count.
        final PicUploadReportCatData catData = new PicUploadReportCatData();
        catData.setPageName("crop_pic_page");
        catData.setAction("crop_page_resume");
        catData.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        if (AppEnvironment.getUserService() != null) {
            catData.setUserid(AppEnvironment.getUserService().getUserId());
        }
        catData.setPoiid(String.valueOf(poiId));
        catData.setPoints(originalPoints);
        catData.setOcrPageTime(String.valueOf(System.currentTimeMillis() - startTime));
        MetricsData.create().addValue2("MERCHANT_CAT_CROP_PAGE_RESUME", 1).setName(new Gson().toJson(catData)).send();
    }

    /**
     * Returns the four corners of the whole image in the order top-left, bottom-left,
     * bottom-right, top-right. Only the bounds are decoded, so no pixel memory is used. An EXIF
     * rotation of 90 or 270 swaps the sides: a 4000x3000 file rotated 90 gives corners at (0,0),
     * (0,4000), (3000,4000), (3000,0). If the file cannot be decoded, BitmapFactory leaves the
     * bounds at -1.
     */
    private ArrayList<Point> getDefaultPoints(String imagePath) {
        Object[] objArr = {imagePath};
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15323088)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15323088);
        }
        ArrayList<Point> defaultPointList = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int rotate = ImageUtils2.readExifRotation(imagePath);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        if (rotate == 90 || rotate == 270) {
            int temp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = temp;
        }
        defaultPointList.add(new Point(0, 0));
        defaultPointList.add(new Point(0, imageHeight));
        defaultPointList.add(new Point(imageWidth, imageHeight));
        defaultPointList.add(new Point(imageWidth, 0));
        return defaultPointList;
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7371308)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7371308);
            return;
        }

        loadingView = (RelativeLayout) findViewById(R.id.view_loading);
        okButton = (ImageView) findViewById(R.id.ok_btn);
        cancelButton = (ImageView) findViewById(R.id.cancel_btn);

        squareEditView = (MerchantSquareEditView) findViewById(R.id.cam_scanner_view);
        // Handle sizes are set in pixels converted from dp, so they look the same on screens of
        // any density.
        SquareEditView.Style style = SquareEditView.Style.create(this);
        style.setPrimarySize(dpToPx(this, 10));
        style.setSecondarySize(dpToPx(this, 20));
        squareEditView.setStyle(style);
        revertView = (TextView) findViewById(R.id.revert);
        squareEditView.setCustomMagnifier(SquareEditView.MagnifierType.MAGNIFIER_TYPE_RECT);

        Intent intent = getIntent();
        if (intent != null) {
            String imageUrl = intent.getStringExtra("image_url");
            channel = intent.getStringExtra("channel");
            Uri uri = null;
            if (!TextUtils.isEmpty(imageUrl)) {
                uri = Uri.parse(imageUrl);
            }

            if (uri == null) {
                return;
            }
            imagePath = ImageUtils2.getFilePathFromUri(this, uri);
            // Relies on the point_list extra being present, which buildIntent always adds; the
            // list is cloned so the view works on its own copy.
            detectedPoints = (List<Point>) getIntent().getParcelableArrayListExtra("point_list").clone();
            // An empty or null URI and an unresolved file path both return here, before listeners
            // are attached and before the toast and resume report, so the buttons then do nothing.
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }

            if (!ListUtils.isEmpty(detectedPoints)) {
                // The points are set before the image so the view starts from the detected
                // corners; with no points it is left to its own default.
                squareEditView.setPoints(detectedPoints, true);
                // Filled only here, so originalPoints stays empty when no points were passed.
                originalPoints.addAll(detectedPoints);
            }
            squareEditView.setDetectImage(imagePath);
            poiId = intent.getLongExtra("poi_id", -1);
        }

        initListener();
        UiUtils.showToast(this, "拖动小圆圈调整图片边界");
        reportPageResume();
    }

    private void reloadImage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6452231)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6452231);
            return;
        }
        // Frees the current image before loading it again with the full-image corners;
        // originalPoints is left unchanged.
        squareEditView.release();
        detectedPoints = getDefaultPoints(imagePath);
        if (!ListUtils.isEmpty(detectedPoints)) {
            squareEditView.setPoints(detectedPoints, true);
        }
        squareEditView.setDetectImage(imagePath);
        squareEditView.invalidate();
    }

    private void initListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5067012)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5067012);
            return;
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports type 1 with the points as they stand before the page closes without a
                // result.
                reportCropOperation(1);
                Map<String, Object> labs = new HashMap<>();
                labs.put("channel", channel);
                MerchantStatistics.writeClick("merchant", this, "b_q19t2e05", labs, "c_7rz9g2wa", v);
                finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> labs = new HashMap<>();
                labs.put("channel", channel);
                MerchantStatistics.writeClick("merchant", this, "b_h79hyd5c", labs, "c_7rz9g2wa", v);
                // Shows the loading view and blocks further taps while a crop runs; clear()
                // restores both.
                loadingView.setVisibility(View.VISIBLE);
                okButton.setClickable(false);
                squareEditView.crop(new CacheStore() {
                    @Override
                    public void putBitmap(String key, Bitmap bmp) {
                        // The crop callback may arrive off the main thread, so the outcome is
                        // posted with runOnUiThread before touching views or finishing. A null URI
                        // means saving failed, and the page then stays open with a toast.
                        final Uri uri = ImageUtils2.saveClipBitmap(getApplicationContext(), bmp);
                        final boolean isSuccess = (uri != null);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isSuccess) {
                                    // 获取用户最后编辑完的坐标点
                                    List<Point> pointList = squareEditView.getCurrentPoints();
                                    ArrayList<Point> currentPoints = new ArrayList<>();
                                    currentPoints.addAll(pointList);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("correct_points", currentPoints);
                                    intent.putExtra("correct_uri", uri);
                                    intent.putExtras(bundle);
                                    setResult(2001, intent);
                                    finish();
                                } else {
                                    ToastUtils.show(getApplicationContext(), "裁剪图片保存失败！");
                                }

                            }
                        });
                    }

                    @Override
                    public void putString(String key, String value) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getApplicationContext(), "透视变换失败！");
                            }
                        });
                    }

                    @Override
                    public void removeEntry(String s) {

                    }

                    @Override
                    public void clear() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                okButton.setClickable(true);
                                loadingView.setVisibility(View.GONE);
                                reportCropOperation(2);
                            }
                        });
                    }
                });
            }
        });

        revertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> labs = new HashMap<>();
                labs.put("channel", channel);
                MerchantStatistics.writeClick("merchant", this, "b_bw95z6yv", labs, "c_7rz9g2wa", v);
                // Reload happens first so the recover report carries the new full-image corners.
                reloadImage();
                PicUploadCatReporter.reportCropRecover("crop_pic_page", String.valueOf(poiId), detectedPoints);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16741654)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16741654);
            return;
        }
        // A step value that is already 104 or higher is left alone, so a later step is never
        // overwritten; the end time is recorded only when the value is raised.
        super.onBackPressed();
        // 仅在尚未到达裁剪页步骤时记录该步骤及结束时间
        if (PicUploadStepUtil.getInstance().getRecord().getPageId() < 104) {
            PicUploadStepUtil.getInstance().getRecord().setPageId(104);
            PicUploadStepUtil.getInstance().getRecord().setEndTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7635208)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7635208);
            return;
        }
        // 埋点-图片裁剪总页面浏览
        startTime = System.currentTimeMillis();
        PicUploadCatReporter.reportPageView("crop_pic_page", startTime);
        // Window flags are set before super.onCreate. A transparent status bar with the fullscreen
        // layout flags lets the content draw behind the status bar.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);
        // The base toolbar is hidden, and OK and cancel come from this page's own layout.
        getToolbar().setVisibility(View.GONE);
        initViews();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12455021)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12455021);
            return;
        }
        super.onDestroy();
        // 内存释放
        squareEditView.release();
        // Sends the destroy time, which the reporter pairs with the page-view time sent in
        // onCreate.
        PicUploadCatReporter.reportPageDuration("crop_pic_page", System.currentTimeMillis());
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4066087)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4066087)).intValue();
        }
        return Paladin.resolveLayout(R.layout.cam_scanner_activity_layout);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7090922)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7090922);
            return;
        }
        super.onResume();
        Map<String, Object> labs = new HashMap<>();
        labs.put("channel", channel);
        // Page-view event sent on every resume; channel may still be null if the intent had none.
        MerchantStatistics.writeView("merchant", this, "b_bt2ess4f", labs, "c_7rz9g2wa", null);
    }

    public static int dpToPx(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CamScannerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11003131)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11003131)).intValue();
        }
        // Unit 1 is dp. The result is truncated, not rounded: 20 dp at density 2.625 is 52.5 and
        // becomes 52.
        return (int) TypedValue.applyDimension(1, i, context.getResources().getDisplayMetrics());
    }
}
