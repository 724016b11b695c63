/*
 * Lets the user drag the four corners of a document photo and returns a perspective-corrected copy
 * to the caller. A caller gets the launch intent from buildIntent, which packs the image URI
 * string, an optional starting quadrilateral and an analytics channel. onCreate styles the window
 * and calls init, which resolves the file path, gives the points and image to the SquareEditView
 * and then wires the three buttons through initListener. Confirming runs the view's perspective
 * transform, saves the bitmap and finishes with result code 2001 carrying the saved URI and the
 * final corners. Revert resets the corners to the whole image through defaultRect, and each click
 * and each resume is reported to AnalyticsTracker with the stored channel.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.camscanner.OnPerspectiveListener;
import com.dianping.camscanner.SquareEditView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.annotation.ActivityUrl;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.ImageUtils;

/**
 * Screen opened by a VIEW intent whose data is BASE_URI. Its fields hold the views found in init
 * and the state shared by init, the click listeners and revertCamScans.
 */
@ActivityUrl
public class CamScannerActivity extends BaseActivity {

    /**
     * Checked by PatchProxy.isSupport at the top of each method. When it reports support,
     * PatchProxy.accessDispatch runs in its place and the rest of that method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BASE_SCHEME = "merchant";
    private static final String HOST = "e.meituan.com";
    private static final String PATH = "/cam_scanner";
    private static final String KEY_IMAGE_URL = "image_url";
    private static final String POINT_LIST = "point_list";
    /**
     * Fixed data URI for the launch intent, built once from the scheme, host and path constants
     * above.
     */
    private static final Uri BASE_URI = new Uri.Builder().scheme(BASE_SCHEME).authority(HOST).path(PATH).build();
    private ImageView cancel;
    private ImageView okBtn;
    private SquareEditView editView;
    private TextView revertBtn;
    /**
     * Local file path resolved from the image_url extra. Both the edit view and defaultRect read
     * the image from this path.
     */
    private String imgPath;
    /**
     * Current corner points. They start as the caller's list from the intent and are replaced by
     * the full-image rectangle when revert is pressed.
     */
    private List<Point> list;
    /**
     * Channel extra from the intent, added under the key channel to every tracked click and page
     * view. It is null if the extra is absent.
     */
    private String statisticsChannel;
    /**
     * Overlay shown while the perspective transform runs and hidden again in
     * onPerspectiveComplete.
     */
    private RelativeLayout loadingLayout;

    public CamScannerActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24a5e76540cffce87cbcf8d5b9770d09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24a5e76540cffce87cbcf8d5b9770d09", new Class[0], Void.TYPE);
        }
    }

    /**
     * Convenience form with no starting points and an empty channel. Like the three-argument form,
     * it returns null when str is null or empty.
     */
    public static Intent buildIntent(String str) {
        return PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "1206bb0833d6e695f567b7c624d33f26", 4611686018427387904L, new Class[]{String.class}, Intent.class) ? (Intent) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "1206bb0833d6e695f567b7c624d33f26", new Class[]{String.class}, Intent.class) : buildIntent(str, null, "");
    }

    /**
     * Builds the VIEW intent for this screen. str is the image URI string that init later parses,
     * list becomes the starting quadrilateral if given, and channel is carried only for analytics.
     */
    public static Intent buildIntent(String str, List<Point> list, String channel) {
        if (PatchProxy.isSupport(new Object[]{str, list, channel}, null, changeQuickRedirect, true, "ebc74a50c9dcdbbbd513f4298d4fb6c0", 4611686018427387904L, new Class[]{String.class, List.class, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{str, list, channel}, null, changeQuickRedirect, true, "ebc74a50c9dcdbbbd513f4298d4fb6c0", new Class[]{String.class, List.class, String.class}, Intent.class);
        }
        // A null or empty image URI produces no intent at all, so callers must check for null
        // before starting the activity.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The points are copied into a new ArrayList because putParcelableArrayList takes an
        // ArrayList. A null list becomes an empty one, and init treats an empty list as having no
        // starting points.
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            arrayList.addAll(list);
        }
        Bundle bundle = new Bundle();
        // This key must match the one read with getParcelableArrayListExtra in init.
        bundle.putParcelableArrayList("point_list", arrayList);
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setAction("android.intent.action.VIEW");
        intent.setData(BASE_URI);
        intent.putExtra(KEY_IMAGE_URL, str);
        intent.putExtra("channel", channel);
        intent.putExtras(bundle);
        return intent;
    }

    // Full-image corners, with width and height swapped for images rotated by 90 or 270 degrees
    private ArrayList<Point> defaultRect(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "a5f71465540f2c1d8b94f0d4312b45d0", 4611686018427387904L, new Class[]{String.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "a5f71465540f2c1d8b94f0d4312b45d0", new Class[]{String.class}, ArrayList.class);
        }
        ArrayList<Point> arrayList = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated and outWidth and outHeight
        // are filled from the file header.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        int rotation = ImageUtils.readRotationDegree(str);
        int width = options.outWidth;
        int height = options.outHeight;
        // Example: a 4000x3000 file whose rotation reads 90 yields width 3000 and height 4000,
        // matching the image as it is displayed upright.
        if (rotation == 90 || rotation == 270) {
            width = options.outHeight;
            height = options.outWidth;
        }
        // Corners are added as top-left, bottom-left, bottom-right, top-right in y-down
        // coordinates. For the example above they are (0,0), (0,4000), (3000,4000), (3000,0).
        arrayList.add(new Point(0, 0));
        arrayList.add(new Point(0, height));
        arrayList.add(new Point(width, height));
        arrayList.add(new Point(width, 0));
        return arrayList;
    }

    /**
     * Called from onCreate after super.onCreate has returned. It looks up the views, reads the
     * extras and loads the image before any listener is attached.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc3aec8ab1a3ed38828bfc66e7476029", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc3aec8ab1a3ed38828bfc66e7476029", new Class[0], Void.TYPE);
            return;
        }
        this.loadingLayout = (RelativeLayout) findViewById(R.id.view_loading);
        this.okBtn = (ImageView) findViewById(R.id.ok_btn);
        this.cancel = (ImageView) findViewById(R.id.cancel_btn);
        this.editView = (SquareEditView) findViewById(R.id.cam_scanner_view);
        this.revertBtn = (TextView) findViewById(R.id.revert);
        this.editView.setCustomMagnifier(SquareEditView.MagnifierType.MAGNIFIER_TYPE_RECT);
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra(KEY_IMAGE_URL);
            this.statisticsChannel = intent.getStringExtra("channel");
            // A null or empty image_url leaves parse null, and init ends here before initListener
            // runs.
            Uri parse = !TextUtils.isEmpty(stringExtra) ? Uri.parse(stringExtra) : null;
            if (parse == null) {
                return;
            }
            // The parsed URI is turned into a file path because the edit view and defaultRect both
            // read the image by path.
            this.imgPath = ImageUtils.getImageFilePath(this, parse);
            // clone gives the activity its own ArrayList instance, but the Point objects inside it
            // are shared with the intent's list.
            this.list = (List) getIntent().getParcelableArrayListExtra("point_list").clone();
            // If no path can be resolved, init also ends here, before the edit view is given any
            // image.
            if (TextUtils.isEmpty(this.imgPath)) {
                return;
            }
            // Points are passed before the image, and only when the caller supplied some.
            // Otherwise setPoints is not called and the view receives only the image.
            if (!CollectionUtils2.isEmpty(this.list)) {
                this.editView.setPoints(this.list, true);
            }
            this.editView.setDetectImage(this.imgPath);
        }
        initListener();
        PoiUtil.showHint(this, "拖动小圆圈调整图片边界");
    }

    /**
     * Attaches handlers to cancel, confirm and revert. Each handler first passes the click to
     * ClickAspect through a join point built from its static part, then tracks the click with its
     * own event id and the stored channel, and only then acts.
     */
    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9db7a40666868f85afa6c80b0441722f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9db7a40666868f85afa6c80b0441722f", new Class[0], Void.TYPE);
            return;
        }
        this.cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Static join point descriptor for this onClick. ajc$preClinit fills it when the class
            // initializes, unless PatchProxy takes over the static block.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3f25a8318324b310bd96a8481357275f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3f25a8318324b310bd96a8481357275f", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("CamScannerActivity.java", CamScannerActivity.class);
                ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.merchantvip.photomanagement.CamScannerActivity$1", "android.view.View", "v", "", "void"), 156);
            }

            // Cancel only finishes the activity and sets no result, so the caller receives none of
            // the correct_ extras.
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "82a95c972e126854c414b4749e16c416", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "82a95c972e126854c414b4749e16c416", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                ClickAspect.getInstance().onViewClick(makeJP, view);
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("channel", CamScannerActivity.this.statisticsChannel);
                AnalyticsTracker.trackClick("merchant", this, "b_q19t2e05", hashMap, "c_7rz9g2wa", view);
                CamScannerActivity.this.finish();
            }
        });
        this.okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a8f0356c61fe7782a51a5d9e5e53d4d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a8f0356c61fe7782a51a5d9e5e53d4d4", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("CamScannerActivity.java", CamScannerActivity.class);
                ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.merchantvip.photomanagement.CamScannerActivity$2", "android.view.View", "v", "", "void"), 165);
            }

            // Confirm shows the loading overlay and disables the button so a second tap cannot
            // start another transform while one is running. It then asks the edit view to warp the
            // image inside the current corners, and the listener below receives the outcome.
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "79995b5485f7b3b94d2da1b57cd1ea6d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "79995b5485f7b3b94d2da1b57cd1ea6d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                ClickAspect.getInstance().onViewClick(makeJP, view);
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("channel", CamScannerActivity.this.statisticsChannel);
                AnalyticsTracker.trackClick("merchant", this, "b_h79hyd5c", hashMap, "c_7rz9g2wa", view);
                CamScannerActivity.this.loadingLayout.setVisibility(View.VISIBLE);
                CamScannerActivity.this.okBtn.setClickable(false);
                CamScannerActivity.this.editView.perspectiveMenu(new OnPerspectiveListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Re-enables confirm and hides the overlay. This is posted to the UI thread
                    // because views may only be changed there, and this code does not fix which
                    // thread delivers the callback.
                    @Override // com.dianping.camscanner.OnPerspectiveListener
                    public void onPerspectiveComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2c8a36373bd75a60c9fb0be6f268320", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2c8a36373bd75a60c9fb0be6f268320", new Class[0], Void.TYPE);
                        } else {
                            CamScannerActivity.this.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // java.lang.Runnable
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "757c74d43591875d04ed3b9d461f7284", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "757c74d43591875d04ed3b9d461f7284", new Class[0], Void.TYPE);
                                        return;
                                    }
                                    CamScannerActivity.this.okBtn.setClickable(true);
                                    CamScannerActivity.this.loadingLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    // Only shows a failure toast, posted to the UI thread; str and msg are not
                    // used.
                    @Override // com.dianping.camscanner.OnPerspectiveListener
                    public void onPerspectiveFailure(String str, final String msg) {
                        if (PatchProxy.isSupport(new Object[]{str, msg}, this, changeQuickRedirect, false, "d9a1b5cdd91005767e08178c4a9277f6", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{str, msg}, this, changeQuickRedirect, false, "d9a1b5cdd91005767e08178c4a9277f6", new Class[]{String.class, String.class}, Void.TYPE);
                        } else {
                            CamScannerActivity.this.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // java.lang.Runnable
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cd9ef829add7bc018e5de91b2325442", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cd9ef829add7bc018e5de91b2325442", new Class[0], Void.TYPE);
                                    } else {
                                        ToastUtils2.show(CamScannerActivity.this.getApplicationContext(), "透视变换失败！");
                                    }
                                }
                            });
                        }
                    }

                    // Nothing is done at start, because the click handler has already shown the
                    // overlay and disabled the button.
                    @Override // com.dianping.camscanner.OnPerspectiveListener
                    public void onPerspectiveStart(String str) {
                    }

                    // The bitmap is saved on whichever thread delivers this callback, before
                    // switching to the UI thread. Only the outcome and the URI are carried across,
                    // as final locals.
                    @Override // com.dianping.camscanner.OnPerspectiveListener
                    public void onPerspectiveSuccess(String str, Bitmap bitmap) {
                        boolean saved = false;
                        if (PatchProxy.isSupport(new Object[]{str, bitmap}, this, changeQuickRedirect, false, "d9e555cc97ac14935f41728820efa5a6", 4611686018427387904L, new Class[]{String.class, Bitmap.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{str, bitmap}, this, changeQuickRedirect, false, "d9e555cc97ac14935f41728820efa5a6", new Class[]{String.class, Bitmap.class}, Void.TYPE);
                            return;
                        }
                        // A null URI means saving failed, and it leaves isSaved false.
                        final Uri savedUri = ImageUtils.saveClipBitmap(CamScannerActivity.this.getApplicationContext(), bitmap);
                        if (savedUri != null) {
                            saved = true;
                        }
                        final boolean isSaved = saved;
                        CamScannerActivity.this.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // java.lang.Runnable
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b21175cd0ab23ef5183a14179ca7a9af", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b21175cd0ab23ef5183a14179ca7a9af", new Class[0], Void.TYPE);
                                } else if (isSaved) {
                                    // The corners are read again at this point, so the caller
                                    // receives exactly the quadrilateral that was confirmed,
                                    // copied into an ArrayList so it fits the bundle.
                                    List<Point> currentPoints = CamScannerActivity.this.editView.getCurrentPoints();
                                    ArrayList arrayList = new ArrayList();
                                    arrayList.addAll(currentPoints);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("correct_points", arrayList);
                                    Intent intent = new Intent();
                                    intent.putExtra("correct_uri", savedUri);
                                    intent.putExtras(bundle);
                                    // The caller receives result code 2001 with correct_uri and
                                    // correct_points, and finishing right afterwards delivers it.
                                    CamScannerActivity.this.setResult(2001, intent);
                                    CamScannerActivity.this.finish();
                                } else {
                                    // If no file was saved, the activity stays open and shows a
                                    // toast, so the user can try confirming again.
                                    ToastUtils2.show(CamScannerActivity.this.getApplicationContext(), "裁剪图片保存失败！");
                                }
                            }
                        });
                    }
                });
            }
        });
        this.revertBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "01a12b68482dc59ebd67c6ef8417ff6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "01a12b68482dc59ebd67c6ef8417ff6d", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("CamScannerActivity.java", CamScannerActivity.class);
                ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.merchantvip.photomanagement.CamScannerActivity$3", "android.view.View", "v", "", "void"), 228);
            }

            // Revert tracks the click and then restores the full-image corners through
            // revertCamScans.
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a4f84f807e2193de76ec92e3d7952a46", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a4f84f807e2193de76ec92e3d7952a46", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                ClickAspect.getInstance().onViewClick(makeJP, view);
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("channel", CamScannerActivity.this.statisticsChannel);
                AnalyticsTracker.trackClick("merchant", this, "b_bw95z6yv", hashMap, "c_7rz9g2wa", view);
                CamScannerActivity.this.revertCamScans();
            }
        });
    }

    /**
     * Releases the edit view, then sets it up the same way init does, but with defaultRect's four
     * full-image corners instead of the caller's points. invalidate then forces a redraw with the
     * reset corners. It relies on imgPath set by init, and the revert listener is only attached
     * once init has resolved that path.
     */
    private void revertCamScans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f584f005461251d0ed22c4b35fd875f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f584f005461251d0ed22c4b35fd875f", new Class[0], Void.TYPE);
            return;
        }
        this.editView.release();
        this.list = defaultRect(this.imgPath);
        if (!CollectionUtils2.isEmpty(this.list)) {
            this.editView.setPoints(this.list, true);
        }
        this.editView.setDetectImage(this.imgPath);
        this.editView.invalidate();
    }

    /**
     * Supplies this screen's layout resource id to BaseActivity.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.cam_scanner_activity_layout;
    }

    /**
     * Window flags are changed before super.onCreate is called. On Lollipop and later the
     * translucent-status flag is cleared and the status bar color is set to 0, while on KitKat the
     * translucent-status flag is added instead. The BaseActivity toolbar is hidden, and init runs
     * last.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "4b2965519535075a0d47b6ceb0ae6321", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "4b2965519535075a0d47b6ceb0ae6321", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0);
            window.getDecorView().setSystemUiVisibility(1280);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(bundle);
        getToolbar().setVisibility(View.GONE);
        init();
    }

    /**
     * The edit view is released after super.onDestroy. editView is assigned in init before any
     * early return there, so it is non-null here whenever init has run.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbc4cb47388f5121654a9ed5108d8f68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbc4cb47388f5121654a9ed5108d8f68", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        this.editView.release();
    }

    /**
     * A page view with the stored channel is tracked on every resume, not only the first display.
     * statisticsChannel is read in init, which onCreate runs before the first onResume.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1317f9726c890ab62c719022ac97d0ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1317f9726c890ab62c719022ac97d0ec", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("channel", this.statisticsChannel);
        AnalyticsTracker.trackView("merchant", this, "b_bt2ess4f", hashMap, "c_7rz9g2wa", null);
    }
}
