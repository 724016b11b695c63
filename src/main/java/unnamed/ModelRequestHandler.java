/*
 * Turns raw request callbacks into typed model callbacks: a finished response's result is decoded
 * with the request's decoder into MODEL and passed to the subclass, and any decode failure becomes
 * a failure callback with an error message. Each parse also reports its duration with a
 * probability of 6 in 100, because nextInt(100) <= 5 holds for the values 0 to 5.
 */
package unnamed;

import android.os.SystemClock;

import com.dianping.archive.DPObject;
import com.dianping.model.SimpleMsg;

import java.util.Random;

public abstract class ModelRequestHandler<MODEL> extends
		RequestListenerAdapter<CacheableResource, MsgResponse> {

	/**
	 * Shared by all handlers and seeded with the elapsed-time clock.
	 */
	public static final Random random = new Random(SystemClock.elapsedRealtimeNanos());

	/**
	 * Has three outcomes, each reported with its own code: a decoded model (200), a missing
	 * decoder (400), or a result that is not a DPObject (401). Both failures throw.
	 */
	private MODEL parseModel(CacheableResource request,
			MsgResponse resp) throws Exception {

		long startTime = SystemClock.elapsedRealtimeNanos();
		Object source = resp.result();
		if ((source instanceof DPObject)) {
			if (request.getDecoder() != null) {
				MODEL result = (MODEL) ((DPObject) source).m(request.getDecoder());
				if(random.nextInt(100) <= 5) {
					// Nanoseconds are converted to milliseconds and then truncated, so 2,500,000
					// ns becomes 2.5 ms and is reported as 2.
					float costTime = (SystemClock.elapsedRealtimeNanos() - startTime) / 1000000F;
					String deserializationName = "mapitech://deserialization/cost" + UrlEncoder.encode(request.url());
					SessionRouter.getInstance().dispatchProgress(deserializationName, (int)costTime, 200);
				}

				return result;
			} else {
				if(random.nextInt(100) <= 5) {
					float costTime = (SystemClock.elapsedRealtimeNanos() - startTime) / 1000000F;
					String deserializationName = "mapitech://deserialization/cost" + UrlEncoder.encode(request.url());
					SessionRouter.getInstance().dispatchProgress(deserializationName, (int)costTime, 400);
				}
				throw new Exception(
						"request decoder is null, can not decode to module.");
			}
		}
		if(random.nextInt(100) <= 5) {
			float costTime = (SystemClock.elapsedRealtimeNanos() - startTime) / 1000000F;
			String deserializationName = "mapitech://deserialization/cost" + UrlEncoder.encode(request.url());
			SessionRouter.getInstance().dispatchProgress(deserializationName, (int)costTime, 401);
		}
		throw new Exception(
				"decode to model require response result is DPObject.");
	}
	/**
	 * Called when the request failed.
	 */

	public abstract void onRequestFailed(
			CacheableResource<MODEL> dPCacheableRequest, SimpleMsg error);

	@Override
	public final void onRequestFailed(CacheableResource request,
			MsgResponse resp) {
		// Final, so subclasses receive only the response's message.
		onRequestFailed(request, resp.message());
	}

	/**
	 * Called when the request finished and its result was parsed into a model.
	 */

	public abstract void onRequestFinish(CacheableResource<MODEL> request,
			MODEL model);

	/**
	 * Empty default hook; subclasses override it when they need it.
	 */
	public void onBuffPreloadDataReturn(CacheableResource<MODEL> request,
			MODEL model) {
	}

	/**
	 * Final, so subclasses always receive a parsed model. A parse failure becomes onRequestFailed
	 * with an error built from the status code and exception, and returns before the success
	 * callback.
	 */
	@Override
	public final void onRequestFinish(CacheableResource request,
			MsgResponse resp) {
		MODEL model;
		try {
			model = this.parseModel(request, resp);
		} catch (Exception ex) {
			ex.printStackTrace();
			onRequestFailed(request,
					ErrorCode2.fromException(resp.statusCode(), ex));
			return;
		}
		onRequestFinish(request, model);
	}
}
