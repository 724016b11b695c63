package unnamed;

import com.meituan.metrics.PowerDimension;
import com.meituan.metrics.PowerDimensionProvider;

public final class PowerDimensions {

  /** The provider's dimension counted so far (the provider starts again); null for no provider. */
  public static PowerDimension create(PowerDimensionProvider provider) {
	return provider == null ? null : provider.buildDimension();
  }
}
