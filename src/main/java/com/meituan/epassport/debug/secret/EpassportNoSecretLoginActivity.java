/*
 * Debug login screen built entirely in code, with one text field and one button. A tap sends
 * non-empty text to SecretTokenPresenter.loadToken, and the presenter answers through
 * onTokenSuccess or onTokenError, since this activity is its SecretTokenView. On success the event
 * is tracked, and unless DebugPluginManager intercepts, the token is saved and the screen closes
 * after two seconds. Errors are tracked, and a toast appears only for an un-intercepted
 * ServerException. onDestroy releases the presenter.
 */
package com.meituan.epassport.debug.secret;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.track.TrackAnalytics;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.debug.plugins.DebugPluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class EpassportNoSecretLoginActivity extends AppCompatActivity implements SecretTokenView {

    static {
        b.a("");
    }

    /**
     * The text field is created in buildLayout and read when the button is tapped.
     */
    public EditText inputField;
    /**
     * Created in onCreate before the layout, so the button handler always finds it set.
     */
    public SecretTokenPresenter loginHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15708500)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15708500);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view, so its results come back through the
        // SecretTokenView callbacks below.
        loginHelper = new SecretTokenPresenter(this);

        buildLayout();

    }

    private void buildLayout() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16228374)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16228374);
            return;
        }
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llParams);
        ll.setOrientation(LinearLayout.VERTICAL);
        inputField = new EditText(this);
        // The height is 100 dp converted to pixels by screen density. At density 3.0, for example,
        // it is 300 px.
        inputField.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (100 * getResources().getDisplayMetrics().density)));
        inputField.setHint("");
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        Button button = new Button(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        button.setText("");
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setLayoutParams(buttonParams);
        // The click lambda has its own patch id, separate from buildLayout's.
        button.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7359516)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7359516);
                return;
            }
            submitSecret();
        });
        ll.addView(inputField);
        ll.addView(button);
        // Replaces any content with the vertical LinearLayout holding the field above the centered
        // button.
        setContentView(ll);
    }

    private void submitSecret() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16711390)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16711390);
            return;
        }
        String input = inputField.getText().toString();
        // Empty input returns silently, with no request and no feedback.
        if (TextUtils.isEmpty(input)) {
            return;
        }

        loginHelper.loadToken(input);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11892509)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11892509);
            return;
        }
        super.onResume();

        TrackAnalytics.onPageView("", "");
    }

    @Override
    public void onDestroy() {
        // This method has no PatchProxy guard, so super.onDestroy and the presenter cleanup always
        // run.
        super.onDestroy();
        loginHelper.onDestroy();
    }

    /**
     * Loading hooks are empty, so no progress indicator is shown while a request runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onTokenError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 7207895)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 7207895);
            return;
        }
        // A ServerException supplies its own error text through getErrorMsg. Any other throwable
        // uses getMessage. Both are tracked with result 1.
        boolean serverError = throwable instanceof ServerException;
        if (serverError) {
            trackEvent("", 1, ((ServerException) throwable).getErrorMsg());
        } else {
            trackEvent("", 1, throwable.getMessage());
        }

        // interceptError is called for every error. A toast appears only when the plugin does not
        // intercept and the error is a ServerException. Other errors are tracked and nothing more.
        boolean intercept = DebugPluginManager.getInstance().interceptError(this, throwable);
        if (!intercept && serverError) {
            ToastUtils2.showToast(EpassportNoSecretLoginActivity.this, ((ServerException) throwable).getErrorMsg());
        }

    }

    @Override
    public void onTokenSuccess(TokenBaseModel tokenModel) {
        if (PatchProxy.isSupport(new Object[]{tokenModel}, this, changeQuickRedirect, 715173)) {
            PatchProxy.accessDispatch(new Object[]{tokenModel}, this, changeQuickRedirect, 715173);
            return;
        }
        // The account id is turned into a string by concatenation, and result 0 marks success in
        // the tracked event.
        trackEvent(tokenModel.getBizAcct().getId() + "", 0, "token免密登录成功");
        // If a plugin intercepts the success, it takes over: no token is saved, no toast is shown
        // and the screen stays open.
        boolean intercept = DebugPluginManager.getInstance().interceptLoginSuccess(this, tokenModel);
        if (!intercept) {
            TokenStore.saveToken(tokenModel);
            Toast.makeText(this, "登录成功,2s后关闭页面", Toast.LENGTH_LONG).show();
            // Posting to the decor view delays finish() by 2000 ms, so the long toast is visible
            // before the activity closes.
            getWindow().getDecorView().postDelayed(() -> {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12437456)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12437456);
                    return;
                }
                EpassportNoSecretLoginActivity.this.finish();
            }, 2000);
        }
    }

    /**
     * Builds a nested map with the account id, result code and message under the custom key, then
     * sends it as a click event through TrackAnalytics.
     */
    private void trackEvent(String accountId, int result, String message) {
        if (PatchProxy.isSupport(new Object[]{accountId, result, message}, this, changeQuickRedirect, 4240205)) {
            PatchProxy.accessDispatch(new Object[]{accountId, result, message}, this, changeQuickRedirect, 4240205);
            return;
        }
        HashMap<String, Object> bidParams = new HashMap<>();
        HashMap<String, Object> customParams = new HashMap<>();
        customParams.put("", accountId);
        customParams.put("result", result);
        customParams.put("message", message);
        bidParams.put("custom", customParams);
        TrackAnalytics.onClick("", "", "", bidParams);
    }

    /**
     * Gives the presenter this activity as a FragmentActivity.
     */
    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
