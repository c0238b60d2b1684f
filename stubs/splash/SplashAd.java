// Stand-in for a renamed ad SDK internal; MultiCallback.showSplashAd takes it; the launcher's no-ad splash implements it.
package splash;

public interface SplashAd {
    void showSplashAd(stark.common.core.splash.ADBaseSplashActivity a0, android.widget.FrameLayout a1, String a2, app.sysinfo.TaggedDispatcher a3);
    boolean isSplashReady();
}
