/*
 * Builds an in-memory JavaScript response for a web view: a monitoring bootstrap script when
 * remote config allows it, always followed by a snippet that marks the loader as executed on
 * window. Each call returns a new response with a fresh stream.
 */
package unnamed;

import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RaptorLoaderResponses {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-928065765173725267L);
    }

    public static MTWebResourceResponse createRaptorResponse() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 151932)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 151932);
        }
        // Despite its name, url holds script source; it stays empty when the script is switched
        // off.
        String url = "";
        // With a config present, both raptorSwitch and raptorJsLoadSwitch must be true; either one
        // off leaves only the marker snippet.
        KnbCommonConfig config = KnbRemoteConfigManager.getInstance().getConfig(KnbCommonConfig.class);
        // 未取到配置时默认注入
        if (config == null || (config.raptorSwitch && config.raptorJsLoadSwitch)) {
            // Sets up a window.raptor call queue and buffers error events, unhandled rejections
            // and DOM mutations in window._raptor_ queues; the runned flag keeps it from setting
            // up twice.
            url = "!function(r){\"function\"==typeof define&&define.amd?define(r):r()}((function(){\"use strict\";var r,e;r=window,e=document,r.raptor=r.raptor||function(){for(var e=[],n=0;n<arguments.length;n++)e[n]=arguments[n];try{r.raptor.q=r.raptor.q||[],\"start\"===e[0]?r.raptor.q.unshift(e):r.raptor.q.push(e)}catch(r){}},r._raptor_=r._raptor_||{ready:!1,runned:!1,js_error_queue:[],unhandle_rejection_queue:[],res_error_queue:[],mutation_queue:[],observer:null,cleanupFunctions:[],destroy:function(){this.cleanupFunctions.forEach((function(r){return r()})),r._raptor_=null},run:function(){var n=this;if(!this.runned){this.runned=!0;var t=function(e){r._raptor_.isReady||r._raptor_.js_error_queue.push(e)};r.addEventListener(\"error\",t),this.cleanupFunctions.push((function(){r.removeEventListener(\"error\",t)}));var o=function(e){r._raptor_.isReady||r._raptor_.unhandle_rejection_queue.push(e)};r.addEventListener(\"unhandledrejection\",o),this.cleanupFunctions.push((function(){r.removeEventListener(\"unhandledrejection\",o)}));var u=function(e){r._raptor_.isReady||r._raptor_.res_error_queue.push(e)};r.addEventListener(\"error\",u,!0),this.cleanupFunctions.push((function(){r.removeEventListener(\"error\",u,!0)}));var i=\"MutationObserver\",a=r[i]||r[\"WebKit\"+i]||r[\"Moz\"+i],s=r.performance||r.WebKitPerformance;if(a&&s&&s.now)try{this.observer=new a((function(r){n.mutation_queue.push({mutations:r,startTime:s.now()})})),this.observer.observe(e,{childList:!0,subtree:!0})}catch(r){}}}},r._raptor_.runned||r._raptor_.run()}));";
        }
        // The ';\n' separates the two parts and is harmless when the first is empty. isExecuted is
        // defined as true, non-writable and non-configurable, so page code cannot unset it.
        url = url + ";\n" + "window.___KNB_RAPTOR_LOADER_JS___ = window.___KNB_RAPTOR_LOADER_JS___ || {};" +
                "Object.defineProperty(window.___KNB_RAPTOR_LOADER_JS___, 'isExecuted', {" +
                "value: true," +
                "writable: false," +
                "configurable: false" +
                "});";
        byte[] resultData = url.getBytes(StandardCharsets.UTF_8);
        Map<String, String> map = new HashMap<>();
        // Lets pages of any origin read the script.
        map.put("Access-Control-Allow-Origin", "*");
        // Status 200 with a UTF-8 JavaScript body, matching how the bytes were encoded above.
        return new MTWebResourceResponse("application/javascript", "UTF-8", 200, "OK", map,
                new ByteArrayInputStream(resultData));
    }
}
