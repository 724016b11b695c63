package com.sankuai.xm.base.service;

import com.sankuai.xm.base.service.impl.EventServiceImpl;
import com.sankuai.xm.base.service.impl.ListenerServiceImpl;
import com.sankuai.xm.base.voicemail.AudioServiceImpl;

/**
 * Registry of the SDK's base services that the IM library and the UI kit share: listeners by
 * kind and channel (ListenerService), events on top of them (EventService), and voice recording
 * and playback (AudioService).
 */
public class BaseServiceRegistry extends AbstractServiceRegistry {

    @Override
    public void doRegister() {
        registerService(ListenerService.class, new CommonServiceFetcher<ListenerServiceImpl>() {
            @Override
            public ListenerServiceImpl createService() {
                return new ListenerServiceImpl();
            }
        });
        registerService(EventService.class, new CommonServiceFetcher<EventServiceImpl>() {
            @Override
            public EventServiceImpl createService() {
                return new EventServiceImpl();
            }
        });
        registerService(AudioService.class, new CommonServiceFetcher<AudioServiceImpl>() {
            @Override
            public AudioServiceImpl createService() {
                return new AudioServiceImpl();
            }
        });
    }
}
