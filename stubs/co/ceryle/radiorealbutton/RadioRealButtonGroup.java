// Stand-in for the RadioRealButton library (not served here): a plain row of buttons.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadioRealButtonGroup extends LinearLayout {
	public RadioRealButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
