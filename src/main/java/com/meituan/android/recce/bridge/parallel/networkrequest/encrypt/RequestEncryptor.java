/*
 * Encrypts selected form fields of an outgoing request. encryptRequest reads the JSON list of
 * field names under "encrypt_params", gathers those fields and hands them to encryptParams, which
 * lines values up with keys and calls encrypt. encrypt runs the crypt utility with a fixed id and
 * the current time, then splits its output. Encrypted values go back under their original names,
 * "encrypt_key" and the filtered name list are added, and a rebuilt form body is stored on the
 * result. A null return means the body was left alone; a negative code reports a failure.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.encrypt;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.payguard.RequestCryptUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils3;
import unnamed.GsonProvider3;
import unnamed.JsonRequestUtils;
import unnamed.RequestBodyUtils;

public class RequestEncryptor {
    static {
        Paladin.register(-3648567986277050934L);
    }

    /**
     * Carries either an error code with a message, or the token, key and encrypted values; success
     * results keep code 0 and a null message.
     */
    public static final class EncryptResult {
        public int code;
        public String message;
        public String token;
        public String encryptKey;
        public String[] encryptedValues;
        public transient RequestBody body;
        public transient Map<String, String> params;

        public EncryptResult(int code, String message) {
            if (PatchProxy.isSupport(new Object[]{code, message}, this, changeQuickRedirect, 10967039)) {
                PatchProxy.accessDispatch(new Object[]{code, message}, this, changeQuickRedirect, 10967039);
                return;
            }
            this.code = code;
            this.message = message;
        }

        public boolean isSuccess() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12938526)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12938526);
            }
            // Error results never set a token or key, so this is false for them; a success needs a
            // non-empty token and key and a non-null value array, which may be empty.
            return !TextUtils.isEmpty(this.token)
                    && !TextUtils.isEmpty(this.encryptKey) && this.encryptedValues != null;
        }

        public String getToken() {
            return this.token;
        }

        public String getEncryptKey() {
            return this.encryptKey;
        }

        public RequestBody getBody() {
            return this.body;
        }

        public Map<String, String> getParams() {
            return this.params;
        }

        public void setBody(RequestBody body) {
            this.body = body;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public EncryptResult(String token, String encryptKey, String[] encryptedValues) {
            // The four-argument constructor must run first because this() has to lead, so this
            // redirect check comes after the fields are already set.
            this(token, encryptKey, encryptedValues, null);
            if (PatchProxy.isSupport(new Object[]{token, encryptKey, encryptedValues}, this, changeQuickRedirect, 9526148)) {
                PatchProxy.accessDispatch(new Object[]{token, encryptKey, encryptedValues}, this, changeQuickRedirect, 9526148);
            }
        }

        public EncryptResult(String token, String encryptKey, String[] encryptedValues, Map<String, String> params) {
            if (PatchProxy.isSupport(new Object[]{token, encryptKey, encryptedValues, params}, this, changeQuickRedirect, 7997868)) {
                PatchProxy.accessDispatch(new Object[]{token, encryptKey, encryptedValues, params}, this, changeQuickRedirect, 7997868);
                return;
            }
            this.token = token;
            this.encryptKey = encryptKey;
            this.encryptedValues = encryptedValues;
            this.params = params;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * The crypt result ends with the encrypt key and the token; the values before them are the encrypted inputs.
     */
    public static EncryptResult encrypt(String[] args) {
        if (PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, 2503700)) {
            return (EncryptResult) PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, 2503700);
        }
        String uuid = "0000000000000F291437A4DE54322BDD32C7A384743C2A165610115283525673";
        if (TextUtils.isEmpty("0000000000000F291437A4DE54322BDD32C7A384743C2A165610115283525673")) {
            uuid = "uuid";
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        if (args == null || args.length == 0) {
            // A null argument array is replaced by an empty one, so the crypt call never receives
            // null.
            args = new String[0];
        }
        String[] result;
        try {
            result = RequestCryptUtils.d(uuid, timestamp, args, 1);
        } catch (Throwable ex) {
            return new EncryptResult(-103, "encrypt error: " + ex.getMessage());
        }
        // At least two entries are needed for the key and token; exactly two yields an empty
        // encrypted value array.
        if (result == null || result.length < 2) {
            return new EncryptResult(-104, "encrypt error: result illegal");
        }
        // Example: a result {"e1","e2","K","T"} gives token "T", key "K" and encrypted values
        // {"e1","e2"}, copied in input order.
        String token = result[result.length - 1];
        String encryptKey = result[result.length - 2];
        String[] encryptedValues = new String[result.length - 2];
        System.arraycopy(result, 0, encryptedValues, 0, result.length - 2);
        return new EncryptResult(token, encryptKey, encryptedValues);
    }

    public static EncryptResult encryptParams(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, 11384963)) {
            return (EncryptResult) PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, 11384963);
        }
        if (CollectionUtils3.isEmpty(params)) {
            return new EncryptResult(-1, "encrypt error: params is empty");
        }
        // Two parallel lists keep keys and values at the same index, so encrypted value i is
        // written back under key i whatever order the map iterates in.
        List<String> orderedKeys = new ArrayList<>();
        List<String> orderedValues = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (value == null) {
                // One null value fails the whole call with -106 before anything is encrypted,
                // leaving the map unchanged.
                return new EncryptResult(-106, "encrypt error: key <" + key + ">'s value is null");
            }
            orderedKeys.add(key);
            orderedValues.add(value);
        }

        EncryptResult result = encrypt(CollectionUtils3.toArray(orderedValues, String.class));
        if (!result.isSuccess()) {
            return result;
        }

        // Relies on the crypt returning one encrypted value per input, in the same order; for
        // {"phone":"123"} the entry becomes {"phone": encryptedValues[0]}.
        for (int i = 0; i < orderedKeys.size(); i++) {
            params.put(orderedKeys.get(i), result.encryptedValues[i]);
        }
        // The caller's own map, now holding the encrypted values, is what the result exposes
        // through getParams.
        result.setParams(params);
        return result;
    }

    public static EncryptResult encryptRequest(RequestBody body) throws IOException {
        if (PatchProxy.isSupport(new Object[]{body}, null, changeQuickRedirect, 13164886)) {
            return (EncryptResult) PatchProxy.accessDispatch(new Object[]{body}, null, changeQuickRedirect, 13164886);
        }
        if (body == null || JsonRequestUtils.isJsonBody(body)) {
            // Null here means not applicable, which callers can tell apart from a failed
            // EncryptResult.
            return null;
        }
        Map<String, String> oldParams = RequestBodyUtils.toParams(body);
        Map<String, String> newParams = new HashMap<>();
        List<String> encryptKeys = null;
        try {
            // A missing "encrypt_params" field makes Gson return null for the null string, so the
            // request passes through unencrypted.
            encryptKeys = GsonProvider3.getGson().fromJson(oldParams.get("encrypt_params"), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            // an unparsable key list means the request is not encrypted
        }
        if (encryptKeys == null) {
            return null;
        }
        // Names with no value in the body are dropped from the list itself; for ["phone","card"]
        // with only phone present, only phone is encrypted and listed.
        for (Iterator<String> it = encryptKeys.iterator(); it.hasNext(); ) {
            String key = it.next();
            String value = oldParams.get(key);
            if (key == null || value == null) {
                it.remove();
            } else {
                newParams.put(key, value);
            }
        }
        // If no listed name had a value, newParams is empty and the -1 error result is returned
        // with the body untouched.
        EncryptResult encryptResult = encryptParams(newParams);
        if (!encryptResult.isSuccess()) {
            return encryptResult;
        }
        // Plain fields are overwritten under the same names; fields not listed keep their values.
        oldParams.putAll(encryptResult.getParams());
        oldParams.put("encrypt_key", encryptResult.getEncryptKey());
        // The list is serialized again after filtering, so it names exactly the fields that were
        // encrypted.
        oldParams.put("encrypt_params", GsonProvider3.getGson().toJson(encryptKeys));
        encryptResult.setBody(RequestBodyUtils.toBody(oldParams));
        return encryptResult;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
