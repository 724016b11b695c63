/*
 * Describes one payment request: its trade number, pay token, source, session id and creation
 * time, together with the cashier request parameters and, later, the cashier result. When no
 * session id is given, the constructor builds one from the trade number and the time. It then
 * creates CashierRequestParams from the final values and the config delegate held by
 * MTBizPayManagerInnerProxy.INSTANCE. toString turns the object into JSON, and toObject reads it
 * back.
 */
package com.meituan.android.bizpaysdk.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.InvalidParameterException;
import java.util.Locale;

public class MTBizPayInfo {
    /**
     * This is the minimum tradeNo length createCashierSessionId accepts, and it equals the tail
     * length that method takes.
     */
    public static final int TRADE_NO_OFFESET = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tradeNo;
    public String payToken;
    public String source;
    public long timestamp;
    public String sessionId;

    public long getTimestamp() {
        return timestamp;
    }

    public void setCashierRequestParams(CashierRequestParams cashierRequestParams) {
        this.cashierRequestParams = cashierRequestParams;
    }

    public void setCashierResult(CashierResult cashierResult) {
        this.cashierResult = cashierResult;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The constructor sets cashierRequestParams; cashierResult stays null until setCashierResult
     * is called.
     */
    public CashierRequestParams cashierRequestParams;
    public CashierResult cashierResult;

    public CashierRequestParams getCashierRequestParams() {
        return cashierRequestParams;
    }

    public CashierResult getCashierResult() {
        return cashierResult;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getSource() {
        return source;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    static {
        com.meituan.android.paladin.b.a("416aebe173dd09d66e18ea4ed86cb8eb");
    }

    public MTBizPayInfo(String tradeNo, String payToken, String source, String sessionId) {
        Object[] objArr = {tradeNo, payToken, source, sessionId};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this,
                changeQuickRedirect, 10926080)) {
            PatchProxy.accessDispatch(objArr, this,
                    changeQuickRedirect, 10926080);
            return;
        }
        this.tradeNo = tradeNo;
        this.payToken = payToken;
        this.source = source;
        // The timestamp must be set before the session id is generated, because the generated id
        // ends with it.
        this.timestamp = System.currentTimeMillis();
        this.sessionId = sessionId;
        // 若sessionId为空，则通过生成规则生成
        if (TextUtils.isEmpty(this.sessionId)) {
            this.sessionId = createCashierSessionId(this.tradeNo, this.timestamp);
            MTBizPayLogger.log("{0}, {1},create sessionId:{2}", "MTBizPayInfo", this.tradeNo, this.sessionId);
        }
        // 构造收银台请求参数
        this.setCashierRequestParams(new CashierRequestParams(this.getSessionId(), this.getTradeNo(),
                this.getPayToken(), this.getSource(), MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate()));
    }

    /**
     * Builds a session id from the last three characters of tradeNo followed by the timestamp in
     * decimal. For example, tradeNo "ABC12345" with timestamp 1700000000000 gives
     * "3451700000000000". A zero or negative timestamp is first replaced by the current time.
     */
    public static String createCashierSessionId(String tradeNo, long timeStamp) throws InvalidParameterException {
        Object[] objArr = {tradeNo, new Long(timeStamp)};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null,
                changeQuickRedirect, 9967143)) {
            return (String) PatchProxy.accessDispatch(objArr, null,
                    changeQuickRedirect, 9967143);
        }
        if (!TextUtils.isEmpty(tradeNo) && tradeNo.length() >= TRADE_NO_OFFESET) {
            if (timeStamp <= 0)
                timeStamp = System.currentTimeMillis();
            String tradeNoTail = tradeNo.substring(tradeNo.length() - 3);
            return String.format(Locale.getDefault(), "%s%d", tradeNoTail, timeStamp);
        }
        // This line is reached when tradeNo is null, empty or shorter than three characters.
        throw new InvalidParameterException("invalid params: tradeNo");
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this,
                changeQuickRedirect, 5882289)) {
            return (String) PatchProxy.accessDispatch(objArr, this,
                    changeQuickRedirect, 5882289);
        }
        // Gson writes all non-static, non-null fields, including the nested request parameters and
        // result, in a form that toObject can read back.
        return new Gson().toJson(this, MTBizPayInfo.class);
    }
    /**
     * Returns null for null or empty input, and for text Gson cannot parse, after printing the
     * stack trace. Gson fills the fields directly, so the constructor's session id generation and
     * request-parameter setup do not run on this path.
     */
    public static MTBizPayInfo toObject(String jsonStr) {
        Object[] objArr = {jsonStr};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null,
                changeQuickRedirect, 6753478)) {
            return (MTBizPayInfo) PatchProxy.accessDispatch(objArr, null,
                    changeQuickRedirect, 6753478);
        }
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                return new Gson().fromJson(jsonStr, MTBizPayInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
