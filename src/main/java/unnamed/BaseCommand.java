package unnamed;

import java.util.List;

/**
 * A print command: the byte packets to write to the printer, and whether to toast when the
 * printer is not connected.
 */
public class BaseCommand {
    public List<byte[]> packets;
    public boolean toast;
}
