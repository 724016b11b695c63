package com.meituan.epassport.base.datastore;

import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * Keeps a login reply as the signed-in account, in the passport SDK's account store.
 */
public class TokenStore {

    public static void saveToken(TokenBaseModel tokenModel) {
        AccountHistoryStore.saveToken(tokenModel);
    }
}
