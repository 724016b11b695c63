package unnamed;

import com.meituan.metrics.PowerDimension;
import com.meituan.metrics.PowerDimensionProvider;

public final class PowerDimensions {

  public static PowerDimension create(PowerDimensionProvider provider) {

	return null;
  }
}
