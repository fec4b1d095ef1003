// Stand-in for the CircularMusicProgressBar library (not served here): its change listener.
package info.abdolahi;

public interface OnCircularSeekBarChangeListener {
	void onClick(CircularMusicProgressBar circularBar);

	void onLongPress(CircularMusicProgressBar circularBar);

	void onProgressChanged(CircularMusicProgressBar circularBar, int progress, boolean fromUser);
}
