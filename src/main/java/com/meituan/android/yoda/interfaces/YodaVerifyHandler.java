package com.meituan.android.yoda.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * What a page may ask its verification host to do: verify the request code another way (a type
 * the server offers), or open a page of type (a web page of help, say) with extra.
 */
public interface YodaVerifyHandler {
    void switchVerifyType(String requestCode, int type, @Nullable Bundle extra);

    void openPage(String requestCode, int type, @Nullable Bundle extra);
}
