/*
 * Shows a TV and programme-guide settings screen: on creation it reads each stored value from a
 * ConfigStore into switches, a text field and an offset spinner, and then attaches listeners that
 * write every change straight back under the same key. Two navigation methods open other
 * activities and pass the user along; when parental control is on, each first shows a password
 * dialog that starts the activity only on a match. A third method starts a background content load
 * with this activity as the listener, and both processFinish callbacks remove the progress bar it
 * added. One callback can also hand a downloaded package file to the system viewer and close the
 * task.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextClock;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p17f0f18b;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.pc35bebdd;

/**
 * Registered as the ProcessFinishListener of the ContentLoadTask built in loadTVEPG, so its two
 * processFinish overloads run when that load ends.
 */
public class pc89781f7 extends AppCompatActivity implements ProcessFinishListener {

    /**
     * Set once in onCreate; only the exact stored text "on" enables it. Both navigation methods
     * read it to decide whether to ask for the password first.
     */
    private boolean parentalControl;
    /**
     * Created in onCreate without setUser or setThePath, and then shared by every switch and
     * spinner listener, so those listeners and both navigation methods depend on onCreate having
     * run first.
     */
    private ConfigStore dbRoutines;
    /**
     * Holds the last text typed into the password dialog; validatePassword overwrites it on each
     * OK press.
     */
    private String pass1;
    private String pass2;
    /**
     * Same object as this, kept so the FileProvider call in processFinish has a Context.
     */
    private pc89781f7 context;
    private boolean processingAClick = false;
    /**
     * Parcelable taken from the launching intent's "user" extra; it is forwarded to both child
     * activities, to the content load task and to the ConfigStore built by the EPG text size
     * watcher.
     */
    private UserInfo user;

    /**
     * Builds the intent for the category filter screen with the user attached. With parental
     * control on, the start is handed to validatePassword and runs only after a correct entry;
     * otherwise the activity starts at once.
     */
    public void filterTVCategories(View view) {
        Intent myIntent = new Intent(pc89781f7.this, p17f0f18b.class);
        myIntent.putExtra("user", user);

        if (parentalControl == true) {
            // This local shadows the pass1 field, which stays unchanged here. A null stored
            // password can never match in validatePassword.
            String pass1 = dbRoutines.retrieveConfigItem("parental_control_password");
            validatePassword(pass1, myIntent);
        } else {
            startActivity(myIntent);
        }
    }

    /**
     * Shows a progress bar over the root layout and starts an asynchronous guide load. The bar is
     * removed by whichever processFinish overload the task calls, or right away if building or
     * starting the task throws.
     */
    public void loadTVEPG(View view) {
        try {
            UiHelper.addProgressBar(pc89781f7.this, R.id.rootlayout);
            // Arguments passed in order: this activity as listener, the app's files directory as
            // the working path, the user, the TV_EPG request type and -1.
            ContentLoadTask process = new ContentLoadTask(this, pc89781f7.this.getFilesDir().getAbsolutePath(), user, pc89781f7.this, RequestTypes.RequestType.TV_EPG, -1);
            process.execute();
        } catch (Exception ex) {
            UiHelper.removeProgressBar(pc89781f7.this, R.id.rootlayout);
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set for anything that runs during
        // creation.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_tv);

        // Both the 12-hour and 24-hour formats get the same pattern, so the device's own clock
        // setting makes no difference. At 2 pm, "HH" shows 14 and "hh" shows 02. The flag is read
        // here, before the config_12_hr value further down updates it, so a change made on this
        // screen only reaches the clock on a later creation.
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

        Intent intent = getIntent();
        user = intent.getParcelableExtra("user");

        // Every id in both arrays must exist in the layout, because each findViewById result gets
        // a listener with no null check.
        int[] intArr = {R.id.config_ordertvcategories_button, R.id.btn_load_epg, R.id.btn_config_filter_tv_categories};
        for (int i : intArr) {
            final View button = findViewById(i);
            button.setOnFocusChangeListener(FocusHandlers.ButtonHandler);
        }

        intArr = new int[]{R.id.configuration_show_us_top, R.id.configuration_show_uk_top, R.id.config_ordertvcategories_switch, R.id.configuration_show_epg_12hr, R.id.config_ordercatchupepg_switch, R.id.config_tv_preview, R.id.config_tv_exo, R.id.config_tv_preview_use_vlc, R.id.configuration_new_epg};
        for (int i : intArr) {
            final View button = findViewById(i);
            button.setOnFocusChangeListener(FocusHandlers.SwitchHandler2);
        }


        dbRoutines = new ConfigStore();
        // A missing value and any text other than "on" both leave parental control off.
        String pc = dbRoutines.retrieveConfigItem("parental_control_on_off");

        if (pc != null) {
            if (pc.equals("on")) {
                parentalControl = true;
            } else {
                parentalControl = false;
            }
        } else {
            parentalControl = false;
        }

        final EditText defaultEPGSize = (EditText) findViewById(R.id.configuration_epg_text_size);

        // The field falls back to "18" when nothing is stored. A stored "20" is shown as is, while
        // "-5" or "abc" both give a parsed size below zero and also show "18".
        String epgSize = dbRoutines.retrieveConfigItem("epg_text_size");
        if (epgSize != null) {
            // A stored value that is not a number (e.g. an emptied field) falls back to the default
            int parsedSize;
            try {
                parsedSize = Integer.parseInt(epgSize);
            } catch (NumberFormatException ex) {
                parsedSize = -1;
            }
            if (parsedSize >= 0) {
                defaultEPGSize.setText(epgSize);
            } else {
                defaultEPGSize.setText("18");
            }
        } else {
            defaultEPGSize.setText("18");

        }


        defaultEPGSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit stores the whole current text, so typing "2" and then "4" writes "2" and
            // then "24". Clearing the field stores an empty string, which the parse check above
            // turns back into "18" on the next creation.
            @Override
            public void afterTextChanged(Editable s) {
                String epgSize = defaultEPGSize.getText().toString();
                try {
                    // Unlike the shared store, this one is given the user and the files path
                    // before storing. Any exception while storing resets the field to "18".
                    ConfigStore dbRoutines = new ConfigStore();
                    dbRoutines.setUser(user);
                    dbRoutines.setThePath(pc89781f7.this.getApplication().getFilesDir().getAbsolutePath());
                    dbRoutines.storeConfigItem("epg_text_size", epgSize);
                } catch (Exception ex) {
                    defaultEPGSize.setText("18");
                }
            }
        });


        // When the flag is off the new guide switch is hidden and never restored or listened to,
        // although it still received a focus listener above.
        if (AppConfig.LAF_PREMIUM) {
            final Switch newEPGPreview = (Switch) findViewById(R.id.configuration_new_epg);

            String newEPGpref = dbRoutines.retrieveConfigItem("config_tvnewepg");

            if (newEPGpref != null) {
                if (newEPGpref.equalsIgnoreCase("on")) {
                    newEPGPreview.setChecked(true);
                } else {
                    newEPGPreview.setChecked(false);
                }
            }

            // Listeners are attached only after the stored state has been applied, so restoring a
            // switch does not write the same value back to the store.
            newEPGPreview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (newEPGPreview.isChecked()) {
                        dbRoutines.storeConfigItem("config_tvnewepg", "on");
                    } else {
                        dbRoutines.storeConfigItem("config_tvnewepg", "off");
                    }
                }
            });
        } else {
            // Hide it
            findViewById(R.id.configuration_new_epg).setVisibility(View.GONE);
        }

        final Switch tvPreview = (Switch) findViewById(R.id.config_tv_preview);


        // A missing value leaves this switch in its layout default state, while the VLC, Exo,
        // 12-hour and two ordering switches below are explicitly unchecked when nothing is stored.
        String tvpreviewpref = dbRoutines.retrieveConfigItem("config_tvpreview");

        if (tvpreviewpref != null) {

            if (tvpreviewpref.equalsIgnoreCase("on")) {
                tvPreview.setChecked(true);
            } else {
                tvPreview.setChecked(false);
            }
        }


        tvPreview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tvPreview.isChecked()) {
                    dbRoutines.storeConfigItem("config_tvpreview", "on");
                } else {
                    dbRoutines.storeConfigItem("config_tvpreview", "off");
                }
            }
        });

        final Switch tvPreviewUseVLC = (Switch) findViewById(R.id.config_tv_preview_use_vlc);


        String tvPreviewUseVLCSwitch = dbRoutines.retrieveConfigItem("config_tvpreview_use_vlc");

        if (tvPreviewUseVLCSwitch != null) {

            if (tvPreviewUseVLCSwitch.equalsIgnoreCase("on")) {
                tvPreviewUseVLC.setChecked(true);
            } else {
                tvPreviewUseVLC.setChecked(false);
            }
        } else {
            tvPreviewUseVLC.setChecked(false);
        }


        tvPreviewUseVLC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tvPreviewUseVLC.isChecked()) {
                    dbRoutines.storeConfigItem("config_tvpreview_use_vlc", "on");
                } else {
                    dbRoutines.storeConfigItem("config_tvpreview_use_vlc", "off");
                }
            }
        });


        // Exo Switch

        final Switch exoToggleSwitch = (Switch) findViewById(R.id.config_tv_exo);
        // Compared with equals, so only lower-case "on" checks this switch, unlike the other
        // switches, which ignore case.
        String exoSwitch = dbRoutines.retrieveConfigItem("tvexo");
        if (exoSwitch != null) {
            if (exoSwitch.equals("on")) {
                exoToggleSwitch.setChecked(true);
            } else {
                exoToggleSwitch.setChecked(false);
            }
        } else {
            exoToggleSwitch.setChecked(false);
        }

        exoToggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (exoToggleSwitch.isChecked()) {
                    dbRoutines.storeConfigItem("tvexo", "on");
                } else {
                    dbRoutines.storeConfigItem("tvexo", "off");
                }
            }
        });

        // Written as "off" every time the screen is created, whatever was stored before.
        dbRoutines.storeConfigItem("tvmx", "off");

        final Switch UStoggleSwitch = (Switch) findViewById(R.id.configuration_show_us_top);


        // A missing value leaves the switch at its layout default.
        String showUS = dbRoutines.retrieveConfigItem("bubbleus");

        if (showUS != null) {

            if (showUS.equalsIgnoreCase("on")) {
                UStoggleSwitch.setChecked(true);
            } else {
                UStoggleSwitch.setChecked(false);
            }
        }


        UStoggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (UStoggleSwitch.isChecked()) {
                    dbRoutines.storeConfigItem("bubbleus", "on");
                } else {
                    dbRoutines.storeConfigItem("bubbleus", "off");
                }
            }
        });

        final Switch toggleSwitch = (Switch) findViewById(R.id.configuration_show_uk_top);


        // This switch receives initial focus at the end of onCreate.
        String showUK = dbRoutines.retrieveConfigItem("bubbleuk");

        if (showUK != null) {

            if (showUK.equalsIgnoreCase("on")) {
                toggleSwitch.setChecked(true);
            } else {
                toggleSwitch.setChecked(false);
            }
        }


        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleSwitch.isChecked()) {
                    dbRoutines.storeConfigItem("bubbleuk", "on");
                } else {
                    dbRoutines.storeConfigItem("bubbleuk", "off");
                }
            }
        });


        final Switch epg12Hour = (Switch) findViewById(R.id.configuration_show_epg_12hr);


        // "on" means 12-hour display, so the static AppConfig.showTimeAs24Hour flag is set to the
        // opposite of the switch. The 12-hour pattern check at the top of onCreate reads this
        // flag.
        String epg12HourSetting = dbRoutines.retrieveConfigItem("config_12_hr");

        if (epg12Hour != null) {
            if (epg12HourSetting != null) {

                if (epg12HourSetting.equalsIgnoreCase("on")) {
                    epg12Hour.setChecked(true);
                    AppConfig.showTimeAs24Hour = false;
                } else {
                    epg12Hour.setChecked(false);
                    AppConfig.showTimeAs24Hour = true;
                }
            } else {
                epg12Hour.setChecked(false);
                AppConfig.showTimeAs24Hour = true;
            }
        }


        // Keeps the store and the static flag in step, so other code reading
        // AppConfig.showTimeAs24Hour sees the change immediately, without a reload.
        epg12Hour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (epg12Hour.isChecked()) {
                    dbRoutines.storeConfigItem("config_12_hr", "on");
                    AppConfig.showTimeAs24Hour = false;
                } else {
                    dbRoutines.storeConfigItem("config_12_hr", "off");
                    AppConfig.showTimeAs24Hour = true;
                }
            }
        });


        final Switch orderTVCategoriesByUserPreference = (Switch) findViewById(R.id.config_ordertvcategories_switch);


        // Both ordering switches store "yes" and "no", not the "on" and "off" used by the other
        // switches.
        String orderTVCat = dbRoutines.retrieveConfigItem("config_order_user_order_tv");

        if (orderTVCategoriesByUserPreference != null) {
            if (orderTVCat != null) {

                if (orderTVCat.equalsIgnoreCase("yes")) {
                    orderTVCategoriesByUserPreference.setChecked(true);
                } else {
                    orderTVCategoriesByUserPreference.setChecked(false);
                }
            } else {
                orderTVCategoriesByUserPreference.setChecked(false);
            }
        }


        orderTVCategoriesByUserPreference.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (orderTVCategoriesByUserPreference.isChecked()) {
                    dbRoutines.storeConfigItem("config_order_user_order_tv", "yes");
                } else {
                    dbRoutines.storeConfigItem("config_order_user_order_tv", "no");
                }
            }
        });


        final Switch catchupTVEPG = (Switch) findViewById(R.id.config_ordercatchupepg_switch);


        String ourCatchupTV = dbRoutines.retrieveConfigItem("config_order_user_catchup_tv_epg");

        if (catchupTVEPG != null) {
            if (ourCatchupTV != null) {

                if (ourCatchupTV.equalsIgnoreCase("yes")) {
                    catchupTVEPG.setChecked(true);
                } else {
                    catchupTVEPG.setChecked(false);
                }
            } else {
                catchupTVEPG.setChecked(false);
            }
        }

        catchupTVEPG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (catchupTVEPG.isChecked()) {
                    dbRoutines.storeConfigItem("config_order_user_catchup_tv_epg", "yes");
                } else {
                    dbRoutines.storeConfigItem("config_order_user_catchup_tv_epg", "no");
                }
            }
        });

        // The spinner's TextInputLayout parent is the view that gets the focus border below.
        final Spinner epgOffsetSpinner = (Spinner) findViewById(R.id.epg_adjustment_spinner);
        final TextInputLayout spinnerLayout = (TextInputLayout) findViewById(R.id.spinner_layout);
        // EPG time offset spinner
        String epgOffset = dbRoutines.retrieveConfigItem("epg_offset");
        // Holds 26 labels from "-11" to "+14" in steps of one, so index 11 is "0". The labels are
        // strings, and a stored value must match one exactly, apart from case, to be selected.
        List<String> epgOffsetArray = new ArrayList<String>();
        epgOffsetArray.add("-11");
        epgOffsetArray.add("-10");
        epgOffsetArray.add("-9");
        epgOffsetArray.add("-8");
        epgOffsetArray.add("-7");
        epgOffsetArray.add("-6");
        epgOffsetArray.add("-5");
        epgOffsetArray.add("-4");
        epgOffsetArray.add("-3");
        epgOffsetArray.add("-2");
        epgOffsetArray.add("-1");
        epgOffsetArray.add("0");
        epgOffsetArray.add("+1");
        epgOffsetArray.add("+2");
        epgOffsetArray.add("+3");
        epgOffsetArray.add("+4");
        epgOffsetArray.add("+5");
        epgOffsetArray.add("+6");
        epgOffsetArray.add("+7");
        epgOffsetArray.add("+8");
        epgOffsetArray.add("+9");
        epgOffsetArray.add("+10");
        epgOffsetArray.add("+11");
        epgOffsetArray.add("+12");
        epgOffsetArray.add("+13");
        epgOffsetArray.add("+14");

        ArrayAdapter<String> myEPGOffsetAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, epgOffsetArray);
        myEPGOffsetAdapter.setDropDownViewResource(R.layout.simple_spinner);
        epgOffsetSpinner.setAdapter(myEPGOffsetAdapter);

        // The stored "+3" matches index 14 and selects it. A stored "3" matches nothing, so no
        // selection is made and the spinner keeps its default position.
        if (epgOffset != null) {
            for (int i = 0; i < epgOffsetArray.size(); i++) {
                String item = epgOffsetArray.get(i);
                if (item.equalsIgnoreCase(epgOffset)) {
                    epgOffsetSpinner.setSelection(i);
                    break;
                }
            }
        } else {
            // With nothing stored, index 11 is selected, which is the "0" label.
            epgOffsetSpinner.setSelection(11);
        }

        // Draws a highlight behind the spinner's parent layout while the spinner has focus and
        // clears it when focus leaves.
        epgOffsetSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (AppConfig.LAF_USE_ICONS || AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) {
                        // The resource drawable is cast to GradientDrawable so its stroke can be
                        // set to a width of 2 in the configured highlight colour.
                        GradientDrawable border = (GradientDrawable) v.getResources().getDrawable(R.drawable.spinner_highlighted, null);

                        border.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                        spinnerLayout.setBackground(border);
                    } else {
                        spinnerLayout.setBackground(v.getResources().getDrawable(R.drawable.spinner_highlighted, null));
                    }

                } else {
                    // A null background removes the highlight.
                    spinnerLayout.setBackground(null);
                }
            }
        });

        // Stores the selected label text, such as "+3", which is the same form the restore loop
        // above compares against.
        epgOffsetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String epg_offset = (String) epgOffsetSpinner.getSelectedItem();
                try {
                    dbRoutines.storeConfigItem("epg_offset", epg_offset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Gives the UK switch the initial focus.
        toggleSwitch.requestFocus();

    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, so the bars are hidden again each time the screen returns to
        // the foreground.
        UiHelper.HideBars(getWindow(), false);
    }


    /**
     * Works like filterTVCategories but opens the category ordering screen, with the same parental
     * password gate and the same user extra.
     */
    public void orderTVCategories(View view) {
        Intent myIntent = new Intent(pc89781f7.this, pc35bebdd.class);
        myIntent.putExtra("user", user);

        if (parentalControl == true) {
            String pass1 = dbRoutines.retrieveConfigItem("parental_control_password");
            validatePassword(pass1, myIntent);
        } else {
            startActivity(myIntent);
        }
    }

    @Override
    public void processFinish(String result, String theFileName) {
        UiHelper.removeProgressBar(pc89781f7.this, R.id.rootlayout);
        if (result == null && theFileName != null) {
            Intent mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mIntent.setAction(Intent.ACTION_VIEW);
            File ffile = new File(theFileName);
            mIntent.setDataAndType(
                    FileProvider.getUriForFile(context,
                            context.getApplicationContext()
                                    .getPackageName() + ".fileprovider", ffile),
                    "application/vnd.android.package-archive");
            Log.d("Lofting", "About to install new .apk");
            startActivity(mIntent);
            finishAffinity();
        }
    }

    @Override
    public void processFinish(LinkedList result) {
        UiHelper.removeProgressBar(pc89781f7.this, R.id.rootlayout);
    }

    /**
     * Inflates the parental lock layout into a dialog and starts myIntent only when the entered
     * text equals storedPassword. The call returns as soon as the dialog is shown, so callers must
     * not expect the activity to have started.
     */
    public void validatePassword(final String storedPassword, final Intent myIntent) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mainView = layoutInflaterAndroid.inflate(R.layout.parental_lock_pass, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mainView);

        final EditText userInputDialogEditText = (EditText) mainView.findViewById(R.id.config_parent_pass3);
        // Not cancelable, so back presses and outside touches do not close the dialog and only its
        // two buttons do.
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pass1 = userInputDialogEditText.getText().toString();
                        // A wrong entry does nothing beyond closing the dialog, and a null
                        // storedPassword never matches, so the activity stays unopened.
                        if (pass1 != null && pass1.equals(storedPassword)) {
                            startActivity(myIntent);
                        }
                    }
                })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();

    }

}
