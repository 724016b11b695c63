package com.sankuai.xm.im.cache;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.Collection;

/**
 * One condition of a WHERE clause: column op value, or column IN (values) for a set. When isText
 * is true the values are SQL string literals (quoted and escaped); otherwise they are written as
 * they are and must be numbers. IMDBUtils.sqlBuild joins several with " AND ".
 */
public class SQLParam {
    private final String mKey;
    private final String mOperator;
    private final String mValue;
    private final Collection<String> mValues;
    private final boolean mIsText;

    private SQLParam(String key, String operator, String value, Collection<String> values, boolean isText) {
        mKey = key;
        mOperator = operator;
        mValue = value;
        mValues = values;
        mIsText = isText;
    }

    /** key = value. */
    public static SQLParam obtain(String key, String value, boolean isText) {
        return new SQLParam(key, "=", value, null, isText);
    }

    /** key op value, for example ("sts", "100", ">", false) gives sts>100. */
    public static SQLParam obtain(String key, String value, String operator, boolean isText) {
        return new SQLParam(key, operator, value, null, isText);
    }

    /** key IN (values); an empty or null set gives no condition. */
    public static SQLParam obtain(String key, Collection<String> values, boolean isText) {
        return new SQLParam(key, null, null, values, isText);
    }

    /**
     * The condition's SQL, or "" when it has no column or no value (sqlBuild then skips it).
     */
    public String getSQL() {
        if (TextUtils.isEmpty(mKey)) {
            return "";
        }
        if (mValues != null) {
            StringBuilder sb = new StringBuilder();
            for (String v : mValues) {
                if (v == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(literal(v));
            }
            if (sb.length() == 0) {
                return "";
            }
            return mKey + " IN (" + sb + ")";
        }
        if (mValue == null) {
            return "";
        }
        return mKey + mOperator + literal(mValue);
    }

    private String literal(String v) {
        return mIsText ? DatabaseUtils.sqlEscapeString(v) : v;
    }

    @Override
    public String toString() {
        return getSQL();
    }
}
