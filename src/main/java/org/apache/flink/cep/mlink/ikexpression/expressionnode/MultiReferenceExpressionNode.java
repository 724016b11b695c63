/*
 * Resolves a reference to the events matched under the pattern named by mAlias and returns a slice
 * of them as a LIST constant. The constructor reads the alias and optional begin and end strings,
 * and getReturnValue fetches the event list through mContext, turns both strings into 0-based
 * positions with the two static helpers, then calls subList. An empty list, out-of-range positions
 * or any exception yield a NULL-typed constant.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import android.text.TextUtils;

import java.util.List;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

/**
 * 多个pattern引用，
 * 一般为 [] /["A"]/["B", 0:10:]
 */
public class MultiReferenceExpressionNode extends AbsExpressionNode<Constant> {

    public static final String EVENT_VARIABLE_NAME = "value";

    private int mIndex;
    private String mAlias;
    private String mBeginIndex;
    private String mEndIndex;

    public MultiReferenceExpressionNode(JSONObject jsonObject) {
        super(jsonObject);
        mAlias = jsonObject.optString("alias");
        mBeginIndex = jsonObject.optString("begin");
        mEndIndex = jsonObject.optString("end");
    }

    /**
     * 处理起始索引
     */
    public static int handleListBeginIndex(String index, List objAry) {
        // Empty means the first event; positive values are 1-based, zero stays 0, negatives count
        // back from the end, and non-numeric text gives 0. With 5 events "2" gives 1 and "-2"
        // gives 3.
        if (TextUtils.isEmpty(index)) {
            return 0;
        }

        int segmentBgn = 0;
        try {
            segmentBgn = Integer.parseInt(index);

            //从1开始的索引转为从0开始
            if (segmentBgn > 0) {
                segmentBgn -= 1;
            } else if (segmentBgn < 0) {
                //负数表示从末尾倒数
                return objAry.size() + segmentBgn;
            }
        } catch (NumberFormatException e) {
            segmentBgn = 0;
        }
        return segmentBgn;
    }

    /**
     * 处理结束索引
     */
    public static int handleListEndIndex(String index, List objAry) {
        int segmentEnd;
        // Empty means the list size, which the caller treats as an exclusive bound; otherwise the
        // rules match the begin helper except that non-numeric text gives the last index. With 5
        // events "4" gives 3, "" gives 5 and "x" gives 4.
        if (TextUtils.isEmpty(index)) {
            return objAry.size();
        }

        try {
            segmentEnd = Integer.parseInt(index);
            if (segmentEnd > 0) {
                segmentEnd -= 1;
            } else if (segmentEnd < 0) {
                //负数表示从末尾倒数
                return objAry.size() + segmentEnd;
            }
        } catch (NumberFormatException e) {
            segmentEnd = objAry.size() - 1;
        }

        return segmentEnd;
    }

    /**
     * pattern引用
     */
    @Override
    public Constant getReturnValue(StreamData params, IterativeCondition.Context ctx, Constant value) throws IllegalExpressionException {
        super.getReturnValue(params, ctx, value);
        try {
            //查找上下文中变量
            List patternEvents = mContext.getEventsListForPattern(mAlias);

            if (patternEvents != null && patternEvents.size() > 0) {
                //处理起止索引
                int segmentBgn = handleListBeginIndex(mBeginIndex, patternEvents);
                // A begin at or past the size, or an end beyond it, fails the next check and gives
                // NULL; a position still negative after counting back, such as "-7" on 5 events,
                // makes subList throw and is caught below.
                int segmentEnd = handleListEndIndex(mEndIndex, patternEvents);

                //边界情况
                if (segmentBgn < patternEvents.size() &&
                        segmentEnd <= patternEvents.size()) {

                    //正常情况
                    if (segmentBgn <= segmentEnd) {
                        // The end is inclusive, so one is added unless it already equals the size:
                        // with 5 events, "2" and "4" give subList(1, 4). The result is a view
                        // backed by the event list.
                        List subAry = patternEvents.subList(segmentBgn,
                                segmentEnd == patternEvents.size() ? segmentEnd : segmentEnd + 1);

                        return new Constant(BaseDataMeta.DataType.DATATYPE_LIST, subAry);
                    } else {
                        //反转情况
                        List subAry = patternEvents.subList(segmentEnd,
                                segmentBgn == patternEvents.size() ? segmentBgn : segmentBgn + 1);

                        // When begin lies after end the bounds are swapped, so "4" and "2" select
                        // the same subList(1, 4) in the original order.
                        return new Constant(BaseDataMeta.DataType.DATATYPE_LIST, subAry);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, and evaluation continues with the NULL
            // result.
            e.printStackTrace();
        }

        //未找到引用时返回NULL
        return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);
    }
}
