/*
 * Two no-argument callbacks reporting success or failure.
 */
package unnamed;

public interface UploadCallback5 {
  void onSuccess();

  void onFail();
}
