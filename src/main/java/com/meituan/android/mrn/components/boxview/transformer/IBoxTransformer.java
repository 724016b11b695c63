package com.meituan.android.mrn.components.boxview.transformer;

/**
 * JS -> RN Component 转接器
 *
 * @param <I> 原始 JSON 值类型
 * @param <O> 转换后静态值类型
 */
public interface IBoxTransformer<I, O> {

  /**
   * @param raw 原始 JSON 值, 即从 json 中反序列化的值
   * @return 若能转化, 则返回 true
   */
  boolean matches(I raw);

  /**
   * @param raw 原始 JSON 值
   * @return 转换后的值
   */
  O transform(I raw);
}
