package widgets;

import com.luozm.captcha.Captcha;

import verification.SliderStrategy;

/**
 * Gives the captcha the strategy's accent color (the hint text under the slider); the slider
 * itself is restyled by the caller.
 */
public final class CaptchaStyler {

    private CaptchaStyler() {
    }

    public static void apply(Captcha captcha, SliderStrategy strategy) {
        captcha.setHintColor(strategy.color);
    }
}
