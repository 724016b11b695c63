package unnamed;

/**
 * Adds to HoloAgentContract a setIndex method that returns a DestinationBuilder.
 */
public interface DestinationBuilder extends HoloAgentContract {

    DestinationBuilder setIndex(int index);

}
