package unnamed;

public interface ResultCallback20 {

    void onStart();

    void onError(String msg);

    void onComplete();
}
