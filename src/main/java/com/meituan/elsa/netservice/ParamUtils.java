/*
 * Builds NetRequest objects from a project id and group id and stamps each with a trace id taken
 * from the current time. One overload makes a bare request. The other also wraps raw image bytes
 * as Base64 in an ImageBody and turns a list of property names into JSON. Both are static and keep
 * no state.
 */
package com.meituan.elsa.netservice;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.paladin.a;
import com.meituan.elsa.netservice.entity.ImageBody;
import com.meituan.elsa.netservice.entity.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class ParamUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6688439506219531150L);
    }

    /**
     * 创建一个请求对象
     */
    public static NetRequest createRequest(Context context, String projectId, String groupId) {
        // When a patch in changeQuickRedirect claims this method, its result is returned and the
        // body below never runs.
        if (PatchProxy.isSupport(new Object[]{context, projectId, groupId}, null, changeQuickRedirect, 16733088)) {
            return (NetRequest) PatchProxy.accessDispatch(new Object[]{context, projectId, groupId}, null, changeQuickRedirect, 16733088);
        }
        NetRequest netRequest = new NetRequest();
        netRequest.setProjectId(projectId);
        netRequest.setGroupId(groupId);
        // The trace id is the decimal text of System.currentTimeMillis, so two requests built in
        // the same millisecond share an id.
        netRequest.setTraceId(String.valueOf(System.currentTimeMillis()));
        return netRequest;
    }



    /**
     * 创建一个请求对象
     */
    public static NetRequest createRequest(Context context, String projectId, String groupId, byte[] bytes, List<String> props) {
        if (PatchProxy.isSupport(new Object[]{context, projectId, groupId, bytes, props}, null, changeQuickRedirect, 15294287)) {
            return (NetRequest) PatchProxy.accessDispatch(new Object[]{context, projectId, groupId, bytes, props}, null, changeQuickRedirect, 15294287);
        }
        ImageBody imageBody = new ImageBody();
        try {
            // NO_WRAP keeps the Base64 text on one line. If encoding throws, the stack trace is
            // printed and the body is sent with no content set.
            String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            imageBody.setContent(base64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageBody.setUrl("");

        NetRequest netRequest = new NetRequest();
        netRequest.setProjectId(projectId);
        netRequest.setGroupId(groupId);
        String traceId = String.valueOf(System.currentTimeMillis());
        netRequest.setProp("['imageEnhance']");
        netRequest.setTraceId(traceId);
        netRequest.setImage(imageBody);
        Gson gson = new GsonBuilder().create();
        String propsStr = gson.toJson(props);
        // The prop that goes out is the Gson JSON of props: a list of "a" and "b" becomes
        // ["a","b"], and a null list becomes the text null.
        netRequest.setProp(propsStr);
        return netRequest;
    }
}
