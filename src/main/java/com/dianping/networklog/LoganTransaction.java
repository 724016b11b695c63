/*
 * Records one logical transaction as a run of tagged log lines that share a generated id. The
 * constructor writes the begin marker at once, addEvent writes any number of JSON event records
 * keyed by that id, and end writes the closing marker. The id is fixed at construction, so one
 * instance stands for one transaction. Every line goes through Logan.w with the same two numeric
 * arguments and differs only by its marker tag.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoganTransaction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TRANSACTION_BEGIN = "[TRANSACTIONBEGIN]";

    private static final String TRANSACTION_END = "[TRANSACTIONEND]";

    private static final String TRANSACTION_EVENT = "[TRANSACTIONEVENT]";

    private static final String JSON_TRANSACTION_E = "e";

    private static final String JSON_TRANSACTION_D = "d";

    private static final String JSON_TRANSACTION_F = "f";

    /**
     * Set once in the constructor; addEvent and end log nothing while it is empty.
     */
    private String transactionId = null;

    private String mKey = null;

    public LoganTransaction(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "6cb79ef1ca2eeeb73d266ffc6132198a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "6cb79ef1ca2eeeb73d266ffc6132198a", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The id has to exist before begin(), because begin joins it with the key.
        transactionId = generatorTransactionId();
        mKey = key;
        begin();
    }

    private void begin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db2372ca911d0ef63ae8fcc237764069", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db2372ca911d0ef63ae8fcc237764069", new Class[0], Void.TYPE);
            return;
        }
        String[] tag = {TRANSACTION_BEGIN};
        // A null key is appended as the text "null"; the id is always 11 characters here, so the
        // emptiness check matters only if generatorTransactionId is redirected.
        String mark = new StringBuilder(transactionId).append(mKey).toString();
        if (!TextUtils.isEmpty(mark)) {
            Logan.w(mark, 24, 1, tag);
        }
    }


    private String generatorTransactionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82bcc9930314de84c1ee89e74ffab14c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82bcc9930314de84c1ee89e74ffab14c", new Class[0], String.class);
        }
        // First four hex characters of a random UUID with its hyphens removed.
        String random = UUID.randomUUID().toString().replace("-", "").substring(0, 4);
        // Leading seven digits of the 13-digit millisecond clock, which change only every
        // 1,000,000 ms, so ids made within the same window differ only in the random part.
        String token = new StringBuilder().append(System.currentTimeMillis()).substring(0, 7);
        // Example: random "3f9a" and clock 1234567890123 give the id "3f9a1234567".
        return new StringBuilder(random).append(token).toString();
    }


    public void addEvent(String e, int d, Map<String, String> dictionary) {
        if (PatchProxy.isSupport(new Object[]{e, new Integer(d), dictionary}, this, changeQuickRedirect, false, "58cd0466c4514aa5b78df3d17653d300", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e, new Integer(d), dictionary}, this, changeQuickRedirect, false, "58cd0466c4514aa5b78df3d17653d300", new Class[]{String.class, Integer.TYPE, Map.class}, Void.TYPE);
            return;
        }
        // Events without a name are dropped without logging.
        if (TextUtils.isEmpty(e) || TextUtils.isEmpty(transactionId)) {
            return;
        }
        String transaction = this.transactionId;
        JSONObject f = null;
        // Entries with an empty key or value are skipped; if every entry is skipped, f is still an
        // empty object and is written as "f":{}.
        if (dictionary != null && !dictionary.isEmpty()) {
            f = new JSONObject();
            Iterator<Map.Entry<String, String>> iterator = dictionary.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        f.put(key, value);
                    } catch (JSONException e1) {
                        com.google.devtools.build.android.desugar.runtime.a.a(e1);
                    }
                }
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put(JSON_TRANSACTION_E, e);
            json.put(JSON_TRANSACTION_D, d);
            if (f != null) {
                json.put(JSON_TRANSACTION_F, f);
            }
            String[] tag = {TRANSACTION_EVENT};
            JSONObject wrapper = new JSONObject();
            // Keying the event by the id ties it to the begin and end lines; e="load", d=3 and
            // {"k":"v"} become {"3f9a1234567":{"e":"load","d":3,"f":{"k":"v"}}}.
            wrapper.put(transaction, json);

            Logan.w(wrapper.toString(), 24, 1, tag);
        } catch (JSONException e1) {
            // If building the JSON fails, nothing is written for this event.
            com.google.devtools.build.android.desugar.runtime.a.a(e1);
        }
    }

    public void end() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50c9f3e141c43a024bbe58790c8847ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50c9f3e141c43a024bbe58790c8847ee", new Class[0], Void.TYPE);
            return;
        }
        String[] tag = {TRANSACTION_END};
        if (!TextUtils.isEmpty(transactionId)) {
            // The end marker carries only the id, not the key, so it matches the begin line by
            // that line's id prefix.
            Logan.w(transactionId, 24, 1, tag);
        }
    }

}
