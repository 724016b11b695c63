/*
 * Fills the service registry with one fetcher each for the video, media picker and media previewer
 * interfaces. Each fetcher is an anonymous CommonServiceFetcher whose createService constructs the
 * implementation. The registry calls doRegister, and a lookup of an interface then uses the
 * fetcher stored under that key.
 */
package com.sankuai.xm.integration.mediapicker;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.AbstractServiceRegistry;
import com.sankuai.xm.im.message.api.VideoService;
import com.sankuai.xm.integration.mediapreviewer.IMediaPreviewer;

/**
 * Registers the video service, media picker and media previewer implementations.
 */
public class MediaToolRegistry extends AbstractServiceRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7397395234741934529L);
    }

    @Override
    public void doRegister() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        // If the patch proxy takes the call, it returns early, before any of the three services is
        // registered.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 5015334)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 5015334);
            return;
        }
        registerService(VideoService.class, new CommonServiceFetcher<VideoServiceDPImpl>() {
            @Override
            public VideoServiceDPImpl createService() {
                return new VideoServiceDPImpl();
            }
        });

        registerService(IMediaPicker.class, new CommonServiceFetcher<MTMediaPicker>() {
            @Override
            public MTMediaPicker createService() {
                return new MTMediaPicker();
            }
        });

        // The previewer key gets its own fetcher, and that fetcher also builds an MTMediaPicker.
        // Picker and previewer lookups therefore go through separate fetchers even though both
        // create the same class.
        registerService(IMediaPreviewer.class, new CommonServiceFetcher<MTMediaPicker>() {
            @Override
            public MTMediaPicker createService() {
                return new MTMediaPicker();
            }
        });
    }
}
