/*
 * Delivers messages on the main looper to a weakly held listener. Code 1 passes the payload's a
 * and b fields to onSample, and is dropped silently once the listener has been collected; any
 * other code goes to the default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {
	private final WeakReference<SampleListener> listenerRef;

	public MessageHandler(SampleListener listener) {
		super(Looper.getMainLooper());
		this.listenerRef = new WeakReference<>(listener);
	}

	@Override
	public void handleMessage(Message msg) {
		SampleListener sampleListener = listenerRef.get();

		if (msg.what == 1) {
			if (sampleListener != null) {
				com.meizu.cloud.pushsdk.c.f.a data = (com.meizu.cloud.pushsdk.c.f.a) msg.obj;
				sampleListener.onSample(data.a, data.b);
			}
		} else {
			super.handleMessage(msg);
		}
	}
}
