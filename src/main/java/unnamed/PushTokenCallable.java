/*
 * Callable that fetches a Honor push token through the push API call path. It can optionally post
 * that token as a "down_msg_receive_token" event to the app's own messaging service. Any failure
 * while fetching is rethrown through PushUtils.wrapException. A failure while binding the service
 * is swallowed, and the token is returned either way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.push.framework.aidl.entity.PushTokenResult;

import java.util.concurrent.Callable;

public class PushTokenCallable implements Callable {

  public final AsyncApiDispatcher pushService;

  public final boolean sendEvent;

  @Override
  public Object call() throws Exception {
    // getClass() throws NullPointerException when the dispatcher or its poster is null, stopping
    // before any request is sent.
    this.pushService.poster.getClass();
    String pushToken;
    try {
      PushApiCall apiCall =
          new HonorPushTokenCallback("up_msg_request_push_token", null);
      apiCall.requestHeader = PushUtils.createRequestHeader();
      // Blocks on the task result, then casts it to PushTokenResult; a wrong result type surfaces
      // as a wrapped exception from the catch below.
      pushToken =
          ((PushTokenResult) PushUtils.getResult(TaskHolder.instance.execute(apiCall))).getPushToken();

    } catch (Exception e) {
      throw PushUtils.wrapException(e);
    }
    if (this.sendEvent) {
      AsyncApiDispatcher dispatcher = this.pushService;
      dispatcher.getClass();
      // An empty or null token posts no event but is still returned.
      if (!TextUtils.isEmpty(pushToken)) {
        Bundle eventBundle = new Bundle();
        eventBundle.putString("event_type","down_msg_receive_token");
        eventBundle.putString("push_token",pushToken);
        PushServiceConnection serviceConnection = new PushServiceConnection();
        Context context = dispatcher.context;
        try {
          Intent intent = new Intent();
          // Restricting the intent to this app's package keeps the event bind inside the app.
          intent.setPackage(context.getPackageName());
          intent.setAction("com.hihonor.push.action.MESSAGING_EVENT");
          Context appContext = serviceConnection.context = context.getApplicationContext();
          serviceConnection.bundle = eventBundle;
          // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed; the connection
          // holds the bundle to deliver once connected.
          appContext.bindService(intent, serviceConnection, 1);
        } catch (Exception e) {
          e.getMessage();
        }
      }
    }
    return pushToken;
  }



  public PushTokenCallable(AsyncApiDispatcher dispatcher, boolean sendEvent) {
    this.pushService = dispatcher;
    this.sendEvent = sendEvent;
  }
}
