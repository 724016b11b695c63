package unnamed;

/**
 * The merchant app's manager for MSC's fusion mode (MSC pages and native pages in one activity
 * stack). The host registers it through MSCEnvHelper.setFusionPageManager; MSC keeps the
 * default page behaviour, so it adds nothing of its own.
 */
public class MerchantFusionPageManager {
}
