package com.meituan.msi.api.audio;

import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The request of getHeadsetStatus: which headsets count (2 wired, 1 bluetooth) and how many seconds to wait for the bluetooth answer.
 */
@MsiSupport
public class GetHeadsetRequest {
    public int deviceType;
    public int bluetoothTimeout;
    public MtPrivacyParam _mt;
}
