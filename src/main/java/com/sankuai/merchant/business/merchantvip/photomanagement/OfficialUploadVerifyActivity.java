/*
 * Shows why images failed an upload check and lets the user retry. onCreate reads the failure list
 * and counts from the launching Intent, closing at once if the list is absent or empty. Otherwise
 * it sets the header text, wires the close and retry clicks, and inflates one row per failure,
 * each with a three-column image grid. Every method first asks PatchProxy whether to hand the call
 * off and skips its own body when it does. Clicks and the retry launch also pass through AspectJ
 * join points that are built once in the static initializers.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ActivityAspect;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.business.merchantvip.photomanagement.adapter.PictureAdapter;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.PictureOCRErrors;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements View.OnClickListener itself so that the retry button can use the activity as its
 * listener.
 */
public class OfficialUploadVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that initData reads; a caller must use these same names for the data to
     * arrive.
     */
    public static final String INTENT_FAIL_LIST = "failList";
    public static final String INTENT_FAIL_NUM = "failNum";
    public static final String INTENT_ALL_NUM = "allNum";

    /**
     * Shared field checked by every PatchProxy.isSupport call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView btnUploadAgain;
    private TextView tvUploadTip;
    private LinearLayout viewContent;

    /**
     * Failure groups from the Intent; each one becomes one inflated row in creatItemView.
     */
    private ArrayList<PictureOCRErrors> datas;
    /**
     * Total images in the upload and how many failed; both default to 0 when the extra is missing.
     */
    private int allNum;
    private int failNum;

    /**
     * Picker settings passed back to the image picker on retry; may be null if the "photo_params"
     * extra is absent.
     */
    private PictureChooseParam pictureChooseParam;

    public OfficialUploadVerifyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbf8e8d46c133f8eaca292ee20d60d08", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbf8e8d46c133f8eaca292ee20d60d08", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_official_upload_verify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch dispatcher accepts the call, it handles it and the normal setup below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6a4cea71c5964da063e40c0e1b3de15a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6a4cea71c5964da063e40c0e1b3de15a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: initView must assign viewContent before creatItemView adds rows to it,
        // and initData must fill the counts that initView uses in its header text.
        if (!initData()) {
            finish();
        } else {
            initView();
            initEvent();
            creatItemView();
            logPageView("b_uiih3w99");
        }
    }

    private void creatItemView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6d1501b72045571d6ca2e92a89630a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6d1501b72045571d6ca2e92a89630a4", new Class[0], Void.TYPE);
            return;
        }
        // Adds one inflated row to viewContent for each failure group, in list order.
        for (PictureOCRErrors pictureOCRErrors : datas) {
            // Inflated with a null parent, so the row gets no layout params of its own; they are
            // supplied when it is added below.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_official_upload_verify, null);
            TextView tvTitle = itemView.findViewById(R.id.tv_upload_verify_item_title);
            TextView tvTip = itemView.findViewById(R.id.tv_upload_verify_item_tip);

            tvTitle.setText(pictureOCRErrors.getErrorReason());
            tvTip.setText(pictureOCRErrors.getGuideContent());

            RecyclerView viewItemImage = itemView.findViewById(R.id.view_upload_verify_item_pics);
            // Uses a three-column grid, so the "% 3" in the decoration below finds the first
            // column.
            viewItemImage.setLayoutManager(new GridLayoutManager(this, 3));
            viewItemImage.setHasFixedSize(true);

            // Converts a 5dp gap to pixels once per row, and the decoration closure reuses it.
            int space = DensityUtils.dip2px(this, 5.0F);

            viewItemImage.addItemDecoration(new RecyclerView.ItemDecoration() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "8bc3d2c39f97e8ebe2c22eed162c756d", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "8bc3d2c39f97e8ebe2c22eed162c756d", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                    } else {
                        // Items in the first column (adapter positions 0, 3, 6…) get no left gap
                        // and every other item gets the 5dp gap, so the grid stays flush with its
                        // left edge.
                        if (parent.getChildAdapterPosition(view) % 3 == 0) {
                            outRect.left = 0;
                        } else {
                            outRect.left = space;
                        }

                        // Every cell gets a top gap, including the first row.
                        outRect.top = space;
                    }
                }
            });
            // Each row's grid gets its own adapter over the image URLs of that failure group.
            viewItemImage.setAdapter(new PictureAdapter(pictureOCRErrors.getUrls()));

            // Makes the row fill the container's width while its height wraps its content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewContent.addView(itemView, layoutParams);
        }

    }


    /**
     * Returns true only when the failure list exists and holds at least one entry; onCreate closes
     * the screen on false.
     */
    private boolean initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbdd027f2fa001def054257e579177e4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbdd027f2fa001def054257e579177e4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        datas = getIntent().getParcelableArrayListExtra(INTENT_FAIL_LIST);
        failNum = getIntent().getIntExtra(INTENT_FAIL_NUM, 0);
        allNum = getIntent().getIntExtra(INTENT_ALL_NUM, 0);

        pictureChooseParam = getIntent().getParcelableExtra("photo_params");

        // A null or empty list means there is nothing to show.
        return datas != null && !datas.isEmpty();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00372042ab1516d9241c53d4e51fa461", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00372042ab1516d9241c53d4e51fa461", new Class[0], Void.TYPE);
            return;
        }
        getToolbar().setNavigationIcon(com.sankuai.merchant.R.mipmap.icon_album_verify_close);

        tvUploadTip = findViewById(R.id.tv_upload_verify_top_tip);
        btnUploadAgain = findViewById(R.id.btn_again_upload);
        viewContent = findViewById(R.id.view_upload_verify_upload);

        // The generic title is used for a single upload or when every image failed; otherwise the
        // formatted tip gets both counts, e.g. allNum 5 and failNum 2.
        String topTip = (allNum == 1 || allNum == failNum) ? getString(R.string.biz_pic_upload_verify_error_title) : getString(R.string.biz_pic_upload_verify_error_tip, allNum, failNum);
        tvUploadTip.setText(topTip);
    }

    private void initEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27e4cf768d8fb46a88c0705abebf9594", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27e4cf768d8fb46a88c0705abebf9594", new Class[0], Void.TYPE);
            return;
        }
        // The toolbar close icon logs its click and then closes the screen without starting a
        // retry.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Any throwable from the body is rethrown unchanged through rethrow$, including
                // checked ones.
                try {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bd1ff115e7ead07fc26242b328b87f86", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bd1ff115e7ead07fc26242b328b87f86", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Builds a join point from the static part prepared in this listener's
                        // static initializer and hands it to ClickAspect before the real work.
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                        ClickAspect aspectOf = ClickAspect.getInstance();
                        aspectOf.recordClick(joinPoint, v);
                        logClick("b_brb1fuvo", v);
                        finish();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            // Rethrows any throwable without declaring it
            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }

            // Filled in by ajc$preClinit when this listener class loads; it stays null if the
            // static block dispatches to PatchProxy instead.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            // Describes this listener's onClick as a method-execution join point for ClickAspect.
            private static void ajc$preClinit() {
                Factory factory = new Factory("OfficialUploadVerifyActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.merchantvip.photomanagement.OfficialUploadVerifyActivity$1", "android.view.View", "v", "", "void"), 84);
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "717c277f3efce248eb8fcbf998506fa1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "717c277f3efce248eb8fcbf998506fa1", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }
        });


        // The retry button shares the activity's onClick.
        btnUploadAgain.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        try {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e7e33796cdc2b9b46dad877255be8f81", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e7e33796cdc2b9b46dad877255be8f81", new Class[]{View.class}, Void.TYPE);
            } else {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
                ClickAspect aspectOf = ClickAspect.getInstance();
                aspectOf.recordClick(joinPoint, v);
                // Only the retry button is handled, and any other view's click is recorded and
                // then ignored.
                if (v.getId() == R.id.btn_again_upload) {
                    logClick("b_bgx2aqih", v);
                    // Closes this screen before opening the picker, so going back from the picker
                    // does not come back here.
                    finish();
                    if (pictureChooseParam != null) {
                        // Lowers the picker limit by the images that already passed, e.g. maxNum
                        // 9, allNum 5 and failNum 2 leave room for 9 − 3 = 6.
                        pictureChooseParam.setMaxNum(pictureChooseParam.getMaxNum() - (allNum - failNum));
                    }
                    // The parameters are passed as they are, including null when the extra was
                    // missing.
                    Intent intent = MTImagePickBaseActivity.createImagePickIntent(pictureChooseParam);
                    try {
                        // The counter is raised around startActivity and lowered in the inner
                        // finally, so it is lowered even if the launch throws.
                        ActivityAspect.cflowCounter.inc();
                        try {
                            startActivity(intent);
                        } finally {
                            ActivityAspect.cflowCounter.dec();
                        }
                    } finally {
                        // ActivityAspect is told about the launch only once the counter is no
                        // longer valid, which happens after the nested call is done.
                        if (!ActivityAspect.cflowCounter.isValid()) {
                            ActivityAspect.getInstance().onStartActivity(Factory.makeJP(ajc$tjp_0, this, this, intent));
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Static join-point parts for the startActivity call and for onClick; they must be built
     * before either is used, which the static block below does.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Builds both static parts against this class: one for a method call to startActivity(Intent)
     * and one for the execution of onClick(View).
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OfficialUploadVerifyActivity.java", OfficialUploadVerifyActivity.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "startActivity", "com.sankuai.merchant.business.merchantvip.photomanagement.OfficialUploadVerifyActivity", "android.content.Intent", "intent", "", "void"), 106);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.merchantvip.photomanagement.OfficialUploadVerifyActivity", "android.view.View", "v", "", "void"), 98);
    }

    static {
        // Either dispatches class setup to PatchProxy or builds the join-point parts directly;
        // only the second path fills the fields.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4bf47c0dddbc8ac05c9bdbee6e85c208", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4bf47c0dddbc8ac05c9bdbee6e85c208", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
        }
    }

    /**
     * Records a click with the given label under the fixed page id that logPageView also uses.
     */
    private void logClick(String label, View item) {
        if (PatchProxy.isSupport(new Object[]{label, item}, this, changeQuickRedirect, false, "6ec41d4c8c9b413153a58a112a387208", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, item}, this, changeQuickRedirect, false, "6ec41d4c8c9b413153a58a112a387208", new Class[]{String.class, View.class}, Void.TYPE);
        } else {
            AnalyticsTracker.trackClick("merchant", this, label, null, "c_7rz9g2wa", item);
        }
    }

    /**
     * Records a page view under the same fixed page id; it is called once, after the rows are
     * built.
     */
    private void logPageView(String item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "b56052d81cd811aed6fe4cba2852ded8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "b56052d81cd811aed6fe4cba2852ded8", new Class[]{String.class}, Void.TYPE);
        } else {
            AnalyticsTracker.trackPageView("merchant", this, item, null, "c_7rz9g2wa", null);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Casting to the generic T lets a checked throwable leave a method that declares none; the
        // return type only lets callers write "throw".
        throw (T) thrown;
    }

}
