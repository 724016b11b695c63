package unnamed;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.meituan.navigation.common.Navigator;

/**
 * Navigator过滤器接口
 */
@SuppressLint("TypeParameterUnusedInFormals")
public interface NavigatorFilter {

	/**
	 * 创建Navigator
	 *
	 * @param name  navigator name
	 * @param <D>   NavDestination的子类型
	 * @param <T>   Navigator的子类型
	 * @return 指定的Navigator
	 */
	@NonNull
	<D extends NavDestination, T extends Navigator<? extends D>> T createNavigator(@NonNull String name);

	/**
	 * 过滤navigator
	 *
	 * @param navigator 原navigator
	 * @return 过滤后的navigator，可能为null
	 */
	@Nullable
	Navigator<? extends NavDestination> filterNavigator(@NonNull Navigator<? extends NavDestination> navigator);
}
