package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * The screen (an activity, or a fragment such as a widget) that holds an MSC container: the activity it runs in
 * and the intent that opened it.
 */
public interface PageContainer3 {
    Activity getActivity();

    Intent getIntent();
}
