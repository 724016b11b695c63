/*
 * Shows a list of voice-related settings as toggle rows and sends a change to the server when the
 * "bookset" toggle is flipped. loadData starts settingsCallbacks, whose VoiceSettingLoader result
 * fills the list through showData or shows an error. createAdapter binds each SettingModel to an
 * MTSettingView and tags its toggle with the model's type so onCheckedChanged can tell the rows
 * apart. A matching toggle starts saveCallbacks with a Bundle, which feeds
 * VoiceSettingUpdateLoader, and a successful save shows the server's message as a toast.
 */
package com.sankuai.merchant.platform.base.component.voicepromot.setting;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.MTSettingView;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.util.ToastUtil;
import com.sankuai.merchant.platform.base.component.voicepromot.loader.VoiceSettingLoader;
import com.sankuai.merchant.platform.base.component.voicepromot.loader.VoiceSettingUpdateLoader;
import com.sankuai.merchant.platform.base.component.voicepromot.model.SettingModel;
import com.sankuai.merchant.platform.base.component.voicepromot.model.SettingResult;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

import java.util.List;

public class VoiceSettingActivity
        extends BaseListActivity<SettingModel>
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Callbacks for fetching the setting list; the loader id used to destroy it is this object's
     * hashCode.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<SettingModel>>> settingsCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<SettingModel>>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<List<SettingModel>>> loader, ApiResponse<List<SettingModel>> data) {
            handleSettingsLoaded(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<SettingModel>>> onCreateLoader(int id, Bundle args) {
            return new VoiceSettingLoader(instance);
        }

        private void handleSettingsLoaded(Loader<ApiResponse<List<SettingModel>>> loader, ApiResponse<List<SettingModel>> data) {
            // Destroying the loader first means a later loadData creates a new loader instead of
            // delivering this cached result again.
            getSupportLoaderManager().destroyLoader(settingsCallbacks.hashCode());
            if (data.isSuccess()) {
                showData(data.getData());
            } else {
                showError(data.getErrorMsg(getString(R.string.biz_data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<SettingModel>>> loader) {
            loader.stopLoading();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_voice_setting);
        loadData(true);
    }

    @Override
    protected ItemAdapter<SettingModel> createAdapter() {
        return new ItemAdapter<SettingModel>(R.layout.biz_voice_setting_item, null) {
            @Override
            protected void bindItem(ListItemHolder holder, SettingModel item, int position) {
                MTSettingView mtSettingView = (MTSettingView) holder.getView(R.id.l_voice_disturb);
                mtSettingView.setText(item.getName());
                // A set value of 0 shows the toggle off; any other value shows it on.
                mtSettingView.setChecked(item.getSet() != 0);

                ToggleButton toggleButton = mtSettingView.getToggleButton();
                if (toggleButton != null) {
                    // The tag holds the model's type, which onCheckedChanged compares with
                    // "bookset".
                    toggleButton.setTag(item.getType());
                }
                // Every row shares the activity as listener, so the tag is what identifies the row
                // in the callback.
                mtSettingView.setOnToggleClick(VoiceSettingActivity.this);
            }
        };
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void loadData(boolean fromRefresh) {
        // fromRefresh is not read, so a refresh and a first load run the same request.
        startLoader(settingsCallbacks);
    }

    @Override
    public void onItemClick(View view, SettingModel item) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the row whose type equals "bookset" starts a save; flipping any other toggle sends
        // nothing.
        if ("bookset".equals(buttonView.getTag())) {
            Bundle args = new Bundle();
            // The stored value is the negation of isChecked, and onCreateLoader passes it
            // unchanged to VoiceSettingUpdateLoader.
            args.putBoolean("toggle_key", !isChecked);
            startLoader(args, saveCallbacks);
        }
    }

    LoaderManager.LoaderCallbacks<ApiResponse<SettingResult>> saveCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<SettingResult>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<SettingResult>> loader, ApiResponse<SettingResult> data) {
            handleSaveResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<SettingResult>> onCreateLoader(int id, Bundle args) {
            // Without args the update loader is given false.
            boolean toggleValue = args != null ? args.getBoolean("toggle_key") : false;
            return new VoiceSettingUpdateLoader(VoiceSettingActivity.this, toggleValue);
        }

        void handleSaveResult(Loader<ApiResponse<SettingResult>> loader, ApiResponse<SettingResult> data) {
            // Destroyed by hashCode like the list loader, so each toggle flip runs a new update
            // request.
            getSupportLoaderManager().destroyLoader(saveCallbacks.hashCode());
            // On failure nothing is shown and the toggle keeps its new on-screen state.
            if (data.isSuccess()) {
                SettingResult result = data.getData();
                ToastUtil.show(VoiceSettingActivity.this, result.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SettingResult>> loader) {
            loader.stopLoading();
        }

    };

}
