/*
 * Feedback form where the user types a message and a phone number and picks one of four role tabs.
 * suggest checks both text fields and then starts the loader. onCreateLoader builds the request
 * from the current field values and the selected tab's label. handleResponse destroys the loader
 * and closes the progress dialog. It then shows the server's message and closes the screen on
 * success, or shows an error toast and keeps the form open.
 */
package com.sankuai.meituan.merchant.more;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.BizSuggest;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;

import unnamed.BizSuggestLoader;
import unnamed.UiUtil;

public class BizSuggestActivity extends BaseActivity {

    @InjectView(R.id.content)
    EditText      mContent;
    /**
     * Filled in tab order role1 to role4, so a list index equals the selectedRole value.
     */
    ArrayList<View> roleViews = new ArrayList<View>();
    @InjectView(R.id.role1)
    TextView      mRole1;
    @InjectView(R.id.role2)
    TextView      mRole2;
    @InjectView(R.id.role3)
    TextView      mRole3;
    @InjectView(R.id.role4)
    TextView      mRole4;
    @InjectView(R.id.phone)
    EditText      mPhone;
    /**
     * Index into roleViews, so 0 makes the first tab the default choice.
     */
    int           selectedRole = 0;

    LoaderManager.LoaderCallbacks<ApiResponse<BizSuggest>> suggestCallback =
        new LoaderManager.LoaderCallbacks<ApiResponse<BizSuggest>>() {
            @Override
            public Loader<ApiResponse<BizSuggest>>
                    onCreateLoader(int id, Bundle args) {
                // The progress dialog opens when the loader is created, and only handleResponse
                // closes it.
                showProgressDialog("正在提交...");
                // The request carries the trimmed label text of the selected tab rather than its
                // index, along with the trimmed message and phone.
                return new BizSuggestLoader(getApplication(), mContent
                        .getText().toString().trim(), ((TextView) roleViews
                        .get(selectedRole)).getText().toString().trim(), mPhone
                        .getText().toString().trim());
            }

            public void handleResponse(
                    Loader<ApiResponse<BizSuggest>> loader,
                    ApiResponse<BizSuggest> response) {
                // Destroying the loader after each reply means the next submission builds a new
                // loader from the field values at that moment.
                getSupportLoaderManager().destroyLoader(suggestCallback.hashCode());
                hideProgressDialog();
                if (response.isSuccess()) {
                    // On success the toast shows the message from the response data, and then the
                    // screen closes.
                    UiUtil.showShortToast(instance, response.getData().getMsg());
                    finish();
                } else {
                    // On failure the form stays open with its input, and the toast uses the
                    // response's error text with "反馈失败" passed as the fallback.
                    UiUtil.showShortToast(instance,
                            response.getErrorMsg("反馈失败"));
                }
            }

            @Override
            public void onLoadFinished(
                    Loader<ApiResponse<BizSuggest>> loader,
                    ApiResponse<BizSuggest> response) {
                handleResponse(loader, response);
            }

            @Override
            public void onLoaderReset(
                    Loader<ApiResponse<BizSuggest>> loader) {
                loader.stopLoading();
            }

        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_bizsuggest);
        // bindRoles reads the four injected role fields, so it must run after setContentView, once
        // those fields are bound.
        bindRoles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiUtil.hideKeyboard(mContent);
        UiUtil.hideKeyboard(mPhone);
    }

    /**
     * Wires the tabs to act as a single choice: only the tab at selectedRole starts selected, and
     * tapping a tab selects it and clears the rest.
     */
    private void bindRoles() {
        roleViews.add(mRole1);
        roleViews.add(mRole2);
        roleViews.add(mRole3);
        roleViews.add(mRole4);
        // 选中当前角色
        for (int i = 0; i < roleViews.size(); i++) {
            if (i == selectedRole) {
                roleViews.get(i).setSelected(true);
            }
            final int index = i;
            roleViews.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // For example, tapping the third tab selects index 2, deselects indexes 0, 1
                    // and 3, and sets selectedRole to 2.
                    roleViews.get(index).setSelected(true);
                    for (int i = 0; i < roleViews.size(); i++) {
                        if (i != index) {
                            roleViews.get(i).setSelected(false);
                        }
                    }
                    selectedRole = index;
                }
            });
        }
    }

    public void suggest(View v) {
        // The message is checked before the phone, so only the first empty field gets a toast and
        // focus. Only text that is exactly empty is rejected here.
        if (mContent.getText().toString().equals("")) {
            UiUtil.showShortToast(this, "请填写反馈内容");
            mContent.requestFocus();
        } else if (mPhone.getText().toString().equals("")) {
            UiUtil.showShortToast(this, "请填写联系方式");
            mPhone.requestFocus();
        } else {
            startLoader(suggestCallback);
        }
    }
}
