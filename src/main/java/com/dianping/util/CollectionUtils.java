package com.dianping.util;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public CollectionUtils() {
    }

    /**
     * 列表转化为文本字符串
     *
     * @param list           需要根据分割串转化为文本字符串的列表
     * @param stringSplitter 分割字符串
     * @return 转化后的文本字符串
     */
    public static String list2Str(List<String> list, String stringSplitter) {
        // Null or empty gives "" rather than null, unlike str2Array.
        if (list == null || list.size() == 0)
            return "";

        StringBuilder stringBuilder = new StringBuilder();

        for (String item : list)
            stringBuilder.append(item).append(stringSplitter);

        String result = stringBuilder.toString();

        // Drops the trailing splitter: ["a","b"] with "," builds "a,b," and returns "a,b". A null
        // splitter is appended and trimmed as "null", four characters.
        return result.substring(0, result.length() - String.valueOf(stringSplitter).length());
    }

    /**
     * 文本字符串转化为字符数组
     *
     * @param str            需要转换的文本字符串
     * @param stringSplitter 分割字符串
     * @return 转换后的字符数组
     */
    public static String[] str2Array(String str, String stringSplitter) {
        if (str == null)
            return null;

        // The splitter is a regular expression, so "." or "|" must be escaped; trailing empty
        // pieces are dropped, e.g. "a,b,," gives ["a","b"].
        return str.split(stringSplitter);
    }

    /**
     * 文本字符串转化为字符列表
     *
     * @param str            需要转换的文本字符串
     * @param stringSplitter 分割字符串
     * @return 转换后的字符列表
     */
    public static ArrayList<String> str2ArrayList(String str, String stringSplitter) {
        if (str == null)
            return null;

        ArrayList<String> arrayList = new ArrayList<String>();
        // Copied into a new ArrayList so callers can add or remove; Arrays.asList alone is
        // fixed-size.
        arrayList.addAll(Arrays.asList(str2Array(str, stringSplitter)));

        return arrayList;
    }

    /**
     * 判断 Collection 类型的参数是否非空
     *
     * @param collection 要判断是否为空的 Collection 对象
     * @return true：非空；false：空
     */
    public static boolean isNonEmpty(Collection<?> collection) {

        return !(collection == null || collection.isEmpty());
    }

    /**
     * 数组是否为空
     *
     * @param array 待判断的数组
     * @param <T>   泛型
     * @return 若数组为Null或者长度为零，返回false，其余返回true
     */
    public static <T> boolean isNonEmpty(T[] array) {

        return !(array == null || array.length <= 0);
    }

    /**
     * 将src中各键的数值累加到dst中对应键上
     *
     * @param dst SparseIntArray类型数据，接收累加结果
     * @param src SparseIntArray类型数据，数据源
     */
    public static void copySparseIntArray(SparseIntArray dst, SparseIntArray src) {

        // Adds rather than copies: a key missing from dst counts as 0, so dst {1:2} with src {1:3,
        // 4:5} becomes {1:5, 4:5}. src must not be null.
        for (int i = 0, index, value; i < src.size(); i++) {
            index = src.keyAt(i);
            value = src.get(index);
            dst.put(index, dst.get(index) + value);
        }
    }

    /**
     * 判断列表是否为空
     *
     * @param list 待判断的列表
     * @param <T>  泛型
     * @return 列表为Null或者为空列表都返回true，否则为false
     */
    public static <T> boolean isEmpty(List<T> list) {

        return list == null || list.isEmpty();
    }

    /**
     * 判断数组是否为空
     *
     * @param array 待判断的数组
     * @param <T>   泛型
     * @return 数组为Null或者长度为零，返回true，其余返回false
     */
    public static <T> boolean isEmpty(T[] array) {

        return array == null || array.length == 0;
    }
}
