/*
 * Collects feedback text, a contact and one of four roles, and submits them through a
 * SuggestLoader. The four role views act as a single-choice group: clicking one selects it, clears
 * the other three and stores its index in selectedRole. suggest checks that both text fields are
 * non-empty before starting the loader. onCreateLoader reads the current field values and the
 * selected role's text. deliverResult shows the server's message and closes the screen on success,
 * or shows a toast on failure.
 */
package com.sankuai.merchant.platform.base.setting;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.SuggestLoader;
import com.sankuai.merchant.platform.base.net.model.BizSuggest;

import java.util.ArrayList;

public class BizSuggestActivity extends BaseActivity {

    private EditText contentEdit, phoneEdit;
    private TextView roleOneView, roleTwoView, roleThreeView, roleFourView;
    /**
     * The list holds role1 to role4 in order, so a list index equals selectedRole.
     * setupRoleSelection fills the list and must run after initViews, or it would hold nulls.
     */
    private ArrayList<View> roleViews = new ArrayList<View>();

    /**
     * Index into roleViews. It defaults to 0, so the first role starts selected, and it stays
     * within 0..3 once the listeners are set.
     */
    int selectedRole = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_bizsuggest);
        initViews();
        setupRoleSelection();
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content);
        phoneEdit = (EditText) findViewById(R.id.phone);
        roleOneView = (TextView) findViewById(R.id.role1);
        roleTwoView = (TextView) findViewById(R.id.role2);
        roleThreeView = (TextView) findViewById(R.id.role3);
        roleFourView = (TextView) findViewById(R.id.role4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks ActivityUtils to hide the soft keyboard for both fields as the screen is destroyed.
        ActivityUtils.hideKeyboard(contentEdit);
        ActivityUtils.hideKeyboard(phoneEdit);
    }

    private void setupRoleSelection() {

        roleViews.add(roleOneView);
        roleViews.add(roleTwoView);
        roleViews.add(roleThreeView);
        roleViews.add(roleFourView);
        for (int i = 0; i < roleViews.size(); i++) {
            // Only the default index gets an explicit selected state here. The other views keep
            // whatever state the layout gives them.
            if (i == selectedRole) {
                roleViews.get(i).setSelected(true);
            }
            // Final copy of i, because the anonymous listener can only capture final locals.
            final int index = i;
            roleViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    roleViews.get(index).setSelected(true);
                    // Clears every other view so exactly one role stays selected. For example,
                    // clicking role3 selects index 2 and clears indexes 0, 1 and 3.
                    for (int i = 0; i < roleViews.size(); i++) {
                        if (i == index) {
                            continue;
                        } else {
                            roleViews.get(i).setSelected(false);
                        }
                    }
                    selectedRole = index;
                }
            });
        }
    }

    public void suggest(View view) {
        // The check runs on the untrimmed text, so a value of only spaces passes here and is sent
        // as an empty string after trim() in onCreateLoader.
        if (contentEdit.getText().toString().equals("")) {
            ActivityUtils.showToast(this, "请填写反馈内容");
            contentEdit.requestFocus();
        } else if (phoneEdit.getText().toString().equals("")) {
            ActivityUtils.showToast(this, "请填写联系方式");
            phoneEdit.requestFocus();
        } else {
            startLoader(suggestCallbacks);
        }
    }

    LoaderManager.LoaderCallbacks<ApiResponse<BizSuggest>> suggestCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<BizSuggest>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<BizSuggest>> loader,
                                   ApiResponse<BizSuggest> data) {
            deliverResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<BizSuggest>> onCreateLoader(int id, Bundle args) {
            // The progress dialog opens when the loader is created and is hidden in deliverResult
            // on both success and failure.
            showProgressDialog("正在提交...");
            // The role is sent as the visible text of the selected view, not as its index.
            return new SuggestLoader(getApplication(), contentEdit.getText().toString().trim(),
                    ((TextView) roleViews.get(selectedRole)).getText().toString().trim(), phoneEdit.getText()
                    .toString()
                    .trim());

        }

        public void deliverResult(Loader<ApiResponse<BizSuggest>> loader,
                                  ApiResponse<BizSuggest> data) {
            // Destroys the finished loader so a later submit builds a new one from the field
            // values at that time.
            getSupportLoaderManager().destroyLoader(suggestCallbacks.hashCode());
            hideProgressDialog();
            if (data.isSuccess()) {
                // On success, the message from the BizSuggest payload is shown and the screen
                // closes.
                ActivityUtils.showToast(instance, data.getData().getMsg());
                finish();
            } else {
                // A default failure text is passed to getErrorMsg.
                ActivityUtils.showToast(instance, data.getErrorMsg("反馈失败"));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<BizSuggest>> loader) {
            loader.stopLoading();
        }
    };

}
