/*
 * View callbacks reporting success or failure of fetching and verifying a captcha, and invalid
 * captchas.
 */
package unnamed;

import com.meituan.ssologin.retrofit.IBaseView;

public interface CaptchaView extends IBaseView {
  void onGetCaptchaFailed(String msg);
  void onGetCaptchaSuccess(String msg);
  void onVerifyCaptchaFailed(String msg);
  void onVerifyCaptchaSuccess();
  void onCaptchaInvalid(String msg);
}
