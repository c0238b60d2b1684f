// Stand-in for a renamed WifiUtils + WeakHandler internal; only unreached branches of the merged classes name it.
package openid;

public class OpenIdClient {
    public Object handler;
    public Object listener;
    public Object scanResult;
    public Object wifiManager;
}
