/*
 * Builds the movie settings screen by reading parental control and the stored default player from
 * ConfigStore, then showing that player as the checked radio button. Only after that does it
 * attach the listener that writes each new choice back and updates AppConfig.DEFAULT_PLAYER. The
 * filter button calls filterVODCategories, which either starts VodCategoryFilterActivity with the
 * user extra at once or passes the same intent through validatePassword. Parental control is read
 * only in onCreate, so a change made while this screen is open takes effect only when the screen
 * is created again.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextClock;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.VodCategoryFilterActivity;

/**
 * Settings screen for movies and episodes: the default player (config_default_player
 * "vlc"/"exo"/"mx", stored at once) and the movie category filter, which sits behind the parental
 * password like the TV one.
 */
public class VodSettingsActivity extends AppCompatActivity {

    /**
     * One ConfigStore serves both the reads in onCreate and every write made by the player
     * listener.
     */
    private ConfigStore dbRoutines;
    private boolean parentalControl;
    private UserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_vod);
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootlayout));

        // Both patterns are set to the same value, so the chosen format applies whether the device
        // is in 12 or 24 hour mode; HH gives 00-23 and hh gives 01-12 with no AM/PM marker.
        TextClock clock = (TextClock) findViewById(R.id.textClock);
        if (clock != null) {
            if (AppConfig.showTimeAs24Hour) {
                clock.setFormat12Hour("E, dd MMM HH:mm:ss");
                clock.setFormat24Hour("E, dd MMM HH:mm:ss");
            } else {
                clock.setFormat12Hour("E, dd MMM hh:mm:ss");
                clock.setFormat24Hour("E, dd MMM hh:mm:ss");
            }
        }

        // Only passed on to the filter activity; it is null when the caller put no "user" extra.
        user = getIntent().getParcelableExtra("user");

        // Each player button shares the radio focus handler, so the button under D-pad focus is
        // highlighted.
        int[] intArr = {R.id.config_default_player_vlc, R.id.config_default_player_exo, R.id.config_default_player_mx};
        for (int i : intArr) {
            findViewById(i).setOnFocusChangeListener(FocusHandlers.RadioButtonHandler);
        }

        dbRoutines = new ConfigStore();
        // Only an exact "on" turns parental control on, as in the TV settings.
        String pc = dbRoutines.retrieveConfigItem("parental_control_on_off");
        parentalControl = pc != null && pc.equals("on");

        final RadioGroup playerGroup = (RadioGroup) findViewById(R.id.config_default_player_group);
        // Read as UserDbTask reads it at log on: "exo" and "mx" in any case, everything else VLC.
        String player = dbRoutines.retrieveConfigItem("config_default_player");
        // For example " EXO " is trimmed and matches exo, and "Mx" matches mx; null or any other
        // text checks VLC.
        if (player != null && player.trim().equalsIgnoreCase("exo")) {
            playerGroup.check(R.id.config_default_player_exo);
        } else if (player != null && player.trim().equalsIgnoreCase("mx")) {
            playerGroup.check(R.id.config_default_player_mx);
        } else {
            playerGroup.check(R.id.config_default_player_vlc);
        }

        // Set after the stored choice is shown, so loading does not store it again. The choice
        // also takes effect at once, as UserDbTask would map it at the next log on.
        playerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The numbers 1, 2 and 3 are the values SeriesEpisodeAdapter's onClick tests; any
                // other value plays with VLC there as well.
                if (checkedId == R.id.config_default_player_exo) {
                    dbRoutines.storeConfigItem("config_default_player", "exo");
                    AppConfig.DEFAULT_PLAYER = 2;
                } else if (checkedId == R.id.config_default_player_mx) {
                    dbRoutines.storeConfigItem("config_default_player", "mx");
                    AppConfig.DEFAULT_PLAYER = 3;
                } else {
                    dbRoutines.storeConfigItem("config_default_player", "vlc");
                    AppConfig.DEFAULT_PLAYER = 1;
                }
            }
        });

        View filterButton = findViewById(R.id.btn_config_filter_vod_categories);
        filterButton.setOnFocusChangeListener(FocusHandlers.ButtonHandler);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterVODCategories(view);
            }
        });

        // One of the three buttons was always checked above, so the checked id is always valid and
        // focus starts on the stored player.
        playerGroup.findViewById(playerGroup.getCheckedRadioButtonId()).requestFocus();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Bars are hidden again on every resume, for example after returning from the filter
        // screen.
        UiHelper.HideBars(getWindow(), false);
    }

    /**
     * Opens the movie category filter, behind the parental password when parental control is on.
     */
    public void filterVODCategories(View view) {
        // The intent is built before the check, so the password path and the direct path start the
        // same screen with the same user.
        Intent myIntent = new Intent(VodSettingsActivity.this, VodCategoryFilterActivity.class);
        myIntent.putExtra("user", user);

        if (parentalControl) {
            // The password is read at click time. If none is stored, the comparison in the dialog
            // never matches and the filter never opens.
            validatePassword(dbRoutines.retrieveConfigItem("parental_control_password"), myIntent);
        } else {
            startActivity(myIntent);
        }
    }

    /**
     * The TV settings' password dialog: myIntent starts only when the typed text equals
     * storedPassword exactly; a wrong entry just closes the dialog.
     */
    public void validatePassword(final String storedPassword, final Intent myIntent) {
        // Inflated without a parent because the dialog takes ownership of the view through
        // setView.
        View mainView = LayoutInflater.from(this).inflate(R.layout.parental_lock_pass, null);
        final EditText userInputDialogEditText = (EditText) mainView.findViewById(R.id.config_parent_pass3);
        // Not cancelable, so the back key does not dismiss it; only OK or Cancel close it.
        new AlertDialog.Builder(this)
                .setView(mainView)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String pass = userInputDialogEditText.getText().toString();
                        // A case-sensitive exact match; a mismatch gives no message and the dialog
                        // closes.
                        if (pass.equals(storedPassword)) {
                            startActivity(myIntent);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }
}
