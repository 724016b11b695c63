/*
 * Lets callers pick one phone contact and get back its name and phone numbers, while listing all
 * contacts is always refused with error 3600. pickContact stores the scene token and asks
 * MCContext for "Contacts.read"; once granted, it keeps the callback in a field and opens the
 * system contact picker with request code 61012. onActivityResult matches that code and hands the
 * picked URI to getContactFromUri on MCThreadUtil. That method queries the contact through a
 * resolver built with the stored token, clears the token, and answers the stored callback. Only
 * one pick is tracked at a time, since both values live in single fields.
 */
package com.meituan.doraemon.api.modules;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ContentResolverWrapper;

/**
 * 小程序相关联系人相关功能
 */
public class MCContactModule extends MCBaseModule {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback of the pick in progress, held from permission grant until the activity result is
     * handled; each end path sets it back to null so a stale result cannot reach it.
     */
    public IModuleResultCallback pickContactCallback;
    /**
     * Scene token read in pickContact and passed to Privacy.createContentResolver;
     * getContactFromUri clears it after building the resolver.
     */
    public String pickContactSceneToken;

    static {
        a.c(8795370283700747635L);
    }

    public MCContactModule(MCContext mcContext) {
        super(mcContext);
        Object[] objArr = {mcContext};
        ChangeQuickRedirect changeQuickRedirect = MCContactModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3127491)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3127491);
        }
    }

    /**
     * Only "pickContact" and "getContactList" are handled; any other name gets a not-exist
     * callback plus a code log.
     */
    @Override
    public void invoke(@NonNull String methodKey, IModuleMethodArgumentMap argMap, IModuleResultCallback resultCallback) {
        Object[] objArr = {methodKey, argMap, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = MCContactModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12980893)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12980893);
            return;
        }
        switch (methodKey) {
            case "pickContact":
                pickContact(argMap, resultCallback);
                break;
            case "getContactList":
                getContactList(argMap, resultCallback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(methodKey, resultCallback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodKey));
                break;
        }
    }

    @NonNull
    @Override
    public String getModuleName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCContactModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14374826)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14374826);
        }
        return "MCContactModule";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Object[] objArr = {activity, new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = MCContactModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2959021)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2959021);
            return;
        }
        // 61012 must match the request code passed to startActivityForResult in pickContact;
        // results for other codes, or arriving with no pending callback, are ignored.
        if (requestCode == 61012) {
            if (pickContactCallback != null) {
                // Any result other than RESULT_OK, such as the user backing out of the picker, is
                // reported as error 3000.
                if (resultCode != Activity.RESULT_OK) {
                    ErrorCodeMsg.errorCallBack(3000, pickContactCallback);
                    pickContactCallback = null;
                    return;
                }
                if (data == null) {
                    ErrorCodeMsg.contextErrorCallBack(pickContactCallback);
                    pickContactCallback = null;
                    return;
                }
                // The URI may be null; getContactFromUri then reports a context error rather than
                // querying.
                final Uri uri = data.getData();
                // The contact and phone queries run through MCThreadUtil.execute instead of inside
                // this activity-result callback.
                MCThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        getContactFromUri(uri);
                    }
                });
            }
        }
    }

    /**
     * 获取通讯录列表，当前不支持
     */
    private void getContactList(IModuleMethodArgumentMap argMap, IModuleResultCallback resultCallback) {
        Object[] objArr = {argMap, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = MCContactModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15964776)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15964776);
            return;
        }
        // Always fails with 3600 when a callback is given; the arguments are never read.
        if (resultCallback != null) {
            resultCallback.fail(3600,
                    ErrorCodeMsg.getMsg(3600));
        }
    }

    private void getContactFromUri(Uri data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = MCContactModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1167047)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1167047);
            return;
        }
        // The resolver is built with the token before resetToken clears it, so a later pick has to
        // supply its own token.
        ContentResolverWrapper resolverWrapper = Privacy.createContentResolver(getContext(), pickContactSceneToken);
        resetToken();
        Cursor cursor = null;
        if (data != null) {
            cursor = resolverWrapper.query(data, null, null, null, null);
        }
        // No URI, a null cursor or zero rows all end in a context error; a cursor that exists is
        // closed first.
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            ErrorCodeMsg.contextErrorCallBack(pickContactCallback);
            pickContactCallback = null;
            return;
        }

        cursor.moveToFirst();
        // Only the first row is read, which gives the picked contact's display name and below its
        // _ID.
        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        IModuleMethodArgumentMap dataMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
        dataMap.putString("name", name);
        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        // Looks up every phone row whose CONTACT_ID equals the picked contact's _ID, with the id
        // bound through the "?" placeholder.
        Cursor pNum = resolverWrapper.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
        if (null == pNum) {
            ErrorCodeMsg.contextErrorCallBack(pickContactCallback);
            pickContactCallback = null;
            return;
        }
        StringBuilder numbers = new StringBuilder();
        // Numbers are joined with commas and no trailing one, because isLast stops the final
        // separator, e.g. two rows give "123,456". A contact without phone rows gives "".
        while (pNum.moveToNext()) {
            numbers.append(pNum.getString(pNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            if(!pNum.isLast()){
                numbers.append(",");
            }
        }
        dataMap.putString("phone", numbers.toString());

        // The callback is null-checked before use, and both cursors are closed after it is
        // answered.
        if (null != pickContactCallback) {
            pickContactCallback.success(dataMap);
        }
        cursor.close();
        pNum.close();
        pickContactCallback = null;
    }

    private void resetToken() {
        pickContactSceneToken = null;
    }
    /**
     * The token is read from the arguments first, because it is passed both to the permission
     * request and later to the content resolver.
     */
    private void pickContact(IModuleMethodArgumentMap argMap, IModuleResultCallback resultCallback) {
        Object[] objArr = {argMap, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = MCContactModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12348067)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12348067);
            return;
        }
        pickContactSceneToken = DataFormatChecker.getSceneToken(argMap);
        String[] permissions = new String[]{"Contacts.read"};
        final IModuleResultCallback tmpCallback = resultCallback;
        getMCContext().requestAPIPermissons("pickContact", permissions, pickContactSceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String permission) {
                Activity currentActivity = getCurrentActivity();
                // Without a current activity the picker cannot start; the callback is answered at
                // once and never stored.
                if (null == currentActivity) {
                    ErrorCodeMsg.contextErrorCallBack(tmpCallback);
                    return;
                }
                // Stored just before the picker starts, so onActivityResult can find who to
                // answer; a second grant before the result replaces the first callback.
                pickContactCallback = tmpCallback;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                currentActivity.startActivityForResult(intent, 61012);
            }

            @Override
            public void onDenied(int resultCode, String permission) {
                // The denial code and permission name are passed through to the caller's callback.
                ErrorCodeMsg.errorPermissionCallback(resultCode, tmpCallback, permission);
            }
        });
    }
}
