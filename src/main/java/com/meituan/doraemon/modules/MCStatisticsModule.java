/*
 * Turns calls from the module bridge into statistics records. invoke first resolves a Channel from
 * the "channelName" argument, falling back to the default channel when that argument is absent or
 * empty, and stops if no channel comes back. It then routes the method key to one of eight private
 * writers. Each writer reads its fields through getString and getMap, so missing values arrive as
 * an empty string or an empty map rather than null. Only an unknown method key reports back,
 * through callback.fail and a code log; the recording paths never call the callback.
 */
package com.meituan.doraemon.modules;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MCStatisticsModule extends MCBaseModule {

    /**
     * Passed to every PatchProxy check in this class; being static, one value serves all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getModuleName, so it is also the tag under which invoke logs unknown method
     * keys.
     */
    private static final String MODULE_NAME = "MCStatisticsModule";

    /**
     * The base constructor must run first in Java, so the patch check below comes after the base
     * setup and cannot skip it; no return follows the dispatch because nothing else comes after
     * it.
     */
    public MCStatisticsModule(MCContext context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ccfeed19e55aa8cf9098b83035754ac6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ccfeed19e55aa8cf9098b83035754ac6");
        }

    }

    private void writePageView(Channel channel, IModuleMethodArgumentMap args) {
        // When PatchProxy reports a redirect for this method, the arguments go to accessDispatch
        // and the return skips the body; the same guard opens every method here except
        // getModuleName.
        if (PatchProxy.isSupport(new Object[]{channel, args}, this, changeQuickRedirect, false, "428c7ce22f46ea77e213f609a2ef4cb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{channel, args}, this, changeQuickRedirect, false, "428c7ce22f46ea77e213f609a2ef4cb5");
            return;
        }
        // The first argument is the result of a.a on the current activity, then the "cid" string
        // and the "param" map. For example, args {cid:"c_home"} with no "param" give ("c_home",
        // empty map).
        channel.writePageView(com.meituan.android.common.statistics.utils.a.a((Object) getCurrentActivity()),
                getString(args, "cid"), getMap(args, "param"));
    }

    private void writePageDisappear(Channel channel, IModuleMethodArgumentMap args) {
        if (PatchProxy.isSupport(new Object[]{channel, args}, this, changeQuickRedirect, false, "b7ad66ee1c87f69210f284d3ca92ae0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{channel, args}, this, changeQuickRedirect, false, "b7ad66ee1c87f69210f284d3ca92ae0e");
            return;
        }
        // Same argument shape as writePageView; "bid" is not read by either page writer.
        channel.writePageDisappear(com.meituan.android.common.statistics.utils.a.a((Object) getCurrentActivity()),
                getString(args, "cid"), getMap(args, "param"));
    }

    private void writeModelView(Channel channel, IModuleMethodArgumentMap args) {
        if (PatchProxy.isSupport(new Object[]{channel, args}, this, changeQuickRedirect, false, "b6fb7e36645279e0d62078951c9de7c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{channel, args}, this, changeQuickRedirect, false, "b6fb7e36645279e0d62078951c9de7c0");
            return;
        }
        // Event writers pass "bid" before the map and "cid" last, while the page writers pass
        // "cid" second; keep this order when adding a writer, since every value is a String or a
        // Map and a swap would still compile.
        channel.writeModelView(com.meituan.android.common.statistics.utils.a.a((Object) getCurrentActivity()),
                getString(args, "bid"), getMap(args, "param"), getString(args, "cid"));
    }

    private void writeModelClick(Channel channel, IModuleMethodArgumentMap args) {
        if (PatchProxy.isSupport(new Object[]{channel, args}, this, changeQuickRedirect, false, "1dbd8551ceeb2b3a5e632487ebbb3cc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{channel, args}, this, changeQuickRedirect, false, "1dbd8551ceeb2b3a5e632487ebbb3cc6");
            return;
        }
        // A missing "bid" or "cid" is sent as "" rather than skipped, so the channel always
        // receives four arguments.
        channel.writeModelClick(com.meituan.android.common.statistics.utils.a.a((Object) getCurrentActivity()),
                getString(args, "bid"), getMap(args, "param"), getString(args, "cid"));
    }

    private void writeModelEdit(Channel channel, IModuleMethodArgumentMap args) {
        if (PatchProxy.isSupport(new Object[]{channel, args}, this, changeQuickRedirect, false, "a20365541d264bb48d95f1a0a96fb351", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{channel, args}, this, changeQuickRedirect, false, "a20365541d264bb48d95f1a0a96fb351");
            return;
        }
        // Uses the same argument order as writeModelView.
        channel.writeModelEdit(com.meituan.android.common.statistics.utils.a.a((Object) getCurrentActivity()),
                getString(args, "bid"), getMap(args, "param"), getString(args, "cid"));
    }

    private void writeBizOrder(Channel channel, IModuleMethodArgumentMap args) {
        if (PatchProxy.isSupport(new Object[]{channel, args}, this, changeQuickRedirect, false, "6b1cf0874f72b0ad7aff79b2594d4620", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{channel, args}, this, changeQuickRedirect, false, "6b1cf0874f72b0ad7aff79b2594d4620");
            return;
        }
        // Uses the same argument order as writeModelView.
        channel.writeBizOrder(com.meituan.android.common.statistics.utils.a.a((Object) getCurrentActivity()),
                getString(args, "bid"), getMap(args, "param"), getString(args, "cid"));
    }

    private void writeBizPay(Channel channel, IModuleMethodArgumentMap args) {
        if (PatchProxy.isSupport(new Object[]{channel, args}, this, changeQuickRedirect, false, "a604dcecab9988c0a2b3e665112bff01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{channel, args}, this, changeQuickRedirect, false, "a604dcecab9988c0a2b3e665112bff01");
            return;
        }
        // Uses the same argument order as writeModelView.
        channel.writeBizPay(com.meituan.android.common.statistics.utils.a.a((Object) getCurrentActivity()),
                getString(args, "bid"), getMap(args, "param"), getString(args, "cid"));
    }

    private void setTag(Channel channel, IModuleMethodArgumentMap args) {
        if (PatchProxy.isSupport(new Object[]{channel, args}, this, changeQuickRedirect, false, "e491700d69741f48ebc74820754fc389", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{channel, args}, this, changeQuickRedirect, false, "e491700d69741f48ebc74820754fc389");
            return;
        }
        // Unlike the writers, this does not use the activity. An absent "tag" sends an empty map
        // under the key, and an absent "key" sends "".
        channel.updateTag(getString(args, "key"), getMap(args, "tag"));
    }

    @Override
    public void invoke(@NotNull String methodKey, IModuleMethodArgumentMap args, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{methodKey, args, callback}, this, changeQuickRedirect, false, "a7486d4bd0be8eaadb68aef010cc3fd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodKey, args, callback}, this, changeQuickRedirect, false, "a7486d4bd0be8eaadb68aef010cc3fd6");
            return;
        }
        // The channel is looked up before the method key is examined, so an unknown key gets no
        // failure callback when no channel is found.
        Channel channel = getChannelByName(getString(args, "channelName"));

        // No channel available, so there is nothing to record.
        if (channel == null) {
            return;
        }

        // Keys must match exactly, case included; each recording case breaks without touching
        // callback.
        switch (methodKey) {
            case "writePageView":
                writePageView(channel, args);
                break;

            case "writePageDisappear":
                writePageDisappear(channel, args);
                break;

            case "writeModelView":
                writeModelView(channel, args);
                break;

            case "writeModelClick":
                writeModelClick(channel, args);
                break;

            case "writeModelEdit":
                writeModelEdit(channel, args);
                break;

            case "writeBizOrder":
                writeBizOrder(channel, args);
                break;

            case "writeBizPay":
                writeBizPay(channel, args);
                break;

            case "setTag":
                setTag(channel, args);
                break;

            default:
                // callback may be null, so failure is reported only when one was given; 1001 is
                // paired with its message from ErrorCodeMsg.
                if (callback != null) {
                    callback.fail(1001,
                            ErrorCodeMsg.getMsg(1001));
                }
                // The Throwable only carries the bad key into the log; it is not thrown, so invoke
                // still returns normally.
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodKey));
                break;
        }

    }

    private
    @NonNull
    String getString(IModuleMethodArgumentMap args, String key) {
        if (PatchProxy.isSupport(new Object[]{args, key}, this, changeQuickRedirect, false, "bd3f605db90206668622622e33ad6478", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{args, key}, this, changeQuickRedirect, false, "bd3f605db90206668622622e33ad6478");
        }
        // A null args or a null key gives "" instead of throwing, keeping the channel calls free
        // of null checks.
        if (args == null || key == null) {
            return "";
        }
        // A present key returns whatever args.getString gives; only an absent key is mapped to "".
        return args.hasKey(key) ? args.getString(key) : "";
    }

    private Map<String, Object> getMap(IModuleMethodArgumentMap args, String key) {
        if (PatchProxy.isSupport(new Object[]{args, key}, this, changeQuickRedirect, false, "0eb0387f328bfe52d907cb0fa0cf6d85", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{args, key}, this, changeQuickRedirect, false, "0eb0387f328bfe52d907cb0fa0cf6d85");
        }
        // Each empty result is a new HashMap, so a channel that stores or changes it affects no
        // other call.
        if (args == null || key == null) {
            return new HashMap<>();
        }

        // hasKey is checked first, and a null nested map is also turned into an empty map;
        // otherwise the nested argument map is converted with toMap.
        IModuleMethodArgumentMap map = args.hasKey(key) ? args.getMap(key) : null;
        return map != null ? map.toMap() : new HashMap<String, Object>();
    }

    private static Channel getChannelByName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, "3212212c77260d6f37402fa2331e03dd", 4611686018427387904L)) {
            return (Channel) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, "3212212c77260d6f37402fa2331e03dd");
        }
        // TextUtils.isEmpty treats null and "" alike, so both select the default
        // Statistics.getChannel(). Any other name is passed through, and a null result from
        // Statistics.getChannel(name) makes invoke stop.
        return TextUtils.isEmpty(name) ? Statistics.getChannel() : Statistics.getChannel(name);
    }

    @Override
    public
    @NonNull
    String getModuleName() {
        // No PatchProxy guard here; the constant is returned directly.
        return MODULE_NAME;
    }

}
