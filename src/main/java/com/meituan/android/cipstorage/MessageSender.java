package com.meituan.android.cipstorage;

import java.util.List;

/**
 * A framework's receiver of clean notices, registered in unnamed.StorageRegistry under the
 * framework's name ("msc"): told which of its files a clean removed.
 */
public interface MessageSender {

    void send(String type, List<CIPSStrategy.CleanedFile> files);
}
