package verification;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;

import com.luozm.captcha.CaptchaStrategy;

import java.util.Random;

/**
 * The splash captcha's piece: a square with a round tab on top, placed at a random spot in the
 * right part of the picture (so it is never near the start of the slider).
 */
public class SliderStrategy extends CaptchaStrategy {

    /** Accent color of the slider and the piece's outline. */
    public int color = Color.parseColor("#3F7CFF");
    private final Random random = new Random();

    public SliderStrategy(Context context) {
        super(context);
    }

    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public Path getBlockShape(int blockSize) {
        float tab = blockSize / 5f;
        float body = blockSize - tab;
        Path path = new Path();
        path.addRect(0, tab, body, blockSize, Path.Direction.CW);
        path.addCircle(body / 2f, tab, tab, Path.Direction.CW);
        return path;
    }

    @Override
    public PositionInfo getBlockPositionInfo() {
        // left between 0.4 and 0.9 of the slide, top between 0.1 and 0.8 of the picture
        return new PositionInfo(0.4f + random.nextFloat() * 0.5f, 0.1f + random.nextFloat() * 0.7f);
    }

    @Override
    public Paint getBlockShadowPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(160, 0, 0, 0));
        paint.setMaskFilter(new BlurMaskFilter(dpToPx(2), BlurMaskFilter.Blur.SOLID));
        return paint;
    }

    @Override
    public Paint getBlockBitmapPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(1.5f));
        paint.setColor(color);
        return paint;
    }
}
