package unnamed;

/**
 * The data of an event that the laggy monitors are told about (through LaggyMonitor.notifyData), for the
 * monitors that handle it.
 */
public class EventData {
}
