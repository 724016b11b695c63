/*
 * Generic holder for one processing step's outcome: a result of type M, a Message with status and
 * extras, a start time and a duration. One way to build it is from a Message and a start time,
 * then fill it with setResult and close it with end. The other is from the JSON keys "message",
 * "start" and "duration". The Parcel form covers only message, start and duration. Subclasses
 * append their own result after super.writeToParcel and read it after super(in), so both sides
 * must stay in step.
 */
package com.dianping.camscanner.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 服务处理的结果包装类，用来封装extra字段
 *
 * @param <M> 原始处理结果类
 */
public class BaseResult<M> implements Parcelable {
    /**
     * Patch hook used by the methods below: a supported method id is dispatched to PatchProxy and
     * the remaining body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4280563487287240651L);
    }

    /**
     * 处理结果
     */
    public M result;

    /**
     * 处理结束后的额外信息
     */
    public Message message;

    /**
     * 处理开始时间
     */
    public long start = -1;

    /**
     * 处理耗时
     */
    public long duration = 0;

    public BaseResult(@NonNull final JSONObject response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1061639)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1061639);
            return;
        }
        // optJSONObject gives null for a missing "message", and Message(JSONObject) then keeps its
        // defaults, so message is not null on this path.
        message = new Message(response.optJSONObject("message"));
        // Missing keys leave the field initializers in place: start -1 and duration 0.
        start = response.optLong("start", start);
        duration = response.optLong("duration", duration);
    }

    /**
     * 创建结果对象
     *
     * @param message 结果信息
     * @param start   开始时间
     */
    public BaseResult(Message message, long start) {
        Object[] objArr = {message, new Long(start)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11938599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11938599);
            return;
        }
        // message is stored as given; result stays null until setResult, and duration stays 0
        // until end().
        this.message = message;
        this.start = start;
    }

    /**
     * 设置处理结果
     *
     * @param result 处理结果
     * @return 处理结果包装类
     */
    public BaseResult setResult(M result) {
        // Replaces any earlier result; the return type is raw, so a chained call loses the type M.
        this.result = result;
        return this;
    }

    /**
     * 处理结束，统计时间
     *
     * @return 当前对象
     */
    public BaseResult<M> end() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14992319)) {
            return (BaseResult<M>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14992319);
        }
        // Elapsed milliseconds since start; e.g. start 1000 and a clock of 1250 give duration 250.
        // If start is still -1, the duration is the clock value plus one.
        duration = System.currentTimeMillis() - start;
        return this;
    }

    // Parcelable Implements
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, flags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 726571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 726571);
            return;
        }
        // Fields go out in this order, and the Parcel constructor reads them back in the same
        // order.
        dest.writeParcelable(message, flags);
        dest.writeLong(start);
        dest.writeLong(duration);
        // result is not written here; subclasses write it
    }

    public BaseResult(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7439270)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7439270);
            return;
        }
        message = in.readParcelable(Message.class.getClassLoader());
        start = in.readLong();
        duration = in.readLong();
    }

    public static final Creator<BaseResult> CREATOR = new Creator<BaseResult>() {
        @Override
        public BaseResult createFromParcel(Parcel in) {
            // Builds a bare BaseResult, so anything a subclass wrote after these three fields is
            // left unread.
            return new BaseResult(in);
        }

        @Override
        public BaseResult[] newArray(int size) {
            return new BaseResult[size];
        }
    };

    @Override
    public String toString() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14998663)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14998663);
        }
        // A null result prints as "null", while message is dereferenced directly.
        return "result:" + (result == null ? "null" : result.toString()) + "\n" +
                "duration:" + duration + "\n" +
                "message:" + message.toString();
    }

    public M getResult() {
        return result;
    }

    public Message getMessage() {
        return message;
    }
}
