/*
 * Shows a programme guide of channels against time for one category or for the stored favourites,
 * and reacts to clicks on it. onCreate copies styling from the current domain configuration into
 * EpgView's static settings and picks one of two layouts, depending on whether the stored
 * "config_tvpreview" item is "on". It then loads the channel list from ConfigStore into the guide.
 * In preview mode the first click on a channel plays it in an embedded player fragment and a
 * second click on the same channel opens a full-screen player activity; without preview, every
 * channel click opens that activity. The `screen` field keeps the embedded player across clicks
 * and lifecycle callbacks: onStop and onDestroy shut it down, and onPostResume starts the last
 * clicked channel again.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.LinkedList;

import net.mivitia.smv.players.PlayerInterface;
import net.mivitia.smv.players.TVPlay;
import net.mivitia.smv.players.TVPlayExo;
import net.mivitia.smv.players.TVPlayFragment;
import net.mivitia.smv.players.TVPlayFragmentExo;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.OnFragmentInteractionListener;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.TvCategoriesFragment;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742.TvChannelAdapter;

/**
 * The three onFragmentInteraction handlers and both processFinish handlers meet the implemented
 * interfaces: the former do nothing and the latter only log.
 */
public class EpgActivity extends AppCompatActivity implements ProcessFinishListener, TVPlayFragment.OnFragmentInteractionListener, TvCategoriesFragment.OnFragmentInteractionListener, OnFragmentInteractionListener {

    /**
     * Holds this activity, assigned in onCreate before the guide callback is installed; the
     * callback uses it to start activities and to reach the fragment manager.
     */
    private Context context;
    String category_id;
    UserInfo user;
    /**
     * Only read in onDestroy, where destroyScreen is called if it is non-null.
     */
    TvChannelAdapter adapter;
    /**
     * The channel now shown in the mini screen, compared by stream id to detect a second click on
     * the same channel, and replayed by onPostResume; nothing resets it, so once a channel has
     * been opened full screen, a later click on it opens the full player again.
     */
    private LiveChannel lastClickedChannel = null;
    private int clickCount = 0;
    private String categoryId = null;
    /**
     * True only when the preview layout was chosen; it selects the branch taken in channelClicked,
     * programClicked, programSelected and onPostResume.
     */
    private boolean withMiniScreen = false;
    private LiveChannel previousChannel = null;
    private EpgEntry previousProgram = null;
    /**
     * Set when the intent carries a "favourites" extra, whatever its value; channels then come
     * from favourites list 3 instead of from categoryId.
     */
    private boolean favourites = false;
    /**
     * The embedded player, null until the first valid channel click or resume; it is typed as
     * PlayerInterface and cast to Fragment when added to the container.
     */
    private PlayerInterface screen;
    private TVPlayFragmentExo tvExoPlayFragment;
    private TVPlayFragment tvPlayFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same store instance loads the channel list at the end of onCreate.
        ConfigStore db = new ConfigStore();
        // Null when the item was never stored; the null check below treats that the same as off.
        String isPreviewOn = db.retrieveConfigItem("config_tvpreview");

        UiHelper.HideBars(getWindow());

        // These setters are static, so the values are class-wide rather than tied to one view, and
        // they are applied before setContentView inflates the guide.
        EpgView.setUseSetValues(true);
        EpgView.setShowClock(AppConfig.CURRENT_DOMAIN.isSHOWEPGTIME());
        EpgView.setClockDayFormat(AppConfig.CURRENT_DOMAIN.getEpgCLOCK_DAY_FORMAT());
        // A stored integer flag: any nonzero value turns seconds on.
        EpgView.setClockShowSeconds(AppConfig.CURRENT_DOMAIN.getEpgCLOCK_SHOW_SECONDS() != 0);
        EpgView.setClockTimeBarStyle(AppConfig.CURRENT_DOMAIN.getEpgTIME_BAR_STYLE());
        EpgView.setClockTimeBarEndSize(AppConfig.CURRENT_DOMAIN.getEpgTIME_BAR_END_SIZE());
        EpgView.setEpgRefreshRateMillis(AppConfig.CURRENT_DOMAIN.getEpgEPG_REFRESH_RATE_MILLIS());
        EpgView.setClockFontSize(AppConfig.CURRENT_DOMAIN.getEpgCLOCK_FONT_SIZE());
        // This colour is stored as a string, such as "#FF0000", and Color.parseColor throws
        // IllegalArgumentException if it cannot parse it; the other colours are passed as ints.
        EpgView.setClockFontColor(Color.parseColor(AppConfig.CURRENT_DOMAIN.getEpgCLOCK_FONT_COLOR()));
        EpgView.setBACKGROUND_COLOR(AppConfig.CURRENT_DOMAIN.getEPGBACKGROUND_COLOR());
        EpgView.setCURRENT_TIME_COLOR(AppConfig.CURRENT_DOMAIN.getEPGTIME_FONT_COLOR());
        EpgView.setTIME_BAR_COLOUR(AppConfig.CURRENT_DOMAIN.getEPGCURRENT_TIME_COLOR());
        EpgView.setCHANNEL_TEXT_COLOUR(AppConfig.CURRENT_DOMAIN.getEPGCHANNEL_TEXT_COLOUR());
        EpgView.setPROGRAM_TEXT_COLOUR(AppConfig.CURRENT_DOMAIN.getEPGPROGRAM_TEXT_COLOUR());
        EpgView.setPROGRAM_COLOR(AppConfig.CURRENT_DOMAIN.getEPGPROGRAM_COLOR());
        EpgView.setPROGRAM_TEXT_COLOUR(AppConfig.CURRENT_DOMAIN.getEPGPROGRAM_TEXT_COLOUR());
        EpgView.setCURRENTPROGRAM_COLOR(AppConfig.CURRENT_DOMAIN.getEPGCURRENTPROGRAM_COLOR());
        EpgView.setCURRENTPROGRAM_TEXT_COLOUR(AppConfig.CURRENT_DOMAIN.getEPGCURRENTPROGRAM_TEXT_COLOUR());
        EpgView.setHIGHLIGHTED_PROGRAM_COLOR(AppConfig.CURRENT_DOMAIN.getEPGHIGHLIGHTED_PROGRAM_COLOR());
        EpgView.setHIGHLIGHTED_PROGRAM_TEXT_COLOR(AppConfig.CURRENT_DOMAIN.getEPGHIGHLIGHTED_PROGRAM_TEXT_COLOR());

        EpgView.setPROGRAM_FONT_SIZE(AppConfig.CURRENT_DOMAIN.getEPGPROGRAM_FONT_SIZE());
        EpgView.setCHANNEL_FONT_SIZE(AppConfig.CURRENT_DOMAIN.getEPGCHANNEL_FONT_SIZE());
        EpgView.setTIME_FONT_SIZE(AppConfig.CURRENT_DOMAIN.getEPGTIME_FONT_SIZE());
        EpgView.setLINE_COLOUR(AppConfig.CURRENT_DOMAIN.getEPGLINE_COLOR());
        EpgView.setCHANNEL_HEIGHT(AppConfig.CURRENT_DOMAIN.getEPGCHANNEL_HEIGHT());
        EpgView.setPROGRAM_MARGIN(AppConfig.CURRENT_DOMAIN.getEPGPROGRAM_MARGIN());
        EpgView.setTIMEBAR_HEIGHT(AppConfig.CURRENT_DOMAIN.getEPGTIMEBAR_HEIGHT());
        EpgView.setDEFAULT_TIME_SCALE(AppConfig.CURRENT_DOMAIN.getEPGDEFAULT_TIME_SCALE());
        EpgView.setTIMEBAR_WIDTH(AppConfig.CURRENT_DOMAIN.getEPGTIMEBAR_WIDTH());
        // In standard Java date patterns "HH" runs 00 to 23 and "hh" runs 01 to 12, so 14:05 shows
        // as 02:05 in the second form.
        if (AppConfig.showTimeAs24Hour) {
            EpgView.setTimeFormat("HH:mm");
        } else {
            EpgView.setTimeFormat("hh:mm");
        }
        // Only the exact value "on" enables the preview layout; any other value falls through to
        // the layout without preview.
        if (isPreviewOn != null && isPreviewOn.equals("on")) {
            setContentView(R.layout.activity_epg_preview);
            withMiniScreen = true;
            LinearLayout epg = (LinearLayout) findViewById(R.id.epgTest);
            final float scale = getResources().getDisplayMetrics().density;
            // Converts dp to pixels, adding 0.5 so the int cast rounds instead of truncating: at
            // density 1.5, 7 dp gives 10.5 + 0.5 = 11 px, and at density 2.0, 10 dp gives 20.5,
            // which truncates to 20 px.
            epg.setPadding((int) (AppConfig.CURRENT_DOMAIN.getEPGPADDINGLEFT() * scale + 0.5f), (int) (AppConfig.CURRENT_DOMAIN.getEPGPADDINGTOP() * scale + 0.5f), (int) (AppConfig.CURRENT_DOMAIN.getEPGPADDINGRIGHT() * scale + 0.5f), (int) (AppConfig.CURRENT_DOMAIN.getEPGPADDINGBOTTOM() * scale + 0.5f));
            epg.setBackgroundColor(AppConfig.CURRENT_DOMAIN.getEPGBACKGROUND_COLOR());


            ConstraintLayout root = (ConstraintLayout) findViewById(R.id.rootactivity);
            root.setBackgroundColor(AppConfig.CURRENT_DOMAIN.getEPGMINISCREENBACKGROUND_COLOR());

            // The detail panel is styled once here; programSelected and setMiniScreenProgramData
            // set its text later.
            TextView tvTitle = (TextView) findViewById(R.id.epgDetailTitle);
            tvTitle.setTextColor(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TITLE_COLOR());
            tvTitle.setTextSize(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TITLE_SIZE());
            TextView tvTime = (TextView) findViewById(R.id.epgDetailTime);
            tvTime.setTextColor(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TIME_COLOR());
            tvTime.setTextSize(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TIME_SIZE());
            TextView tvDescription = (TextView) findViewById(R.id.epgDetailDescription);
            tvDescription.setTextColor(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TEXT_COLOR());
            tvDescription.setTextSize(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TEXT_SIZE());

        } else {
            setContentView(R.layout.activity_epg_without_preview);
            withMiniScreen = false;
        }


        Intent extras = getIntent();
        // The user is forwarded both to the embedded player fragment and to the full player
        // activity.
        user = (UserInfo) extras.getParcelableExtra("user");
        categoryId = extras.getStringExtra("category_id");

        // Only the presence of the key matters, not its value.
        if (extras.hasExtra("favourites")) {
            favourites = true;
        }
        context = this;

        UiHelper.HideBars(getWindow(), true);


        final View windowView = getWindow().getDecorView();


        // Declared final so the anonymous callback below can capture it, for example to read its
        // channel list in playChannel.
        final EpgView epg = findViewById(R.id.epg_view);


        EpgView.setUseSetValues(true);

        epg.setCallback(new EpgView.Callback() {


            @Override
            public void channelClicked(LiveChannel channel) {
                if (withMiniScreen) {
                    // a second click on the same channel opens the full player, otherwise the mini screen shows it
                    if ((lastClickedChannel != null) && (lastClickedChannel.getStreamId().equals(channel.getStreamId()))) {
                        // Second click on the channel already in the mini screen: open the full
                        // player activity, which covers this one, so onStop then shuts the
                        // embedded player down.
                        playChannel(channel.getStreamId(), channel.getDisplayName(), channel.getEpgId());
                    } else {
                        // Recorded first, so that the next click on the same stream id counts as a
                        // second click.
                        lastClickedChannel = channel;

                        // The player fragment is created only once, on the first clicked channel
                        // whose stream id is not blank, and is added into ms_fragment_container1.
                        // Later clicks reuse it through changeChannel, so a second fragment is
                        // never stacked in the container. Blank or missing stream ids leave the
                        // player untouched.
                        if (screen == null && channel != null && channel.getStreamId() != null && (channel.getStreamId().trim().length() > 0)) {
                            screen = tvExoPlayFragment.newInstance(channel.getStreamId(), user);
                            screen.setStartWith0Volume(false);
                            // The cast holds because context is this AppCompatActivity.
                            FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

                            fragmentTransaction.add(R.id.ms_fragment_container1, (Fragment) screen)
                                    .commit();

                        } else {
                            // Also reached when screen is still null but the stream id is blank;
                            // this check is false then, so changeChannel is never called on a null
                            // screen.
                            if (channel != null && channel.getStreamId() != null && (channel.getStreamId().trim().length() > 0)) {
                                screen.changeChannel(channel.getStreamId());
                            }
                        }


                    }

                } else {
                    // Without preview, any channel click starts the full player at once.
                    playChannel(channel.getStreamId(), channel.getDisplayName(), channel.getEpgId());
                }
            }

            @Override
            public void playChannel(LiveChannel channel) {
                playChannel(channel.getStreamId(), channel.getDisplayName(), channel.getEpgId());

            }


            @Override
            public void programClicked(LiveChannel channel, EpgEntry program) {
                Log.d("EPG", "program clicked: " + program.getTitle() + " channel: " + channel.getDisplayName());
                if (withMiniScreen) {


                    // Fills the detail panel first, then goes through channelClicked, so clicking
                    // a programme on the channel already playing in the mini screen opens the full
                    // player.
                    setMiniScreenProgramData(channel, program);

                    channelClicked(channel);
                } else {
                    Log.d("EPG", "program clicked: " + program.getTitle() + " channel: " + channel.getDisplayName());
                    // "No data available" is the placeholder title for a channel with no guide
                    // data; no popup is shown for it, and the detail panel code checks the same
                    // text.
                    if (!program.getTitle().equals("No data available")) {

                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        // Inflated with a null parent because the PopupWindow supplies the
                        // container that holds the view.
                        View popupView = layoutInflater.inflate(R.layout.epg_window, null);
                        TextView title = popupView.findViewById(R.id.epg_popup_title);
                        TextView time = popupView.findViewById(R.id.epg_popup_time);
                        TextView description = popupView.findViewById(R.id.epg_popup_description);

                        title.setTextSize(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TITLE_SIZE());
                        time.setTextSize(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TIME_SIZE());
                        description.setTextSize(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TEXT_SIZE());
                        title.setTextColor(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TITLE_COLOR());
                        time.setTextColor(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TIME_COLOR());
                        description.setTextColor(AppConfig.CURRENT_DOMAIN.getEPGPROGDESC_TEXT_COLOR());
                        popupView.setBackgroundColor(AppConfig.CURRENT_DOMAIN.getEPGPROGDESCBACKGROUND_COLOR());


                        title.setText(program.getTitle());
                        time.setText(String.format("%s - %s", program.getStartTime(), program.getEndTime()));
                        // replaceAll takes a regex, but "''''" has no special characters, so each
                        // run of four apostrophes becomes one: "it''''s" turns into "it's".
                        description.setText(program.getDescription().replaceAll("''''", "'"));

                        // The last argument makes the popup focusable, so it takes key and touch
                        // input ahead of the guide until it is dismissed.
                        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        popupWindow.showAtLocation(windowView, Gravity.CENTER, 0, 0);

                        // Any touch inside the popup closes it and is consumed, so nothing beneath
                        // it reacts.
                        popupView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                popupWindow.dismiss();
                                return true;
                            }
                        });


                    }
                }
            }

            // Not an interface method: both channel paths and the LiveChannel overload call it.
            // The player class depends on the stored "tvexo" item, and only the exact value "on"
            // selects TVPlayExo.
            public void playChannel(String streamId, String name, String epgId) {
                Log.d("Play Channel", streamId);

                ConfigStore db = new ConfigStore();
                Intent i;
                String isTVExo = db.retrieveConfigItem("tvexo");
                if (isTVExo != null && isTVExo.equals("on")) {
                    i = new Intent(context, TVPlayExo.class);

                } else {
                    i = new Intent(context, TVPlay.class);
                }


                ArrayList<LiveChannel> channelName = new ArrayList<>(epg.getChannelList());
                // In favourites mode the intent may carry no category_id, and then a null
                // categoryid is passed on.
                i.putExtra("categoryid", categoryId);
                i.putExtra("user", user);
                i.putExtra("id", streamId);
                i.putExtra("channelname", name);
                i.putExtra("epgid", epgId);
                context.startActivity(i);
            }

            @Override
            public void programSelected(EpgEntry program) {
                // Runs when the guide's selection moves; it updates the detail panel only in
                // preview mode, and without preview only a click shows details, in a popup.
                if (withMiniScreen) {

                    final TextView tvTitle = (TextView) findViewById(R.id.epgDetailTitle);
                    final TextView tvTime = (TextView) findViewById(R.id.epgDetailTime);
                    final TextView tvDescription = (TextView) findViewById(R.id.epgDetailDescription);
                    tvTitle.setText(program.getTitle());
                    if (!program.getTitle().equals("No data available")) {
                        // Formats as day, start time, a dash, then end time.
                        tvTime.setText(String.format("%s %s - %s", program.getStartDay(), program.getStartTime(), program.getEndTime()));
                        tvDescription.setText(program.getDescription().replaceAll("''''", "'"));

                    } else {
                        tvTime.setText("");
                        tvDescription.setText("");

                    }

                }
            }

            @Override
            public LinkedList<LiveChannel> retrieveEPG(String[] channels) {
                ConfigStore db = new ConfigStore();
                if (channels != null && channels.length > 0) {
                    return db.loadEPGFromDB(channels);
                }
                return null;
            }

            @Override
            public void toggleFavourite(LiveChannel channel) {

                ConfigStore db = new ConfigStore();
                // Uses list 3, the same list read in favourites mode, so a channel toggled here
                // appears in or leaves that view the next time it loads.
                if (db.isFavouriteStored(3, channel.getStreamId())) {
                    db.removeFavourite(3, channel.getStreamId());
                } else {
                    db.storeFavourite(3, channel.getStreamId());
                }

            }


        });

        LinkedList<LiveStream> channels;
        if (favourites) {
            // Each stream from the favourites list is marked with the string "true"; streams
            // loaded by category are not marked here.
            channels = db.getTVLiveStreamFromDB(3);
            for (LiveStream channel : channels) {
                channel.setFavourite("true");
            }
        } else {
            channels = db.getTVLiveStreamFromDB(categoryId);
        }
        epg.setChannelList(channels);
        // Gives the guide input focus so key events reach it after loading.
        epg.requestFocus();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroyScreen();
        }

        if (screen != null) {
            // In the normal lifecycle onStop has already called shutDown before this runs.
            screen.shutDown(null);
        }
        // Clears the keep-screen-on window flag so the display may sleep again once this activity
        // is gone.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


    }


    public void onFragmentInteraction(int number) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(String string) {

    }

    /**
     * Redraws the guide, then in preview mode resumes the last clicked channel. If no player
     * fragment exists yet, one is created for it and the method returns. Otherwise the existing
     * fragment is switched to that channel. onStop shuts the player down but keeps the reference,
     * so after a stop the same fragment is reused through changeChannel rather than added again.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        final EpgView epg = findViewById(R.id.epg_view);
        // Forces a redraw of the guide each time the activity returns to the foreground.
        epg.invalidate();
        if (withMiniScreen) {
            if (screen == null) {
                if (lastClickedChannel != null && lastClickedChannel.getStreamId() != null && (lastClickedChannel.getStreamId().trim().length() > 0)) {
                    screen = tvExoPlayFragment.newInstance(lastClickedChannel.getStreamId(), user);
                    screen.setStartWith0Volume(false);
                    FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

                    fragmentTransaction.add(R.id.ms_fragment_container1, (Fragment) screen)
                            .commit();
                    // Returns so that changeChannel is not also sent to the fragment that was just
                    // added for the same channel.
                    return;
                }
            }
            if (lastClickedChannel != null && lastClickedChannel.getStreamId() != null && (lastClickedChannel.getStreamId().trim().length() > 0)) {
                screen.changeChannel(lastClickedChannel.getStreamId());
            }


        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (screen != null) {
            // The reference is kept, so onPostResume later reuses this fragment through
            // changeChannel.
            screen.shutDown(null);
        }

    }

    @Override
    public void processFinish(String name, String output) {
        Log.d("LOADED", "LOADED");
    }

    @Override
    public void processFinish(LinkedList programs) {
        Log.d("LOADED", "LOADED");

    }

    /**
     * Called from programClicked only when withMiniScreen is true, since the detail views belong
     * to the preview layout.
     */
    public void setMiniScreenProgramData(LiveChannel channel, EpgEntry program) {
        final TextView tvTitle = (TextView) findViewById(R.id.epgDetailTitle);
        final TextView tvTime = (TextView) findViewById(R.id.epgDetailTime);
        final TextView tvDescription = (TextView) findViewById(R.id.epgDetailDescription);


        tvTitle.setText(program.getTitle());
        if (!program.getTitle().equals("No data available")) {
            if (AppConfig.showTimeAs24Hour) {
                tvTime.setText(String.format("%s %s - %s", program.getStartDay(), program.getStartTime(), program.getEndTime()));
            } else {
                tvTime.setText(String.format("%s %s - %s", program.getStartDay(), program.getStartTime(), program.getEndTime()));
            }
            tvDescription.setText(program.getDescription().replaceAll("''''", "'"));

        } else {
            // The placeholder programme clears time and description, so text from the previously
            // clicked programme does not stay under the new title.
            tvTime.setText("");
            tvDescription.setText("");

        }


    }
}
