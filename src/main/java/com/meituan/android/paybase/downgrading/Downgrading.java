package com.meituan.android.paybase.downgrading;

import java.io.Serializable;

/**
 * One downgrade of the payment pages, as the downgrade config loads it (see DowngradingCallback).
 */
public class Downgrading implements Serializable {
}
