/*
 * Builds, updates and serializes BizAccount objects from JSON, token models, account info and
 * other accounts. Each apply, with and merge method writes into the account it is given, or into a
 * default account when given null, and then returns a new object built by copyAccount. The caller
 * therefore receives a separate object, while a non-null argument has also been changed in place.
 * applyTokenModelAndInfo runs applyTokenModel before applyAccountInfo. Parse failures are logged
 * and turned into null.
 */
package com.sankuai.merchant.user.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils5;
import unnamed.JsonUtils7;
import unnamed.LogUtils;

/**
 * 生成BizAccount的工厂类
 *
 */
public class BizAccountFactory {
    static {
        com.meituan.android.paladin.a.c(-6977971876697150158L);
    }


    /**
     * Returns null when parsing fails, or when it yields a null or empty list; otherwise it
     * returns the first element.
     */
    public static BizAccount parseFirstAccount(String json) {
        List<BizAccount> accountList = parseAccountList(json);
        if (CollectionUtils5.isEmpty(accountList)) {
            return null;
        }
        return accountList.get(0);
    }

    public static BizAccountListEntity toAccountListEntity(List<BizAccount> accountList) {
        BizAccountListEntity bizAccountListEntity = new BizAccountListEntity();
        bizAccountListEntity.setAccountList(accountList);
        return bizAccountListEntity;
    }

    public static List<BizAccount> parseAccountList(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type BizAccount at
            // runtime for the JSON conversion. Any exception is logged with its message and null
            // is returned, so callers must handle null as well as an empty list.
            return (List<BizAccount>) JsonUtils7.fromJson(json, new TypeToken<List<BizAccount>>(){}.getType());
        } catch (Exception e) {
            LogUtils.warnFormat("%s %s %s", "BizAccountFactory", "convertToList exception:", e.getMessage());
            return null;
        }
    }

    /**
     * With a null account the result is a default account whose current bg source stays -1, and
     * the passed bgSource is not applied.
     */
    public static BizAccount withBgSource(BizAccount account, int bgSource) {
        if (account != null) {
            account.setCurBgSource(bgSource);
        }
        return copyAccount(account);
    }

    /**
     * Fields are overwritten only when the matching part of the token model is present. For
     * example, a model with an access token but no bizAcct updates only the token and
     * epAccountJson, and keeps id, phone, name and login. epAccountJson holds the whole token
     * model serialized to JSON.
     */
    public static BizAccount applyTokenModel(BizAccount account, TokenBaseModel tokenBaseModel) {
        if (account == null) {
            account = createDefaultAccount();
        }
        if (tokenBaseModel != null) {
            if (tokenBaseModel.getAccessToken() != null) {
                account.setToken(tokenBaseModel.getAccessToken().getAccessToken());
                account.setEpAccountJson(JsonUtils7.toJson(tokenBaseModel));
            }
            if (tokenBaseModel.getBizAcct() != null) {
                account.setId(String.valueOf(tokenBaseModel.getBizAcct().getId()));
                account.setPhone(tokenBaseModel.getBizAcct().getMaskMobile());
                account.setName(tokenBaseModel.getBizAcct().getName());
                account.setLogin(tokenBaseModel.getBizAcct().getLogin());
                // A null or empty bg source list from the token leaves the account's existing
                // sources unchanged.
                if (!CollectionUtils5.isEmpty(tokenBaseModel.getBizAcct().getBgSources())) {
                    account.setBgSources((ArrayList<Integer>) tokenBaseModel.getBizAcct().getBgSources());
                }
            }
            if (tokenBaseModel.getNeedChange() != null) {
                account.setWeakPassword(tokenBaseModel.getNeedChange().isNeedChangePassword());
            }
        }
        return copyAccount(account);
    }

    /**
     * 整合了token和账号信息
     */
    public static BizAccount applyTokenModelAndInfo(BizAccount bizAccount, TokenBaseModel baseModel, AccountInfo accountInfo) {
        // The order matters: phone and name from accountInfo overwrite the values taken from the
        // token model, and login does too when it is non-empty.
        bizAccount = applyTokenModel(bizAccount, baseModel);
        bizAccount = applyAccountInfo(bizAccount, accountInfo);
        return bizAccount;
    }

    public static BizAccount applyAccountInfo(BizAccount account, AccountInfo accountInfo) {
        if (account == null) {
            account = createDefaultAccount();
        }
        if (accountInfo != null) {
            // These five fields are replaced unconditionally, even with null or empty values from
            // accountInfo.
            account.setPoiIdStr(accountInfo.getPoiIdStr())
                    .setPoiName(accountInfo.getPoiName())
                    .setType(accountInfo.getType())
                    .setPhone(accountInfo.getPhone())
                    .setName(accountInfo.getName());
            // A blank login from accountInfo keeps the login already on the account, for example
            // the one set from the token model.
            if(!TextUtils.isEmpty(accountInfo.getLogin())) {
                account.setLogin(accountInfo.getLogin());
            }
        }
        return copyAccount(account);

    }

    /**
     * The result is never null, because both branches return copyAccount. With a null account it
     * copies newAccount, and if both are null it returns a default account. Otherwise every field
     * of newAccount, including null or empty ones, overwrites the existing account before the copy
     * is made. A null newAccount just copies the existing account.
     */
    @NonNull
    public static BizAccount mergeAccount(BizAccount account, BizAccount newAccount) {
        if (account == null) {
            return copyAccount(newAccount);
        } else {
            // 仅限新账号不为空的时候进行merge
            if (newAccount != null) {
                account.setId(newAccount.getId())
                        .setToken(newAccount.getToken())
                        .setLogin(newAccount.getLogin())
                        .setPoiIdStr(newAccount.getPoiIdStr())
                        .setPoiName(newAccount.getPoiName())
                        .setType(newAccount.getType())
                        .setPhone(newAccount.getPhone())
                        .setMaster(newAccount.isMaster())
                        .setWeakPassword(newAccount.isWeakPassword())
                        .setName(newAccount.getName())
                        .setAccountBusiness(newAccount.getAccountBusiness())
                        .setBgSources(newAccount.getBgSources())
                        .setCurBgSource(newAccount.getCurBgSource())
                        .setEpAccountJson(newAccount.getEpAccountJson());
            }
            return copyAccount(account);
        }
    }

    /**
     * Same pattern as withBgSource: a null input yields a default account without the given type.
     */
    public static BizAccount withType(BizAccount bizAccount, String type) {
        if (bizAccount != null) {
            bizAccount.setType(type);
        }
        return copyAccount(bizAccount);
    }


    /**
     * A null account yields an empty Bundle.
     */
    public static Bundle toBundle(BizAccount bizAccount) {
        Bundle bundle = new Bundle();
        if (bizAccount != null) {
            bundle = new Bundle();
            bundle.putString("id", bizAccount.getId());
            bundle.putString("token", bizAccount.getToken());
            bundle.putString("login", bizAccount.getLogin());
            // The poi id string is stored under both "poiId" and "poiIdStr", so readers using
            // either key find it.
            bundle.putString("poiId", bizAccount.getPoiIdStr());
            bundle.putString("poiIdStr", bizAccount.getPoiIdStr());
            bundle.putString("poiName", bizAccount.getPoiName());
            bundle.putString("type", bizAccount.getType());
            bundle.putString("phone", bizAccount.getPhone());
            bundle.putBoolean("isMaster", bizAccount.isMaster());
            bundle.putBoolean("isWeakPassword", bizAccount.isWeakPassword());
            bundle.putString("name", bizAccount.getName());
            // putIntegerArrayList needs an ArrayList, so the "bgSources" key is left out when the
            // list is null or any other List type.
            if (bizAccount.getBgSources() instanceof ArrayList) {
                bundle.putIntegerArrayList("bgSources", (ArrayList<Integer>)bizAccount.getBgSources());
            }
            bundle.putInt("bgSource", bizAccount.getCurBgSource());
            bundle.putString("epAccountJson", bizAccount.getEpAccountJson());
        }
        return bundle;
    }

    /**
     * Passes all fourteen getter values to the constructor. Mapping null to createDefaultAccount
     * is what gives every public apply, with and merge method a non-null result.
     */
    private static BizAccount copyAccount(BizAccount oldAccount) {
        if (oldAccount == null) {
            return createDefaultAccount();
        }
        return new BizAccount(oldAccount.getId(),
                oldAccount.getToken(),
                oldAccount.getLogin(),
                oldAccount.getPoiIdStr(),
                oldAccount.getPoiName(),
                oldAccount.getType(),
                oldAccount.getPhone(),
                oldAccount.isMaster(),
                oldAccount.isWeakPassword(),
                oldAccount.getName(),
                oldAccount.getAccountBusiness(),
                oldAccount.getBgSources(),
                oldAccount.getCurBgSource(),
                oldAccount.getEpAccountJson()
        );
    }



    /**
     * 默认的BizAccount
     */
    public static BizAccount createDefaultAccount() {
        // The defaults are empty strings for the text fields, isMaster true, weak password false,
        // the default business, null bg sources, current bg source -1 and an empty epAccountJson.
        return new BizAccount(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                true,
                false,
                "",
                BizAccountBusiness.obtainDefault(),
                null,
                -1,
                ""
        );
    }


    /**
     * The fields beyond the nine parameters get the same values as createDefaultAccount.
     */
    @Deprecated
    /**
     * 弃用
     */
    public static BizAccount createAccount(String id, String token, String login, String poiIdStr, String poiName, String type, String phone, boolean isMaster, boolean isWeakPassword) {
        return new BizAccount(
                id,
                token,
                login,
                poiIdStr,
                poiName,
                type,
                phone,
                isMaster,
                isWeakPassword,
                "",
                BizAccountBusiness.obtainDefault(),
                null,
                -1,
                ""
        );
    }

    /**
     * Returns "" only for a null account; otherwise it returns the account's own value, which may
     * itself be null.
     */
    public static String getEpAccountJsonOrEmpty(BizAccount account) {
        if (account == null) {
            return "";
        } else {
            return account.getEpAccountJson();
        }
    }
}
