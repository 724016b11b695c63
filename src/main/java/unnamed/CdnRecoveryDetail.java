package unnamed;

/**
 * One entry of the "cdn_recovery_detail_list" of CdnRecoveryConfig (a Gson target).
 */
public class CdnRecoveryDetail {
}
