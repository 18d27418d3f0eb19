/*
 * Turns remote key presses into changes of a libVLC MediaPlayer's volume and audio delay, showing
 * a dialog for each. The player screen forwards keys to onKeyDown. Once a dialog is up it receives
 * the keys itself, and onKey sends them back into the same method, so one switch serves both
 * paths. setPlayer must be called first, because with no player every key is refused. dismiss
 * closes whatever is showing, and the next key builds fresh dialogs.
 */
package net.mivitia.smv.players;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.videolan.libvlc.MediaPlayer;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AudioDelayDialog;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.VolumeDialog;

/**
 * The VLC players' volume and audio-delay dialogs. Volume keys open VolumeDialog with the player's
 * volume and change it; the audio-track key (or the green key) opens AudioDelayDialog with the
 * player's audio delay, which left/right then change in 50 ms steps.
 */
final class VlcDialogs implements DialogInterface.OnKeyListener {

    /**
     * Step for left/right: from 250 ms a right press gives 300 ms, which is sent to libVLC as
     * 300000 µs.
     */
    private static final long AUDIO_DELAY_STEP_MS = 50;

    private final Context context;
    private MediaPlayer player;
    private VolumeDialog volumeDialog;
    private AudioDelayDialog audioDelayDialog;

    VlcDialogs(Context context) {
        this.context = context;
    }

    void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    /**
     * @return true when the key was used here
     */
    boolean onKeyDown(int keyCode) {
        if (player == null) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // A new dialog is built only when none is showing, so further presses step the
                // same dialog. The first press both opens it and applies one step.
                if (volumeDialog == null || !volumeDialog.isShowing()) {
                    volumeDialog = new VolumeDialog(context);
                    volumeDialog.setOnKeyListener(this);
                    // The player's volume is clamped into 0..100 before it seeds the dialog.
                    volumeDialog.setCurrentVolume(Math.max(0, Math.min(100, player.getVolume())));
                    volumeDialog.show();
                    volumeDialog.startDialog();
                }
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) volumeDialog.increaseVolume();
                else volumeDialog.decreaseVolume();
                // The dialog holds the stepped value, and the player is set from it, not stepped
                // separately.
                player.setVolume(volumeDialog.getCurrentVolume());
                return true;
            case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:
            case KeyEvent.KEYCODE_PROG_GREEN:
                if (audioDelayDialog == null || !audioDelayDialog.isShowing()) {
                    // libVLC keeps the delay in microseconds; the dialog shows milliseconds.
                    long delay = player.getAudioDelay() / 1000;
                    audioDelayDialog = new AudioDelayDialog(context);
                    audioDelayDialog.setOnKeyListener(this);
                    audioDelayDialog.setCurrentDelay((int) delay);
                    audioDelayDialog.show();
                    audioDelayDialog.startDialog();
                    audioDelayDialog.setDelay(delay);
                }
                // Pressed again while the dialog shows, the key is still consumed and changes
                // nothing.
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Without a showing delay dialog the arrows are left to the caller.
                if (audioDelayDialog == null || !audioDelayDialog.isShowing()) return false;
                long delay = audioDelayDialog.getCurrentDelay()
                        + (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? AUDIO_DELAY_STEP_MS : -AUDIO_DELAY_STEP_MS);
                player.setAudioDelay(delay * 1000);
                audioDelayDialog.setCurrentDelay((int) delay);
                audioDelayDialog.setDelay(delay);
                return true;
            default:
                return false;
        }
    }

    /**
     * While a dialog shows it has the keys, so they are passed back here.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only down events are handled, repeats included; up events return false.
        return event.getAction() == KeyEvent.ACTION_DOWN && onKeyDown(keyCode);
    }

    void dismiss() {
        // The fields keep the closed dialogs, but isShowing is then false, so onKeyDown creates
        // new ones.
        if (volumeDialog != null && volumeDialog.isShowing()) volumeDialog.dismiss();
        if (audioDelayDialog != null && audioDelayDialog.isShowing()) audioDelayDialog.dismiss();
    }
}
