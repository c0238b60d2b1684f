// Stand-in for the slider-captcha library's (com.luozm.captcha) strategy: the piece's shape and its hidden target position.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class CaptchaStrategy {

    protected final Context mContext;

    public CaptchaStrategy(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** The piece's outline for a piece of blockSize x blockSize px. */
    public abstract Path getBlockShape(int blockSize);

    /**
     * The hidden target of the piece as fractions of the free range: left 0..1 along the slider,
     * top 0..1 of the picture height.
     */
    public abstract PositionInfo getBlockPositionInfo();

    /** Paint for the hole left at the target. */
    public abstract Paint getBlockShadowPaint();

    /** Paint for the sliding piece's outline. */
    public abstract Paint getBlockBitmapPaint();

    public static class PositionInfo {
        public final float left;
        public final float top;

        public PositionInfo(float left, float top) {
            this.left = left;
            this.top = top;
        }
    }
}
