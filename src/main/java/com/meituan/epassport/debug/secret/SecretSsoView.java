/*
 * Callbacks through which SecretSsoPresenter reports the resolved SSO id, dialog failures keyed by
 * account, and the token outcome keyed by SSO id.
 */
package com.meituan.epassport.debug.secret;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.BaseView;

public interface SecretSsoView extends BaseView {

    void onSsoIdResolved(String bizAcctId, String ssoId);

    void onSsoFailure(Throwable throwable, String bizAcctId);

    void onSsoTokenSuccess(TokenBaseModel data, String ssoId);

    void onSsoError(Throwable throwable, String ssoId);
}
