/*
 * Turns script-side statistics calls into calls on the statistics library's Channel objects.
 * invoke picks a handler from the method key. Each handler checks the argument map, finds a
 * Channel, passes it extracted strings and a map, and then reports success or a params error
 * through the callback. The shared helpers getString and getMap turn missing or wrongly typed
 * values into "" or an empty map, and getMap sends every map through APIEnviroment before it is
 * used. The module keeps no mutable state of its own; it holds only constants and the context
 * passed to the superclass.
 */
package com.meituan.doraemon.api.modules;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MCStatisticsModule extends MCBaseModule {
    static {
        a.c(5031045830177027779L);
    }

    /**
     * getModuleName returns this name, and invoke uses it as the log tag when a method key is
     * unknown.
     */
    public static final String MODULE_NAME = "MCStatisticsModule";

    public static final String CID_KEY = "cid";
    public static final String BID_KEY = "bid";
    public static final String PARAM_KEY = "param";
    public static final String PAGE_INFO_KEY_KEY = "pageInfoKey";
    /**
     * All six write handlers require this as a non-empty string; for setTag it is optional and
     * falls back to the default channel.
     */
    public static final String CHANNEL_NAME_KEY = "channelName";
    /**
     * For setTag the value under "tag" must be a Map (a Null value is rejected), and the string
     * under "key" names the tag being updated.
     */
    public static final String TAG_KEY = "tag";
    public static final String TAG_PROPERTY_KEY = "key";


    public MCStatisticsModule(MCContext context) {
        super(context);
    }

    @Override
    @NonNull
    public String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * invoke returns nothing itself; on every path that returns normally, the chosen handler
     * answers the callback exactly once, with either a params error or the default success.
     */
    @Override
    public void invoke(@NotNull String methodKey, IModuleMethodArgumentMap argument, IModuleResultCallback callback) {

        switch (methodKey) {
            // 页面观察点
            case "writePageView":
                writePageView(argument, callback);
                break;
            case "writePageDisappear":
                writePageDisappear(argument, callback);
                break;
            // 业务观察点
            case "writeModelView":
                writeModelView(argument, callback);
                break;
            case "writeModelClick":
                writeModelClick(argument, callback);
                break;
            case "writeModelEdit":
                writeModelEdit(argument, callback);
                break;
            case "writeBizOrder":
                writeBizOrder(argument, callback);
                break;
            case "writeBizPay":
                writeBizPay(argument, callback);
                break;
            case "setTag":
                setTag(argument, callback);
                break;
            default:
                // The Throwable is created only so the log records the rejected key; it is never
                // thrown, so the caller sees just the not-exist error.
                ErrorCodeMsg.notExistFunctionCallBack(methodKey, callback);
                MCLog.codeLog(this.getModuleName(), new Throwable("MethodKey:" + methodKey));
        }
    }

    /**
     * Needs a non-null argument, a non-empty string cid and channelName, and a param that is
     * absent, Null or a Map; pageInfoKey is not checked and becomes "" when missing or not a
     * string.
     */
    private void writePageView(IModuleMethodArgumentMap argument, IModuleResultCallback callback) {
        // pageInfoKey 可选 String类型字段   一般为页面名称
        // cid 必选 String类型
        // param 可选 Object类型

        if (argument == null ||
                !isRequiredParamsStringValid(argument, CID_KEY) ||
                !isOptionalParamsMapValid(argument, PARAM_KEY) ||
                !isRequiredParamsStringValid(argument, CHANNEL_NAME_KEY)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        // channelName has already passed the non-empty check, so this always asks for the named
        // channel; an unknown name gives null and is reported as a params error.
        Channel channel = getChannelByName(argument, CHANNEL_NAME_KEY);
        if (channel == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        // Page events take cid as the second argument, ahead of the map, while the model and
        // business handlers below pass cid last.
        channel.writePageView(getString(argument, PAGE_INFO_KEY_KEY),
                getString(argument, CID_KEY),
                getMap(argument, PARAM_KEY));
        // Success is reported once the Channel call returns; if that call throws, no callback is
        // made here.
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * Same checks and argument order as writePageView; only the Channel method differs.
     */
    private void writePageDisappear(IModuleMethodArgumentMap argument, IModuleResultCallback callback) {
        // pageInfoKey 可选 String类型字段  一般为页面名称
        // cid 必选 String类型
        // param 可选 Object类型

        if (argument == null ||
                !isRequiredParamsStringValid(argument, CID_KEY) ||
                !isOptionalParamsMapValid(argument, PARAM_KEY) ||
                !isRequiredParamsStringValid(argument, CHANNEL_NAME_KEY)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Channel channel = getChannelByName(argument, CHANNEL_NAME_KEY);
        if (channel == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        channel.writePageDisappear(getString(argument, PAGE_INFO_KEY_KEY),
                getString(argument, CID_KEY),
                getMap(argument, PARAM_KEY));
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * Adds bid as a second required non-empty string; a numeric bid such as 42 fails, because
     * getString returns "" for anything that is not of String type.
     */
    private void writeModelView(IModuleMethodArgumentMap argument, IModuleResultCallback callback) {
        // pageInfoKey 可选 String类型字段  一般为页面名称
        // 以下为必选
        // bid String类型
        // cid String类型
        // param 可选 Object类型

        if (argument == null ||
                !isRequiredParamsStringValid(argument, BID_KEY) ||
                !isRequiredParamsStringValid(argument, CID_KEY) ||
                !isOptionalParamsMapValid(argument, PARAM_KEY) ||
                !isRequiredParamsStringValid(argument, CHANNEL_NAME_KEY)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Channel channel = getChannelByName(argument, CHANNEL_NAME_KEY);
        if (channel == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        // The argument order here is pageInfoKey, bid, param map, cid, with cid last; keep this
        // order if the Channel call changes.
        channel.writeModelView(getString(argument, PAGE_INFO_KEY_KEY),
                getString(argument, BID_KEY),
                getMap(argument, PARAM_KEY),
                getString(argument, CID_KEY));
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * Same validation and argument order as writeModelView, sent to the click event.
     */
    private void writeModelClick(IModuleMethodArgumentMap argument, IModuleResultCallback callback) {
        // pageInfoKey 可选 String类型字段  一般为页面名称
        // 以下为必选
        // bid String类型
        // cid String类型
        // param 可选 Object类型

        if (argument == null ||
                !isRequiredParamsStringValid(argument, BID_KEY) ||
                !isRequiredParamsStringValid(argument, CID_KEY) ||
                !isOptionalParamsMapValid(argument, PARAM_KEY) ||
                !isRequiredParamsStringValid(argument, CHANNEL_NAME_KEY)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Channel channel = getChannelByName(argument, CHANNEL_NAME_KEY);
        if (channel == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        channel.writeModelClick(getString(argument, PAGE_INFO_KEY_KEY),
                getString(argument, BID_KEY),
                getMap(argument, PARAM_KEY),
                getString(argument, CID_KEY));
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * Same validation and argument order as writeModelView, sent to the edit event.
     */
    private void writeModelEdit(IModuleMethodArgumentMap argument, IModuleResultCallback callback) {
        // pageInfoKey 可选 String类型字段  一般为页面名称
        // 以下为必选
        // bid String类型
        // cid String类型
        // param 可选 Object类型

        if (argument == null ||
                !isRequiredParamsStringValid(argument, BID_KEY) ||
                !isRequiredParamsStringValid(argument, CID_KEY) ||
                !isOptionalParamsMapValid(argument, PARAM_KEY) ||
                !isRequiredParamsStringValid(argument, CHANNEL_NAME_KEY)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Channel channel = getChannelByName(argument, CHANNEL_NAME_KEY);
        if (channel == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        channel.writeModelEdit(getString(argument, PAGE_INFO_KEY_KEY),
                getString(argument, BID_KEY),
                getMap(argument, PARAM_KEY),
                getString(argument, CID_KEY));
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * Same validation and argument order as writeModelView, sent to the order business event.
     */
    private void writeBizOrder(IModuleMethodArgumentMap argument, IModuleResultCallback callback) {
        // pageInfoKey 可选 String类型字段  一般为页面名称
        // 以下为必选
        // bid String类型
        // cid String类型
        // param 可选 Object类型

        if (argument == null ||
                !isRequiredParamsStringValid(argument, BID_KEY) ||
                !isRequiredParamsStringValid(argument, CID_KEY) ||
                !isOptionalParamsMapValid(argument, PARAM_KEY) ||
                !isRequiredParamsStringValid(argument, CHANNEL_NAME_KEY)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Channel channel = getChannelByName(argument, CHANNEL_NAME_KEY);
        if (channel == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        channel.writeBizOrder(getString(argument, PAGE_INFO_KEY_KEY),
                getString(argument, BID_KEY),
                getMap(argument, PARAM_KEY),
                getString(argument, CID_KEY));
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * Same validation and argument order as writeModelView, sent to the pay business event.
     */
    private void writeBizPay(IModuleMethodArgumentMap argument, IModuleResultCallback callback) {
        // pageInfoKey 可选 String类型字段  一般为页面名称
        // 以下为必选
        // bid String类型
        // cid String类型
        // param 可选 Object类型

        if (argument == null ||
                !isRequiredParamsStringValid(argument, BID_KEY) ||
                !isRequiredParamsStringValid(argument, CID_KEY) ||
                !isOptionalParamsMapValid(argument, PARAM_KEY) ||
                !isRequiredParamsStringValid(argument, CHANNEL_NAME_KEY)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Channel channel = getChannelByName(argument, CHANNEL_NAME_KEY);
        if (channel == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        channel.writeBizPay(getString(argument, PAGE_INFO_KEY_KEY),
                getString(argument, BID_KEY),
                getMap(argument, PARAM_KEY),
                getString(argument, CID_KEY));
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * Unlike the write handlers, this does not use getChannelByName, because an empty channel name
     * is handled in a different way here.
     */
    private void setTag(IModuleMethodArgumentMap argument, IModuleResultCallback callback) {
        // channelName 可选 String类型 若不带则默认主通道
        // 下面为必选
        // key String类型 tag包含的字段名
        // tag  必选 Object类型 tag包含的字段

        if (argument == null ||
                !isRequiredParamsStringValid(argument, TAG_PROPERTY_KEY) ||
                !isParamsMapValid(argument, TAG_KEY, false)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        Channel channel = null;
        // A missing channelName key selects the default channel; getChannelByName would return
        // null in this case.
        if (!argument.hasKey(CHANNEL_NAME_KEY)) {
            channel = Statistics.getChannel();
        } else {
            String channelName = argument.getString(CHANNEL_NAME_KEY);
            // A channelName that is present but empty is rejected here, while getChannelByName
            // treats "" as the default channel.
            if (TextUtils.isEmpty(channelName)) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
            channel = Statistics.getChannel(channelName);
        }
        if (channel == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        // The tag map comes from getMap, so it also goes through the APIEnviroment val-lab
        // handling before the update.
        channel.updateTag(getString(argument, TAG_PROPERTY_KEY), getMap(argument, TAG_KEY));
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    // 校验参数Map
    private boolean isParamsMapValid(IModuleMethodArgumentMap argument, String key, boolean optional) {
        if (argument == null) {
            return false;
        }
        // param 参数可能不存在 则为可选参数 返回true   如果为必选 则返回false
        if (!argument.hasKey(key)) {
            // A missing key gives the optional flag: true for param in the write handlers, false
            // for tag in setTag.
            return optional;
        }
        // Example: param with type Null passes when optional is true, but tag with type Null fails
        // because optional is false; a String value fails in both cases.
        ModuleArgumentType argumentType = argument.getType(key);
        // 可选参数允许为null，必选参数必须为Map
        return optional ? (argumentType == ModuleArgumentType.Map || argumentType == ModuleArgumentType.Null) : argumentType == ModuleArgumentType.Map;
    }

    // 校验必选参数的String类型字段
    private boolean isRequiredParamsStringValid(IModuleMethodArgumentMap argument, String key) {
        // Because getString returns "" for a missing key or a non-String type, this single
        // emptiness test rejects all three cases.
        String param = getString(argument, key);
        return !TextUtils.isEmpty(param);
    }

    // 校验可选参数Map
    private boolean isOptionalParamsMapValid(IModuleMethodArgumentMap argument, String key) {
        return isParamsMapValid(argument, key, true);
    }

    /**
     * Returns "" rather than null, so every Channel call gets a non-null pageInfoKey, cid and bid.
     */
    private String getString(IModuleMethodArgumentMap argument, String key) {
        if (argument == null || key == null || !argument.hasKey(key) || argument.getType(key) != ModuleArgumentType.String) {
            return "";
        }
        return argument.getString(key);
    }

    // 将参数中的Map转换为java Map，缺省时返回空Map
    private Map<String, Object> getMap(IModuleMethodArgumentMap argument, String key) {
        // When param passed validation as Null, or is absent, argument.getMap may give nothing,
        // and the empty-map fallback below covers that.
        Map<String, Object> result = null;
        if (argument != null && key != null && argument.hasKey(key)) {
            IModuleMethodArgumentMap map = argument.getMap(key);
            if (map != null) {
                result = map.toMap();
            }
        }
        // The result is never null; callers always pass a Map, empty when no data was supplied.
        if (result == null) {
            result = new HashMap<>();
        }
        // 交由环境处理埋点的valLab数据
        APIEnviroment.getInstance().handleStatisticsValLabMap(getMiniAppEvn(), result);
        // The map is handed to APIEnviroment together with the mini-app environment before it is
        // returned, so what reaches the Channel is whatever that handler leaves in it.
        return result;
    }

    // 通过key获取通道
    private static Channel getChannelByName(IModuleMethodArgumentMap argument, String keyName) {
        // Static, because it depends only on its arguments and the Statistics library; it returns
        // null for a null argument, an empty key name or a missing key.
        Channel channel = null;
        if (argument != null && !TextUtils.isEmpty(keyName)) {

            if (!argument.hasKey(keyName)) {
                return null;
            }

            String channelName = argument.getString(keyName);
            // In the write handlers channelName is already known to be non-empty, so this
            // default-channel branch only runs for other callers.
            if (TextUtils.isEmpty(channelName)) {
                // 传空串 使用主通道
                channel = Statistics.getChannel();
            } else {
                // This can return null for a name the library does not know, and the callers turn
                // that into a params error.
                channel = Statistics.getChannel(channelName);
            }
        }
        return channel;
    }
}
