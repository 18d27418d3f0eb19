/*
 * Builds a settings screen that loads four on/off config items and the parental password from
 * ConfigStore into the layout's switches and text field, then writes each change straight back.
 * bindSwitch is the shared path for the switches, and the password uses a text watcher. The header
 * clock follows AppConfig.showTimeAs24Hour, and the first switch takes focus when the screen
 * opens.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextClock;

import androidx.appcompat.app.AppCompatActivity;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;

/**
 * System settings: menu style, counts on menus and parental control. Each value is shown as its
 * reader interprets it and stored at once on change. The menu styles are read by UserDbTask at
 * log on, so they apply from the next log on; the counts flag applies at once.
 */
public class SystemSettingsActivity extends AppCompatActivity {

    /**
     * Created in onCreate before any control is bound; every listener writes through it.
     */
    private ConfigStore dbRoutines;

    /**
     * Shows the stored state, then stores "on"/"off" on every change. The listener is set after
     * the state is applied, so loading does not store anything.
     */
    private Switch bindSwitch(int id, final String key, boolean checked) {
        final Switch toggle = (Switch) findViewById(id);
        toggle.setOnFocusChangeListener(FocusHandlers.SwitchHandler2);
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dbRoutines.storeConfigItem(key, isChecked ? "on" : "off");
                // Only this key also updates the in-memory flag; the other keys change only the
                // store.
                if (key.equals("config_system_showcountsonmenus")) {
                    AppConfig.CONFIG_SHOW_SUBITEM_COUNTS = isChecked;
                }
            }
        });
        return toggle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_system);
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootlayout));

        TextClock clock = (TextClock) findViewById(R.id.textClock);
        // The clock is optional in the layout, so it is configured only when present.
        if (clock != null) {
            // Both formats get the same pattern, so the device's 24-hour setting does not matter.
            // HH or hh alone decides.
            if (AppConfig.showTimeAs24Hour) {
                clock.setFormat12Hour("E, dd MMM HH:mm:ss");
                clock.setFormat24Hour("E, dd MMM HH:mm:ss");
            } else {
                clock.setFormat12Hour("E, dd MMM hh:mm:ss");
                clock.setFormat24Hour("E, dd MMM hh:mm:ss");
            }
        }

        dbRoutines = new ConfigStore();

        // UserDbTask: "on" in any case flattens; style 2 is on unless exactly "off" (a missing
        // value is seeded "on"); counts are on when exactly "on" or missing (seeded "on").
        String flatten = dbRoutines.retrieveConfigItem("flatten_menu_on_off");
        // Kept so it can take focus at the end of onCreate.
        Switch flattenSwitch = bindSwitch(R.id.configuration_flatten_menu, "flatten_menu_on_off", flatten != null && flatten.equalsIgnoreCase("on"));

        String style2 = dbRoutines.retrieveConfigItem("flatten_menu_type2_on_off");
        bindSwitch(R.id.configuration_flatten_menu_type2, "flatten_menu_type2_on_off", style2 == null || !style2.equals("off"));

        String counts = dbRoutines.retrieveConfigItem("config_system_showcountsonmenus");
        bindSwitch(R.id.configuration_show_counts, "config_system_showcountsonmenus", counts == null || counts.equals("on"));

        // pc89781f7 treats only an exact "on" as parental control on.
        String parental = dbRoutines.retrieveConfigItem("parental_control_on_off");
        bindSwitch(R.id.configuration_parental_control, "parental_control_on_off", parental != null && parental.equals("on"));

        final EditText password = (EditText) findViewById(R.id.configuration_parental_password);
        String storedPassword = dbRoutines.retrieveConfigItem("parental_control_password");
        // With nothing stored, the field keeps whatever text the layout gives it.
        if (storedPassword != null) {
            password.setText(storedPassword);
        }
        // Added after the stored text is shown, so loading does not write it back. Every edit is
        // stored as typed; the TV settings compare against it exactly.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke, so clearing the field stores an empty string.
                dbRoutines.storeConfigItem("parental_control_password", password.getText().toString());
            }
        });

        // Gives D-pad navigation its starting point on the first switch.
        flattenSwitch.requestFocus();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, not only after creation.
        UiHelper.HideBars(getWindow(), false);
    }
}
