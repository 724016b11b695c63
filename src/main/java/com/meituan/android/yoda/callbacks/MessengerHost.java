package com.meituan.android.yoda.callbacks;

import com.meituan.android.yoda.interfaces.Messenger;

import java.util.List;

/**
 * A verification host (activity) whose pages register to receive values another page picks (the
 * country-code page's choice goes to every registered page).
 */
public interface MessengerHost {
    void addMessenger(Messenger messenger);

    void removeMessenger(Messenger messenger);

    List<Messenger> getMessengers();
}
