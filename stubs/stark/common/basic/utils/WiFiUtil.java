// Stand-in for the stark framework's WiFiUtil; the hotspot is a device, so closing it does nothing here.
package stark.common.basic.utils;

public class WiFiUtil {

    public static void closeHotSpot() {
        // No hotspot is opened by this build (transfers run over the current network), so there is nothing to close.
    }
}
