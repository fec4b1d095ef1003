// Stand-in for the CircularMusicProgressBar library (not served here): a plain view that draws its
// value, 0 to 100, as an arc on a ring.
package info.abdolahi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's bar is an ImageView that shows a picture inside the ring. This one extends View,
 * so it draws only the ring and the orange arc.
 */
public class CircularMusicProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float value;
	private OnCircularSeekBarChangeListener listener;

	public CircularMusicProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(12);
	}

	// The stand-in draws each value at once, without animation.
	public void setProgressAnimationState(boolean animate) {
	}

	public void setOnCircularBarChangeListener(OnCircularSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setValue(float newValue) {
		value = newValue;
		invalidate();
		if (listener != null)
			listener.onProgressChanged(this, (int) newValue, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = paint.getStrokeWidth();
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 360, false, paint);
		paint.setColor(Color.rgb(255, 140, 0));
		canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360 * value / 100, false, paint);
	}
}
