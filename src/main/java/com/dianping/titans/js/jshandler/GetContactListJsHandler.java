/*
 * Serves a web page's request for the device's phone contacts. exec checks the READ_CONTACTS
 * permission and then queries at once, asks the activity for the permission, or fails if there is
 * no activity to ask. The permission answer arrives in onRequestPermissionsResult, which matches
 * the request code and then queries or fails in the same way. The query runs on KnbExecutor, pages
 * through phone rows by an optional limit and index, and sends back one JSON result through
 * jsCallback. Permission failures go through jsFailedCallback instead.
 */
package com.dianping.titans.js.jshandler;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.meituan.android.paladin.PaladinResolver;
import com.sankuai.meituan.android.knb.KnbExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetContactListJsHandler extends BaseJsHandler {
    static {
        PaladinResolver.resolve("a01e7004dead2a26513732e60f357cc7");
    }

    /**
     * Request code sent with the permission prompt; results that arrive with any other code are
     * ignored by onRequestPermissionsResult.
     */
    private int REQUEST_PERMISSION_CODE = 120;

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        boolean hasPermission = isPermissionGranted(jsHost().getContext(), Manifest.permission.READ_CONTACTS);
        if (hasPermission) {
            queryAndReturnContacts();
        } else {
            // Without an activity the runtime prompt cannot be shown, so the call fails at once
            // with the no-auth payload.
            if (jsHost().getActivity() != null) {
                ActivityCompat.requestPermissions(jsHost().getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_CODE);
            } else {
                jsFailedCallback();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first grant result is checked because exactly one permission was requested;
            // an empty array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                queryAndReturnContacts();
            } else {
                jsFailedCallback();
            }
        }
    }

    private void queryAndReturnContacts() {
        KnbExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Paging applies only when the request has a limit key, and index is read only
                // then. A limit of zero or less, or a non-numeric one (optInt gives 0), turns
                // paging off.
                int limit = 0, index = 0;
                if (jsBean().data.has("limit")) {
                    limit = jsBean().data.optInt("limit");
                    index = jsBean().data.optInt("index");
                }
                boolean hasLimit = limit > 0;

                String[] contactProjection = {
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER};

                String sortOrder = ContactsContract.CommonDataKinds.Phone._ID + " asc ";
                if (hasLimit) {
                    // The LIMIT/OFFSET clause is carried on the sort order string: with limit 20
                    // and index 40 the order becomes "_id asc LIMIT 20 OFFSET 40", which returns
                    // rows 41 to 60.
                    sortOrder += String.format("LIMIT %d OFFSET %d", limit, index);
                }
                JSONObject result = new JSONObject();
                ContentResolver resolver = jsHost().getContext().getContentResolver();
                Cursor phonesCursor = null;
                boolean authorized = false;
                try {
                    phonesCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactProjection, null, null, sortOrder);
                    // authorized becomes true only when query returns without throwing; a thrown
                    // exception leaves it false and the contact list empty, but a reply is still
                    // sent.
                    authorized = true;
                } catch (Exception e) {
                }
                JSONArray contactList = new JSONArray();
                if (phonesCursor != null) {
                    while (phonesCursor.moveToNext()) {
                        // Columns 0 and 1 follow the projection order, display name then number;
                        // each phone row becomes one entry, so a contact with two numbers appears
                        // twice.
                        String name = phonesCursor.getString(0);
                        String phoneNumber = phonesCursor.getString(1);
                        JSONObject contact = new JSONObject();
                        try {
                            contact.put("firstName", name);
                            // The whole display name goes into firstName, and lastName is always
                            // empty.
                            contact.put("lastName", "");
                            contact.put("phone", phoneNumber);
                            contactList.put(contact);
                        } catch (JSONException e) {
                        }
                    }
                    phonesCursor.close();
                }
                try {
                    result.put("authorized", authorized);
                    result.put("contactList", contactList);
                    result.put("_apiVersion", getApiVersion());
                } catch (Exception e) {
                }
                // The reply is sent from the executor thread, not the thread that called exec.
                jsCallback(result);
            }
        });
    }

    private void jsFailedCallback() {
        JSONObject result = new JSONObject();
        try {
            result.put("authorized", false);
            result.put("errorCode", "-100");
            result.put("errorMsg", "no auth");
            result.put("_apiVersion", getApiVersion());
            result.put("status", "fail");
        } catch (JSONException e) {
        }
        jsCallback(result);
    }

    @Override
    public String getApiVersion() {
        return "1.1.0";
    }
}
