/*
 * Buffers log requests in the encrypted SQLite cache and later posts them again, deleting each row
 * once its send succeeds. init must run first: it sets the db helper and reporter, then on the
 * pool drops rows outside the configured day window, and after that starts a send pass whether the
 * cleanup succeeded or failed. A send pass reads the newest rows, turns each stored JSON array of
 * log strings into flagged payloads, URL-encodes them and posts them to the stored url. Work runs
 * on a five-thread pool, or on a one-thread pool when sendLogs is called with block true.
 */
package com.soldedor.ad.feedback.cache;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.nvnetwork.Response;
import com.soldedor.ad.network.NetworkFactory;
import com.sankuai.android.jarvis.Jarvis;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CacheLogStatistics;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.MidasReporter;
import unnamed.MonitorConfig3;
import unnamed.StatisticsSwitch;

public class MidasCacheManager {
	public static interface FinishCallback {
		void onFinish();
	}

	private static ExecutorService executor;
	/**
	 * Set at the start of each send pass and shared by every pass, so each reported value measures
	 * the time since the most recently started pass.
	 */
	private long lastStartTime;
	private static ExecutorService singleExecutor;
	private static String singleExecutorName = "midas-cache-executor-single";
	private static volatile MidasCacheManager instance;
	private CacheDbHelper dbHelper;
	private MidasReporter reporter;
	private Context context;

	static {
		executor = Jarvis.newFixedThreadPool("midas-cache-executor", 5);
		singleExecutor = Jarvis.newFixedThreadPool(singleExecutorName, 1);
	}

	private MidasCacheManager() {
	}

	public static MidasCacheManager getInstance() {
		if (instance == null) {
			synchronized (MidasCacheManager.class) {
				if (instance == null) {
					instance = new MidasCacheManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Before init the helper is null, so records added then are dropped without notice.
	 */
	public void addCacheLog(final String url, final int dataCount, final String paramsName, final String body) {
		if (executor == null) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String name = Thread.currentThread().getName();
				NovaCodeLog.e(MidasCacheManager.class, "addCacheLog in thread:" + name);
				if (dbHelper != null) {
					dbHelper.insertRecord(url, dataCount, paramsName, body);
				}
			}
		});
	}

	interface ResultCallback2 {
		void onSuccess(int count);

		void onFailed();
	}

	private void checkQueryResult(List<CacheRecord> cacheRecords) {
		if (cacheRecords == null) {
			reportQueryFailed();
		}
	}

	/**
	 * Sums data_count before deleting because the rows are gone afterwards, so onSuccess receives
	 * that sum rather than the number of rows deleted.
	 */
	private void cleanDirtyData(final int dayOffset, final ResultCallback2 resultCallback) {
		if (executor == null) {
			return;
		}

		executor.execute(new Runnable() {
			@Override
			public void run() {
				String name = Thread.currentThread().getName();
				NovaCodeLog.e(MidasCacheManager.class, "cleanDirtyData in thread:" + name);
				if (dbHelper == null) {
					resultCallback.onFailed();
					return;
				}
				int dataInfo = dbHelper.sumField(dayOffset, "data_count");
				dbHelper.deleteByCreateTime(dayOffset);
				resultCallback.onSuccess(dataInfo);
			}
		});
	}

	public void init(Context paramContext) {
		try {
			if (this.dbHelper != null) {
				return;
			}
			// A null context throws here; the catch below prints it and leaves dbHelper unset, so
			// a later init can try again.
			this.context = paramContext.getApplicationContext();
			this.dbHelper = CacheDbHelper.getInstance(context);
            this.reporter = new MidasReporter(paramContext);
			// The same configured value serves as dayOffset both here and in the send pass, so the
			// cleanup and the query cover the same window.
			final int count = MonitorConfig3.count;
			cleanDirtyData(count, new ResultCallback2() {
				@Override
				public void onSuccess(int count) {
					sendPendingLogs();
					if (StatisticsSwitch.enabled && count > 0) {
						CacheLogStatistics.getInstance().onDirtyDataCleaned(count);
					}
				}

				@Override
				public void onFailed() {
					sendPendingLogs();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JSONArray buildPayloads(CacheRecord record) throws UnsupportedEncodingException, JSONException {
		JSONArray array = new JSONArray();
		// The stored body is URL-encoded twice, so it is decoded twice. paramsName is then removed
		// only where it leads the body. For example, "p=[\"a\"]" with
		// paramsName "p=" becomes "[\"a\"]".
		String decodeBody = URLDecoder.decode(URLDecoder.decode(record.body, "UTF-8"), "UTF-8");
		// A null paramsName throws here, and the send pass treats that like any undecodable row
		// and deletes it.
		if (decodeBody.startsWith(record.paramsName)) {
			decodeBody = decodeBody.substring(record.paramsName.length());
		}
		// Each array element is read as a string and gets a cache marker appended, plus a second
		// flag when the config flag is set.
		if (!TextUtils.isEmpty(decodeBody)) {
			JSONArray logArray = new JSONArray(decodeBody);
			for (int i = 0; i < logArray.length(); i++) {
				String log = logArray.getString(i);
				if (log != null) {
					log = log.concat("&adp_cache_log=1");
				}
				if (MonitorConfig3.flagged) {
					log = log.concat("&apptrial=1");
				}
				array.put(log);
			}
		}
		return array;
	}

	private List<CacheRecord> queryCacheRecords(int level, int dayOffset) {
		if (dbHelper != null) {
			List<CacheRecord> records = null;
			records = dbHelper.queryRecords(level, dayOffset);
			return records;
		}
		return null;
	}

	private void reportException() {
		if (reporter != null) {
			long now = SystemClock.elapsedRealtime();
            // The cast keeps the low 32 bits of the elapsed milliseconds since the pass began.
            int value = (int) (now - lastStartTime);
            reporter.report(context, 17925, "midas/cache/report", value);
		}
	}

	private void reportQueryFailed() {
		if (reporter != null) {
			long now = SystemClock.elapsedRealtime();
            int value = (int) (now - lastStartTime);
            reporter.report(context, 17924, "midas/cache/report", value);
		}
	}

	private void reportSendResult(boolean success) {
		if (reporter == null) {
			return;
		}

		long now = SystemClock.elapsedRealtime();
        int value = (int) (now - lastStartTime);
		if (success) {
            reporter.report(context, 17927, "midas/cache/report", value);
		} else {
            reporter.report(context, 17926, "midas/cache/report", value);
		}
	}

	private Runnable createSendTask(final FinishCallback callback) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					// Taken before the query, so every report from this pass includes the time
					// spent querying.
					lastStartTime = SystemClock.elapsedRealtime();
					String name = Thread.currentThread().getName();
					NovaCodeLog.e(MidasCacheManager.class, "sendCacheLog in thread:" + name);
					List<CacheRecord> cacheRecords = queryCacheRecords(MonitorConfig3.level, MonitorConfig3.count);
					// Null means the query failed and is reported; an empty list just means
					// nothing to send.
					checkQueryResult(cacheRecords);
					if (cacheRecords != null && cacheRecords.size() > 0) {
						for (CacheRecord record : cacheRecords) {
							// Rows whose url or body decrypted to empty are skipped but kept, so
							// they stay until the date cleanup or the row cap removes them.
							if (TextUtils.isEmpty(record.url) || TextUtils.isEmpty(record.body)) {
								continue;
							}
							JSONArray array;
							try {
								array = buildPayloads(record);
							} catch (Exception e) {
								NovaCodeLog.b(MidasCacheManager.class, "sendCacheLog", e.getLocalizedMessage());
								// A row that cannot be decoded never will be, so it is dropped.
								dbHelper.deleteByAutokey(record.autokey);
								continue;
							}
							if (array.length() <= 0) {
								continue;
							}
							String postData = array.toString();
							// number of URL-encoding passes applied to the payload
							int count = 2;
							// Two passes by default and one for the listed package; the url check
							// below runs after this one, so it wins.
							if (context != null
									&& TextUtils.equals(context.getPackageName(), "com.sankuai.meituan")) {
								count = 1;
							}

							// A url containing this marker always gets two passes, whatever the
							// package.
							if (record.url.contains("mtwmadlog")) {
								count = 2;
							}

							// For example, with two passes a "[" in the payload becomes %5B and
							// then %255B.
							for (int i = 0; i < count; i++) {
								postData = URLEncoder.encode(postData, "UTF-8");
							}

							String params = record.paramsName;
							HttpRequest request = new HttpRequest();
                            request.setUrl(record.url);
                            // paramsName is prepended without encoding, in the same form
                            // buildPayloads stripped it from the stored body.
                            request.setBody(params + postData);
                            request.setMethod("POST");
							HttpResponse response = NetworkFactory.getInstance().createDefaultSender(context).execute(request, null);
							// When the raw response is not this type, the row is neither deleted
							// nor reported and is tried again on a later pass.
							if (response.getRawResponse() instanceof Response) {
								Response nvResp = (Response) response.getRawResponse();

								// On a failed send the row is kept, so the next pass posts it
								// again.
								if (nvResp == null || nvResp.error() != null) {
									reportSendResult(false);
									continue;
								}

								// Deleted only after a confirmed success, so a crash before this
								// line leads to a resend rather than a loss.
								dbHelper.deleteByAutokey(record.autokey);

								int autokey = record.autokey;
								NovaCodeLog.e(MidasCacheManager.class, "sendCacheLog success autokey:" + autokey);
								reportSendResult(true);

								if (StatisticsSwitch.enabled) {
									// Counts the individual log strings sent, not rows.
									CacheLogStatistics.getInstance().onLogsSent(0, 0, array.length(), 0);
								}
							}
						}
					}

					if (callback != null) {
						callback.onFinish();
					}
				} catch (Exception e) {
					reportException();
					NovaCodeLog.b(MidasCacheManager.class, "sendCacheLog", e.getLocalizedMessage());
					if (callback != null) {
						callback.onFinish();
					}
				}
			}
		};
	}

	public void sendPendingLogs() {
		sendLogs(null, false);
	}

	public void sendLogs(final FinishCallback callback, boolean block) {
		// When disabled, or when the needed pool is null, no task runs and the callback is never
		// called.
		if (!MonitorConfig3.enabled) {
			return;
		}

		Runnable task = createSendTask(callback);
		// Blocking passes share one thread and so run one after another; the caller still returns
		// at once.
		if (block) {
			if (singleExecutor == null) {
				return;
			}

			singleExecutor.execute(task);
		} else {
			if (executor == null) {
				return;
			}

			executor.execute(task);
		}
	}
}
