/*
 * Turns loose path strings into Uris and routes them either to screens or to fragments. Http and
 * https links go to the web view activity or fragment. Any other scheme is looked up by path in
 * ActivityRoute or FragmentRoute, whose sourceKeys name the values to pull from the Bundle or the
 * query string and whose targetKeys name the extras they are stored under. A route that needs
 * values opens only when every one of them is found.
 */
package com.sankuai.meituan.merchant.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.more.SwitchActivity;
import com.sankuai.meituan.merchant.more.WebViewFragment;
import com.sankuai.meituan.merchant.more.WebviewActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MerchantURI {
    public static final String HOST = "merchant.example";
    public static final String SCHEME = "merchant://";
    /**
     * Only its length, zero, is used, as the test for routes that need no parameters.
     */
    static final String[] EMPTY = new String[0];

    // 包装Uri.parse，传入的可以不是uri，自动适配各种格式
    public static Uri get(final String path) {
        if (path == null)
            return Uri.EMPTY;

        // Strings that already carry a web or app scheme parse as they are. Anything else is
        // treated as a path on HOST: "orders/list" becomes SCHEME + HOST + "/orders/list", and
        // "/orders/list" gets no second slash.
        if (!path.startsWith("http://") && !path.startsWith("https://") && !path.startsWith(SCHEME)) {
            StringBuilder sb = new StringBuilder();
            sb.append(SCHEME);
            sb.append(HOST);
            if (!path.startsWith("/"))
                sb.append("/");
            sb.append(path);
            return Uri.parse(sb.toString());
        }
        return Uri.parse(path);
    }

    // 跳转Activity：bundle中iscombo为true时进入SwitchActivity，http(s)链接打开WebView，其余按路径路由跳转

    public static void startActivity(final Context context, final Uri uri, final Bundle args) {
        // The combo flag takes priority and the uri is then ignored. The whole Bundle is forwarded
        // as extras.
        if (args != null && args.getBoolean("iscombo", false)) {
            Intent intent = new Intent(context, SwitchActivity.class);
            intent.putExtras(args);
            context.startActivity(intent);
        } else if (uri != null && uri.getScheme()!= null) {
            if(uri.getScheme().equalsIgnoreCase("http")||uri.getScheme().equalsIgnoreCase("https")){
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", uri.toString());
                dealWithWebviewFlags(uri, intent);
                // getInt yields 0 when requestCode is absent, so 0 means no result is wanted. A
                // non-zero code needs context to be an Activity for the cast.
                if (args != null && (args.getInt("requestCode")) != 0) {
                    intent.putExtra("needResult", true);
                    ((Activity) context).startActivityForResult(intent, args.getInt("requestCode"));
                } else {
                    context.startActivity(intent);
                }

            }else{
                final ActivityRoute route = ActivityRoute.fromPath(uri.getPath());
                // A path with no route, or a uri without a scheme, starts nothing.
                if (route != null) {
                    Intent intent = new Intent(context, route.activityClass);
                    dealWithNativeFlags(route, intent);
                    if (route.sourceKeys.length == EMPTY.length) // 不需要参数的直接跳转
                        context.startActivity(intent);
                    else {
                        // 从args中取到参数
                        boolean ready = true;
                        for (int i = 0; i < route.sourceKeys.length; ++i) {
                            if (args == null)
                                break;
                            String key = route.sourceKeys[i];
                            // A Bundle value wins over the query parameter of the same key, and an
                            // empty string in the Bundle falls through to the query. The first key
                            // found in neither place stops the loop, and the screen is not opened.
                            String value = args.getString(key);
                            if (TextUtils.isEmpty(value))
                                value = uri.getQueryParameter(key);
                            if (!TextUtils.isEmpty(value))
                                intent.putExtra(route.targetKeys[i], value);
                            else {
                                ready = false;
                                break;
                            }
                        }
                        if (ready)
                            context.startActivity(intent);
                    }
                }
            }
        }
    }

    // 新建Fragment：http(s)链接生成WebViewFragment，其余按路径路由反射调用newInstance
    public static Fragment generateFragment(final Uri uri, final Bundle args) {
        // Stays null, and is returned as null, when the uri has no scheme, the path has no route,
        // a required value is missing, or reflection fails.
        Fragment fragment = null;
        if (uri != null && uri.getScheme() != null) {
            if(uri.getScheme().equalsIgnoreCase("http")||uri.getScheme().equalsIgnoreCase("https")){
                Bundle fargs = new Bundle();
                fargs.putString("url", uri.toString());
                fargs.putString("title", args.getString("title"));
                fragment = WebViewFragment.create(fargs);
            }else{
                FragmentRoute route = FragmentRoute.fromPath(uri.getPath());
                if (route != null) {
                    Bundle fargs = new Bundle();
                    try {
                        // Each routed fragment class must declare newInstance(Bundle), which is
                        // invoked without an instance. setAccessible lets that method be
                        // non-public, and a missing method lands in the catches below and leaves
                        // the result null.
                        Method newInstance = route.target.getDeclaredMethod("newInstance", Bundle.class);
                        newInstance.setAccessible(true);
                        // Routes without keys get an empty Bundle.
                        if (route.sourceKeys.length == EMPTY.length) // 不需要参数的直接生成
                            return (Fragment) newInstance.invoke(route.target, fargs);
                        else {
                            boolean ready = true;
                            for (int i = 0; i < route.sourceKeys.length; ++i) {
                                if (args == null)
                                    break;
                                String key = route.sourceKeys[i];
                                String value = args.getString(key);
                                if (TextUtils.isEmpty(value))
                                    value = uri.getQueryParameter(key);
                                if (!TextUtils.isEmpty(value))
                                    fargs.putString(route.targetKeys[i], value);
                                else {
                                    ready = false;
                                    break;
                                }
                            }
                            if (ready)
                                return (Fragment) newInstance.invoke(route.target, fargs);
                        }
                    } catch (NoSuchMethodException e) {
                    } catch (IllegalAccessException e) {
                    } catch (InvocationTargetException e) {
                    }
                }
            }
        }
        return fragment;
    }
    /**
     * Only the deal edit path gets CLEAR_TOP. setFlags replaces any flags already on the intent.
     * With CLEAR_TOP, if an instance of the target already exists in the task, the activities
     * above it are cleared instead of another instance being stacked.
     */
    private static void dealWithWebviewFlags(final Uri uri, Intent intent){
            if(uri.getPath().equals("/deal/app/edit")){
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
    }
    /**
     * Applies the same rule to native screens, keyed on the route's path rather than on the uri.
     */
    private static void dealWithNativeFlags(final ActivityRoute route, Intent intent){
        if(route.path.equals("/poimanage")){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
