/*
 * Builds a phone-and-account check request from the caller's inputs, sends it through
 * PhoneCheckApi, and maps the response code onto one PlainActionView callback. The constructor
 * stores the view and creates the repository, so checkPhoneAndMis can be called right after
 * construction. Each subscription's Disposable is added to the inherited disposables collection,
 * and request errors arrive as a single message string through onFailure.
 */
package com.meituan.ssologin.presenter;

import android.text.TextUtils;

import com.meituan.ssologin.biz.api.PhoneCheckApi;
import com.meituan.ssologin.biz.impl.PhoneCheckRepository;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.view.api.PlainActionView;

import io.reactivex.disposables.Disposable;

/**
 * 检查手机号码和账号名
 */
public class CheckedPhoneAndMisPresenter extends BasePresenter {
  /** 回调接口 */
  private PlainActionView view;

  /** 数据请求 */
  private PhoneCheckApi loginApi;

    /** 初始化界面和数据  */
    public CheckedPhoneAndMisPresenter (PlainActionView view){
      this.view = view;
      loginApi = new PhoneCheckRepository();
    }

    /** 检查手机号码和账号名，验证码为空时不传  */
    public void checkPhoneAndMis(String mobile,String ticket,RiskRuleLoginContext riskVerifyLoginRequest,String captcha){
      CheckedPhoneAndMisRequest checkedPhoneAndMisRequest = new CheckedPhoneAndMisRequest();
      checkedPhoneAndMisRequest.setAccount(ticket);
      checkedPhoneAndMisRequest.setMobile(mobile);
      // A null or empty captcha leaves the request's captcha field unset instead of sending an
      // empty string.
      if(! TextUtils.isEmpty(captcha)) {
          checkedPhoneAndMisRequest.setCaptcha(captcha);
      }
      checkedPhoneAndMisRequest.setContext(riskVerifyLoginRequest);

      loginApi.checkPhoneAndMis(checkedPhoneAndMisRequest)
              .compose(RxHelper.singleModeThread(view))
              .subscribe(new KNetObserver<CheckedPhoneAndMisResponse>() {
                  @Override
                  public void onResult(CheckedPhoneAndMisResponse response) {
                      // Codes are checked in order: 200 finishes, 20020 or 20024 asks for a retry,
                      // 20025 or 20026 reports failure with the server message, and 20034 switches
                      // to the degraded screen. For example, code 20026 with msg m calls
                      // view.onFailure(m). Any other code only shows the message.
                      if (response.getCode() == 200) {
                          view.onDone();
                      } else if(response.getCode() == 20020||response.getCode() == 20024){
                          view.onRetry();
                      }else if(response.getCode() == 20025||response.getCode() == 20026){
                          view.onFailure(response.getMsg());
                      } else if(response.getCode() == 20034){
                          view.needDegraded();
                      } else {
                          view.showMessage(response.getMsg());
                      }
                  }

                  @Override
                  public void onFailure(String message) {
                      // Request errors reach here from KNetObserver.onError, already turned into a
                      // displayable string.
                      view.showMessage(message);
                  }

                  @Override
                  public void onStart(Disposable obj) {
                      disposables.add(obj);
                  }
              });
    }
}
