/*
 * Abstraction over a host that asks for runtime permissions: it builds a request dialog for a
 * permission list, issues requests, checks grants and rationale, and supplies its context and
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public interface PermissionRequester3 {
    DialogHandle createPermissionRequest(ArrayList<String> permissions);

    //执行权限请求
    void requestPermissions(String[] permissions, int requestCode);

    //获取context
    Context getContext();

    Activity getActivity();

    //获取权限校验
    int checkSelfPermission(String permission);

    boolean shouldShowRequestPermissionRationale(String permission);

}
