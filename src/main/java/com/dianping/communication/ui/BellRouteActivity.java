/*
 * Transparent routing screen that sends a chat deep link either to the new chat page or to the old
 * BellChatActivity. When the single-chat switch is off, it goes straight to the old chat, carrying
 * over the incoming query parameters. It also falls back there when the account lookup fails,
 * returns no body, yields no URL or throws. Otherwise it posts the link's userId and shopId to
 * DzAccountService. It then merges the returned channel, pubId, sid, peer uid and conversation
 * type with the original query parameters, and asks PTIMRouterConfigHornUtil for the chat URL to
 * open. Each completed redirect finishes this activity.
 */
package com.dianping.communication.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.ptcommonim.bean.BaseDataEntity;
import com.meituan.android.ptcommonim.router.horn.PTIMRouterConfigHornUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import unnamed.DzAccountService;
import unnamed.JsonUtils3;
import unnamed.NetworkCallback4;
import unnamed.SingleChatGrayManager;
import unnamed.UrlRouter;

public class BellRouteActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7159842723051365715L);
    }

    /**
     * Copies the incoming query onto the fixed old-chat URI, starts BellChatActivity with it and
     * closes this screen. For example, a link with ?userId=7&shopId=9 becomes the old-chat URI
     * with userId=7&shopId=9.
     */
    private void jumpToOldChat() {
        ChangeQuickRedirect changeQuickRedirect = BellRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11034544)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11034544);
            return;
        }
        Uri data = getIntent().getData();
        Uri.Builder builder =
                Uri.parse("merchant://merchant.example/general/dzim/oldChat").buildUpon();

        Map<String, String> params = new HashMap<>();

        // Only query parameters are carried over; the path of the incoming URI is dropped. A key
        // that appears twice keeps only its first value.
        if (data != null && data.getQueryParameterNames() != null) {
            for (String key : data.getQueryParameterNames()) {
                builder.appendQueryParameter(key, data.getQueryParameter(key));
            }
        }

        Intent intent = new Intent(this, BellChatActivity.class);
        intent.setData(builder.build());
        startActivity(intent);
        // Finishing makes back navigation skip this routing screen.
        finish();
    }

    /**
     * Lets the network callback below trigger the old-chat fallback on the outer activity.
     */
    public static void redirectToOldChat(BellRouteActivity activity) {
        activity.jumpToOldChat();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = BellRouteActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14556644)) {
            PatchProxy.accessDispatch(
                    new Object[]{savedInstanceState}, this, changeQuickRedirect, 14556644);
            return;
        }
        super.onCreate(savedInstanceState);

        // When the gray switch is off, both the loading layout and the network lookup are skipped.
        if (!SingleChatGrayManager.getInstance().isSingleChatEnabled()) {
            jumpToOldChat();
            return;
        }

        // The loading layout shows only while the account lookup runs.
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_bell_route_transparent_loading_layout));

        Uri data = getIntent().getData();
        if (data != null) {
            String userId = data.getQueryParameter("userId");
            String shopId = data.getQueryParameter("shopId");

            // The link's userId and shopId are sent under the keys dzImUserId and dzImShopId.
            // Either may be null when the link lacks it.
            Map<String, Object> params = new HashMap<>();
            params.put("dzImUserId", userId);
            params.put("dzImShopId", shopId);
            Call<BaseDataEntity<JsonObject>> call =
                    DzAccountService.getService().dzAccountParse2Dx(params);
            // enqueue runs the request asynchronously, and the callback below decides where to go.
            call.enqueue(
                    new NetworkCallback4<BaseDataEntity<JsonObject>>() {
                        @Override
                        public void onResponse(
                                Call<BaseDataEntity<JsonObject>> call,
                                Response<BaseDataEntity<JsonObject>> response) {
                            // A missing response or body is treated like a failure and falls back
                            // to the old chat.
                            if (response == null || response.body() == null) {
                                redirectToOldChat(BellRouteActivity.this);
                                return;
                            }
                            JsonObject jsonObject = response.body().data;
                            // channel defaults to 0 when absent. It is narrowed to short before
                            // being used as the router channel.
                            short channel =  (short) JsonUtils3.getInt(jsonObject, "channel", 0);
                            String convType = JsonUtils3.getString(jsonObject,"convType");
                            String chatID = JsonUtils3.getString(jsonObject, "pubId");
                            String sid = JsonUtils3.getString(jsonObject, "sid");
                            String userDxUid = JsonUtils3.getString(jsonObject, "userDxUid");


                            // The service field pubId becomes chatID and userDxUid becomes peerUid
                            // in the router parameters.
                            Map<String, String> param = new HashMap<>();
                            param.put("channel", String.valueOf(channel));
                            param.put("chatID", chatID);
                            param.put("sid",sid);
                            param.put("peerUid", userDxUid);
                            param.put("sessionType",convType);

                            // Link parameters are put after the service fields, so a link key such
                            // as sid replaces the service value in the map. getJumpUrl still gets
                            // the service channel as its first argument.
                            if (data.getQueryParameterNames() != null) {
                                for (String key : data.getQueryParameterNames()) {
                                    param.put(key, data.getQueryParameter(key));
                                }
                            }
                            try {
                                // A missing chatSceneCode is passed to the router as "" rather
                                // than null.
                                String chatSceneCode =
                                    TextUtils.isEmpty(param.get("chatSceneCode")) ? "" : param.get("chatSceneCode");
                                String chatUrl = PTIMRouterConfigHornUtil.getJumpUrl(channel, chatSceneCode, param);
                                // A URL means the new chat page opens and this screen closes; an
                                // empty result falls back to the old chat.
                                if (!TextUtils.isEmpty(chatUrl)) {
                                    UrlRouter.open(BellRouteActivity.this, chatUrl);
                                    BellRouteActivity.this.finish();
                                } else {
                                    redirectToOldChat(BellRouteActivity.this);
                                }

                            } catch (Throwable throwable ) {
                                // Any throwable from the lookup or from opening the URL ends in
                                // the old-chat fallback.
                                redirectToOldChat(BellRouteActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseDataEntity<JsonObject>> call, Throwable t) {
                            // A network failure also falls back to the old chat.
                            redirectToOldChat(BellRouteActivity.this);
                        }
                    });
        }
    }
}
