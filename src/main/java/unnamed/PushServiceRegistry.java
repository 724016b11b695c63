/*
 * Registration points for a logger, services, service managers and a ParcelCodec type transfer.
 */
package unnamed;

public interface PushServiceRegistry {
    void setLog(ResultCallback49 logger);

    void addService(ResultCallback49 service);

    void addServiceManager(ResultCallback49 serviceManager);

    void onAddTypeTransfer(ParcelCodec typeTransfer);
}
