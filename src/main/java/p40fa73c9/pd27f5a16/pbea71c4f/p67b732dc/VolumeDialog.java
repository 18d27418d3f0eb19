/*
 * Shows a volume value as text and as the level of the layout background, and closes itself once
 * no change has arrived for timeToSleep milliseconds. Callers set the volume, call startDialog to
 * draw the first state and start the timer, then call increaseVolume or decreaseVolume, which step
 * by volumeIncrements, redraw, and refresh executedTime. When the CountDownTimer ends it restarts
 * while the last change is recent and otherwise dismisses the dialog.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import p40fa73c9.pd27f5a16.pbea71c4f.R;

/**
 * Volume Dialog Class
 */
public class VolumeDialog extends Dialog {

	// ATTRIBUTES FOR VOLUME DIALOG
	private AppCompatEditText volumeText;
	private View coreLayout;
	private VolumeDialog volumeDialog;
	private VolumeDialog thisItem;
	/**
	 * Step used both by the increase and decrease calls and as the multiplier in setCurrentVolume.
	 */
	private int volumeIncrements = 1;
	private int currentVolume;
	private int height;
	private int width;
	/**
	 * Upper bound checked by increaseVolume, which stops once currentVolume equals it exactly.
	 */
	private int maxVolume = 100;
	private int minVolume = 0;
	private long timeToSleep = 10000;
	private long timerSteps = 1000;
	private long executedTime;

	/**
	 * Constructor!!
	 * @param context
	 */
	public VolumeDialog(@NonNull Context context) {
		super(context);
		setContentView(R.layout.dialog_volume);
		volumeDialog = this;
		coreLayout = this.findViewById(R.id.dialog_volume_constraint);
		thisItem = this;
		this.volumeText = this.findViewById(R.id.dialog_volume_text);
	}



	/**
	 * Decrease Volume
	 */
	public void decreaseVolume(){
		// Returns only on exactly zero. Example: with step 1 and volume 1, the call lowers it to
		// 0, and the next call returns without change.
		if(currentVolume == 0){
			return;
		}

		currentVolume = currentVolume - volumeIncrements;
		Drawable background = coreLayout.getBackground();
		// Drawable levels run from 0 to 10000, so volume 0 to 100 maps across the full range;
		// volume 37 sets level 3700.
		background.setLevel(currentVolume*100);
		volumeText.setText(String.format("Volume: %s",currentVolume));
		executedTime = System.currentTimeMillis();
	}



	public View getCoreLayout() {
		return coreLayout;
	}



	public int getCurrentVolume() {
		return currentVolume;
	}



	public long getExecutedTime() {
		return executedTime;
	}



	public int getHeight() {
		return height;
	}



	public int getMaxVolume() {
		return maxVolume;
	}



	public int getMinVolume() {
		return minVolume;
	}



	public VolumeDialog getThisItem() {
		return thisItem;
	}



	public long getTimeToSleep() {
		return timeToSleep;
	}



	public long getTimerSteps() {
		return timerSteps;
	}



	public VolumeDialog getVolumeDialog() {
		return volumeDialog;
	}



	public int getVolumeIncrements() {
		return volumeIncrements;
	}



	public int getWidth() {
		return width;
	}



	/**
	 * Increase Volume
	 */
	public void increaseVolume(){
		// Example: with max 100 and step 1, volume 99 rises to 100 and further calls return
		// unchanged.
		if(currentVolume == maxVolume){
			return;
		}

		currentVolume = currentVolume + volumeIncrements;
		Drawable background = coreLayout.getBackground();
		background.setLevel(currentVolume*100);
		volumeText.setText(String.format("Volume: %s",currentVolume));
		executedTime = System.currentTimeMillis();

	}



	public void setCoreLayout(View coreLayout) {
		this.coreLayout = coreLayout;
	}



	public void setCurrentVolume(int volume) {
		// The argument is scaled by the step: volume 10 with volumeIncrements 5 stores 50. It does
		// not redraw; startDialog or a later step updates the view.
		this.currentVolume = volume * volumeIncrements;
	}



	public void setExecutedTime(long executedTime) {
		this.executedTime = executedTime;
	}



	public void setHeight(int height) {
		this.height = height;
	}



	public void setMaxVolume(int maxVolume) {
		this.maxVolume = maxVolume;
	}



	public void setMinVolume(int minVolume) {
		this.minVolume = minVolume;
	}



	public void setThisItem(VolumeDialog thisItem) {
		this.thisItem = thisItem;
	}



	public void setTimeToSleep(long timeToSleep) {
		this.timeToSleep = timeToSleep;
	}



	public void setTimerSteps(long timerSteps) {
		this.timerSteps = timerSteps;
	}



	public void setVolumeDialog(VolumeDialog volumeDialog) {
		this.volumeDialog = volumeDialog;
	}



	public void setVolumeIncrements(int volumeIncrements) {
		this.volumeIncrements = volumeIncrements;
	}



	public void setWidth(int width) {
		this.width = width;
	}



	/**
	 * Starts the Dialog
	 */
	public void startDialog(){
		// Draws the current volume before the timer starts, so the first frame matches the stored
		// value.
		Drawable background = coreLayout.getBackground();
		background.setLevel(currentVolume*100);
		volumeText.setText(String.format("Volume: %s",currentVolume));
		executedTime = System.currentTimeMillis();
		CountDownTimer timer = new CountDownTimer(timeToSleep,timerSteps) {
			@Override
			public void onTick(final long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// Example: if the last change was 3000 ms before the timer ends with timeToSleep
				// 10000, the timer restarts; only 10000 ms without changes lets it dismiss.
				if(System.currentTimeMillis()-executedTime < timeToSleep){
					this.start();
				}
				else{
					Log.d("CLOSING VOLUME","CLOSING VOLUME");
					try{
						// Exceptions from dismiss are swallowed so the timer callback never
						// throws.
						volumeDialog.dismiss();
					}
					catch(Exception e){
					}
				}
			}
		};
		timer.start();

	}
}
