package unnamed;

import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.platform.base.mrn.downgrade.DowngradeStrategy;

import java.util.List;

/**
 * Stores the MRN downgrade strategies as a JSON array; text that does not parse reads back as null.
 */
public class DowngradeStrategyListSerializer implements StringSerializer<List<DowngradeStrategy>> {

    @Override
    public String serializeAsString(List<DowngradeStrategy> object) {
        return GsonProvider5.getGson().toJson(object);
    }

    @Override
    public List<DowngradeStrategy> deserializeFromString(String string) {
        try {
            return GsonProvider5.getGson().fromJson(string, new TypeToken<List<DowngradeStrategy>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
