/*
 * Turns a literal's text into a typed Constant, chosen by the node's type tag. The constructor
 * keeps the "value" string, and getReturnValue switches on the inherited type field. Number
 * literals get the narrowest type whose range holds them. Unparseable numbers and unknown tags
 * give a NULL constant.
 */
package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import android.nfc.FormatException;

import java.math.BigDecimal;

import org.apache.flink.cep.mlink.bean.StreamData;
import org.apache.flink.cep.mlink.ikexpression.IllegalExpressionException;
import org.apache.flink.cep.mlink.ikexpression.datameta.BaseDataMeta;
import org.apache.flink.cep.mlink.ikexpression.datameta.Constant;
import org.apache.flink.cep.pattern.conditions.IterativeCondition;
import org.json.JSONObject;

public class ConstantExpressionNode extends AbsExpressionNode<Constant> {

    public static final String DOUBLE_MARKS = "dD";
    public static final String FLOAT_MARKS = "fF";
    public static final String LONG_MARKS = "lL";
    public static final String NUMBER_CHARS = "01234567890.";

    public String value;

    public ConstantExpressionNode(JSONObject expressionNode) {
        super(expressionNode);
        this.value = expressionNode.optString("value");
    }

    /**
     * Rejects text with two or more decimal points, such as "1.2.3", by comparing the first and
     * last index of '.'.
     */
    public static void checkDecimal(StringBuffer decimal) throws FormatException {
        if (decimal.indexOf(".") != decimal.lastIndexOf(".")) {
            throw new FormatException("数字最多只能有一个小数点");
        }
    }

    /**
     * A '.' in the text selects the float/double branch; otherwise the int/long branch is used.
     * "42" gives INT, and "3000000000" gives LONG because it exceeds 2147483647. "1e3" has no dot
     * and becomes INT 1000. Text that BigDecimal cannot parse, including "", throws
     * NumberFormatException and gives NULL. So does a value outside the widest range of its
     * branch, such as "1e30".
     */
    private Constant getNumberConstant(String number) {
        try {
            BigDecimal bigDecimal = new BigDecimal(number);
            if (number.contains(".")) { //float
                // Any decimal within float range is stored as a float, so "0.1" keeps only float
                // precision; only values beyond float range become DOUBLE.
                if (bigDecimal.compareTo(new BigDecimal(-Float.MAX_VALUE)) >= 0 && bigDecimal.compareTo(new BigDecimal(Float.MAX_VALUE)) <= 0)
                    return new Constant(BaseDataMeta.DataType.DATATYPE_FLOAT, bigDecimal.floatValue());
                else if (bigDecimal.compareTo(new BigDecimal(-Double.MAX_VALUE)) >= 0 && bigDecimal.compareTo(new BigDecimal(Double.MAX_VALUE)) <= 0)
                    return new Constant(BaseDataMeta.DataType.DATATYPE_DOUBLE, bigDecimal.doubleValue());
            } else {
                if (bigDecimal.compareTo(new BigDecimal(Integer.MIN_VALUE)) >= 0 && bigDecimal.compareTo(new BigDecimal(Integer.MAX_VALUE)) <= 0)
                    return new Constant(BaseDataMeta.DataType.DATATYPE_INT, bigDecimal.intValue());
                else if (bigDecimal.compareTo(new BigDecimal(Long.MIN_VALUE)) >= 0 && bigDecimal.compareTo(new BigDecimal(Long.MAX_VALUE)) <= 0)
                    return new Constant(BaseDataMeta.DataType.DATATYPE_LONG, bigDecimal.longValue());
            }
        } catch (NumberFormatException e) {
            //ignore
        }
        return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);
    }

    @Override
    public Constant getReturnValue(StreamData streamData, IterativeCondition.Context context, Constant previousValue) throws IllegalExpressionException {
        switch (this.type) {
            case ConstExpressionType.LATERAL_NUMBER:
                return getNumberConstant(value);

            case ConstExpressionType.LATERAL_BOOLEAN:
                // Boolean.valueOf gives true only for "true" in any letter case; every other text,
                // including "", gives false.
                return new Constant(BaseDataMeta.DataType.DATATYPE_BOOLEAN, Boolean.valueOf(value));

            case ConstExpressionType.LATERAL_STRING:
                return new Constant(BaseDataMeta.DataType.DATATYPE_STRING, value);

            case ConstExpressionType.LATERAL_NULL:
                return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);

            default:
                return new Constant(BaseDataMeta.DataType.DATATYPE_NULL, null);
        }
    }
}
