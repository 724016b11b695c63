package com.meituan.android.mrn.utils.collection;

/**
 * 对象与字符串之间的转换, 用于把集合存进键值存储
 */
public interface IStringConverter<T> {

    IStringConverter<String> DEFAULT_STRING_CONVERTER = new IStringConverter<String>() {
        @Override
        public String fromString(String str) {
            return str;
        }

        @Override
        public String toString(String str) {
            return str;
        }
    };

    T fromString(String str);

    String toString(T t);
}
