/*
 * Shows a full-screen dialog whose content is a Picasso view controller loaded from a script named
 * by the "jsVcName" argument, and sends what that controller returns as a subscription chat
 * message. onCreate reads the screen size, and onCreateView converts it for the controller input
 * together with an imBaseInfo JSON of shop and user identities from the presenter. The computed
 * input is painted into picassoView, and this dialog is registered as the controller's listener,
 * so onReceiveMsg gets its messages. A "Send" message is parsed, sent through the presenter when
 * parsing succeeded, and closes the dialog; onDestroy releases the controller input.
 */
package com.dianping.communication.plugins;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.communication.plugins.subscription.SubscriptionMessage;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.IView;
import com.dianping.parrot.kit.utils.PicassoJsHelper;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.dianping.picassocontroller.vc.PicassoController;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DisplayUtils;

public class SendVCPicassoSelectorDialog extends DialogFragment implements PicassoController.LoadListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PicassoView picassoView;
    /**
     * Screen size in pixels, zero until onCreate reads it; onCreateView depends on onCreate having
     * run first.
     */
    public int height;
    public int width;

    public TextView chattuantitle;
    public TextView centerTitle;

    public int type;
    public String title;
    public String jsVcName;

    static {
        a.c(8150284398001800704L);
    }

    public SendVCPicassoSelectorDialog() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2256606)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2256606);
            return;
        }
        height = 0;
        width = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6167041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6167041);
            return;
        }
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bell_camera_jump);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9818288)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9818288);
        }
        View root = inflater.inflate(a.d(R.layout.vc_picasso_dialog), container, true);

        picassoView = (PicassoView) root.findViewById(R.id.pvContent);

        chattuantitle = (TextView) root.findViewById(R.id.chattuantitle);
        centerTitle = (TextView) root.findViewById(R.id.centerTitle);

        // getArguments is used without a null check, so the dialog must be created with a bundle
        // holding type, title and jsVcName.
        type = getArguments().getInt("type");
        title = getArguments().getString("title");
        jsVcName = getArguments().getString("jsVcName");

        chattuantitle.setVisibility(View.GONE);

        root.findViewById(R.id.left_title_button).setVisibility(View.GONE);
        centerTitle.setText(title);

        picassoVCInput = new PicassoVCInput();
        picassoVCInput.width = DisplayUtils.px2dip(getActivity(), width);
        // The height given to the controller is 50 less than px2dip's result for the screen
        // height; the width is not reduced.
        picassoVCInput.height = DisplayUtils.px2dip(getActivity(), height) - 50;
        picassoVCInput.jsContent = PicassoJsHelper.getJsFile(jsVcName);

        JSONObject obj = new JSONObject();

        // If the activity is not an IView, jsonData is an empty JSON object with no imBaseInfo.
        if(getActivity() instanceof IView) {

            try {
                JSONObject imBaseInfo = new JSONObject();

                imBaseInfo.put("selfId", ((IView) getActivity()).getPresenter().getShopId());
                imBaseInfo.put("peerId", ((IView) getActivity()).getPresenter().getUserId());
                imBaseInfo.put("selfAvatar", ((IView) getActivity()).getPresenter().getShopLogo());
                imBaseInfo.put("peerAvatar", ((IView) getActivity()).getPresenter().getUserLogo());
                imBaseInfo.put("selfName", ((IView) getActivity()).getPresenter().getShopName());
                imBaseInfo.put("peerName", ((IView) getActivity()).getPresenter().getUserName());

                obj.put("imBaseInfo", imBaseInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        picassoVCInput.jsonData = obj.toString();

        // Only onNext acts: the computed input is painted into picassoView, while completion and
        // errors do nothing.
        picassoVCInput.computeObservable(getActivity()).subscribe(new PicassoSubscriber<PicassoVCInput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onNext(PicassoVCInput input) {
                picassoView.paintPicassoInput(input);
            }
        });

        // Registers this dialog as the controller's listener so its messages reach onReceiveMsg.
        picassoVCInput.setListener(this);


        return root;
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6151115)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6151115);
            return;
        }
        if (picassoVCInput != null) {
            picassoVCInput.destroy();
        }
        super.onDestroy();
    }

    /**
     * Created in onCreateView and destroyed in onDestroy; the null check there covers a dialog
     * destroyed before its view was made.
     */
    public PicassoVCInput picassoVCInput;

    @Override
    public void onReceiveMsg(JSONObject info) {
        Object[] objArr = {info};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12011111)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12011111);
            return;
        }

        String action = info.optString("action");
        JSONObject data = info.optJSONObject("data");

        // Only the "Send" action with a data object is handled; any other message is ignored and
        // the dialog stays open.
        if(action != null && action.equals("Send") && data != null ) {

            int messageType = -99;   // 异常消息
            String messageExtra = "";
            String jumpUrl = "";
            int state = -1;
            String messageBody = "";
            try {
                // picassoData and its extraData are read with optString and parsed again, so each
                // may be a nested object or a JSON string. For example data {messageType:"2",
                // picassoData:{extraData:{redirectUrl:"u", status:"1"}}} yields jumpUrl u and
                // state 1.
                messageType = Integer.parseInt(data.optString("messageType"));
                JSONObject picassoData = new JSONObject(data.optString("picassoData"));
                messageBody = data.optString("messageBody");

                JSONObject extraData = new JSONObject(picassoData.optString("extraData"));
                jumpUrl = extraData.optString("redirectUrl");
                state = Integer.parseInt(extraData.optString("status"));
                messageExtra = data.optString("messageExtra");

            } catch (Exception e) {
                // Any parse failure marks the message as failed, while fields read before the
                // failure keep their values; for example a missing status leaves jumpUrl set but
                // messageExtra empty.
                messageType = -99;
            }

            // The message is built even when parsing failed, and its type is always
            // SEND_SUBSCRIPTION; the parsed messageType only decides whether it is sent.
            SubscriptionMessage subscriptionMessage = SubscriptionMessage.build();

            // info 内容装配成 IMMessage ，发送
            subscriptionMessage.extraData(messageExtra).state(state).jumpUrl(jumpUrl).messageBody(messageBody).messageId(UUID.randomUUID().toString()).messageType(MessageTypeGenerate.SEND_SUBSCRIPTION);


            if(getActivity() instanceof IView) {
                // A failed parse skips sending but still falls through to dismiss.
                if(messageType != -99) { // 异常消息只取消息，不走发送
                    IView view = (IView) getActivity();
                    if (view != null && view.getPresenter() != null) {
                        ((IView) getActivity()).getPresenter().sendMessage(subscriptionMessage);
                    }
                }
            }

            // 关闭Dialog
            dismiss();
        }
    }

}
