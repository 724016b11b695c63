/*
 * Home screen module that fetches a photo popup for the current shop and shows it as a dialog when
 * several conditions allow. onTabSelected calls loadPhotoToast, which requests the popup data. On
 * success, showPhotoToast checks that the host fragment is a visible TabHomeFragmentV2, that the
 * helper is not suppressed, and that a stored rule and a per-key counter in shared preferences
 * permit showing. The nested PhotoToastDialog builds its content from the model and closes itself
 * when the model has no pictures. When the model has pictures, it writes the server's rule and
 * menu count back to those preferences, and showPhotoToast reads that state on later calls.
 */
package com.sankuai.merchant.home.view;

import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.TabHomeFragmentV2;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.PhotoToastModel;
import com.sankuai.merchant.home.modulemgr.HomeModule;
import com.sankuai.merchant.home.util.ShopIdProvider;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;

import java.util.List;

public class PhotoToastHelper implements HomeModule {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The model and menuId are set only by PhotoToastBuilder.build, and createContentView reads
     * them when the dialog content is created.
     */
    public static class PhotoToastDialog extends BaseDialog {
        public static ChangeQuickRedirect quickRedirect;
        private PhotoToastModel toastModel;

        private int menuId;

        @Override
        public View createContentView(ViewGroup parent) {
            // When the redirect check succeeds, the dispatched result replaces the whole body
            // below; the same guard opens the other methods in this file.
            if (PatchProxy.isSupport(new Object[]{parent}, this, quickRedirect, false, "169eceab590a6ea7f4029ece69d207c4", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, quickRedirect, false, "169eceab590a6ea7f4029ece69d207c4");
            }
            if (parent instanceof LinearLayout) {
                ((LinearLayout) parent).setGravity(Gravity.CENTER_VERTICAL);
            }
            // Inflated with attachToRoot false because the view is returned to the dialog rather
            // than added to parent here.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_dialog_photo_toast, parent, false);
            // With no model there is nothing to show, so the bare layout is returned and the
            // dialog closes itself on a later pass of the view's message queue.
            if (toastModel == null) {
                dismissLater(view);
                return view;
            }

            ImageView containerLayout = (ImageView) view.findViewById(R.id.iv_bg);
            TextView btn = (TextView) view.findViewById(R.id.tv_btn);
            TextView text1 = (TextView) view.findViewById(R.id.tv_txt_1);
            TextView text2 = (TextView) view.findViewById(R.id.tv_txt_2);
            ImageView close = (ImageView) view.findViewById(R.id.iv_close);

            PhotoToastModel.ComplexToastContext popupContext = toastModel.gettComplexToastContext();
            // At least one picture URL is required; only the first one is loaded as the
            // background.
            if (popupContext == null || CollectionUtils2.isEmpty(popupContext.getToastPicUrls())) {
                dismissLater(view);
                return view;
            }

            ImageLoader2.getInstance()
                    .load(popupContext.getToastPicUrls().get(0))
                    .placeholder(R.mipmap.platform_fast_iv_default_image)
                    .error(R.mipmap.platform_fast_iv_default_image)
                    .radius(parent.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10))
                    .into(containerLayout);

            close.setOnClickListener(this::onCloseClicked);
            if (popupContext.getToastTexts() != null) {
                // At most two texts are used. Index 0 fills tv_txt_1 and index 1 fills tv_txt_2,
                // so with three texts the third is ignored. A missing list leaves both views as
                // the layout defines them.
                for (int i = 0; i < popupContext.getToastTexts().size() && i < 2; i++) {
                    String text = popupContext.getToastTexts().get(i);
                    if (i == 0) {
                        text1.setVisibility(View.VISIBLE);
                        text1.setText(text);
                    } else {
                        text2.setVisibility(View.VISIBLE);
                        text2.setText(text);
                    }
                }
            }

            // Only the first button is shown, and its jump URL is used when it is clicked.
            List<PhotoToastModel.ToastButtons> buttons = toastModel.gettToastButtons();
            if (!CollectionUtils2.isEmpty(buttons)) {
                btn.setVisibility(View.VISIBLE);
                btn.setText(buttons.get(0).getButtonText());
                btn.setOnClickListener(v -> onButtonClicked(buttons, v));
            } else {
                btn.setVisibility(View.GONE);
            }

            PhotoToastModel.BizSpecialToastContent bizContext = toastModel.gettBizSpecialToastContent();
            // These values drive the checks in showPhotoToast. For example, if the server's menu
            // count is 3, then 3 is stored under the key for this menuId. On the next load, 3 >= 3
            // holds and no dialog is shown, until the server sends a larger count.
            if (bizContext != null) {
                SharedPreferences.Editor editor = SharePrefHelper.getEditor();
                editor.putInt("photo_toast_rule", bizContext.getCustomerToastRule())
                        .putInt("photo_toast_menu_count" + menuId, bizContext.getCustomerMenuCount())
                        .apply();
            }
            // Logged each time content is built with a picture, not on every dialog show.
            AnalyticsTracker.logView("b_merchant_4uo5v6x0_mv", "c_merchant_903yytcx");
            return view;
        }

        private void onCloseClicked(View ignore) {
            if (PatchProxy.isSupport(new Object[]{ignore}, this, quickRedirect, false, "75d391fdaa11d446dd760708e45d7964", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{ignore}, this, quickRedirect, false, "75d391fdaa11d446dd760708e45d7964");
                return;
            }
            // Shows a hint about where the menu can be found later, then dismisses. The dismiss
            // allows state loss, so it does not fail after the host has saved its state.
            ToastUtils2.showToast(getContext(), "您下次可从在首页的\"装修推广\"模块查看菜单");
            dismissAllowingStateLoss();
            AnalyticsTracker.logClick("b_merchant_yvmoscmr_mc", "c_merchant_903yytcx");
        }

        private void onButtonClicked(List<PhotoToastModel.ToastButtons> buttons, View ignore) {
            if (PatchProxy.isSupport(new Object[]{buttons, ignore}, this, quickRedirect, false, "8fbf76135cbd68eb2cc101e692a04b97", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{buttons, ignore}, this, quickRedirect, false, "8fbf76135cbd68eb2cc101e692a04b97");
                return;
            }
            // The click is logged before the URL check. Navigation happens only for a non-empty
            // URL, and the dialog is not dismissed here.
            AnalyticsTracker.logClick("b_merchant_roucvr7i_mc", "c_merchant_903yytcx");
            if (!TextUtils.isEmpty(buttons.get(0).getJumpUrl())) {
                IntentNavigator.navigate(getContext(), Uri.parse(buttons.get(0).getJumpUrl()));
            }
        }

        private void dismissLater(View anchor) {
            if (PatchProxy.isSupport(new Object[]{anchor}, this, quickRedirect, false, "d234c559638d5159a1933310842c5f80", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{anchor}, this, quickRedirect, false, "d234c559638d5159a1933310842c5f80");
                return;
            }
            // Posting defers the dismissal until after createContentView has returned the view to
            // the dialog.
            anchor.post(this::dismissAllowingStateLoss);
        }

        /**
         * Gathers the model and menuId alongside the base builder's params; build copies all three
         * onto a new dialog.
         */
        public static class PhotoToastBuilder extends BaseDialog.Builder<PhotoToastBuilder> {
            public static ChangeQuickRedirect quickRedirect;

            public PhotoToastModel toastModel;
            public int menuId;

            public PhotoToastBuilder setToastModel(PhotoToastModel model) {
                this.toastModel = model;
                return this;
            }

            public PhotoToastBuilder setMenuId(int id) {
                this.menuId = id;
                return this;
            }

            @NonNull
            @Override
            public <T extends BaseDialog> T createDialog() {
                if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "132d00bdb2f899b5fd40650b86f8bb37", 4611686018427387904L)) {
                    return (T) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "132d00bdb2f899b5fd40650b86f8bb37");
                }
                // noinspection unchecked
                return (T) new PhotoToastDialog();
            }

            @Override
            public <T extends BaseDialog> T build() {
                if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "1c472b0499564ac40620a95d9cafabd1", 4611686018427387904L)) {
                    return (T) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "1c472b0499564ac40620a95d9cafabd1");
                }
                // Fields are assigned directly on the fresh dialog, so a dialog created without
                // this builder has a null model and closes itself.
                PhotoToastDialog dialog = createDialog();
                dialog.toastModel = toastModel;
                dialog.menuId = menuId;
                dialog.dialogParams = params;

                return (T) dialog;
            }
        }
    }

    private Fragment fragment;
    /**
     * When true, fetched popups are dropped in showPhotoToast; requests are still sent.
     */
    private boolean suppressed;

    public PhotoToastHelper(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, quickRedirect, false, "dbc85a069221e0693add8df1a3a8df68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, quickRedirect, false, "dbc85a069221e0693add8df1a3a8df68");
            return;
        }
        suppressed = false;
        this.fragment = fragment;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    @Override
    public void loadPhotoToast(int menuId) {
        if (PatchProxy.isSupport(new Object[]{menuId}, this, quickRedirect, false, "c156882ca97764485001ce552bde1287", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{menuId}, this, quickRedirect, false, "c156882ca97764485001ce552bde1287");
            return;
        }
        // A shop id of 0 or -1 means no usable shop, so no request is made.
        int poiId = ShopIdProvider.getPoiId();
        if (poiId == 0 || poiId == -1) {
            return;
        }
        new MerchantRequest<PhotoToastModel>()
                .request(HomeApi.getService().getPhotoToast(poiId, 3))
                .onSuccess((SuccessListener<PhotoToastModel>) model -> showPhotoToast(poiId, model))
                .start();
    }

    private void showPhotoToast(int menuId, PhotoToastModel model) {
        if (PatchProxy.isSupport(new Object[]{menuId, model}, this, quickRedirect, false, "9dd7bdbb3a96abae654e5749aae2d639", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{menuId, model}, this, quickRedirect, false, "9dd7bdbb3a96abae654e5749aae2d639");
            return;
        }
        // The dialog is shown only on the home tab fragment while it is visible, and never while
        // suppressed.
        if (!(fragment instanceof TabHomeFragmentV2) || !fragment.isVisible() || suppressed) {
            return;
        }

        PhotoToastModel.BizSpecialToastContent bizContext = model.gettBizSpecialToastContent();
        if (bizContext == null) {
            return;
        }

        SharedPreferences pref = SharePrefHelper.getPreferences();
        // A missing rule defaults to 1, so popups are allowed until a dialog stores a different
        // rule from the server.
        int rule = pref.getInt("photo_toast_rule", 1);
        if (rule != 1) {
            return;
        }

        // A missing counter reads as 0. For example, if the server sends a menu count of 0, then 0
        // >= 0 holds and nothing is shown.
        int count = pref.getInt("photo_toast_menu_count" + menuId, 0);
        if (count >= bizContext.getCustomerMenuCount()) {
            return;
        }

        // The dialog has a transparent background and can be dismissed with back or by touching
        // outside. It is shown using the fragment's context.
        new PhotoToastDialog.PhotoToastBuilder()
                .setBackgroundColor(R.color.transparent)
                .setCancelable(true)
                .setTouchOutside(true)
                .setCancelOutside(true)
                .setMenuId(menuId)
                .setDialogType(1004)
                .setToastModel(model)
                .build()
                .show(fragment.getContext());
    }

    @Override
    public void onTabSelected(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, quickRedirect, false, "4e6e041b7230397e6432efa58b03c35e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, quickRedirect, false, "4e6e041b7230397e6432efa58b03c35e");
            return;
        }
        // Every tab selection triggers a new request, with the tab index passed as
        // loadPhotoToast's argument.
        loadPhotoToast(index);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return null;
    }

}
