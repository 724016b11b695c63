// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit.logger;

/** Receives the SDK's log lines by level. */
public interface KSMediaPlayerLogListener {
    void v(String module, String detail, Throwable throwable);

    void d(String module, String detail, Throwable throwable);

    void i(String module, String detail, Throwable throwable);

    void w(String module, String detail, Throwable throwable);

    void e(String module, String detail, Throwable throwable);
}
