package com.valtaza.file.transfer.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

/**
 * Where the transfer listens, dials and stores. The sender's QR code holds only its IPv4 address;
 * the receiver dials that address on {@link #PORT}.
 */
public final class TransferConfig {

    /**
     * The sender's transfer port. The QR screen's connect check keeps 8898 for itself, so the
     * transfer listens next to it.
     */
    public static final int PORT = 8899;

    /** Folder under the app's base folder (PathUtils.getFilesPathExternalFirst()) for received files. */
    public static final String RECEIVE_DIR_NAME = "receive";

    /**
     * This build's network setting: when true every address the transfer advertises, binds or
     * dials is 127.0.0.1, so no byte leaves this machine.
     */
    public static boolean sLoopbackOnly = true;

    private static final String LOOPBACK = "127.0.0.1";
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    private TransferConfig() {
    }

    /** The address this device reports for itself (a Wi-Fi lookup's answer), after the setting. */
    public static String localAddress(String lookedUp) {
        return sLoopbackOnly ? LOOPBACK : lookedUp;
    }

    /** The address to reach for a peer's address (a dial, a ping), after the setting. */
    public static String peerAddress(String ip) {
        return sLoopbackOnly ? LOOPBACK : ip;
    }

    /** The address the sender's server binds to; null means every interface. */
    static InetAddress bindAddress() throws UnknownHostException {
        return sLoopbackOnly ? InetAddress.getByAddress(new byte[]{127, 0, 0, 1}) : null;
    }

    /**
     * The address to dial for the scanned QR content, or null when the content is not an IPv4
     * address (e.g. the sender's "invalid_ip").
     */
    static String senderAddress(String qrContent) {
        if (qrContent == null) {
            return null;
        }
        String ip = qrContent.trim();
        if (!IPV4.matcher(ip).matches()) {
            return null;
        }
        for (String part : ip.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return null;
            }
        }
        return peerAddress(ip);
    }
}
