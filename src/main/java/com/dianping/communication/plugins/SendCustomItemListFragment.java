/*
 * Shows a dialog list of shop items of one kind and sends the item the user taps into the chat as
 * a rich message. The kind comes from the fragment tag ("tuan", "taocan", "case" or "physician"),
 * which getUnitTypeByString maps to the numeric unit type used both in the request and to filter
 * the response. createLayout issues the first page request and wires up the list. Each further
 * page is requested when the list reports it is not finished, and results are appended to
 * sendUnitsArray, the list the adapter shows. A tap logs a click event, then builds and sends the
 * matching message through the hosting activity's presenter, so the activity must implement IView.
 */
package com.dianping.communication.plugins;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.apimodel.Shop_queryunit_bytypeBin;
import com.dianping.communication.plugins.cases.CaseIMMessage;
import com.dianping.communication.plugins.physician.PhysicianMessage;
import com.dianping.communication.plugins.taocan.TaoCanIMMessage;
import com.dianping.communication.plugins.tuan.TuanIMMessage;
import com.dianping.communication.ui.SimpleListView;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.SimpleMsg;
import com.dianping.models.ImSendGroupDo;
import com.dianping.models.ImSendUnitDo;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.dianping.parrot.kit.mvp.IView;
import com.dianping.parrot.kit.widget.fragment.BaseDialogFragment;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.ImSendUnitAdapter;
import unnamed.ModelRequestCallback;

public class SendCustomItemListFragment extends BaseDialogFragment {

    /**
     * Set when a patch is loaded; each method first asks PatchProxy whether to run the patch and,
     * if so, returns its result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleListView mTuanlistview;
    public ImSendUnitAdapter mAdapter;
    /**
     * Grows across pages and is never cleared here; the adapter is given this same list, and
     * tapped row positions index into it.
     */
    public ArrayList<ImSendUnitDo> sendUnitsArray;
    /**
     * Three fifths of the screen height in pixels, set in onCreate and returned by
     * getLayoutHeight.
     */
    public int height;
    /**
     * Taken from the fragment tag; it must be one of the four kinds for a request to match items
     * or for a tap to send anything.
     */
    public String itemType;

    public String title;

    /**
     * Page counter passed as request.start: 0 for the first load, then raised by one for each
     * further load.
     */
    public int index;

    public View root;

    public TextView emptyTextView;

    static {
        a.c(-7143188558929752448L);
    }

    public SendCustomItemListFragment() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2654092)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2654092);
            return;
        }
        sendUnitsArray = new ArrayList<ImSendUnitDo>();
        height = 0;
        title = "";
        index = 0;
    }

    @Nullable
    @Override
    public View createLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        Object[] objArr = {inflater, container};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11934040)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11934040);
        }
        // itemType must be set before getDatas below, which maps it to the unit type and calls
        // equals on it.
        itemType = getTag();

        if (getArguments() != null) {
            title = getArguments().getString("title");
        }

        // With attachToRoot true the layout is added to container, and inflate returns the
        // container when it is non-null, so the lookups below search it.
        root = inflater.inflate(a.d(R.layout.fragment_tuanlistinchat), container, true);

        mTuanlistview = (SimpleListView) root.findViewById(R.id.tuanlist);
        emptyTextView = (TextView) root.findViewById(R.id.empty_tv);

        // Issues the first page with index 0; results land in sendUnitsArray, the same list handed
        // to the adapter on the next line.
        getDatas(index);

        mAdapter = new ImSendUnitAdapter(getActivity(), sendUnitsArray);
        mTuanlistview.setAdapter(mAdapter);

        mTuanlistview.setOnLoadListener(new SimpleListView.OnLoadListener() {
            @Override
            public void onLoad(boolean isfinish) {
                // 需要分页加载数据
                if (!isfinish) {
                    // Each load that is not finished asks for the next page; for example index 0
                    // becomes 1 and start=1 is sent.
                    index +=1 ;
                    getDatas(index);
                }
            }
        });

        mTuanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // position is used as an index into sendUnitsArray, the list given to the adapter.
                final ImSendUnitDo item = sendUnitsArray.get(position);
                // Tracking has its own try, so a failure there, such as an activity that is not an
                // IView failing the cast, is only logged and the message is still sent below.
                try {
                    if(getActivity() != null ) {
                        Map<String, Object> val = new HashMap<>();
                        val.put("account_id", BellKit.getInstance().getAccountId());
                        val.put("shop_id", ((IView) getActivity()).getPresenter().getShopId());
                        val.put("userid", ((IView) getActivity()).getPresenter().getUserId());
                        val.put("messagetype", item.imSendUnitType);//信息类型
                        val.put("biz_id", item.bizId);
                        String pageInfoKey = AppUtil.generatePageInfoKey(getActivity());
                        com.meituan.android.common.statistics.Statistics.getChannel("cbg").writeModelClick(pageInfoKey, "b_9skowr2k", val, "c_klntexcw");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                sendSelcetedItemMessage(item);

            }
        });

        View.OnClickListener btnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();// 取消
            }
        };

        //设置顶部取消取消按钮
        ImageView close = (ImageView) root.findViewById(R.id.left_title_button);
        close.setOnClickListener(btnClickListener);

        TextView titleTextView = (TextView) root.findViewById(R.id.chattuantitle);
        titleTextView.setText(title);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6614702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6614702);
            return;
        }
        super.onCreate(savedInstanceState);
        // Integer division comes first: a 1920-pixel screen gives 1920/5 = 384, times 3 = 1152.
        height = getResources().getDisplayMetrics().heightPixels/5*3;
    }

    //判断tuan 取值类型
    private int getUnitTypeByString() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11467912)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11467912);
        }
        // Maps the kind to its unit type: tuan 6, taocan 3, case 4, physician 7; any other string
        // yields -1. Requires itemType to be non-null.
        int unittype = -1;
        if(itemType.equals("tuan")) {
            unittype = 6;
        }else if(itemType.equals("taocan")) {
            unittype = 3;
        }else if(itemType.equals("case")) {
            unittype = 4;
        }else if(itemType.equals("physician")) {
            unittype = 7;
        }
        return unittype;
    }

    //获取团购数据
    private ArrayList<ImSendUnitDo> getDatas(int index) {
        Object[] objArr = {index};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7413904)) {
            return (ArrayList<ImSendUnitDo>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7413904);
        }
        Shop_queryunit_bytypeBin request = new Shop_queryunit_bytypeBin();
        // Caching is disabled for this request; each call asks for at most 15 units of the mapped
        // type, for the shop and user of the hosting presenter.
        request.cacheType = CacheType.DISABLED;
        request.start = index;
        request.limit = 15;
        request.unittype = getUnitTypeByString();
        // The unchecked cast requires the activity to implement IView.
        request.shopid = ((IView) getActivity()).getPresenter().getShopId();
        request.userid = ((IView) getActivity()).getPresenter().getUserId();
        ApiCacheManager.getInstance().getConfig().exec(request.getRequest(), new ModelRequestCallback<ImSendGroupDo>() {
            @Override
            public void onRequestFailed(CacheableResource<ImSendGroupDo> response, SimpleMsg simpleMsg) {
                // On failure the empty view is shown only when nothing was loaded before, and the
                // list is marked finished.
                if (sendUnitsArray.size() == 0) {
                    addEmptyView();
                }
                mTuanlistview.setLoadFinished(true);
            }

            @Override
            public void onRequestFinish(CacheableResource<ImSendGroupDo> response, ImSendGroupDo imSendGroupDo) {
                // A page with units keeps only those whose imSendUnitType equals the mapped type;
                // for "taocan" a unit of type 3 is kept and one of type 6 is dropped. The list is
                // then marked not finished even if every unit was dropped.
                if (imSendGroupDo != null && imSendGroupDo.imSendUnits != null && imSendGroupDo.imSendUnits.length > 0) {
                    ImSendUnitDo[] tuanList = imSendGroupDo.imSendUnits;

                    for (int i = 0; i < tuanList.length; i++) {
                        ImSendUnitDo item = tuanList[i];
                        int type = getUnitTypeByString();
                        if(item.imSendUnitType == type){
                            sendUnitsArray.add(item);
                        }

                    }
                    mAdapter.setItems(sendUnitsArray);
                    mTuanlistview.setLoadFinished(false);
                } else {
                    // A null or empty page ends loading; the empty view appears only if no earlier
                    // page added items.
                    if (sendUnitsArray.size() != 0) {

                        mTuanlistview.setLoadFinished(true);
                    } else {
                        mTuanlistview.setLoadFinished(true);
                        addEmptyView();
                    }

                }
            }
        });
        // Returns the shared list at once, before the callback has added this page, so the value
        // can lag behind the request.
        return sendUnitsArray;
    }

    //返回布局高度
    @Override
    public int getLayoutHeight() {
        return height;
    }


    //发送选定item消息

    public void sendSelcetedItemMessage(ImSendUnitDo item) {
        Object[] objArr = {item};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12960675)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12960675);
            return;
        }

        // Each kind builds its own message from the same unit fields, and the send step checks
        // that the activity implements IView; an unknown kind sends nothing. UUID gives a fresh
        // message id per tap, and bizId serves as both body and item id.
        if(itemType.equals("tuan")) {
            TuanIMMessage tuanIMMessage = TuanIMMessage.build().coverImageUrl(item.imageUrl).tuanName(item.title).maketPrice(item.salePrice).oringinPrice(item.marketPrice);
            tuanIMMessage.messageType(MessageTypeGenerate.SEND_TUAN).messageId(UUID.randomUUID().toString()).messageBody(item.bizId);
            tuanIMMessage.dealID(item.bizId);

            String jumpurl1 = ApiCacheManager.getInstance().getBaseUrl();
            String jumpUrl2 = "/general/platform/dzim/shell/shop_queryuniturl.bin?";

            // The jump URL is the base URL, the shop_queryuniturl path and a query of the form
            // ?&shoptype=S&unittype=T&shopid=P&bizid=B, where T comes from the built message's
            // type rather than from getUnitTypeByString.
            String jumpUrl = jumpurl1 + jumpUrl2 + "&shoptype=" + item.shopType+ "&unittype=" + tuanIMMessage.getMessageType().getType() + "&shopid=" + ((IView) getActivity()).getPresenter().getShopId() + "&bizid=" +item.bizId;

            tuanIMMessage.jumpUrl(jumpUrl);

            tuanIMMessage.tuanTitle("团购信息");
            if (getActivity() instanceof IView) {
                ((IView) getActivity()).getPresenter().sendMessage(tuanIMMessage);
            }
        }else if(itemType.equals("taocan")) {
            // Same steps as the tuan branch, with the unit description added.
            TaoCanIMMessage taoCanIMMessage = TaoCanIMMessage.build().coverImageUrl(item.imageUrl).taocanName(item.title).taocanDes(item.desc).maketPrice(item.salePrice).oringinPrice(item.marketPrice);
            taoCanIMMessage.messageType(MessageTypeGenerate.SEND_TAOCAN).messageId(UUID.randomUUID().toString()).messageBody(item.bizId);
            taoCanIMMessage.taocanID(item.bizId);

            String jumpurl1 = ApiCacheManager.getInstance().getBaseUrl();
            String jumpUrl2 = "/general/platform/dzim/shell/shop_queryuniturl.bin?";

            String jumpUrl = jumpurl1 + jumpUrl2 + "&shoptype=" + item.shopType+ "&unittype=" +  taoCanIMMessage.getMessageType().getType() + "&shopid=" + ((IView) getActivity()).getPresenter().getShopId() + "&bizid=" +item.bizId;

            taoCanIMMessage.jumpUrl(jumpUrl);

            taoCanIMMessage.taocanTitle("套餐信息");
            if (getActivity() instanceof IView) {
                ((IView) getActivity()).getPresenter().sendMessage(taoCanIMMessage);
            }
        }else if(itemType.equals("case")) {
            // Case messages carry no prices, only cover image, description and name.
            CaseIMMessage caseIMMessage = CaseIMMessage.build().coverImageUrl(item.imageUrl).caseDes(item.desc).caseName(item.title);
            caseIMMessage.messageType(MessageTypeGenerate.SEND_CASE).messageId(UUID.randomUUID().toString()).messageBody(item.bizId);
            caseIMMessage.caseID(item.bizId);

            String jumpurl1 = ApiCacheManager.getInstance().getBaseUrl();
            String jumpUrl2 = "/general/platform/dzim/shell/shop_queryuniturl.bin?";

            String jumpUrl = jumpurl1 + jumpUrl2 + "&shoptype=" + item.shopType+ "&unittype=" + caseIMMessage.getMessageType().getType() + "&shopid=" + ((IView) getActivity()).getPresenter().getShopId() + "&bizid=" +item.bizId;

            caseIMMessage.jumpUrl(jumpUrl);
            caseIMMessage.caseTitle("案例信息");
            if (getActivity() instanceof IView) {
                ((IView) getActivity()).getPresenter().sendMessage(caseIMMessage);
            }
        }else if(itemType.equals("physician")) {
            // Physician messages carry cover image, description and name, like case messages.
            PhysicianMessage physicianMessage = PhysicianMessage.build().coverImgUrl(item.imageUrl).physicianDes(item.desc).physicianName(item.title);
            physicianMessage.messageType(MessageTypeGenerate.SEND_PHYSICIAN).messageId(UUID.randomUUID().toString()).messageBody(item.bizId);
            physicianMessage.physicianID(item.bizId);

            String jumpurl1 = ApiCacheManager.getInstance().getBaseUrl();
            String jumpUrl2 = "/general/platform/dzim/shell/shop_queryuniturl.bin?";

            String jumpUrl = jumpurl1 + jumpUrl2 + "&shoptype=" + item.shopType+ "&unittype=" + physicianMessage.getMessageType().getType() + "&shopid=" + ((IView) getActivity()).getPresenter().getShopId() + "&bizid=" +item.bizId;

            physicianMessage.jumpUrl(jumpUrl);

            physicianMessage.physicianTitle("医师信息");
            if (getActivity() instanceof IView) {
                ((IView) getActivity()).getPresenter().sendMessage(physicianMessage);
            }
        }
    }

    private void addEmptyView() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10728914)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10728914);
            return;
        }
        // Only shows the empty text; nothing in this class hides it again once a later page loads.
        emptyTextView.setVisibility(View.VISIBLE);

    }
}
