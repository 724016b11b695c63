/*
 * Callback contract that follows a host's lifecycle from onAttach and onCreate through
 * onCreateView, onStart, onResume, onPause and onStop to onDestroy. It also carries
 * activity-result, permission-result and back-press events.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewLifecycleCallbacks {

    void onAttach(Context context, Bundle savedInstanceState);

    void onCreate(@Nullable Bundle bundle);

    View onCreateView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Both the permissions and grantResults arrays are annotated non-null.
     */
    void onRequestPermissionsResult(int i, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();

    void onBackPressed();
}
