package unnamed;

import android.content.Intent;

import com.meituan.android.knb.protocol.KnbError;

/** A module of a KNB container, told of the container's lifecycle. */
public interface KnbModule {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onError(KnbError error);

    void onShow();

    void onHide();

    void onDestroy();

    void onReload();
}
