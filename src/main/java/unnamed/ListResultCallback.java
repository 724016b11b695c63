package unnamed;

import java.util.List;

@Deprecated
public interface ListResultCallback {
    void onResult(List<String> list);
}
