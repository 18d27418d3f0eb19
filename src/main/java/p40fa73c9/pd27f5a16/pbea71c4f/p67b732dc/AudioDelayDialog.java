/*
 * Shows the current audio delay in a dialog's text field and dismisses the dialog on its own once
 * no update has arrived for timeToSleep milliseconds. startDialog stamps executedTime and starts a
 * CountDownTimer; each setDelay call refreshes that stamp, and when the timer ends it restarts
 * itself if the stamp is recent, otherwise it dismisses the dialog. setDelay must be called after
 * construction, because editText is looked up in the constructor from the dialog_audiodelay
 * layout.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;

import p40fa73c9.pd27f5a16.pbea71c4f.R;

/**
 * Audio Delay Dialog Class
 */
public class AudioDelayDialog extends Dialog {


	// ATTRIBUTES FOR AUDIO DELAY DIALOG
	private EditText editText;
	private long currentDelay;
	private int height;
	private int width;
	/**
	 * Idle period in milliseconds before auto-close; startDialog also uses it as the countdown
	 * length.
	 */
	private long timeToSleep = 10000;
	private long timerSteps = 1000;
	/**
	 * Wall-clock time of the last show or update; startDialog's timer measures idle time from
	 * here.
	 */
	private long executedTime;
	private AudioDelayDialog audiodelayDialog;
	private AudioDelayDialog thisItem;

	/**
	 * Constructor!!
	 * @param context
	 */
	public AudioDelayDialog(@NonNull Context context) {
		super(context);
		setContentView(R.layout.dialog_audiodelay);
		audiodelayDialog = this;
		editText = this.findViewById(R.id.dialog_audio_delay);
		thisItem = this;
	}



	public long getCurrentDelay() {
		return currentDelay;
	}



	public long getExecutedTime() {
		return executedTime;
	}



	public int getHeight() {
		return height;
	}



	public AudioDelayDialog getThisItem() {
		return thisItem;
	}



	public long getTimeToSleep() {
		return timeToSleep;
	}



	public long getTimerSteps() {
		return timerSteps;
	}



	public int getWidth() {
		return width;
	}



	public AudioDelayDialog getaudioDelayDialog() {
		return audiodelayDialog;
	}



	public void setAudioDelayDialog(AudioDelayDialog audiodelayDialog) {
		this.audiodelayDialog = audiodelayDialog;
	}



	/**
	 * Only stores the value, widened from int to long; the shown text changes only through
	 * setDelay.
	 */
	public void setCurrentDelay(int delay) {
		this.currentDelay = delay;
	}



	/**
	 * Shows the delay and restarts the closing timeout
	 * @param delay
	 */
	public void setDelay(long delay){
		// Resetting executedTime here postpones auto-close, so a user who keeps adjusting the
		// delay keeps the dialog open.
		editText.setText(String.format("Audio Delay: %s",delay));
		executedTime = System.currentTimeMillis();
	}



	public void setExecutedTime(long executedTime) {
		this.executedTime = executedTime;
	}



	public void setHeight(int height) {
		this.height = height;
	}



	public void setThisItem(AudioDelayDialog thisItem) {
		this.thisItem = thisItem;
	}



	public void setTimeToSleep(long timeToSleep) {
		this.timeToSleep = timeToSleep;
	}



	public void setTimerSteps(long timerSteps) {
		this.timerSteps = timerSteps;
	}



	public void setWidth(int width) {
		this.width = width;
	}



	/**
	 * Starts the Dialog
	 */
	public void startDialog(){
		// Sets the baseline first, so the first onFinish check measures from this call.
		executedTime = System.currentTimeMillis();
		CountDownTimer timer = new CountDownTimer(timeToSleep,timerSteps) {
			@Override
			public void onTick(final long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// Example: with timeToSleep 10000, if setDelay ran 4000 ms before the timer ends,
				// 4000 < 10000, so the timer restarts for a further full 10000 ms instead of
				// closing.
				if(System.currentTimeMillis()-executedTime < timeToSleep){
					this.start();
				}
				else{
					Log.d("CLOSING AUDIODELAY","CLOSING AUDIODELAY");
					try{
						// Any exception from dismiss is swallowed so the timer callback never
						// throws.
						audiodelayDialog.dismiss();
					}
					catch(Exception e){
					}
				}
			}
		};
		timer.start();

	}
}
