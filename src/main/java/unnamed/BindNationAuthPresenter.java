/*
 * Drives a two-step binding flow for a view. authorize saves the token and source, then requests
 * authorization off the main thread. If the response carries a verification request,
 * YodaConfirmHelper runs it, and on success bindNationAuth2 sends the saved token with the
 * returned codes to bindNationAuth, reporting success or failure to the view. Authorization errors
 * or a failed verification report a cancel instead. Every request is kept in one
 * CompositeSubscription that onDestroy clears.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BindNationAuthPresenter implements IBindNationAuthPresenter {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-1048452486054132858L);
  }
  /**
   * Holds every pending request; onDestroy clears it, unsubscribing them so no handler runs
   * afterwards.
   */
  public CompositeSubscription subscriptions;
  public BindNationAuthView view;
  /**
   * Saved by authorize because the second request in bindNationAuth2 needs the same token and
   * source after verification finishes.
   */
  public String accessToken;
  /**
   * -1 means no source was given, and bindNationAuth2 then omits the bgSource query.
   */
  public int bgSource;
  public BindNationAuthPresenter(BindNationAuthView view) {
    super();
    Object[] args = {view};
    // When PatchProxy.isSupport returns true, the call is handed to accessDispatch and the body
    // below is skipped; every method here follows the same pattern.
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1211635)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1211635);
      return;
    }
    subscriptions = new CompositeSubscription();
    bgSource = -1;
    // A null view fails here with a NullPointerException carrying this message, so later methods
    // can call view without a null check.
    Objects.requireNonNull(view, "IEpassportBindNationAuthView is null");
    this.view = view;
  }
  @Override
  public void onPause() {}
  @Override
  public void onDestroy() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13189541)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13189541);
      return;
    }
    subscriptions.clear();
  }

  /**
   * 请求授权
   */
  @Override
  public void authorize(@NonNull String accessToken, int bgSource) {
    Object[] args = {accessToken, new Integer(bgSource)};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13926555)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13926555);
      return;
    }
    // Returns without any request when ActivityUtils5 reports the view's activity invalid, leaving
    // the saved token and source unchanged.
    if (ActivityUtils5.isActivityInvalid(view.getFragmentActivity())) return;
    this.accessToken = accessToken;
    this.bgSource = bgSource;
    Map<String, String> queries = new HashMap<>();
    queries.put("appid", ParamsManager.INSTANCE.getRequiredParams().a());
    queries.put("orgId", ParamsManager.INSTANCE.getRequiredParams().h());
    queries.put("thirdCategory", "CT_DID_APP");
    // The request runs on the io scheduler and is passed through responseTransformer; results
    // arrive on the main thread, going to handleNeedVerify on success and handleAuthorizeError on
    // error.
    subscriptions.add(
        ThirdPartyApiService.getInstance()
            .getYodaAuthorize(queries)
            .compose(LoginResultHelper.responseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleNeedVerify, this::handleAuthorizeError));
  }

  public void authorizeWithoutSource(@NonNull String accessToken) {
    Object[] args = {accessToken};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3321739)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3321739);
      return;
    }
    // Passing -1 marks the source as unset, so the bind request later carries no bgSource.
    authorize(accessToken, -1);
  }

  private void handleAuthorizeError(Throwable e) {
    Object[] args = {e};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 950869)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 950869);
      return;
    }
    // A failed authorization is reported to the view as a cancel, not as a bind failure.
    if (null != view) {
      view.onNationBindCancel();
    }
  }
  /**
   * 授权结果回调，需要验证时发起验证
   */
  private void handleNeedVerify(EPassportApiResponse response) {
    Object[] args = {response};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15191702)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15191702);
      return;
    }
    // Verification starts only when the data is present and getNeedVerity is non-null; its request
    // code is passed to YodaConfirmHelper along with the view.
    if (response.getData() != null
        && ((NormalResponse) response.getData()).getNeedVerity() != null) {
      String verifyRequestCode = ((NormalResponse) response.getData()).getNeedVerity().getVerifyRequestCode();
      YodaConfirmHelper.getInstance().confirm(view, verifyRequestCode, new YodaConfirmHelper.YodaCallback() {
        @Override
        public void onFail(String requestCode, String responseCode) {
          BindNationAuthPresenter.this.view.onNationBindCancel();
        }
        @Override
        public void onSuccess(String requestCode, String responseCode) {
          BindNationAuthPresenter.this.bindNationAuth2(requestCode, responseCode);
        }
      });
    }
  }
  /**
   * 验证通过后继续绑定
   */
  private void bindNationAuth2(String requestCode, String responseCode) {
    Object[] args = {requestCode, responseCode};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15547427)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15547427);
      return;
    }
    // The activity is checked again because it may have become invalid while verification was
    // running.
    if (ActivityUtils5.isActivityInvalid(view.getFragmentActivity())) return;
    Map<String, String> queries = new HashMap<String, String>();
    queries.put("accessToken", accessToken);
    queries.put("requestCode", requestCode);
    queries.put("responseCode", responseCode);
    queries.put("appid", ParamsManager.INSTANCE.getRequiredParams().a());
    queries.put("orgId", ParamsManager.INSTANCE.getRequiredParams().h());
    queries.put("thirdCategory", "CT_DID_APP");
    // 设置了来源时才添加 bgSource
    if (bgSource != -1) {
      queries.put("bgSource", String.valueOf(bgSource));
    }
    // Each later outcome calls hideLoading before reporting, so the loading state shown here is
    // always dismissed.
    view.showLoading();
    subscriptions.add(
        ThirdPartyApiService.getInstance()
            .bindNationAuth(queries)
            .compose(LoginResultHelper.responseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleBindSuccess, this::handleBindError));
  }

  /**
   * 绑定成功
   */
  private void handleBindSuccess(EPassportApiResponse response) {
    Object[] args = {response};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16212277)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16212277);
      return;
    }
    view.hideLoading();
    view.onNationBindSuccess();
  }

  /**
   * 绑定失败
   */
  private void handleBindError(Throwable e) {
    Object[] args = {e};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8823540)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8823540);
      return;
    }
    view.hideLoading();
    view.onNationBindFail(e);
  }


}
