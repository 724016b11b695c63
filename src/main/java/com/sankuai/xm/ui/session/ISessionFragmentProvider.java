package com.sankuai.xm.ui.session;

/**
 * Gives the chat screen of a channel its own SessionFragment (registered with
 * MessageTransferManager.registerCustomSessionFragment); channels without one get the default.
 */
public interface ISessionFragmentProvider {

    SessionFragment createSessionFragment();
}
