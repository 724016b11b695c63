/*
 * Contract for keeping LubanModuleInfo entries keyed by module name: register, look one up (may be
 * null), list all (non-null), remove.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.luban.LubanModuleInfo;

import java.util.List;

public interface ModuleRegistry4 {
    void register(String moduleName, LubanModuleInfo moduleInfo);

    @Nullable
    LubanModuleInfo get(String moduleName);

    @NonNull
    List<LubanModuleInfo> getAll();

    void remove(String moduleName);
}
