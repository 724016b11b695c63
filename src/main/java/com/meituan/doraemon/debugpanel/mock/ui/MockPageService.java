/*
 * Closes a page that a native API opened and hands a mocked result back to it. For pickContact,
 * closePage finds the contact module by name and feeds it a synthetic onActivityResult. If that
 * throws, it invokes the module's stored callback through reflection, then tries closeOtherApp.
 * For every other apiType, closePage builds an Intent shaped for that API, sets it as the result
 * and finishes the activity. mockPageReturnData only sets a result and leaves the activity open.
 */
package com.meituan.doraemon.debugpanel.mock.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.debugpanel.mock.IMockService;
import com.meituan.doraemon.debugpanel.mock.MockManager;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.doraemon.sdk.MCEnviroment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 调用Activity的方式来实现关闭下一个页面
 */
public class MockPageService implements IMockService {
    /**
     * Extra key under which the clipImage branch stores the result path.
     */
    public static final String IMAGE_CROP_ACTIVITY_INTENT_RESULT_PATH = "filePath";

    static {
        b.a(-8492659047943670665L);
    }

    @Override
    public String getName() {
        return "MockPageService";
    }

    /**
     * finalCode becomes the result code. A false return means the activity was already closing, or
     * the contact result could not be delivered. nativeModules is consulted only for pickContact.
     */
    public boolean closePage(@NonNull Activity activity, String apiType, Object resultData, int finalCode, List<MCBaseModule> nativeModules) {
        //判断页面是否已经被关掉了，避免崩溃
        if (activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }

        Intent intent = new Intent();

        if ("pickContact".equals(apiType)) {
            // The data is the whole contacts table Uri, not a specific contact row.
            intent.setData(ContactsContract.Contacts.CONTENT_URI);

            //按模块名查找联系人插件，并调用 onActivityResult
            MCBaseModule contactModule = findModules("MCContactModule", nativeModules);
            if(contactModule != null) {
                try{
                    // Calls the module's own result handler as if a picker had returned, with
                    // finalCode as the result code. The 100 ms sleep blocks the calling thread
                    // before closeOtherApp runs.
                    contactModule.onActivityResult(activity, 61012, finalCode, intent);
                    Thread.sleep(100);
                }catch(Exception e){
                    e.printStackTrace();
                    //尝试反射原来的回调
                    try {
                        // Fallback: reads the private pickContactCallback field and calls
                        // success(null). It then nulls the field, so the same callback is not
                        // fired again. A missing field or a null callback returns false.
                        Field callbackField = contactModule.getClass().getDeclaredField("pickContactCallback");
                        callbackField.setAccessible(true);
                        IModuleResultCallback callback = (IModuleResultCallback)callbackField.get(contactModule);
                        if(callback != null) {
                            //直接使用原来的回调
                            callback.success(null);
                            callbackField.set(contactModule, null);
                        }else{
                            return false;
                        }
                    }catch(NoSuchFieldException | IllegalAccessException e2){
                        MockLog.e(e2);
                        return false;
                    }
                }
                // Both the direct path and the reflective fallback reach this point.
                closeOtherApp(activity);
                return true;
            }else{
                return false;
            }
        }
        else {
            //如果本身就是测试页面，直接返回
            if (MockManager.get().getTestPagePage() == activity) {
                return true;
            }

            //部分插件的数据需要特别处理
            if ("clipImage".equals(apiType)) {
                //Clip的返回的结果
                intent.putExtra(IMAGE_CROP_ACTIVITY_INTENT_RESULT_PATH, resultData != null ? resultData.toString() : null);
            } else if ("chooseImage".equals(apiType)) {
                // Copies each path from a String[] and then appends four fixed entries; for
                // example, {"/a.jpg"} becomes [/a.jpg, /0, /1, /2, /3]. Any other resultData type
                // leaves the list empty, but the list is still put into the Intent.
                ArrayList<String> paths = new ArrayList<>(1);
                if (resultData instanceof String[]) {
                    for (String str : (String[])resultData) {
                        paths.add(str);
                    }
                    //追加几个固定路径
                    paths.add("/0");
                    paths.add("/1");
                    paths.add("/2");
                    paths.add("/3");
                }
                intent.putStringArrayListExtra("SELECTED_PHOTOS", paths);
            }else if ("chooseVideo".equals(apiType)) {
                // Builds the same list shape as chooseImage, under the same extra key.
                ArrayList<String> paths = new ArrayList<>(1);
                if (resultData instanceof String[]) {
                    for (String str : (String[])resultData) {
                        paths.add(str);
                    }
                    //追加几个固定路径
                    paths.add("/0");
                    paths.add("/1");
                    paths.add("/2");
                    paths.add("/3");
                }
                intent.putStringArrayListExtra("SELECTED_PHOTOS", paths);
            } else {
                // The default shape, resultData.toString() under "resultData", is the same one
                // MockPage returns.
                intent.putExtra("resultData", resultData != null ? resultData.toString() : null);
            }
            // setResult must come before finish so the result travels with the closing activity.
            activity.setResult(finalCode, intent);
            activity.finish();
            return true;
        }
    }

    /**
     * Unlike closePage, this never finishes the activity. The result reaches the caller only when
     * the activity later closes by other means.
     */
    public boolean mockPageReturnData(@NonNull Activity activity, String type, Object resultData, int resultCode) {
        //判断页面是否已经被关掉了，避免崩溃
        if (activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        Intent intent = new Intent();
        String dataStr = resultData == null ? null : resultData.toString();
        intent.putExtra("resultData", dataStr);
        activity.setResult(resultCode, intent);
        return true;
    }

    @Override
    public void destroy() {
    }

    /**
     * First inserts an empty raw contact to obtain a generated id. It then adds two data rows tied
     * to that id, a structured name and a phone number. The return value is the Uri of the phone
     * row.
     */
    private Uri insertContact(String name, String phoneNo) {
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = MCEnviroment.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();

        // 空的 values，自动生成rawContactId
        long rawContactId = ContentUris.parseId(resolver.insert(uri, values));
        uri = Uri.parse("content://com.android.contacts/data");

        // 添加姓名
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

        // NAME 联系人姓名
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(uri, values);
        // The same ContentValues is reused, so clearing it keeps the name columns out of the phone
        // row.
        values.clear();

        // 插入手机号
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneNo);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNo);

        uri = resolver.insert(uri, values);
        values.clear();
        return uri;
    }

    /**
     * Linear scan where the first exact getModuleName match wins. It returns null when the list is
     * null or nothing matches.
     */
    private MCBaseModule findModules(@NonNull String moduleName, List<MCBaseModule> nativeModules) {
        if (nativeModules == null) {
            return null;
        }
        for (MCBaseModule module : nativeModules) {
            if (moduleName.equals(module.getModuleName())) {
                return module;
            }
        }
        return null;
    }

    private void closeOtherApp(Activity activity) {
        try {
            // AppUtil is reached by reflection, instantiated through its no-arg constructor, and
            // asked isBackground(appContext). String.valueOf plus parseBoolean turns a null result
            // into false.
            Class<?> clazz = Class.forName("com.meituan.android.mrn.utils.AppUtil");
            Method appUtilInstance = clazz.getMethod("isBackground", Context.class);
            Object o = clazz.newInstance();
            Object res = appUtilInstance.invoke(o, MCEnviroment.getAppContext());
            boolean isBackground = Boolean.parseBoolean(String.valueOf(res));

            if (isBackground) {
                ActivityManager activityManager = (ActivityManager)MCEnviroment.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Reads the package of the top activity in the first app task; this happens
                    // only on API 23 and above.
                    String targetName = activityManager.getAppTasks().get(0).getTaskInfo().topActivity.getPackageName();

                    //前台不是本应用时，结束该应用的后台进程
                    if(!MCEnviroment.getAppContext().getPackageName().equals(targetName)) {
                        try {
                            String mtPackageName = activityManager.getAppTasks().get(0).getTaskInfo().topActivity.getPackageName();
                            // Runs only when that package differs from this app's package name.
                            activityManager.killBackgroundProcesses(mtPackageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }catch (Throwable e) {
            // Any Throwable, such as a missing class or an empty task list, is logged and
            // swallowed, so closePage still returns true.
            Log.e("MockPageService", "还是无法关闭其他app页面", e);
        }
    }
}
