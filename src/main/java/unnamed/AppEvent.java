/*
 * Builds events of type app_event through an anonymous subclass whose name and data are fixed when
 * create is called.
 */
package unnamed;

public abstract class AppEvent extends RecceEvent<AppEvent> {

  public static AppEvent create(String name, String data) {
    return new AppEvent() {
      @Override
      public String name() {
        return name;
      }

      @Override
      public String data() {
        return data;
      }
    };
  }

  @Override
  public String type() {
    return "app_event";
  }
}
