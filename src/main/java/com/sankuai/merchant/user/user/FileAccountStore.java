/*
 * Store node that keeps the account as UTF-8 JSON in the app-private file account_file. Loading
 * reads the whole file and parses it with Gson. If the token is empty, it parses the same text
 * again as a second model type and converts the result. Any failure, or any result without a
 * token, falls through to the next store. Saving overwrites the file and then forwards to the next
 * store, even when the write failed.
 */
package com.sankuai.merchant.user.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.user.BizAccount;
import com.sankuai.merchant.user.ObfuscatedBizAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileAccountStore extends ChainAccountStore {

    @Override
    public BizAccount loadAccount(Context context) {
        // Gson's result replaces this default inside the try block. If an exception is thrown
        // before that, the empty account fails the token check below and the load moves on.
        BizAccount account = new BizAccount();
        FileInputStream fis = null;
        InputStreamReader isr = null;

        try {
            // 先看看文件存在不存在 ！
            File f = new File(context.getFilesDir(), "account_file");
            if (!f.exists()) {
                // With no file, the next store answers directly and no parsing is done; this
                // relies on a next store being set, as the manager's chain provides.
                return getNext().loadAccount(context);
            }
            fis = context.openFileInput("account_file");
            isr = new InputStreamReader(fis, "UTF-8");
            // The buffer is sized from available() bytes, so it can hold more chars than get
            // decoded; the trim below removes the unfilled NUL chars, since trim strips every char
            // at or below U+0020.
            char[] inputBuffer = new char[fis.available()];
            isr.read(inputBuffer);
            // Closed here when reading succeeds; the finally block also closes them, which covers
            // the path where an exception is thrown.
            isr.close();
            fis.close();
            String dataString = new String(inputBuffer).trim();
            account = new Gson().fromJson(dataString, new TypeToken<BizAccount>() {
            }.getType());
            // An empty token after the first parse leads to a second parse of the same text as the
            // alternate model type.
            if (account != null && TextUtils.isEmpty(account.getToken())) {
                ObfuscatedBizAccount obfuscatedBizAccount = (ObfuscatedBizAccount) new Gson().fromJson(dataString, new TypeToken<ObfuscatedBizAccount>() {
                }.getType());
                // The converter may return null; that leaves account null, and the check below
                // then sends the load to the next store.
                com.sankuai.merchant.user.data.BizAccount normal = ObfuscatedBizAccount.getNormalBizAccountFromObfuscatedBizAccount(obfuscatedBizAccount);
                // The obfuscated form reads into the account model; the store keeps its own form.
                account = normal == null ? null : new BizAccount(normal.getId(), normal.getToken(), normal.getLogin(), normal.isMaster(),
                        normal.getPoiIdStr(), normal.getPoiName(), normal.isWeakPassword(), normal.getType(), normal.getPhone());
            }
        } catch (Throwable e) {
            // Parse and IO errors are only logged, and whatever account holds at this point
            // decides the fallback below.
            logError(e, "getUserAccount");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable throwable) {
                    logError(throwable, "getUserAccount fis close");
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Throwable throwable) {
                    logError(throwable, "getUserAccount is close");
                }
            }
        }
        // A null account or an empty token defers to later stores, so a file without a usable
        // token never hides an account stored further down the chain.
        if (account == null || TextUtils.isEmpty(account.getToken())) {
            return getNext().loadAccount(context);
        }
        return account;
    }

    private void logError(Throwable e, String info) {
        // Logs only in debug builds; in other builds these errors pass silently.
        if (MerchantEnv.isDebug()) {
            com.orhanobut.logger.d.a(e, info);
        }
    }

    @Override
    public void saveAccount(Context context, BizAccount account) {
        OutputStreamWriter osw = null;
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces the file's contents, so the latest save overwrites the
            // previous JSON.
            fos = context.openFileOutput("account_file", Context.MODE_PRIVATE);
            osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(new Gson().toJson(account));
            osw.flush();
            fos.flush();
            fos.close();
            osw.close();
        } catch (Throwable e) {
            logError(e, "updateUserAccount");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable throwable) {
                    logError(throwable, "updateUserAccount fos close");
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (Throwable throwable) {
                    logError(throwable, "updateUserAccount osw close");
                }
            }
            // This runs in finally, so the next store is still written when the file write threw.
            getNext().saveAccount(context, account);
        }
    }
}
