/*
 * Turns a finished request's response into a Picasso model. The result object is decoded with the
 * request's cache entry, and JsStore joins its data from two fields. Each JS item is then
 * described as a SynthCacheEntry and handed to JsStore.prepareResources, and the paths it returns
 * replace the matching items' content before subclasses receive onModelDecoded. A null result goes
 * through onRequestFailed, while decode problems or a thrown exception become a SimpleMsg passed
 * to onRequestError.
 */
package unnamed;

import com.dianping.archive.DPObject;
import com.dianping.model.Picasso;
import com.dianping.model.PicassoJS;
import com.dianping.model.SimpleMsg;

import java.util.Map;

public abstract class PicassoResponseListener implements RequestCallback3<CacheableResource<Picasso>, MsgResponse> {
    @Override
    public void onRequestFinish(CacheableResource<Picasso> request, MsgResponse response) {
        Object errorTip = null;
        // Only a non-null result is decoded; otherwise the response is forwarded to
        // onRequestFailed, which passes on the response's own message.
        if (response.result() != null) {
            final Object result = response.result();
            if (result instanceof DPObject) {
                if (request.getCacheEntry() != null) {
                    DPObject o = (DPObject) result;
                    try {
                        Picasso picasso = o.m(request.getCacheEntry());
                        picasso.data = JsStore.instance
                                .concatData(o.B("data"), o.D("fuck64kdatalist"));
                        final String group = picasso.group;
                        PicassoGroup picassoGroup = new PicassoGroup();
                        picassoGroup.setGroup(group);
                        // One item sets a single name and more than one sets a names array; with
                        // zero items neither is set, so the group carries only its group value.
                        if (picasso.js.length == 1) {
                            picassoGroup.setName(picasso.js[0].name);
                        }
                        if (picasso.js.length > 1) {
                            String[] names = new String[picasso.js.length];
                            for (int i = 0; i < picasso.js.length; i++) {
                                names[i] = picasso.js[i].name;
                            }
                            picassoGroup.setNames(names);
                        }
                        // Each item's name becomes the cache key, its content is passed as the
                        // file path and its contentList as the tags.
                        SynthCacheEntry[] brs = new SynthCacheEntry[picasso.js.length];
                        for (int i = 0; i < picasso.js.length; i++) {
                            SynthCacheEntry br = new SynthCacheEntry();
                            br.setCacheKey(picasso.js[i].name);
                            br.setHashCode(picasso.js[i].hashcode);
                            br.setFilePath(picasso.js[i].content);
                            br.setTags(picasso.js[i].contentList);
                            brs[i] = br;
                        }
                        Map<String, String> markedFiles = JsStore.instance
                                .prepareResources(picassoGroup, brs, true);
                        // Map keys are compared with item names, and every item with an equal name
                        // takes the path, so duplicate names all receive it; items whose names are
                        // absent from the map keep their original content.
                        for (Map.Entry<String, String> entry : markedFiles.entrySet()) {
                            String filetag = entry.getKey();
                            String filepath = entry.getValue();
                            for (int i = 0; i < picasso.js.length; i++) {
                                if (picasso.js[i].name.equals(filetag)) {
                                    picasso.js[i].content = filepath;
                                }
                            }
                        }
                        onModelDecoded(request, picasso);
                        // Returning here skips the error reporting below, which handles the caught
                        // exception as well as the two cases that cannot be decoded.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Keep the exception so the error message can carry it.
                        errorTip = e;

                    }
                } else {
                    errorTip = "request decoder is null,can not decode to module.";
                }
            } else {
                errorTip = "decode to model require response result is DPObject.";
            }
            // The tip is either a string or the caught exception, and it is combined with the
            // status code to form the message.
            SimpleMsg errorMsg = ErrorCode2.toSimpleMsg(response.statusCode(), errorTip);
            onRequestError(request, errorMsg);
        } else {
            onRequestFailed(request, response);
        }
    }

    @Override
    public void onRequestFailed(CacheableResource<Picasso> request, MsgResponse response) {
        onRequestError(request, response.message());
    }

    public abstract void onModelDecoded(CacheableResource<Picasso> request, Picasso model);

    public abstract void onRequestError(CacheableResource<Picasso> request, SimpleMsg error);
}
