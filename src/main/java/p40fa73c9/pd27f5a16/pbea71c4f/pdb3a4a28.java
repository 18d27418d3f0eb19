/*
 * Runs a logon screen that lets the user pick a server domain, applies that domain's look-and-feel
 * to the static AppConfig fields, and checks credentials before opening MainMenuActivity. Saved
 * credentials are requested through UserDbTask and come back in processFinish(String, String),
 * which fills the fields and may log on by itself. logon copies the chosen domain's display
 * settings, waits for VodInfoTask to return the account, and stores the credentials with another
 * UserDbTask. The other processFinish overload opens the main menu with the user field.
 * setConstants must run before configureNewAdverts, because the advert code reads
 * AppConfig.CURRENT_DOMAIN, which setConstants assigns.
 */
package p40fa73c9.pd27f5a16.pbea71c4f;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.MediaUtils;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.VodInfoTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.PicassoImageSwitcher;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserDbTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ServerDomain;

import p576f3918.p1e305752.prrnas07654;

public class pdb3a4a28 extends AppCompatActivity implements ProcessFinishListener {

    /**
     * Account returned by VodInfoTask in logon; processFinish(LinkedList) passes it to the main
     * menu as the "user" extra, so that callback relies on logon having set it.
     */
    UserInfo user;
    Context context = null;
    private boolean initialCreate = true;
    /**
     * Counts how often the username field gains focus; past ten the version toast appears.
     * onPostResume and logon reset it to 0.
     */
    public int pressCount = 0;
    private int advert = 0;
    private Handler handler = null;
    /**
     * Index into Adverts of the image shown by the rotation runnable; it only ever flips between 0
     * and 1.
     */
    private int position = 0;
    /**
     * Drives the advert rotation; null means no rotation is running. setupHandler only creates a
     * new loop while this is null, and configureNewAdverts and onDestroy clear it to stop the
     * loop.
     */
    private Handler handler2 = null;
    /**
     * Bitmaps for the current domain's adverts, sized to the advert count; only slots 0 and 1 are
     * ever filled.
     */
    private Bitmap[] Adverts = null;
    /**
     * Picasso holds its Target only weakly, so these fields keep the loaders reachable until their
     * bitmaps arrive.
     */
    private Target target = null;
    private Target target2 = null;
    private Runnable r = null;
    private PicassoImageSwitcher imgsw;
    /**
     * Set to true just before a user lookup is started because the server selection changed.
     */
    public boolean loadingNewUserForDropDown;
    pdb3a4a28 thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // Applies the current look-and-feel to the root view before any listeners exist; thePath
        // records the app's private files directory in shared config.
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity));
        AppConfig.thePath = getFilesDir().getAbsolutePath();

        final TextInputLayout usernameLayout = findViewById(R.id.username_layout);
        final TextInputEditText username = findViewById(R.id.username);
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Highlights the surrounding layout rather than the edit text itself, and the
                    // else branch removes the highlight when focus leaves.
                    usernameLayout.setBackground(v.getResources().getDrawable(R.drawable.logon_box_highlighted, null));

                    // repeated focusing of the username field shows the version
                    pressCount++;
                    // Once past ten, every further focus gain shows the toast again, because the
                    // count is not reset here.
                    if (pressCount > 10) {
                        UiHelper.cToast(String.format("v %s", "5.0.0"), pdb3a4a28.this, context, Toast.LENGTH_LONG);
                    }
                } else {
                    usernameLayout.setBackground(null);
                }

            }
        });

        final TextInputLayout passwordLayout = findViewById(R.id.password_layout);
        TextInputEditText password = findViewById(R.id.password);
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    passwordLayout.setBackground(v.getResources().getDrawable(R.drawable.logon_box_highlighted, null));
                } else {
                    passwordLayout.setBackground(null);
                }
            }
        });

        final Spinner spinner = findViewById(R.id.logonserver);
        final TextInputLayout spinnerLayout = findViewById(R.id.spinner_layout);
        spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    spinnerLayout.setBackground(v.getResources().getDrawable(R.drawable.spinner_highlighted, null));
                } else {
                    spinnerLayout.setBackground(null);
                }
            }
        });

        // With two or more domains the spinner lists, by display name, each domain whose address
        // is non-blank after trimming. Skipped domains mean spinner positions need not match
        // LAF_DOMAINS indexes, so later lookups go by name.
        if (AppConfig.LAF_DOMAINS != null && AppConfig.LAF_DOMAINS.size() >= 2) {

            List<String> dataArr = new ArrayList<>();
            for (ServerDomain ldomain : AppConfig.LAF_DOMAINS) {
                if (ldomain.getDomain() != null
                        && ldomain.getDomain().trim().length() > 0) {
                    dataArr.add(ldomain.getDomainName());
                }
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dataArr);
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner);
            spinner.setAdapter(dataAdapter);

            // Restores the last used domain. For example, with entries [A, B, C] and last used
            // "B", the loop stops at c = 1, selects it and applies B's settings. If no entry
            // matches, the first entry's settings are applied instead.
            boolean foundLastDomain = false;
            if (AppConfig.LAF_USERS_LAST_USED_DOMAIN != null) {
                int c = 0;
                for (String s : dataArr) {
                    if (AppConfig.LAF_USERS_LAST_USED_DOMAIN.equals(s)) {
                        foundLastDomain = true;
                        spinner.setSelection(c);
                        setConstants(AppConfig.LAF_USERS_LAST_USED_DOMAIN);
                        break;
                    }
                    c++;
                }
            }

            if (!foundLastDomain) {
                setConstants(dataArr.get(0));
            }
        } else {
            // With fewer than two domains the picker is hidden with INVISIBLE, which keeps its
            // layout space. Settings come from the first domain, or from the last used name when
            // the list is empty.
            spinner.setVisibility(View.INVISIBLE);
            setConstants(AppConfig.LAF_DOMAINS.isEmpty() ? AppConfig.LAF_USERS_LAST_USED_DOMAIN : AppConfig.LAF_DOMAINS.getFirst().getDomainName());
        }

        // Each selection the spinner reports reapplies that domain's settings, looks up the
        // credentials saved for it and restarts the adverts for the new CURRENT_DOMAIN.
        // setConstants must come first, because configureNewAdverts reads the domain it assigns.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedData = (String) spinner.getSelectedItem();

                try {
                    setConstants(selectedData);
                    UserDbTask fu = new UserDbTask(pdb3a4a28.this);
                    fu.setPath(context.getFilesDir().getAbsolutePath());
                    fu.setType(UserDbTask.UserAction.RETRIEVEUSER);
                    fu.setDomain(selectedData);
                    // The flag is raised before execute, so it is already true by the time the
                    // lookup's result is delivered.
                    loadingNewUserForDropDown = true;
                    fu.execute();

                    configureNewAdverts();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        new FocusHandlers();
        final Button button = findViewById(R.id.logonbutton);
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Button thebutton = (Button) v;
                if (hasFocus) {
                    // Both branches swap between the highlighted and plain rounded drawables, so
                    // the logon button always shows its focus state.
                    thebutton.setBackground(v.getResources().getDrawable(R.drawable.rounded_button_highlighted, null));
                } else {
                    thebutton.setBackground(v.getResources().getDrawable(R.drawable.rounded_button, null));
                    // When the logon button loses focus, focus is pulled back to the password
                    // layout.
                    findViewById(R.id.password_layout).requestFocus();
                }
            }
        });

        final Button vpnbutton = findViewById(R.id.logonvpnbutton);
        // The VPN button works only for premium builds. Otherwise it is made non-focusable and
        // GONE, so D-pad navigation skips it and it takes no layout space.
        if (AppConfig.LAF_PREMIUM) {
            vpnbutton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Button thebutton = (Button) v;
                    if (hasFocus) {
                        thebutton.setBackground(v.getResources().getDrawable(R.drawable.rounded_button_highlighted, null));
                    } else {
                        thebutton.setBackground(v.getResources().getDrawable(R.drawable.rounded_button, null));
                    }
                }
            });

            vpnbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(pdb3a4a28.this, VpnConfigActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            vpnbutton.setFocusable(false);
            vpnbutton.setClickable(false);
            vpnbutton.setVisibility(View.GONE);
        }

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's Done action on the password field acts like pressing logon;
                // returning true tells the framework the action was consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    button.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        imgsw = (PicassoImageSwitcher) findViewById(R.id.imgSw);
        // The factory creates the two ImageViews the switcher flips between. Each is
        // centre-cropped and given the switcher's own layout params so adverts fill it.
        imgsw.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView myView = new ImageView(pdb3a4a28.this);
                myView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                myView.setLayoutParams(new ViewSwitcher.LayoutParams(imgsw.getLayoutParams()));
                return myView;
            }
        });

        // With one domain there is no server picker whose selection starts the adverts.
        if (spinner.getVisibility() != View.VISIBLE && !AppConfig.LAF_DOMAINS.isEmpty()) {
            configureNewAdverts();
        }

    }

    /**
     * Each time the screen comes back to the front, the press count is reset, the system bars are
     * hidden and the credentials saved for the last used domain are requested. The result arrives
     * in processFinish(String, String).
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        pressCount = 0;
        UiHelper.HideBars(getWindow(), false);

        try {
            UserDbTask fu = new UserDbTask(this);
            fu.setPath(getFilesDir().getAbsolutePath());
            fu.setType(UserDbTask.UserAction.RETRIEVEUSER);
            fu.setDomain(AppConfig.LAF_USERS_LAST_USED_DOMAIN);
            fu.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives saved credentials, fills both fields and moves focus to the logon button. A stored
     * "backfrommainmenu" marker is removed, and it suppresses automatic logon once. Without the
     * marker and with fewer than two domains, logon runs straight away. For example, a
     * single-domain app starting fresh logs on with the stored details without user input.
     */
    @Override
    public void processFinish(String username, String password) {
        ((TextInputEditText) findViewById(R.id.username)).setText(username);
        ((TextInputEditText) findViewById(R.id.password)).setText(password);
        findViewById(R.id.logonbutton).requestFocus();
        ConfigStore config = new ConfigStore();
        if (config.retrieveConfigItem("backfrommainmenu") != null) {
            config.removeConfigItem("backfrommainmenu");
        } else {
            if (AppConfig.LAF_DOMAINS != null && AppConfig.LAF_DOMAINS.size() < 2) {
                logon(findViewById(R.id.logonbutton));
            }
        }
    }

    /**
     * Restarts the advert display for AppConfig.CURRENT_DOMAIN. Any running rotation is stopped
     * and the image cleared first, so two loops never alternate images at once.
     */
    private void configureNewAdverts() {
        imgsw = (PicassoImageSwitcher) findViewById(R.id.imgSw);
        if (handler2 != null) {
            // kill any existing timers
            handler2.removeCallbacksAndMessages(null);
            handler2 = null;
            imgsw.setImageDrawable(null);
            System.gc();
        }

        // Domain codes 0 to 7 pick the incoming animation. Any other value leaves the switcher's
        // previous in-animation unchanged; the same holds for the out-animation switch below.
        switch (AppConfig.CURRENT_DOMAIN.getLogonPageAnimIn()) {
            case 0:
                imgsw.setInAnimation(this, android.R.anim.slide_in_left);
                break;
            case 1:
                imgsw.setInAnimation(this, R.anim.slide_in_right);
                break;
            case 2:
                imgsw.setInAnimation(this, R.anim.slide_in_down);
                break;
            case 3:
                imgsw.setInAnimation(this, R.anim.slide_in_up);
                break;
            case 4:
                imgsw.setInAnimation(this, R.anim.rotate_in);
                break;
            case 5:
                imgsw.setInAnimation(this, R.anim.rotate_in_grow);
                break;
            case 6:
                imgsw.setInAnimation(this, R.anim.fade_in);
                break;
            case 7:
                imgsw.setInAnimation(this, R.anim.in_grow);
                break;
        }

        switch (AppConfig.CURRENT_DOMAIN.getLogonPageAnimOut()) {
            case 0:
                imgsw.setOutAnimation(this, android.R.anim.slide_out_right);
                break;
            case 1:
                imgsw.setOutAnimation(this, R.anim.slide_out_left);
                break;
            case 2:
                imgsw.setOutAnimation(this, R.anim.slide_out_down);
                break;
            case 3:
                imgsw.setOutAnimation(this, R.anim.slide_out_up);
                break;
            case 4:
                imgsw.setOutAnimation(this, R.anim.rotate_out);
                break;
            case 5:
                imgsw.setOutAnimation(this, R.anim.rotate_out_shrink);
                break;
            case 6:
                imgsw.setOutAnimation(this, R.anim.fade_out);
                break;
            case 7:
                imgsw.setOutAnimation(this, R.anim.out_shrink);
                break;
        }

        // Adverts load only when the domain enables them on the logon page and lists at least one
        // image.
        if (AppConfig.CURRENT_DOMAIN.isShowAdvertsOnLogonPage() &&
                AppConfig.CURRENT_DOMAIN.getAdverts() != null &&
                AppConfig.CURRENT_DOMAIN.getAdverts().size() > 0) {
            Adverts = new Bitmap[AppConfig.CURRENT_DOMAIN.getAdverts().size()];

            // Loading is chained: the first advert is shown as soon as it arrives, then the second
            // is requested. Rotation starts once the second loads, or right after the first when
            // there is only one. A failed load is only logged, so rotation never starts for that
            // domain.
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Adverts[0] = bitmap;
                    imgsw.setImageDrawable(new BitmapDrawable(Adverts[0]));
                    if (AppConfig.CURRENT_DOMAIN.getAdverts().size() > 1) {

                        target2 = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                Adverts[1] = bitmap;
                                setupHandler();
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                Log.d("AD12", "FAIL");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };
                        AppConfig.picasso.load(AppConfig.CURRENT_DOMAIN.getAdverts().get(1)).into(target2);
                    } else {
                        // With a single advert the rotation loop still runs, but its size check
                        // keeps it from swapping the image, so the first advert stays on screen.
                        setupHandler();
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    Log.d("AD1", "FAIL");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            AppConfig.picasso.load(AppConfig.CURRENT_DOMAIN.getAdverts().get(0)).into(target);
        }
    }

    /**
     * Starts at most one rotation loop: while handler2 is non-null, further calls do nothing.
     */
    private void setupHandler() {
        if (handler2 == null) {
            handler2 = new Handler();

            // alternates between the first two adverts
            final Runnable r = new Runnable() {
                public void run() {
                    // A null handler2 stops the loop from posting itself again, which is how
                    // configureNewAdverts and onDestroy end it.
                    if (AppConfig.CURRENT_DOMAIN.getAdverts() != null && handler2 != null) {
                        // Flips position between the two slots: starting at 0, the first tick
                        // shows Adverts[1], the next Adverts[0], and so on.
                        if (position > 0) {
                            position--;
                        } else if (position == 0) {
                            position++;
                        }
                        if (AppConfig.CURRENT_DOMAIN.getAdverts().size() > 1 &&
                                Adverts[position] != null) {
                            imgsw.setImageDrawable(new BitmapDrawable(Adverts[position]));
                        }
                        // Reschedules itself using the domain's advert time, taken as milliseconds
                        // by postDelayed, so each tick re-reads the current domain's setting.
                        handler2.postDelayed(this, AppConfig.CURRENT_DOMAIN.getFadeLogonPageAdvertTime());
                    }
                }
            };

            handler2.postDelayed(r, AppConfig.CURRENT_DOMAIN.getFadeLogonPageAdvertTime());
        }
    }

    @Override
    protected void onDestroy() {
        // The advert rotation ends with the screen.
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
            handler2 = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the main menu with the account that logon stored in the user field.
     */
    @Override
    public void processFinish(LinkedList output) {
        Intent mainMenu = new Intent(this, MainMenuActivity.class);
        mainMenu.putExtra("user", user);
        startActivity(mainMenu);
    }

    /**
     * Finds the domain whose display name equals domainName, makes it CURRENT_DOMAIN and copies
     * its display flags, stream types, adverts, background, colour and logo into AppConfig. If no
     * name matches, nothing changes, but the root view is still restyled. If several match, each
     * is applied in turn and the last one wins.
     */
    public void setConstants(String domainName) {
        ConfigStore config = new ConfigStore();
        for (ServerDomain dom : AppConfig.LAF_DOMAINS) {
            if (dom.getDomainName().equals(domainName)) {
                AppConfig.CURRENT_DOMAIN = dom;

                //initialise display items for this domain
                AppConfig.LAF_SHOW_TV = dom.isShowtv();
                AppConfig.LAF_SHOW_VOD = dom.isShowvod();
                AppConfig.LAF_SHOW_SERIES = dom.isShowseries();
                AppConfig.LAF_SHOW_CATCH_UP = dom.isShowcatchup();
                AppConfig.LAF_SHOW_MULTISCREEN = dom.isShowmultiscreen();
                AppConfig.LAF_SHOW_CONFIG = dom.isShowconfig();

                AppConfig.M3U8 = dom.isM3u8();
                AppConfig.TS = dom.isTS();

                // The first and second advert URLs each fall back to their defaults when the
                // domain has no advert for that slot or no advert list.
                if (dom.getAdverts() != null) {
                    if (dom.getAdverts().size() > 0) {
                        AppConfig.LAF_ADVERT = dom.getAdverts().getFirst();
                    } else {
                        AppConfig.LAF_ADVERT = AppConfig.LAF_DEFAULT_ADVERT;
                    }
                    if (dom.getAdverts().size() > 1) {
                        AppConfig.LAF_ADVERT2 = dom.getAdverts().get(1);
                    } else {
                        AppConfig.LAF_ADVERT2 = AppConfig.LAF_DEFAULT_ADVERT2;
                    }
                } else {
                    AppConfig.LAF_ADVERT = AppConfig.LAF_DEFAULT_ADVERT;
                    AppConfig.LAF_ADVERT2 = AppConfig.LAF_DEFAULT_ADVERT2;
                }


                // A missing or empty background colour falls back to the default colour.
                if (dom.getBackgroundcolor() != null && dom.getBackgroundcolor().length() > 0) {
                    AppConfig.LAF_BACKGROUND_COLOUR = dom.getBackgroundcolor();
                } else {
                    AppConfig.LAF_BACKGROUND_COLOUR = AppConfig.LAF_DEFAULT_BACKGROUND_COLOUR;
                }
                // With several background images, a 1-based index stored per domain moves on by
                // one on each call and wraps. For example, with three images and "3" stored, i
                // becomes 4, wraps to 1, selects images.get(0) and stores "1". With nothing
                // stored, the first image is used and "1" is saved.
                if (dom.getBackgroundImages() != null && dom.getBackgroundImages().size() > 0) {
                    LinkedList<String> images = dom.getBackgroundImages();
                    if (images.size() == 1) {
                        AppConfig.LAF_BACKGROUND_IMAGE = images.getFirst();
                    } else {
                        // rotate through the background images on each visit
                        String lastused = config.retrieveConfigItem(String.format("LAF_LAST_USED_BGDOMAIN%1$s", dom.getDomainName()));
                        if (lastused != null) {
                            try {
                                int i = Integer.parseInt(lastused) + 1;
                                if (i > images.size()) {
                                    i = 1;
                                }
                                AppConfig.LAF_BACKGROUND_IMAGE = images.get(i - 1);
                                config.storeConfigItem(String.format("LAF_LAST_USED_BGDOMAIN%1$s", dom.getDomainName()), i + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppConfig.LAF_BACKGROUND_IMAGE = images.getFirst();
                            config.storeConfigItem(String.format("LAF_LAST_USED_BGDOMAIN%1$s", dom.getDomainName()), "1");
                        }
                    }
                } else {
                    AppConfig.LAF_BACKGROUND_IMAGE = AppConfig.LAF_DEFAULT_BACKGROUND_IMAGE;
                }
                // A missing or empty logo falls back to the default logo.
                if (dom.getLogo() != null && dom.getLogo().length() > 0) {
                    AppConfig.LAF_LOGO = dom.getLogo();
                } else {
                    AppConfig.LAF_LOGO = AppConfig.LAF_DEFAULT_LOGO;
                }
            }
        }
        // Restyles the root view after every value is set, even when no domain matched.
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity));
    }

    /**
     * Runs on the logon button and from automatic logon. It copies the chosen domain's settings
     * into AppConfig, waits for VodInfoTask to check the credentials, then either shows a reason
     * for refusal or stores the credentials. Any exception shows the generic error toast.
     */
    public void logon(View v) {
        try {
            pressCount = 0;

            // logon only goes ahead when the decrypted domain matches its check string
            String d = prrnas07654.decryptString(getResources().getString(R.string.domain));
            String c = prrnas07654.decryptString(getResources().getString(R.string.checkstring));
            if (MediaUtils.MashString(d).equals(c)) {
                String username1 = ((TextInputEditText) findViewById(R.id.username)).getText().toString();
                String password1 = ((TextInputEditText) findViewById(R.id.password)).getText().toString();
                VodInfoTask fu = new VodInfoTask();
                Spinner spinnerServers = findViewById(R.id.logonserver);
                ServerDomain thelogondomain = null;
                // The logon domain is the spinner selection, matched by display name, when the
                // picker is visible; otherwise it is the first configured domain.
                if (spinnerServers.getVisibility() == View.VISIBLE) {
                    String server = (String) spinnerServers.getSelectedItem();
                    for (ServerDomain ld : AppConfig.LAF_DOMAINS) {
                        if (ld.getDomainName().equals(server)) {
                            thelogondomain = ld;
                            break;
                        }
                    }
                } else {
                    thelogondomain = AppConfig.LAF_DOMAINS.getFirst();
                }
                String domain = thelogondomain.getDomain();
                String domainName = thelogondomain.getDomainName();

                // Unlike setConstants, this also sets the sports schedule flag and URL, the
                // background image list and the icon styling.
                AppConfig.LAF_SHOW_TV = thelogondomain.isShowtv();
                AppConfig.LAF_SHOW_VOD = thelogondomain.isShowvod();
                AppConfig.LAF_SHOW_SPORTS = thelogondomain.isShowsportschedule();
                AppConfig.LAF_SHOW_SERIES = thelogondomain.isShowseries();
                AppConfig.LAF_SHOW_CATCH_UP = thelogondomain.isShowcatchup();
                AppConfig.LAF_SHOW_MULTISCREEN = thelogondomain.isShowmultiscreen();
                AppConfig.LAF_SHOW_CONFIG = thelogondomain.isShowconfig();
                AppConfig.M3U8 = thelogondomain.isM3u8();
                AppConfig.TS = thelogondomain.isTS();

                AppConfig.LAF_BACKGROUND_IMAGES = thelogondomain.getBackgroundImages();

                AppConfig.LAF_SHOW_SPORTS = thelogondomain.isShowsportschedule();
                AppConfig.LAF_SPORT_SCHEDULE_URL = thelogondomain.getSPORTSCHEDULEURL();

                // A value of -1 for highlight colour, highlight size or corner radius means the
                // domain has none, so the original value is restored. This keeps one domain's
                // styling from carrying over to the next logon.
                if (thelogondomain.getICONHIGHLIGHTCOLOR() != -1) {
                    AppConfig.LAF_ICON_HIGHLIGHT_COLOR = thelogondomain.getICONHIGHLIGHTCOLOR();
                } else {
                    AppConfig.LAF_ICON_HIGHLIGHT_COLOR = AppConfig.LAF_ORIGINAL_ICON_HIGHLIGHT_COLOR;
                }

                if (thelogondomain.getICONHIGHLIGHTSIZE() != -1) {
                    AppConfig.LAF_ICON_HIGHLIGHT_SIZE = thelogondomain.getICONHIGHLIGHTSIZE();
                } else {
                    AppConfig.LAF_ICON_HIGHLIGHT_SIZE = AppConfig.LAF_ORIGINAL_ICON_HIGHLIGHT_SIZE;
                }

                if (thelogondomain.getICONCORNERRADIUS() != -1) {
                    AppConfig.LAF_ICON_CORNER_RADIUS = thelogondomain.getICONCORNERRADIUS();
                } else {
                    AppConfig.LAF_ICON_CORNER_RADIUS = AppConfig.LAF_ORIGINAL_ICON_CORNER_RADIUS;
                }

                // Each per-domain icon replaces the original when set. TV and sports icons count
                // as set when non-empty; the others must be non-blank after trimming.
                if (thelogondomain.isUseIcons()) {

                    AppConfig.LAF_USE_ICONS = true;

                    if (thelogondomain.getTVICON() != null
                            && thelogondomain.getTVICON().length() > 0) {
                        AppConfig.LAF_GENERALTVICON = thelogondomain.getTVICON();
                    } else {
                        AppConfig.LAF_GENERALTVICON = AppConfig.LAF_ORIGINAL_GENERALTVICON;
                    }

                    if (thelogondomain.getSPORTICON() != null
                            && thelogondomain.getSPORTICON().length() > 0) {
                        AppConfig.LAF_GENERALSPORTSICON = thelogondomain.getSPORTICON();
                    } else {
                        AppConfig.LAF_GENERALSPORTSICON = AppConfig.LAF_ORIGINAL_GENERALSPORTSICON;
                    }


                    if (thelogondomain.getVODICON() != null
                            && thelogondomain.getVODICON().trim().length() > 0) {
                        AppConfig.LAF_GENERALVODICON = thelogondomain.getVODICON();
                    } else {
                        AppConfig.LAF_GENERALVODICON = AppConfig.LAF_ORIGINAL_GENERALVODICON;
                    }

                    if (thelogondomain.getSERIESICON() != null
                            && thelogondomain.getSERIESICON().trim().length() > 0) {
                        AppConfig.LAF_GENERALSERIESICON = thelogondomain.getSERIESICON();
                    } else {
                        AppConfig.LAF_GENERALSERIESICON = AppConfig.LAF_ORIGINAL_GENERALSERIESICON;
                    }

                    if (thelogondomain.getFAVOURITESICON() != null
                            && thelogondomain.getFAVOURITESICON().trim().length() > 0) {
                        AppConfig.LAF_GENERALFAVOURITESICON = thelogondomain.getFAVOURITESICON();
                    } else {
                        AppConfig.LAF_GENERALFAVOURITESICON = AppConfig.LAF_ORIGINAL_GENERALFAVOURITESICON;
                    }

                    if (thelogondomain.getCATCHUPICON() != null
                            && thelogondomain.getCATCHUPICON().trim().length() > 0) {
                        AppConfig.LAF_GENERALCATCHUPICON = thelogondomain.getCATCHUPICON();
                    } else {
                        AppConfig.LAF_GENERALCATCHUPICON = AppConfig.LAF_ORIGINAL_GENERALCATCHUPICON;
                    }

                    if (thelogondomain.getMULTIICON() != null
                            && thelogondomain.getMULTIICON().trim().length() > 0) {
                        AppConfig.LAF_GENERALMULTIICON = thelogondomain.getMULTIICON();
                    } else {
                        AppConfig.LAF_GENERALMULTIICON = AppConfig.LAF_ORIGINAL_GENERALMULTIICON;
                    }

                    if (thelogondomain.getRELOADICON() != null
                            && thelogondomain.getRELOADICON().trim().length() > 0) {
                        AppConfig.LAF_GENERALRELOADICON = thelogondomain.getRELOADICON();
                    } else {
                        AppConfig.LAF_GENERALRELOADICON = AppConfig.LAF_ORIGINAL_GENERALRELOADICON;
                    }

                    if (thelogondomain.getSETTINGSICON() != null
                            && thelogondomain.getSETTINGSICON().trim().length() > 0) {
                        AppConfig.LAF_GENERALSETTINGSICON = thelogondomain.getSETTINGSICON();
                    } else {
                        AppConfig.LAF_GENERALSETTINGSICON = AppConfig.LAF_ORIGINAL_GENERALSETTINGSICON;
                    }

                    if (thelogondomain.getLOGOUTICON() != null
                            && thelogondomain.getLOGOUTICON().trim().length() > 0) {
                        AppConfig.LAF_GENERALLOGOUTICON = thelogondomain.getLOGOUTICON();
                    } else {
                        AppConfig.LAF_GENERALLOGOUTICON = AppConfig.LAF_ORIGINAL_GENERALLOGOUTICON;
                    }
                } else {
                    // When the domain does not use icons, LAF_USE_ICONS stays true only if the
                    // build is not premium and it was already true; every other case sets it
                    // false.
                    if (!AppConfig.LAF_PREMIUM && AppConfig.LAF_USE_ICONS) {
                        AppConfig.LAF_USE_ICONS = true;
                    } else {
                        AppConfig.LAF_USE_ICONS = false;
                    }
                }

                // Message size is accepted only strictly between 5 and 30, so 6 to 29. For
                // example, 30 or 5 falls back to the default size.
                if (thelogondomain.getMESSAGESIZE() > 5
                        && thelogondomain.getMESSAGESIZE() < 30) {
                    AppConfig.LAF_MESSAGE_SIZE = thelogondomain.getMESSAGESIZE();
                } else {
                    AppConfig.LAF_MESSAGE_SIZE = AppConfig.LAF_DEFAULTMESSAGE_SIZE;
                }

                // CURRENT_DOMAIN is set before the task runs, so the chosen domain is the current
                // one from here on.
                AppConfig.CURRENT_DOMAIN = thelogondomain;

                // get() blocks until VodInfoTask finishes and returns its result; null or an empty
                // result means the credentials were rejected.
                String result = (String) fu.execute(new String[]{username1, password1, domain}).get();
                user = fu.getUser();
                if (result != null && result.length() > 0) {
                    // The expiry is read as seconds since the epoch and multiplied by 1000 to
                    // compare with the clock in milliseconds. For example, "100" becomes 100000
                    // ms, which is in the past, so the account counts as expired. Only a future
                    // expiry goes on to the checks that auth is "1" and status is "active"; those
                    // checks run in that order, and the first failure shows its toast.
                    if (user.getExp_date() != null && user.getExp_date().trim().length() > 0 && !user.getExp_date().trim().equalsIgnoreCase("null")) {
                        Calendar curr = Calendar.getInstance(); // creates calendar

                        Long now = curr.getTimeInMillis();
                        long tempTime = Long.parseLong(user.getExp_date()) * 1000L;
                        if (tempTime < now) {
                            UiHelper.cToast("Account expired. Please contact your provider", this, this, Toast.LENGTH_LONG);
                        } else if (!user.getAuth().equalsIgnoreCase("1")) {
                            UiHelper.cToast("Account is not authorised. Please contact your provider", this, this, Toast.LENGTH_LONG);
                        } else if (!user.getStatus().equalsIgnoreCase("active")) {
                            UiHelper.cToast("Account is not active. Please contact your provider", this, this, Toast.LENGTH_LONG);
                        } else {
                            storeUserDetails(username1, password1, domainName);
                        }
                    } else {
                        // With no expiry value, or the text "null", the credentials are stored as
                        // long as the returned user has a username.
                        if (user != null && user.getUsername() != null) {
                            storeUserDetails(username1, password1, domainName);
                        }
                    }
                } else {
                    UiHelper.cToast("Invalid Username / Password. (2)", this, this, Toast.LENGTH_LONG);
                }
            }
            // Reached whenever both strings decrypt and the comparison runs without throwing,
            // whether or not they matched.
            AppConfig.DB_VOD_INFO = c;
        } catch (Exception e) {
            UiHelper.cToast("Error logging on. (1)", this, this, Toast.LENGTH_SHORT);
        }

    }

    /**
     * Saves the credentials under the domain's display name through a STOREUSER task, which runs
     * asynchronously; failures are only printed. The same store is what onPostResume and the
     * spinner later read back with RETRIEVEUSER.
     */
    public void storeUserDetails(String username, String password, String domainName) {
        try {
            UserDbTask fu = new UserDbTask(this);
            fu.setPath(getFilesDir().getAbsolutePath());
            fu.setType(UserDbTask.UserAction.STOREUSER);
            fu.setUsername(username);
            fu.setPassword(password);
            fu.setDomain(domainName);
            fu.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
