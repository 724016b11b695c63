package unnamed;

/**
 * A data prefetcher that a business registers with the service loader (key "mtDataPrefetcher");
 * getBusiness names the business it prefetches for.
 */
public interface DataPrefetcher {
    String getBusiness();
}
