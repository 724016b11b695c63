/*
 * Lets the merchant pick the shop's business type before video recording, then fetches the video
 * guide steps for that type. On create it builds the list and buttons and sends a GET for the type
 * list; the reply fills the adapter and enables the confirm button. Confirm sends a second GET
 * with the chosen type code. Its reply is parsed into sorted step configs, stored on the shared
 * VideoRecordController, and then the guide page opens. Both replies come back through
 * RequestCallback, which holds the activity weakly and routes by the unfilled URL template.
 */
package com.meituan.poi.video.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppInfoUtils;
import unnamed.ShopTypeAdapter;
import unnamed.InfoBean;
import unnamed.RequestUtils;
import unnamed.ScanHelpConfig;
import unnamed.VideoPageJumper;
import unnamed.VideoRecordController;

/**
 * 录制视频前选择门店经营类型的页面
 */
public class ShopTypeActivity extends Activity {
    /**
     * When Robust has a patch set here, each method's PatchProxy check sends the call to the patch
     * and skips the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShopTypeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9158817)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9158817);
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        selected = false;
    }

    static {
        Paladin.register(7673513501389848171L);
    }

    public ShopTypeAdapter typeAdapter;
    public RecyclerView recyclerView;
    public View confirmButton;
    public View backButton;
    /**
     * Created in the constructor on the main looper; RequestCallback posts both success and error
     * handling here so the views are touched on the UI thread.
     */
    public Handler handler;
    /**
     * Set true only in finishWithSelection, before finish(), so onDestroy does not report a cancel
     * once the guide page has been opened.
     */
    public boolean selected;

    // 请求经营类型
    private void requestAddressTypes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8688428)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8688428);
            return;
        }
        // Shop id and address come from the shared controller's parameters; package name and app
        // version identify the calling app.
        Map<String, String> params = new HashMap<>();
        params.put("dpShopId", VideoRecordController.getInstance().getParamString("dpShopId"));
        params.put("address", VideoRecordController.getInstance().getParamString("address"));
        params.put("appType", getPackageName());
        params.put("appVersion", AppInfoUtils.getAppVersion(this));
        String url = "/poi/merchant/{clientType}/qualification/addressType/query".replace("{clientType}", RequestUtils.getClientType());
        // The callback gets the template, not the filled-in url, because it compares against this
        // exact template string to choose parseAddressTypes over parseVideoElements.
        RequestUtils.JsonCallback callback = new RequestCallback("/poi/merchant/{clientType}/qualification/addressType/query", this);

        RequestUtils.request(this, "GET", url, params, callback);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11640962)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11640962);
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.type_recycler_view);
        typeAdapter = new ShopTypeAdapter(this);
        recyclerView.setAdapter(typeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        backButton = findViewById(R.id.type_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmButton = findViewById(R.id.type_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps do not send several element queries; it is
                // enabled again only through showRequestError(2), since a success finishes the
                // page.
                confirmButton.setEnabled(false);
                Map<String, String> params = new HashMap<>();
                String selectedTypeCode = typeAdapter.getSelectedTypeCode();
                params.put("dpShopId", VideoRecordController.getInstance().getParamString("dpShopId"));
                params.put("addressTypeCode", selectedTypeCode);
                params.put("appType", getPackageName());
                params.put("appVersion", AppInfoUtils.getAppVersion(ShopTypeActivity.this));

                String url = "/poi/merchant/{clientType}/qualification/videoElements/query"
                        .replace("{clientType}", RequestUtils.getClientType());
                // The type code is stored on the controller before the reply arrives, so it is set
                // even if the query then fails.
                VideoRecordController.getInstance().setFilePath(selectedTypeCode);
                RequestUtils.JsonCallback callback = new RequestCallback(
                        "/poi/merchant/{clientType}/qualification/videoElements/query",
                        ShopTypeActivity.this);
                RequestUtils.request(ShopTypeActivity.this, "GET",
                        url, params, callback);
            }
        });
    }

    private void finishWithSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3630539)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3630539);
            return;
        }
        // Must be set before finish(), since onDestroy follows and would otherwise report a cancel
        // error.
        selected = true;
        VideoPageJumper.jumpToGuidePage(ShopTypeActivity.this);
        finish();
    }

    private void parseVideoElements(JSONObject response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 16708772)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 16708772);
            return;
        }
        // Every malformed level (no response, no data object, no videoElementList array) takes the
        // same error path with type 2, which re-enables the confirm button for a retry.
        if (response == null) {
            showRequestError(2);
            return;
        }
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            showRequestError(2);
            return;
        }
        JSONArray gudieSteps = data.optJSONArray("videoElementList");
        if (gudieSteps == null) {
            showRequestError(2);
            return;
        }
        int length = gudieSteps.length();
        List<ScanHelpConfig> stepConfigs = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            JSONObject jsonStepConfig = gudieSteps.optJSONObject(i);
            // Non-object entries are skipped rather than failing the whole list.
            if (jsonStepConfig == null) {
                continue;
            }
            // optInt yields 0 when stepNumber is missing or not a number, so such an entry is
            // handled as step 0.
            int stepNumber = jsonStepConfig.optInt("stepNumber");
            if (stepNumber == 0) {
                // 第0步只更新已有的引导配置，不加入步骤列表
                ScanHelpConfig config = VideoRecordController.getInstance().getGuideConfig();
                config.setStepTitle(jsonStepConfig.optString("stepTitle",
                        getResources().getString(R.string.poi_video_guide_dialog_title)));
                config.setStepAudio(jsonStepConfig.optString("stepAudio", ""));
                config.setStepSample(jsonStepConfig.optString("stepSample", ""));
                config.setStepCode(jsonStepConfig.optString("stepCode", ""));
            } else {
                ScanHelpConfig config = new ScanHelpConfig();
                config.setStepNumber(stepNumber);
                config.setStepTitle(jsonStepConfig.optString("stepTitle", ""));
                config.setStepContent(jsonStepConfig.optString("stepContent", ""));
                config.setStepAudio(jsonStepConfig.optString("stepAudio", ""));
                config.setStepType(jsonStepConfig.optString("stepType", ""));
                config.setStepSample(jsonStepConfig.optString("stepSample", ""));
                // A missing isForce is treated as true, so steps are forced unless the server says
                // otherwise.
                config.setForce(jsonStepConfig.optBoolean("isForce", true));
                config.setStepCode(jsonStepConfig.optString("stepCode", ""));
                stepConfigs.add(config);
            }
        }
        // Sorts ascending by step number; for example steps 3, 1, 2 become 1, 2, 3.
        Collections.sort(stepConfigs, new Comparator<ScanHelpConfig>() {
            @Override
            public int compare(ScanHelpConfig infoBean, ScanHelpConfig b) {
                return infoBean.getStepNumber() - b.getStepNumber();
            }
        });
        // Index is the position after sorting, so the example above gets indexes 0, 1, 2, and
        // gapped steps such as 1, 5, 9 also get 0, 1, 2.
        for (int i = 0; i < stepConfigs.size(); i++) {
            stepConfigs.get(i).setIndex(i);
        }

        // Steps are stored before finishWithSelection so the guide page can read them from the
        // controller.
        VideoRecordController.getInstance().setStepConfigs(stepConfigs);
        finishWithSelection();
    }

    private void parseAddressTypes(JSONObject response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 7553672)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 7553672);
            return;
        }
        // Each missing level reports error type 1, which shows the toast but leaves the confirm
        // button as it is.
        if (response == null) {
            showRequestError(1);
            return;
        }
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            showRequestError(1);
            return;
        }
        JSONArray addressTypes = data.optJSONArray("addressTypeList");
        if (addressTypes == null) {
            showRequestError(1);
            return;
        }
        int length = addressTypes.length();
        List<InfoBean> types = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            JSONObject jsonType = addressTypes.optJSONObject(i);
            if (jsonType == null) {
                continue;
            }
            InfoBean type = new InfoBean();
            type.setAddressTypeCode(jsonType.optString("addressTypeCode"));
            type.setAddressTypeName(jsonType.optString("addressTypeName"));
            type.setAddressTypeDesc(jsonType.optString("addressTypeDesc"));
            type.setSamplePic(jsonType.optString("samplePic"));
            types.add(type);
        }
        String defaultCode = data.optString("defaultTypeCode");
        // The adapter gets the list and default code even when the list is empty; only a non-empty
        // list enables confirm, while an empty one shows the error toast.
        typeAdapter.setAddressTypes(types);
        typeAdapter.setDefaultTypeCode(defaultCode);
        if (types.size() == 0) {
            showRequestError(1);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    private void showRequestError(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 2131143)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 2131143);
            return;
        }
        ToastUtils.showToast(this, getResources().getString(R.string.poi_video_type_request_error));
        // Only a failed element query (type 2) re-enables confirm, undoing the disable done on
        // tap; a failed type query leaves it unchanged.
        if (2 == type) {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1929713)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1929713);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.getLayout(R.layout.activity_shop_type));
        // Views must exist before the request, since the reply handlers use typeAdapter and
        // confirmButton.
        initViews();
        requestAddressTypes();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15397157)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15397157);
            return;
        }
        // Leaving without a selection reports error 1005 to the controller, unless the controller
        // says it has already finished.
        if (!selected) {
            if (!VideoRecordController.getInstance().isFinished()) {
                VideoRecordController.getInstance().onError(1005, "cancel when select shop type");
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5849304)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5849304);
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6050560)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6050560);
            return;
        }
        super.onResume();
    }

    /**
     * Static with a weak reference so a pending request does not hold on to the activity; url
     * decides which parser or error type the reply goes to.
     */
    private static class RequestCallback implements RequestUtils.JsonCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RequestCallback(String url, ShopTypeActivity activity) {
            super();
            if (PatchProxy.isSupport(new Object[]{url, activity}, this, changeQuickRedirect, 4544864)) {
                PatchProxy.accessDispatch(new Object[]{url, activity}, this, changeQuickRedirect, 4544864);
                return;
            }
            activityRef = new WeakReference<>(activity);
            this.url = url;
        }

        public WeakReference<ShopTypeActivity> activityRef;
        public String url;

        @Override
        public void onError() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6632033)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6632033);
                return;
            }
            // A collected activity means the reply is dropped without posting anything.
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the activity can be collected
                    // between posting and running.
                    if (activityRef.get() == null) {
                        return;
                    }
                    // The address-type template maps to error type 1; any other url, that is the
                    // element query, maps to type 2.
                    if ("/poi/merchant/{clientType}/qualification/addressType/query".equals(url)) {
                        activityRef.get().showRequestError(1);
                    } else {
                        activityRef.get().showRequestError(2);
                    }
                }
            });
        }

        @Override
        public void onSuccess(final JSONObject response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 14015763)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 14015763);
                return;
            }
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().handler.post(new Runnable() {
                @Override
                public void run() {
                    if (activityRef.get() == null) {
                        return;
                    }
                    // Same routing as onError: the address-type template goes to
                    // parseAddressTypes, anything else to parseVideoElements.
                    if ("/poi/merchant/{clientType}/qualification/addressType/query".equals(url)) {
                        activityRef.get().parseAddressTypes(response);
                    } else {
                        activityRef.get().parseVideoElements(response);
                    }
                }
            });

        }
    }
}
