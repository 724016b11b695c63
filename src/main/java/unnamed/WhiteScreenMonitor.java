/*
 * Runs a white-screen check for each page on a handler chain and reports the outcome when the page
 * is destroyed. attach must run first, because it stores the chain's "data" JSON and builds the
 * cat key from the chain's scopeKey and pageKey. On "onpagecreate" a BitmapWorker is created and
 * the start time recorded, but only when the config lookup for the page yields whiteScreen
 * settings. On "onpagewilldestroy" that worker's monitor is started, and its result is reported
 * under "eh_close".
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WhiteScreenMonitor implements EventHandler, Nameable {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(-2939381528067686309L);
	}

	public JsonElement pageData;
	/**
	 * Null until a page create finds whiteScreen settings; the destroy branch does nothing while
	 * it is null.
	 */
	public BitmapWorker monitor;
	/**
	 * 页面监控开始时间
	 */
	public long startTime;
	public String catKey;

	private boolean isAutoShow(HandlerChain handlerChain) {
		Object[] args = {handlerChain};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7454969)) {
			return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7454969);
		}
		// True when callshow is set, or when autoshow and the load extra are both set; for
		// example, callshow false, autoshow true and load false give false.
		return !handlerChain.getValue("callshow", false) && (!handlerChain.getValue("autoshow", false) || !handlerChain.getExtra("load", false)) ? false : true;
	}

	@Override
	public void attach(HandlerChain handlerChain) {
		Object[] args = {handlerChain};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 813732)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 813732);
			return;
		}
		this.pageData = JsonUtils2.getChild(handlerChain.json, "data");
		this.catKey = buildCatKey(handlerChain);
	}

	@Override
	public void handle(JsBridgeMessage jsEventMessage, final HandlerChain handlerChain) {
		Object[] args = {jsEventMessage, handlerChain};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7913510)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7913510);
			return;
		}
		String name = jsEventMessage.getName();
		if (name.equals("onpagecreate")) {
			if (getWhiteScreenData() != null) {
				this.monitor = new BitmapWorker(buildParams(handlerChain), handlerChain.extras);
				this.startTime = System.currentTimeMillis();
			}
		} else if (name.equals("onpagewilldestroy")) {
			if (this.monitor != null) {
				// The monitor is started with the chain's timestamp, and its result arrives
				// through the callback below.
				this.monitor.startMonitor(handlerChain.timestamp, new BitmapWorker.ResultCallback() {
					@Override
					public void onResult(boolean isWhiteScreen, long cost) {
						// The "load" key carries the callshow flag, and the last argument is the
						// time elapsed since startTime.
						com.sankuai.eh.component.service.tools.a.l("eh_close",
								new com.sankuai.eh.component.service.tools.a.b().a("name", "eh.page.monitor").a("type", "close").a("isWhite", isWhiteScreen).a("monitorCost", cost).a("load", handlerChain.getValue("callshow", false)).a("ehShow", WhiteScreenMonitor.this.isAutoShow(handlerChain)).b(handlerChain.extras).c(),
								AppUtils3.elapsedSince(WhiteScreenMonitor.this.startTime));
					}
				});
			}
		}
	}

	public JsonElement buildParams(HandlerChain handlerChain) {
		Object[] args = {handlerChain};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13303768)) {
			return (JsonElement) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13303768);
		}
		// Reads catKey, so attach must have run before the first page create.
		return new JsonUtils2.Builder().put("data", getWhiteScreenData()).put("url", new JsonPrimitive(handlerChain.url)).put("catKey", new JsonPrimitive(this.catKey)).build();
	}

	public JsonElement getWhiteScreenData() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15039204)) {
			return (JsonElement) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15039204);
		}
		// The lookup is repeated on each call, so the settings that build the worker are those
		// current at page create.
		return JsonUtils2.getChild(com.sankuai.eh.component.service.database.EHConfigDatabase.getSetting("monitor", this.pageData), "whiteScreen");
	}

	private String buildCatKey(HandlerChain handlerChain) {
		Object[] args = {handlerChain};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13338701)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13338701);
		}
		// Each missing key falls back to "unknown".
		return AppUtils3.joinWithDots("whiteScreen", handlerChain.getValue("scopeKey", "unknown"), handlerChain.getValue("pageKey", "unknown"));
	}

	@Override
	public String[] getEventNames() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9149136)) {
			return (String[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9149136);
		}
		return new String[]{"onpagecreate", "onpagewilldestroy"};
	}

	@Override
	public String name() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7472549)) {
			return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7472549);
		}
		return "monitor";
	}
}
