package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

/**
 * The account facts returned together with the account's cancellation state.
 */
@Keep
public class AccountInfoResponse extends DataResponse<AccountInfo> {
}
