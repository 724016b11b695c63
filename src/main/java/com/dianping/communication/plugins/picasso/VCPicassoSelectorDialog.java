/*
 * Shows a dialog that hosts a Picasso JS view controller chosen by the jsVcName argument, sized to
 * three fifths of the screen height. onCreate measures the screen, then createLayout reads the
 * arguments and builds a PicassoVCInput from the size, the script and a JSON payload of shop and
 * user ids. It computes that input asynchronously and paints the result into the view. The dialog
 * registers itself as the input's listener, so onReceiveMsg gets events from the script and
 * forwards "Send" actions to PicassoMessageSender; onDestroy releases the input.
 */
package com.dianping.communication.plugins.picasso;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.parrot.kit.mvp.IView;
import com.dianping.parrot.kit.utils.PicassoJsHelper;
import com.dianping.parrot.kit.widget.fragment.BaseDialogFragment;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.dianping.picassocontroller.vc.PicassoController;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DisplayUtils;
import unnamed.PicassoMessageSender;

public class VCPicassoSelectorDialog extends BaseDialogFragment implements PicassoController.LoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PicassoView picassoView;

    /**
     * Dialog height in pixels, set in onCreate; it stays at the constructor's 0 if createLayout
     * runs without onCreate having run.
     */
    public int height;
    public int width;

    public PicassoVCInput picassoVCInput;
    public TextView chattuantitle;

    public int type;
    public String title;
    public String jsVcName;
    public RelativeLayout titleBar;

    static {
        a.c(-8954526683270372337L);
    }

    public VCPicassoSelectorDialog(){
        // When PatchProxy reports support, the call goes to accessDispatch and the body below is
        // skipped; the same guard opens the other methods in this file.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4407568)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4407568);
            return;
        }
        this.height = 0;
        this.width = 0;
    }

    @Override
    public View createLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{inflater, container}, this, changeQuickRedirect, 830465)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container}, this, changeQuickRedirect, 830465);
        }
        // With attachToRoot true the inflater returns container itself when container is non-null,
        // and the lookups below search its children.
        View layout = inflater.inflate(a.d(R.layout.vc_picasso_dialog), container, true);

        picassoView = (PicassoView) layout.findViewById(R.id.pvContent);

        chattuantitle=(TextView)layout.findViewById(R.id.chattuantitle);

        // getArguments() must be non-null and should hold type, title and jsVcName; a missing
        // string key comes back as null and a missing int as 0.
        type=getArguments().getInt("type");
        title=getArguments().getString("title");
        jsVcName=getArguments().getString("jsVcName");

        chattuantitle.setText(title);

        layout.findViewById(R.id.left_title_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleBar=(RelativeLayout)layout.findViewById(R.id.titleBar);


        picassoVCInput = new PicassoVCInput();
        // width and height are the pixel values from onCreate, converted before use; 50 is
        // subtracted from the height after the conversion.
        picassoVCInput.width = DisplayUtils.px2dip(getActivity(),this.width);
        picassoVCInput.height = DisplayUtils.px2dip(getActivity(),this.height)-50;
        picassoVCInput.jsContent = PicassoJsHelper.getJsFile(jsVcName);


        // When the activity is not an IView the payload stays an empty object and is sent as "{}".
        JSONObject jsonData = new JSONObject();
        if (getActivity() instanceof IView) {
            try {

                JSONObject imBaseInfo = new JSONObject();
                imBaseInfo.put("selfId", ((IView) getActivity()).getPresenter().getShopId());
                imBaseInfo.put("peerId", ((IView) getActivity()).getPresenter().getUserId());

                jsonData.put("imBaseInfo", imBaseInfo);
                // type is sent as a string, so 3 becomes "3".
                jsonData.put("imSendUnitType", "" + type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        picassoVCInput.jsonData = jsonData.toString();


        // Only onNext acts: it paints the computed input, which may arrive after this method has
        // already returned the layout.
        picassoVCInput.computeObservable(getActivity()).subscribe(new PicassoSubscriber<PicassoVCInput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PicassoVCInput picassoVCInput) {

                picassoView.paintPicassoInput(picassoVCInput);
            }

        });
        // Registering the dialog as listener is what routes script events to onReceiveMsg.
        picassoVCInput.setListener(this);
        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13109583)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13109583);
            return;
        }
        super.onCreate(savedInstanceState);
//        画面上通过要计算一下高度跟宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Integer division happens before the multiply: a 1920 px screen gives 1920 / 5 = 384,
        // times 3 = 1152 px.
        height = dm.heightPixels  / 5 * 3;
        width = dm.widthPixels;


    }

    @Override
    public int getLayoutHeight() {
        // Returns the three-fifths height computed in onCreate, or 0 before onCreate runs.
        return height;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8049246)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8049246);
            return;
        }
        // picassoVCInput is null if createLayout never ran, so destroy is only called on an input
        // that was built.
        if (picassoVCInput != null) {
            picassoVCInput.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onReceiveMsg(JSONObject eventData) {
        if (PatchProxy.isSupport(new Object[]{eventData}, this, changeQuickRedirect, 12517537)) {
            PatchProxy.accessDispatch(new Object[]{eventData}, this, changeQuickRedirect, 12517537);
            return;
        }
        String action = eventData.optString("action");

        final JSONObject data = eventData.optJSONObject("data");


        // Only a "Send" action that carries a data object is handled; every other event is
        // dropped.
        if (action != null && action.equals("Send") && data != null) {

            // -99 marks a missing or non-numeric messageType: an absent key gives "", parseInt
            // throws and the value stays -99, while "5" parses to 5.
            int messageType = -99;

            try {
                messageType = Integer.parseInt(data.optString("messageType"));
            } catch (Exception e) {

            }

            if (getActivity() instanceof IView && messageType != -99) {
                {
                    // The dialog title from the arguments travels with the message data and the
                    // parsed type.
                    PicassoMessageSender.sendPicassoMessage(data, (IView) getActivity(), title, messageType, getActivity());
                }
            }
        }

    }
}
