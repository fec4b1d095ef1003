// Stand-in for the RadioRealButton library (not served here): a plain button.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RadioRealButton extends Button {
	public RadioRealButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
