/*
 * Static helpers for main-thread dispatch, bounded random longs, TLS socket factories and reading
 * a dotted token. The main-thread handler and the seeded Random are shared by all callers. The
 * socket factories wrap an SSLContext; one uses the default managers, and the other wraps the
 * system X509 trust manager. parseStsToken decodes the middle segment of a token and pulls one
 * JSON field from it.
 */
package com.kwai.video.ksmediaplayeradapter.security;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class SecurityUtils {
  /**
   * Bound to the main looper when the class loads, so posted runnables always run on the UI
   * thread.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Seeded with the load time and used only by the pre-Lollipop branch of nextRandomLong.
   */
  public static final Random random = new Random(System.currentTimeMillis());

  /**
   * Runs the task at once when the caller is already on the main thread; otherwise the task is
   * queued and runs later.
   */
  public static void runOnMainThread(Runnable runnable) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  /**
   * On Lollipop and later, ThreadLocalRandom gives a value in [0, minMax) and throws for a bound
   * of zero or less. The fallback scales nextDouble by minMax-1 and truncates, so minMax 10 gives
   * 0 to 8.
   */
  public static long nextRandomLong(long minMax) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return ThreadLocalRandom.current().nextLong(minMax);
    }
    return (long) (random.nextDouble() * (minMax-1));
  }

  public static SSLSocketFactory createSslSocketFactory() {
    try {
      SSLContext sslContext = SSLContext.getInstance("");
      // Null arguments let the SSLContext use the platform's default key managers, trust managers
      // and randomness.
      sslContext.init(null, null, null);
      return sslContext.getSocketFactory();
    } catch (KeyManagementException | NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns null when no X509 trust manager is found or when any setup step throws; the stack
   * trace is printed.
   */
  public static SSLSocketFactory createDefaultTrustSslSocketFactory() {
    try {
      // certificate checks are delegated to the system trust store
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory load the system's default trust anchors.
      factory.init((KeyStore) null);
      X509TrustManager systemManager = null;
      for (TrustManager candidate : factory.getTrustManagers()) {
        if (candidate instanceof X509TrustManager) {
          systemManager = (X509TrustManager) candidate;
          break;
        }
      }
      if (systemManager == null) {
        return null;
      }
      final X509TrustManager defaultManager = systemManager;
      //创建 SSLContext
      TrustManager manager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
          defaultManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
          defaultManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
          return defaultManager.getAcceptedIssuers();
        }
      };
      SSLContext sslContext = SSLContext.getInstance("");
      sslContext.init(null, new TrustManager[]{manager}, null);
      return sslContext.getSocketFactory();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns null for an empty token or one with fewer than three dot-separated parts. Otherwise it
   * returns a pair of the StsToken field and the decoded middle segment; for "x.y.z", "y" is
   * decoded.
   */
  public static Pair<String, String> parseStsToken(String token) {
    if (TextUtils.isEmpty(token)) {
      return null;
    }
    String[] content = token.split("\\.");
    if (content.length < 3) {
      return null;
    }
    String tokenContent = content[1];
    String tokenData = null;
    String stsToken = null;

    // When the middle segment is empty, both halves of the pair stay null. When the Base64 decodes
    // but the JSON parse fails, only tokenData is set.
    if (!TextUtils.isEmpty(tokenContent)) {
      try {
        String result = new String(Base64.decode(tokenContent, 0));
        tokenData = result;
        JSONObject jsonObject = new JSONObject(result);
        stsToken = jsonObject.optString("StsToken", "");
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return new Pair<>(stsToken, tokenData);
  }
}
