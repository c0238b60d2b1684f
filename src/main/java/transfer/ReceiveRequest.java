package transfer;

/**
 * A scanned sender to check before receiving: the scanner screen and the sender's address (the
 * QR content).
 */
public final class ReceiveRequest {

    public final Object activity;
    public final Object ip;

    public ReceiveRequest(Object activity, Object ip) {
        this.activity = activity;
        this.ip = ip;
    }
}
