/*
 * Receives the outcome of SecretTokenPresenter.loadToken: the completed token model or the error.
 */
package com.meituan.epassport.debug.secret;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.BaseView;

public interface SecretTokenView extends BaseView {

    void onTokenSuccess(TokenBaseModel data);

    void onTokenError(Throwable throwable);
}
