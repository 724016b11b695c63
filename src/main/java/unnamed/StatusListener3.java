package unnamed;

public interface StatusListener3 {

  void onStatus(String status);

  void onFinish();

}
