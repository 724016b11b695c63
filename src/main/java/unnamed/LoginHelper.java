package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finishes a sign-in once the passport SDK has answered with a token: stores the account, asks
 * for the business line when the account works in several and none is chosen (the choice comes
 * back to the login screen as request 101), tells the account listeners, and leaves the login
 * screen (see UserManager.finishOrReturnResult).
 */
public class LoginHelper {
    public static final int REQUEST_BIZ_CHOICE = 101;

    /** Set while the business line page is open for a sign-in; cleared when the login view goes. */
    private static volatile boolean awaitingBizChoice;

    public static void completeLogin(FragmentActivity activity, TokenBaseModel token, boolean finish, boolean needAddRelated) {
        completeLogin(activity, token, -1, finish, needAddRelated);
    }

    public static void completeLoginWithBizSource(FragmentActivity activity, TokenBaseModel token, int bizSource, boolean finish, boolean needAddRelated) {
        awaitingBizChoice = false;
        completeLogin(activity, token, bizSource, finish, needAddRelated);
    }

    /**
     * bizSource -1 means none chosen: an account with one business line takes that one, an
     * account with several is asked which.
     */
    public static void completeLogin(FragmentActivity activity, TokenBaseModel token, int bizSource, boolean finish, boolean needAddRelated) {
        if (activity == null || token == null) {
            return;
        }
        UserManager userManager = UserManager.getInstance();
        Context context = activity.getApplicationContext();
        userManager.updateModel(context, token);
        if (bizSource == -1) {
            List<Integer> sources = token.getBizAcct() != null ? token.getBizAcct().getBgSources() : null;
            if (sources != null && sources.size() == 1) {
                bizSource = sources.get(0);
            } else if (sources != null && sources.size() > 1) {
                awaitingBizChoice = true;
                Map<String, String> params = new HashMap<>();
                params.put("needResult", "true");
                userManager.startBusinessChoice(activity, params);
                return;
            }
        }
        finishLogin(activity, token, bizSource, finish, needAddRelated);
    }

    /** Switching to another stored account: the business line is the one it was last used with. */
    public static void completeSwitchLogin(FragmentActivity activity, TokenBaseModel token, boolean related, boolean finish, int bgSource) {
        if (activity == null || token == null) {
            return;
        }
        UserManager.getInstance().updateModel(activity.getApplicationContext(), token);
        finishLogin(activity, token, bgSource, finish, related);
    }

    private static void finishLogin(FragmentActivity activity, TokenBaseModel token, int bizSource, boolean finish, boolean needAddRelated) {
        UserManager userManager = UserManager.getInstance();
        Context context = activity.getApplicationContext();
        if (bizSource != -1) {
            userManager.updateBgSource(context, bizSource);
        }
        if (needAddRelated) {
            userManager.addCurrentUserToRelated(context);
        }
        userManager.notifyListeners(userManager.getToken(), accountInfoOf(token));
        if (finish) {
            // the login screen leaves by itself: back to its caller, or on to the main page
            userManager.finishOrReturnResult(activity, true);
        } else {
            // a switch from inside the app: the screen stays, the switched account's main page opens
            userManager.launchMainPage(activity);
            userManager.finishOrReturnResult(activity, false);
        }
    }

    private static AccountInfo accountInfoOf(TokenBaseModel token) {
        AccountInfo info = new AccountInfo();
        if (token.getBizAcct() != null) {
            info.setLogin(token.getBizAcct().getLogin());
            info.setName(token.getBizAcct().getName());
            info.setPhone(token.getBizAcct().getMaskMobile());
        }
        return info;
    }

    /**
     * Shows the server's reason for a refused sign-in. The handler belongs to the login view and
     * takes its follow-up codes (1 account login, 2 mobile input, 3 help, 4 account page).
     */
    public static void handleLoginError(Context context, ServerException error, Handler handler) {
        if (context == null || error == null) {
            return;
        }
        String message = error.getMessage();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showMessage(context, message, true);
        }
    }

    public static boolean isAwaitingBizChoice() {
        return awaitingBizChoice;
    }

    public static void clear() {
        awaitingBizChoice = false;
    }
}
