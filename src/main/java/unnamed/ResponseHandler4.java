/*
 * A single-method contract taking a string and a callback object.
 */
package unnamed;

public interface ResponseHandler4 {
  void handle(String str, com.sankuai.meituan.retrofit2.o.a callback);
}
