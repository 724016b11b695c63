/*
 * Runs a Request synchronously over HttpURLConnection and turns any failure into an error Response
 * rather than throwing. execSync opens a wrapped connection and copies the request's headers,
 * timeout, method and optional body onto it. It then reads the whole reply and its headers into
 * memory and builds a success Response from them. A Throwable anywhere in that sequence becomes a
 * Response carrying a code from toErrorCode. Either way, getUrlString supplies the URL recorded on
 * the response, and source and tunnel are stamped last.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class HttpUrlConnectionExecutor implements SyncExecutor {
   public static ChangeQuickRedirect changeQuickRedirect;

   static {
      com.meituan.android.paladin.a.c(-7451324491596695166L);
   }

   /**
    * A timeout of zero or less falls back to 25000; execSync uses the result as both the connect
    * and the read timeout, in milliseconds.
    */
   private int resolveTimeout(Request request) {
      Object[] args = new Object[]{request};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      return PatchProxy.isSupport(args, this, redirect, 12820414) ? (Integer)PatchProxy.accessDispatch(args, this, redirect, 12820414) : (request.timeout() > 0 ? request.timeout() : 25000);
   }

   /**
    * Maps the failure type to a negative code: timeout -104, unknown host or refused connection
    * -102, other interrupted I/O or an interrupted thread -304, anything else -106.
    * SocketTimeoutException is tested first because it is a subclass of InterruptedIOException and
    * would otherwise get -304.
    */
   private int toErrorCode(Throwable error) {
      Object[] args = new Object[]{error};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 7913451)) {
         return (Integer)PatchProxy.accessDispatch(args, this, redirect, 7913451);
      } else {
         int code;
         if (error instanceof SocketTimeoutException) {
            code = -104;
         } else if (!(error instanceof UnknownHostException) && !(error instanceof ConnectException)) {
            if (!(error instanceof InterruptedIOException) && !(error instanceof InterruptedException)) {
               code = -106;
            } else {
               code = -304;
            }
         } else {
            code = -102;
         }

         return code;
      }
   }

   /**
    * Yields an empty string for a null connection, or when reading its URL throws, instead of
    * null.
    */
   private String getUrlString(HttpURLConnection connection) {
      Object[] args = new Object[]{connection};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 15429029)) {
         return (String)PatchProxy.accessDispatch(args, this, redirect, 15429029);
      } else if (connection != null) {
         try {
            return connection.getURL().toString();
         } catch (Exception e) {
            ExceptionLogger.logException(e);
            return "";
         }
      } else {
         return "";
      }
   }

   @Override
   public Response execSync(Request request) {
      Object[] args = new Object[]{request};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 2328471)) {
         return (Response)PatchProxy.accessDispatch(args, this, redirect, 2328471);
      } else {
         String url = "";
         Response response;
         try {
            // The URL is captured right after opening, so failures from here on still report it. A
            // malformed URL throws before this assignment and leaves url empty.
            HttpURLConnection connection = (HttpURLConnection)MonitoredUrlConnections.wrapConnection(new URL(request.url()).openConnection());
            url = this.getUrlString(connection);
            connection.setDoInput(true);
            // Requests an unencoded reply so the bytes read below are the body as sent; request
            // headers copied next can override this value.
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (request.headers() != null) {
               for (Map.Entry<String, String> entry : request.headers().entrySet()) {
                  connection.setRequestProperty(entry.getKey(), entry.getValue());
               }
            }

            int timeout = this.resolveTimeout(request);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(request.method());
            InputStream requestBody = request.input();
            // Output is enabled only when the request carries a body.
            connection.setDoOutput(requestBody != null);
            if (requestBody != null) {
               if (requestBody.markSupported()) {
                  requestBody.mark(0);
               }

               // Streams the body in 4096-byte chunks, flushing after each; the finally block
               // closes the connection's stream and the request's input even when a write fails.
               OutputStream outputStream = connection.getOutputStream();

               try {
                  byte[] buffer = new byte[4096];

                  int read;
                  while ((read = requestBody.read(buffer)) != -1) {
                     outputStream.write(buffer, 0, read);
                     outputStream.flush();
                  }
               } finally {
                  outputStream.close();
                  requestBody.close();
               }
            }

            // HttpURLConnection throws from getInputStream for error statuses (400 and above), so
            // such replies reach the outer catch as an error Response rather than as a Response
            // with that status.
            InputStream inputStream = connection.getInputStream();
            int responseCode = connection.getResponseCode();
            ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();

            // The whole reply body is buffered in memory. On a read failure both streams are
            // closed and the error is rethrown to the outer catch.
            try {
               byte[] buffer = new byte[4096];

               while (true) {
                  int read = inputStream.read(buffer);
                  if (read < 0) {
                     break;
                  }

                  bodyStream.write(buffer, 0, read);
               }
            } catch (Throwable e) {
               bodyStream.toByteArray();
               bodyStream.close();
               inputStream.close();
               throw e;
            }

            byte[] body = bodyStream.toByteArray();
            bodyStream.close();
            inputStream.close();
            HashMap<String, String> headers = new HashMap<>(8);

            // Copies until the first null value, skipping null keys such as the status line. A
            // repeated header name keeps only its last value.
            for (int i = 0; ; ++i) {
               String headerKey = connection.getHeaderFieldKey(i);
               String headerValue = connection.getHeaderField(i);
               if (headerValue == null) {
                  break;
               }

               if (headerKey != null) {
                  headers.put(headerKey, headerValue);
               }
            }

            // The success path feeds responseCode, body, headers and url into the builder; the
            // error path below passes the mapped code, url and the Throwable instead.
            response = (new Response.a()).j(responseCode).i(body).d(headers).g(url).k(true).build();
         } catch (Throwable e) {
            response = (new Response.a()).j(this.toErrorCode(e)).g(url).c(e).build();
         }

         // Source is 8 for an https URL and 0 otherwise, including when url stayed empty; tunnel
         // is set to 3 on both success and error responses.
         if (url != null && url.startsWith("https://")) {
            response.source = 8;
         } else {
            response.source = 0;
         }

         response.tunnel = 3;
         return response;
      }
   }
}
