/*
 * Stores a BizAccount as UTF-8 JSON in an app-private file, one file per key, on top of the base
 * account store. Reads use the file first and fall back to the base store when the file is missing
 * or unreadable, or when it gives no token. Saves write the file, or delete it when the account is
 * null, and then pass the same account to the base store in every case.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.user.ObfuscatedBizAccount;
import com.sankuai.merchant.user.data.BizAccount;
import com.sankuai.merchant.user.data.BizAccountFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.jetbrains.annotations.NotNull;

public class AccountFileStore extends AccountManagerBase {

    static {
        com.meituan.android.paladin.a.c(-3663195803955620738L);
    }

    @NotNull
    private String fileNameFor(String accountFlag) {
        return TextUtils.isEmpty(accountFlag) ? "account_file" : "account_file_" + accountFlag;
    }

    /**
     * Errors are logged only when the debug switch is on; otherwise they are dropped without
     * trace.
     */
    private void logError(Throwable throwable, String msg) {
        if (AppEnvironment2.isDebugEnabled()) {
            Logger22.logThrowable(throwable, msg);
        }
    }

    /**
     * Returns the parsed account only when it has a non-empty token; a null parse result or an
     * empty token falls through to the base store's readAccount.
     */
    @Override
    public BizAccount readAccount(Context context, String key) {
        // This default is kept only until the file has been read. A missing file defers to the base store.
        BizAccount maccount = BizAccountFactory.createDefaultAccount();
        FileInputStream fis = null;
        InputStreamReader isw = null;
        String fileName = fileNameFor(key);
        try {
            if (!new File(context.getFilesDir(), fileName).exists()) {
                return super.readAccount(context, key);
            }
            fis = context.openFileInput(fileName);
            isw = new InputStreamReader(fis, "UTF-8");
            // The buffer is sized from available(), which for a local file gives the bytes left.
            // If fewer chars are decoded, the unused tail stays as zero chars, and trim() at the
            // next step strips them.
            char[] input = new char[fis.available()];
            isw.read(input);
            isw.close();
            fis.close();
            String str = new String(input).trim();
            // Gson gives null for empty text, and that null skips the check below and ends in the
            // base store.
            maccount = new Gson().fromJson(str, new TypeToken<BizAccount>() {
            }.getType());

            // An account without a plain token may have been stored in the obfuscated form.
            if (maccount != null && TextUtils.isEmpty(maccount.getToken())) {
                // The same JSON text is parsed a second time into the alternate account shape and
                // converted back to a BizAccount. The result then meets the same token check as a
                // plain account.
                ObfuscatedBizAccount obfuscatedAccount = new Gson().fromJson(str, new TypeToken<ObfuscatedBizAccount>() {
                }.getType());
                maccount = ObfuscatedBizAccount.getNormalBizAccountFromObfuscatedBizAccount(obfuscatedAccount);
            }
        } catch (Throwable e) {
            logError(e, "getUserAccount");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                    logError(e, "getUserAccount fis close");
                }
            }
            if (isw != null) {
                try {
                    isw.close();
                } catch (Throwable e) {
                    logError(e, "getUserAccount is close");
                }
            }
        }
        if (maccount != null && !TextUtils.isEmpty(maccount.getToken())) {
            return maccount;
        }
        return super.readAccount(context, key);
    }


    /**
     * A null account removes this key's file instead of writing one. MODE_PRIVATE replaces any
     * earlier content of the file.
     */
    @Override
    public void saveAccount(Context context, String key, BizAccount account) {
        String fileName = fileNameFor(key);
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        try {
            if (account == null) {
                File file = new File(context.getFilesDir(), fileName);
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            osw = new OutputStreamWriter(fos, "UTF-8");
            String jsonString = new Gson().toJson(account);
            osw.write(jsonString);
            // The writer is flushed before the file stream is closed, so the encoded JSON reaches
            // the file first.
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
                } catch (Throwable e) {
                    logError(e, "updateUserAccount fos close");
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (Throwable e) {
                    logError(e, "updateUserAccount osw close");
                }
            }
            // The base store is updated on every path, also when the file was deleted or the write failed.
            super.saveAccount(context, key, account);
        }
    }
}
