// Stand-in for the slide captcha library's Captcha view: written from this app's calls.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

/**
 * A picture with a gap and a loose piece, and a slider under it that moves the piece. Letting go
 * with the piece on the gap passes (onAccess with the time taken); anywhere else is a failure,
 * counted, and reported through onFailed, or onMaxFailed once the count reaches the maximum. The
 * listener's answer is shown under the slider.
 */
public class Captcha extends LinearLayout {
    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    private static final int SLIDER_MAX = 1000;

    private final Random random = new Random();
    private final Puzzle puzzle;
    private final SeekBar slider;
    private final TextView message;
    private CaptchaListener listener;
    private int maxFailedCount = 3;
    private int failedCount;
    private float gap;
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        puzzle = new Puzzle(context);
        addView(puzzle, new LayoutParams(LayoutParams.MATCH_PARENT, dp(150)));
        slider = new SeekBar(context);
        slider.setMax(SLIDER_MAX);
        LayoutParams sliderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sliderParams.topMargin = dp(12);
        addView(slider, sliderParams);
        message = new TextView(context);
        message.setPadding(0, dp(8), 0, 0);
        addView(message);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                puzzle.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check();
            }
        });
        reset(true);
    }

    public void setMaxFailedCount(int count) {
        maxFailedCount = count;
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /** Puts the piece back at the start and lets the user slide again; with newGap the gap moves too. */
    public void reset(boolean newGap) {
        if (newGap) {
            gap = 0.35f + random.nextFloat() * 0.55f;
        }
        slider.setProgress(0);
        slider.setEnabled(true);
        message.setText("拖动滑块，将拼图移到缺口处");
        message.setTextColor(Color.GRAY);
        startTime = 0;
        puzzle.invalidate();
    }

    private void check() {
        slider.setEnabled(false);
        float track = puzzle.getWidth() - puzzle.pieceSize();
        boolean passed = Math.abs(piece() - gap) * track <= dp(6);
        String text;
        if (passed) {
            long time = System.currentTimeMillis() - (startTime == 0 ? System.currentTimeMillis() : startTime);
            text = listener == null ? null : listener.onAccess(time);
            message.setTextColor(0xFF2E7D32);
        } else {
            failedCount++;
            if (failedCount >= maxFailedCount) {
                text = listener == null ? null : listener.onMaxFailed();
            } else {
                text = listener == null ? null : listener.onFailed(failedCount);
            }
            message.setTextColor(0xFFC62828);
        }
        message.setText(text == null ? "" : text);
    }

    private float piece() {
        return slider.getProgress() / (float) SLIDER_MAX;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The picture: a plain field with the gap drawn dark and the piece drawn light over it. */
    private class Puzzle extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Puzzle(Context context) {
            super(context);
        }

        int pieceSize() {
            return Math.min(dp(44), getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int size = pieceSize();
            float track = getWidth() - size;
            float top = (getHeight() - size) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF90CAF9);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(0xFF455A64);
            float gapLeft = gap * track;
            canvas.drawRect(gapLeft, top, gapLeft + size, top + size, paint);
            float pieceLeft = piece() * track;
            paint.setColor(0xFFFFF59D);
            canvas.drawRect(pieceLeft, top, pieceLeft + size, top + size, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2));
            paint.setColor(Color.WHITE);
            canvas.drawRect(pieceLeft, top, pieceLeft + size, top + size, paint);
        }
    }
}
