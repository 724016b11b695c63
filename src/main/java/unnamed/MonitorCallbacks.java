/*
 * Declares a monitoring interface with calls that report string-keyed records or integer codes and
 * levels. It also has lifecycle calls that start, pause, resume, stop and flush reporting. Each
 * method returns void and takes a ChatCallback as its final argument.
 */
package unnamed;

public interface MonitorCallbacks{
  void reportEvent(java.lang.String p0, java.lang.String p1, java.lang.String p2, ChatCallback p3);
  void reportCode(int p0, ChatCallback p1);
  void reportError(java.lang.String p0, java.lang.String p1, ChatCallback p2);
  void reportWarning(java.lang.String p0, java.lang.String p1, ChatCallback p2);
  void reportMetric(java.lang.String p0, java.lang.String p1, java.lang.String p2, ChatCallback p3);
  void flush(ChatCallback p0);
  void start(ChatCallback p0);
  void reportTrace(java.lang.String p0, java.lang.String p1, java.lang.String p2, ChatCallback p3);
  void stop(ChatCallback p0);
  void reportInfo(java.lang.String p0, java.lang.String p1, ChatCallback p2);
  void pause(ChatCallback p0);
  void reportLevel(int p0, ChatCallback p1);
  void resume(ChatCallback p0);
}
