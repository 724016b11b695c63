package unnamed;

/**
 * A slot of ComponentRegistry shared by all screens; the screens ask it nothing yet, so it carries
 * no hooks of its own.
 */
public class SharedComponent {
}
