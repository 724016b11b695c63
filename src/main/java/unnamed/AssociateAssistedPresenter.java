/*
 * Drives a two-step assisted login against LoginApi and reports each outcome to a LoginView8.
 * checkAssisted sends the ticket and, on a 200 reply, keeps the whole response in checkResponse
 * and shows its URL as a hint. loginAssisted then builds a LoginUserVO from the account, the risk
 * context and the ticket held in that stored response. Both requests time themselves from
 * SystemClock.uptimeMillis, report their reply code through ReportHelper3, and add their
 * Disposable to the inherited subscription when they start.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;

public class AssociateAssistedPresenter extends PresenterHolder2 {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(2977357520169685879L);
  }

  private LoginView8 view;
  /**
   * Null until checkAssisted gets a 200 reply; each later 200 reply replaces it.
   */
  private AssociateAssistedRequestCodeResponseVO checkResponse;
  private LoginApi service;

  public AssociateAssistedPresenter(LoginView8 view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = AssociateAssistedPresenter.changeQuickRedirect;
    // When PatchProxy.isSupport accepts this call, accessDispatch runs in its place and the body
    // is skipped; checkAssisted and loginAssisted open with the same guard.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6064829)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6064829);
      return;
    }
    this.view = view;
    this.service = new LoginApi();
  }

  public void checkAssisted(String ticket) {
    Object[] objArr = {ticket};
    ChangeQuickRedirect changeQuickRedirect = AssociateAssistedPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9643038)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9643038);
      return;
    }
    // 请求开始时间
    final long startTime = SystemClock.uptimeMillis();
    service.checkAssisted(ticket).compose(RxHelper.singleModeThread(view))
        .subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {
          @Override
          public void onResult(AssociateAssistedRequestCodeResponseVO checkResponse) {
            // The reply code is reported first, so a reply that then throws below is counted
            // twice: once with its own code and again with 2.
            ReportHelper3.reportCount("sso_check_sociate_assisted",
                checkResponse.getCode(), startTime);

            // Any exception while reading the reply, such as from a null data object on a 200, is
            // caught here, so the view may get neither a hint nor an error for that reply.
            try {
              if (checkResponse.getCode() == 200) {
                Logger7.info("CommonWebPresenter", "checkAssisted url=" + checkResponse.getData().getUrl());
                AssociateAssistedPresenter.this.checkResponse = checkResponse;
                view.showHint(checkResponse.getData().getUrl());
              } else {
                view.onError(checkResponse.getCode(), checkResponse.getMsg());

                Logger7.info("CommonWebPresenter", "checkAssisted code=" + checkResponse.getCode());
              }

            } catch (Exception e) {
              ReportHelper3.reportCount("sso_check_sociate_assisted", 2, startTime);
              Logger7.error(e);
            }
          }

          @Override
          public void onFailure(String err) {
            // Transport failures are counted with code 3 and shown as error -1 with a
            // network-disconnected message.
            ReportHelper3.reportCount("sso_check_sociate_assisted", 3, startTime);
            view.onError(-1, "网络已断开，请连接后重试");
          }

          @Override
          public void onStart(Disposable d) {
            subscription.add(d);
          }
        });
  }

  /**
   * 协助登录
   *
   * @param account 登录账号
   * @param context 风控上下文
   */
  public void loginAssisted(String account, RiskRuleLoginContext context) {
    Object[] objArr = {account, context};
    ChangeQuickRedirect changeQuickRedirect = AssociateAssistedPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4467282)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4467282);
      return;
    }
    Logger7.info(this, "loginAssisted account=" + account);
    // Needs an earlier successful checkAssisted, because checkResponse is null before that and its
    // data supplies the ticket sent here.
    LoginUserVO loginUserVO = new LoginUserVO(context, account, checkResponse.getData().getTicket());

    // 请求开始时间
    final long startTime = SystemClock.uptimeMillis();
    service.loginAssisted(loginUserVO)
        .compose(RxHelper.singleModeThread(view))
        .subscribe(new KNetObserver<LoginResponse>() {
          @Override
          public void onResult(LoginResponse response) {
            ReportHelper3.reportCount("sso_auth_associate_assisted", response.getCode(),
                startTime);
            Logger7.info(this, "loginAssisted code=" + response.getCode());
            if (response.getCode() == 200) {
              view.onLoginSuccess(response);

            } else if (response.getCode() == 200242) {
              view.showToast(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());

            } else {
              // Any other code passes the server's code and message straight to the view.
              view.onFailure(response.getCode(), response.getMsg());
              Logger7.info(this, "checkYodaCode =" + response.getCode());
            }
          }

          @Override
          public void onFailure(String msg) {
            ReportHelper3.reportCount("sso_auth_associate_assisted",
                3, startTime);
            view.onFailure(-1, "网络异常");
          }

          @Override
          public void onStart(Disposable d) {
            subscription.add(d);
          }
        });
  }

  /**
   * Returns the last 200 reply from checkAssisted, or null if none has arrived.
   */
  public AssociateAssistedRequestCodeResponseVO getCheckResponse() {
    return checkResponse;
  }
}
