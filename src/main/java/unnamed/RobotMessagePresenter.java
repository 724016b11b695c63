/*
 * Requests recommended replies for a typed query and hands the parsed list to the view.
 * requestRecommend records the latest query and sends it URL-encoded through the model. The
 * callback drops any response whose query no longer matches the latest one, so only the newest
 * request updates the view. The remaining interface methods return null or do nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.communication.view.IBusinessRobotMessageView;
import com.dianping.parrot.kit.album.entity.RobotMessageModel;
import com.dianping.parrot.kit.mvp.IPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RobotMessagePresenter implements IPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Typed as MonitorCallbacks and set to a MerchantChatApi in the constructor.
     */
    public MonitorCallbacks model;
    /**
     * Holds the latest query passed to requestRecommend. It starts empty and is compared with the
     * query of each response.
     */
    public String query;
    public IBusinessRobotMessageView view;

    static {
        com.meituan.android.paladin.Paladin.record(2077685682823601753L);
    }

    public RobotMessagePresenter(IBusinessRobotMessageView businessRobotMessageView) {
        Object[] args = {businessRobotMessageView};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1430726)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1430726);
            return;
        }
        query = "";
        this.view = businessRobotMessageView;
        model = new MerchantChatApi();
    }

    public void requestRecommend(String serviceId, String reportType, final String query, final boolean allowShort, final boolean showIntent) {
        // The booleans are boxed as bytes, 1 for true and 0 for false, for PatchProxy's argument
        // array.
        Object[] args = {serviceId, reportType, query, Byte.valueOf(allowShort ? (byte) 1 : (byte) 0), Byte.valueOf(showIntent ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1587927)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1587927);
            return;
        }
        this.query = query;
        // If encoding throws, the raw query is sent instead.
        String utf8query = query;
        try {
            utf8query = URLEncoder.encode(query, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With allowShort true, queries shorter than 2 or longer than 10 characters are not sent;
        // with it false, any length is sent. Example: "a" with allowShort true returns here.
        // Because this.query was already updated, pending responses for older queries still become
        // stale.
        if (query.length() > 10 || query.length() < 2) {
            if (allowShort) { //低于两个字符，不请求
                return;
            }
        }
        model.reportEvent(serviceId, reportType, utf8query, new ChatCallback() {
            @Override
            public void result(DPObject data) {
                // The query compared here is the one captured for this request. TextUtils.equals
                // also treats two nulls as equal.
                if (!TextUtils.equals(query, RobotMessagePresenter.this.query)) {
                    return;
                }
                if (RobotMessagePresenter.this.query.length() < 2) {
                    if (allowShort) { //低于两个字符，不请求
                        return;
                    }
                }
                // Each item becomes a RobotMessageModel carrying its position i. A missing or
                // empty array yields an empty list, which is still passed to the view.
                DPObject[] recommendItemVOs = data.getArray("recommendItemVOList");
                String requestId = data.getString("requestId");
                List<RobotMessageModel> messageModelList = new ArrayList<>();
                if (recommendItemVOs != null && recommendItemVOs.length > 0) {
                    for (int i = 0; i < recommendItemVOs.length; i++) {
                        String messageUnitContent = recommendItemVOs[i].getString("messageUnitContent");
                        String recommendContent = recommendItemVOs[i].getString("recommendContent");
                        RobotMessageModel model = new RobotMessageModel(messageUnitContent, recommendContent, allowShort, i, requestId);
                        messageModelList.add(model);
                    }
                }
                String recommendIcon = data.getString("recommendIcon");
                String recommendTitle = data.getString("recommendTitle");
                // intentId becomes a string by concatenation. The fourth argument tells the view
                // whether the query is non-empty.
                Long intentId = data.getLong("intentId");
                view.freshRobotMessage(messageModelList, recommendIcon, recommendTitle, !TextUtils.isEmpty(query), "" + intentId, showIntent, requestId);
            }

            // Errors and the array form of result are ignored, so the view is not updated for
            // them.
            @Override
            public void error(String msg) {
            }

            @Override
            public void result(DPObject[] result) {
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public String getUserLogo() {
        return null;
    }

    @Override
    public String getShopLogo() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getShopName() {
        return null;
    }

    @Override
    public String getShopId() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }
}
