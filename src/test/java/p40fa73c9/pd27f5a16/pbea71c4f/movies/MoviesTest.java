/*
 * Tests the movie screens with Robolectric. Categories lead to MovieListActivity, whose rows lead
 * to MovieDetailActivity, whose plot view plays the movie with the player chosen by
 * AppConfig.DEFAULT_PLAYER or by the long-press dialog. Each step passes its data as intent
 * extras, and the tests check those extras on the next started intent before starting the next
 * screen from it. Watched marks, resume positions, the default player setting and hidden VOD
 * categories are checked in ConfigStore. Detail screens load in the background and are waited on
 * until the plot text starts with "Plot:".
 */
package p40fa73c9.pd27f5a16.pbea71c4f.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.list;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.row;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.start;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.texts;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.mivitia.smv.players.VLCPlay;
import net.mivitia.smv.players.VODPlay;
import net.mivitia.smv.players.YouTubePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.menu.MainMenuTest;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VodSettingsActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieDetailActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.VodCategoryFilterActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;

/** Movie categories, lists, details and play, random movie night, hidden VOD categories, VOD settings, the player choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MoviesTest {

    /**
     * Set afresh in setUp for every test; user is passed to every screen as the "user" extra.
     */
    private Application app;
    private UserInfo user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        user = TestSupport.loggedOn();
        AppConfig.CONFIG_SHOW_SUBITEM_COUNTS = false; // names only: the counts have their own test (TvCategoriesTest)
        TestSupport.giveScreensACurrentFocus();
    }

    @Test
    public void aCategoryOpensItsMoviesFromTheStandIn() {
        // start builds the screen from an intent that carries only the user; the category list is
        // read once the screen is up.
        Activity categories = start(MovieCategoriesActivity.class, new Intent().putExtra("user", user));
        RecyclerView rv = list(categories, R.id.vodCategories);
        // The three fixed rows come before the server's categories, Action and Comedy.
        assertEquals(Arrays.asList("All", "Recently Added", "Random Movie Night", "Action", "Comedy"), texts(rv, R.id.tv_categories_name));

        // Row 3 is Action, whose category id is "10"; a normal category sends no GENRE extra.
        row(rv, 3).findViewById(R.id.tv_categories_name).performClick();
        Intent listIntent = TestSupport.nextStarted(MovieListActivity.class);
        assertEquals("10", listIntent.getStringExtra("category_id"));
        assertFalse(listIntent.hasExtra("GENRE"));

        // The list screen is started from the very intent the category click produced, so the
        // extras are exercised end to end.
        Activity movies = start(MovieListActivity.class, listIntent);
        // The default order is the same as the most-recent-first order checked in
        // sortOrdersAndSearch.
        assertEquals(Arrays.asList("Harbour Run", "Night Convoy", "Iron Canyon"), texts(list(movies, R.id.vodMoviesList), R.id.detailTitle));
    }

    /** "Recently Added" lists only the movies of the last month (the stand-in's 1001, added 5 days ago). */
    @Test
    public void recentlyAddedListsTheLastMonth() {
        // The category id "lastmonth" takes the place of a numeric id and selects the recent
        // movies.
        Activity movies = start(MovieListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "lastmonth"));
        assertEquals(Arrays.asList("Harbour Run"), texts(list(movies, R.id.vodMoviesList), R.id.detailTitle));
    }

    @Test
    public void sortOrdersAndSearch() {
        Activity movies = start(MovieListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "10"));
        RecyclerView rv = list(movies, R.id.vodMoviesList);
        ImageView sort = movies.findViewById(R.id.sortOrder);

        // Each click advances the sort order, names it in a toast and changes the icon; the first
        // click gives A to Z.
        sort.performClick();
        assertEquals("Order A-Z", TestSupport.lastToast());
        assertEquals(Arrays.asList("Harbour Run", "Iron Canyon", "Night Convoy"), texts(rv, R.id.detailTitle));
        assertEquals(R.drawable.atoz, shadowOf(sort.getDrawable()).getCreatedFromResId());
        // The second click's order is not checked. The third gives most recent first, matching the
        // initial order, and the fourth gives oldest first, its exact reverse.
        sort.performClick();
        sort.performClick();
        assertEquals("Order most recent first", TestSupport.lastToast());
        assertEquals(Arrays.asList("Harbour Run", "Night Convoy", "Iron Canyon"), texts(rv, R.id.detailTitle));
        sort.performClick();
        assertEquals("Order oldest first", TestSupport.lastToast());
        assertEquals(Arrays.asList("Iron Canyon", "Night Convoy", "Harbour Run"), texts(rv, R.id.detailTitle));

        ((SearchView) movies.findViewById(R.id.vodMoviesListSearch)).setQuery("CONVOY", true);
        // The search ignores case: "CONVOY" finds only Night Convoy.
        assertEquals(Arrays.asList("Night Convoy"), texts(rv, R.id.detailTitle));
    }

    @Test
    public void beforeTheDataArrivesSortSearchAndPlayDoNothingAndTheQueryWaits() {
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask run by the screens is captured instead of executed, so no data arrives
        // until the held runnables are run below.
        ShadowPausedAsyncTask.overrideExecutor(held::add); // the loads wait
        Activity movies = start(MovieListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "10"));
        // Sort, search and play are all tried while nothing is loaded; none may start a screen or
        // throw.
        movies.findViewById(R.id.sortOrder).performClick();
        ((SearchView) movies.findViewById(R.id.vodMoviesListSearch)).setQuery("CONVOY", true);
        Activity detail = start(MovieDetailActivity.class, new Intent().putExtra("user", user).putExtra("vod_id", "1001")
                .putExtra("stream_extension", "mp4").putExtra("name", "Harbour Run"));
        // With no details loaded yet, the plot tap must not start a player.
        detail.findViewById(R.id.txtVODInfoPlot).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        ShadowPausedAsyncTask.reset();
        // The default executor is restored first, then the held loads run in the order they were
        // submitted. The query typed earlier is applied once the movies arrive.
        held.forEach(Runnable::run);
        assertEquals(Arrays.asList("Night Convoy"), texts(list(movies, R.id.vodMoviesList), R.id.detailTitle));
    }

    @Test
    public void detailsOfOneMovieAndPlayWithEachDefaultPlayer() {
        Activity movies = start(MovieListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "10"));
        // Tapping the image in row 0 (Harbour Run, id 1001) opens its details.
        row(list(movies, R.id.vodMoviesList), 0).findViewById(R.id.moviesImageView).performClick();
        Intent details = TestSupport.nextStarted(MovieDetailActivity.class);
        assertEquals("1001", details.getStringExtra("vod_id"));
        assertEquals("mp4", details.getStringExtra("stream_extension"));
        assertEquals("Harbour Run", details.getStringExtra("name"));

        // The detail screen is started from the intent the list produced.
        MovieDetailActivity detail = start(MovieDetailActivity.class, details);
        waitForDetails(detail);
        assertEquals("Harbour Run", text(detail, R.id.txtVODInfoName));
        assertEquals("Director(s): Ann Carter", text(detail, R.id.txtVODInfoDirector));
        assertEquals("Released: 2023-04-14", text(detail, R.id.txtVODInfoReleaseDate));
        assertEquals("Duration: 01:42:00", text(detail, R.id.txtVODInfoDuration));
        assertEquals("Actor(s): Tom Reed, Mia Lane", text(detail, R.id.txtVODInfoActors));
        assertTrue(text(detail, R.id.txtVODInfoPlot).startsWith("Plot: A courier has one night"));
        // Before playing, the watched tick is hidden, and the trailer row is hidden for this
        // movie.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.greentick).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.trailerLayout).getVisibility());

        View plot = detail.findViewById(R.id.txtVODInfoPlot);
        // DEFAULT_PLAYER 1 sends a plot tap to VLCPlay, with the current and the original id and
        // extension set alike.
        AppConfig.DEFAULT_PLAYER = 1;
        plot.performClick();
        Intent vlc = TestSupport.nextStarted(VLCPlay.class);
        assertEquals("1001", vlc.getStringExtra("streamid"));
        assertEquals("mp4", vlc.getStringExtra("extension"));
        assertEquals("1001", vlc.getStringExtra("originalstreamid"));
        assertEquals("mp4", vlc.getStringExtra("originalextension"));
        assertEquals("movie", vlc.getStringExtra("type"));
        assertEquals("Harbour Run", ((MovieInfo) vlc.getParcelableExtra("vodinfo")).getName());
        assertEquals(user.getUsername(), ((UserInfo) vlc.getParcelableExtra("user")).getUsername());
        // With no stored position there is no resume extra, and without the dialog's button there
        // is no hardware-decoding flag.
        assertNull(vlc.getSerializableExtra("lastknownposition"));
        assertFalse(vlc.hasExtra("usehw"));
        // played: the watched tick shows and the mark is stored
        assertEquals(View.VISIBLE, detail.findViewById(R.id.greentick).getVisibility());
        assertTrue(new ConfigStore().isWatchedStored(1, "1001"));

        // DEFAULT_PLAYER 2 sends the same tap to VODPlay.
        AppConfig.DEFAULT_PLAYER = 2;
        plot.performClick();
        assertEquals("1001", TestSupport.nextStarted(VODPlay.class).getStringExtra("streamid"));

        AppConfig.DEFAULT_PLAYER = 3;
        TestSupport.installMX("com.mxtech.videoplayer.ad");
        plot.performClick();
        Intent mx = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mx.getAction());
        assertEquals("com.mxtech.videoplayer.ad", mx.getPackage());
        assertEquals(TestSupport.server() + "/movie/demo/demo123/1001.mp4", mx.getDataString());
        assertEquals("video/*", mx.getType());
    }

    /**
     * A stored position past 10 s is offered ("Continue from [hh:mm:ss]?"); Yes hands it to VODPlay, which prepares the
     * movie's URL at that position and stores where it stopped under the same key the details read.
     */
    @Test
    public void vodPlayResumesFromTheStoredPosition() {
        // The stored position is in milliseconds: 754000 ms is 754 s, or 12 min 34 s, shown as
        // [00:12:34]. It is past 10 s, so it is offered.
        new ConfigStore().storeConfigItem("position_1002", "754000");
        // Built as a controller so the details can be stopped while the player runs and restarted
        // afterwards.
        ActivityController<MovieDetailActivity> details = Robolectric.buildActivity(MovieDetailActivity.class, new Intent(app, MovieDetailActivity.class)
                .putExtra("user", user).putExtra("vod_id", "1002").putExtra("stream_extension", "mp4").putExtra("name", "Night Convoy")).setup();
        MovieDetailActivity detail = details.get();
        waitForDetails(detail);
        AppConfig.DEFAULT_PLAYER = 2;
        detail.findViewById(R.id.txtVODInfoPlot).performClick();

        // Nothing starts until the resume question is answered.
        assertNull(shadowOf(app).peekNextStartedActivity());
        TestSupport.answer("Continue from [00:12:34]?", DialogInterface.BUTTON_POSITIVE);
        Intent play = TestSupport.nextStarted(VODPlay.class);
        // Yes passes the stored position on as a Long extra.
        assertEquals(Long.valueOf(754000), play.getSerializableExtra("lastknownposition"));

        // The details are stopped before the player is built, as when the player takes over the
        // screen.
        details.pause().stop();
        ActivityController<VODPlay> player = Robolectric.buildActivity(VODPlay.class, play).setup();
        Player exo = ((PlayerView) player.get().findViewById(R.id.vodplay_player)).getPlayer();
        assertEquals(TestSupport.server() + "/movie/demo/demo123/1002.mp4",
                exo.getCurrentMediaItem().playbackProperties.uri.toString());
        // The player starts at the position it was handed.
        assertEquals(754000, exo.getCurrentPosition());
        // Seeking to 800000 and stopping the player stores the new position under the same key,
        // position_1002.
        exo.seekTo(800000);
        player.pause().stop();
        assertEquals("800000", new ConfigStore().retrieveConfigItem("position_1002"));

        // back on the details, which reload and offer the new position; "No" starts from the beginning
        ((TextView) detail.findViewById(R.id.txtVODInfoPlot)).setText("");
        // The plot text was cleared just before, so waitForDetails below waits for the real reload
        // instead of returning on the old text.
        details.restart().resume();
        waitForDetails(detail);
        detail.findViewById(R.id.txtVODInfoPlot).performClick();
        // 800000 ms is 800 s, or 13 min 20 s. No starts VODPlay with no resume position.
        TestSupport.answer("Continue from [00:13:20]?", DialogInterface.BUTTON_NEGATIVE);
        assertNull(TestSupport.nextStarted(VODPlay.class).getSerializableExtra("lastknownposition"));
    }

    /** Long-press on the plot: VLC, VLC with hardware decoding, Exo, MX (only when installed) and clear played. */
    @Test
    public void playerDialogButtons() {
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("user", user)
                .putExtra("vod_id", "1101").putExtra("stream_extension", "mp4").putExtra("name", "The Wrong Wedding"));
        waitForDetails(detail);
        View plot = detail.findViewById(R.id.txtVODInfoPlot);

        // Before any play, the dialog's vdb4 view is GONE; the end of the test shows it VISIBLE
        // once the movie has been played.
        assertEquals(View.GONE, TestSupport.dialogButton(plot, R.id.clearplayed).getRootView().findViewById(R.id.vdb4).getVisibility());
        TestSupport.dialogButton(plot, R.id.button).performClick();
        Intent vlc = TestSupport.nextStarted(VLCPlay.class);
        assertEquals("1101", vlc.getStringExtra("streamid"));
        // The plain VLC button sends no usehw extra, while the next button sets it to true.
        assertFalse(vlc.hasExtra("usehw"));

        TestSupport.dialogButton(plot, R.id.vlcWithHW).performClick();
        assertTrue(TestSupport.nextStarted(VLCPlay.class).getBooleanExtra("usehw", false));
        TestSupport.dialogButton(plot, R.id.buttonexo).performClick();
        // The Exo button opens VODPlay with the same stream id.
        assertEquals("1101", TestSupport.nextStarted(VODPlay.class).getStringExtra("streamid"));

        // no MX player installed: a toast, the dialog stays
        View mxButton = TestSupport.dialogButton(plot, R.id.buttonmx);
        // Without MX installed, the click starts nothing and the dialog stays open. The test then
        // dismisses it and installs MX.
        mxButton.performClick();
        assertEquals("Subtitles off", TestSupport.lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.installMX("com.mxtech.videoplayer.ad");
        TestSupport.dialogButton(plot, R.id.buttonmx).performClick();
        // Once installed, MX receives the movie's stream URL with the mp4 extension.
        assertEquals(TestSupport.server() + "/movie/demo/demo123/1101.mp4", shadowOf(app).getNextStartedActivity().getDataString());

        // played, so the dialog offers "clear played"
        assertEquals(View.VISIBLE, detail.findViewById(R.id.greentick).getVisibility());
        View clear = TestSupport.dialogButton(plot, R.id.clearplayed);
        assertEquals(View.VISIBLE, clear.getRootView().findViewById(R.id.vdb4).getVisibility());
        // Clearing hides the tick, removes the stored watched mark and closes the dialog.
        clear.performClick();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.greentick).getVisibility());
        assertFalse(new ConfigStore().isWatchedStored(1, "1101"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A movie with a usable trailer link shows the trailer row, which hands the link to YouTubePlayer. */
    @Test
    public void trailerRowOpensTheTrailer() {
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("user", user)
                .putExtra("vod_id", "1103").putExtra("stream_extension", "mkv"));
        waitForDetails(detail);
        // The trailer row becomes visible apart from the plot, so the test waits for it too.
        TestSupport.waitFor(() -> detail.findViewById(R.id.trailerLayout).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.trailerTextView).performClick();
        // The full watch URL, not a bare video id, travels in the id extra.
        assertEquals("https://www.youtube.com/watch?v=Tr4iLerPk01", TestSupport.nextStarted(YouTubePlayer.class).getStringExtra("id"));
    }

    /** The movies stored by the data check feed "Random Movie Night": one is played with the default player and marked watched. */
    @Test
    public void randomMovieNight() {
        Activity categories = start(MovieCategoriesActivity.class, new Intent().putExtra("user", user));
        // Row 2 of the categories is Random Movie Night.
        RecyclerView rv = list(categories, R.id.vodCategories);
        // nothing stored yet: the click does nothing
        row(rv, 2).findViewById(R.id.tv_categories_name).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        TestSupport.run(user, RequestTypes.RequestType.CHECK_ALL_DATA); // the main menu's data check stores the movies
        AppConfig.DEFAULT_PLAYER = 2;
        row(rv, 2).findViewById(R.id.tv_categories_name).performClick();
        Intent play = TestSupport.nextStarted(VODPlay.class);
        String id = play.getStringExtra("streamid");
        // The pick is random, so any of the six stored ids is accepted and the other extras are
        // checked against the chosen one; only 1103 is an mkv.
        assertTrue(id, Arrays.asList("1001", "1002", "1003", "1101", "1102", "1103").contains(id));
        assertEquals(id, play.getStringExtra("originalstreamid"));
        assertEquals(id.equals("1103") ? "mkv" : "mp4", play.getStringExtra("extension"));
        assertEquals("movie", play.getStringExtra("type"));
        assertEquals(id, ((MovieInfo) play.getParcelableExtra("vodinfo")).getStream_id());
        // Playing through Random Movie Night also stores the watched mark for the chosen id.
        assertTrue(new ConfigStore().isWatchedStored(1, id));
    }

    /** VOD settings store the default player; the next log-on (UserDbTask) maps it to DEFAULT_PLAYER, which the details use. */
    @Test
    public void defaultPlayerSettingIsUsedAfterTheNextLogOn() {
        Activity settings = start(VodSettingsActivity.class, new Intent().putExtra("user", user));
        settings.findViewById(R.id.config_default_player_exo).performClick();
        // Choosing Exo stores "exo" at once, without a save button.
        assertEquals("exo", new ConfigStore().retrieveConfigItem("config_default_player"));

        AppConfig.DEFAULT_PLAYER = 1; // as after a restart
        MainMenuTest.logOn("Main", "demo", "demo123");
        // The log-on maps "exo" to DEFAULT_PLAYER 2, which sends the next plot tap to VODPlay.
        assertEquals(2, AppConfig.DEFAULT_PLAYER);

        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("user", user)
                .putExtra("vod_id", "1003").putExtra("stream_extension", "mp4"));
        waitForDetails(detail);
        detail.findViewById(R.id.txtVODInfoPlot).performClick();
        assertEquals("1003", TestSupport.nextStarted(VODPlay.class).getStringExtra("streamid"));
    }

    /** The VOD settings' filter hides a category from the movie categories; switching it back shows it again. */
    @Test
    public void hidingAVodCategory() {
        Activity settings = start(VodSettingsActivity.class, new Intent().putExtra("user", user));
        settings.findViewById(R.id.btn_config_filter_vod_categories).performClick();
        // The filter button opens VodCategoryFilterActivity directly when parental control is off.
        Intent filterIntent = TestSupport.nextStarted(VodCategoryFilterActivity.class);
        Activity filter = start(VodCategoryFilterActivity.class, filterIntent);
        RecyclerView switches = list(filter, R.id.vodCategoriesFilter);
        // The filter lists only the real categories, each with a switch that is on while the
        // category is shown.
        assertEquals(Arrays.asList("Action", "Comedy"), texts(switches, R.id.category_filter_switch));
        Switch comedy = row(switches, 1).findViewById(R.id.category_filter_switch);
        assertTrue(comedy.isChecked());
        // Turning Comedy off hides it, so the category list drops from five rows to four.
        comedy.performClick();

        RecyclerView rv = list(start(MovieCategoriesActivity.class, new Intent().putExtra("user", user)), R.id.vodCategories);
        assertEquals(Arrays.asList("All", "Recently Added", "Random Movie Night", "Action"), texts(rv, R.id.tv_categories_name));

        // Reopened from the same intent, the filter shows the stored off state; switching it on
        // again brings back all five rows.
        Activity again = start(VodCategoryFilterActivity.class, filterIntent);
        comedy = row(list(again, R.id.vodCategoriesFilter), 1).findViewById(R.id.category_filter_switch);
        assertFalse(comedy.isChecked());
        comedy.performClick();
        rv = list(start(MovieCategoriesActivity.class, new Intent().putExtra("user", user)), R.id.vodCategories);
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    /** With parental control on, the category filter opens only after the parental password. */
    @Test
    public void categoryFilterSitsBehindTheParentalPassword() {
        // Parental control is switched on with password 4321 before the settings screen opens.
        ConfigStore store = new ConfigStore();
        store.storeConfigItem("parental_control_on_off", "on");
        store.storeConfigItem("parental_control_password", "4321");
        Activity settings = start(VodSettingsActivity.class, new Intent().putExtra("user", user));

        settings.findViewById(R.id.btn_config_filter_vod_categories).performClick();
        TestSupport.enterPassword("1234");
        // The wrong password 1234 starts nothing, while the same button with 4321 opens the
        // filter.
        assertNull(shadowOf(app).getNextStartedActivity());

        settings.findViewById(R.id.btn_config_filter_vod_categories).performClick();
        TestSupport.enterPassword("4321");
        TestSupport.nextStarted(VodCategoryFilterActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForDetails(Activity detail) {
        TestSupport.waitFor(() -> text(detail, R.id.txtVODInfoPlot).startsWith("Plot:"));
    }
}
