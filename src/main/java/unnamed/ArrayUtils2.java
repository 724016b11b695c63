package unnamed;

public class ArrayUtils2 {

  /**
   * 判断参数数组是否为null或者空数组。
   *
   * @param array 待判断的数组。
   * @return true - 参数数组是null或空数组；false - 参数数组不是null且不是空数组。
   */
  public static boolean isNullOrEmpty(String[] array) {
    // The null test comes first, so length is never read on a null array.
    return (array == null) || (array.length == 0);
  }

}
