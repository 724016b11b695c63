package unnamed;

/**
 * A message a client sends up to the Pike server for its business, addressed to an alias. Its
 * value is the message id, new for each request.
 */
public class PikeUploadRequest extends BaseNamedValue {
    public String alias;
    public byte[] data;

    public PikeUploadRequest() {
        setValue(IdGenerator.nextId());
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public byte[] getData() {
        return data;
    }

    /** Keeps the array as given. */
    public void setData(byte[] data) {
        this.data = data;
    }
}
