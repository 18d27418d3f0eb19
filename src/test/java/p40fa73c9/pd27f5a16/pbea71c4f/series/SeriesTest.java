/*
 * Walks the series screens as separate activities. Each step clicks a row, takes the started
 * intent with TestSupport.nextStarted and starts the next activity with it, so data flows from
 * categories to list, overview and episode detail through intent extras. Watched marks and
 * favourites are checked both on screen and through ConfigStore, by series, season or episode id.
 * The player an episode goes to follows the static AppConfig.DEFAULT_PLAYER, which tests set
 * before clicking. Helpers reach an overview or a season's episodes by replaying the list clicks,
 * and one test checks that a season reads back from a parcel exactly what it wrote.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.series;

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
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesDetailActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesOverviewActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesHeader;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesEpisode;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;

/** Series categories, series list, seasons, episodes and play, the player choice and trailers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SeriesTest {

    /**
     * Used with shadowOf to read started intents directly when one targets another package, or to
     * check that none was started.
     */
    private Application app;
    private UserInfo user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        user = TestSupport.loggedOn();
        TestSupport.giveScreensACurrentFocus();
    }

    @Test
    public void categoriesToASeriesToItsSeasonsToItsEpisodes() {
        RecyclerView categories = list(start(SeriesCategoriesActivity.class, new Intent().putExtra("user", user)), R.id.seriescategories);
        // Unlike the multi-screen menu there is no "Back" row, so index 1 is "Drama Series". "All
        // (4)" equals 2 + 2.
        assertEquals(Arrays.asList("All (4)", "Drama Series (2)", "Kids Series (2)"), texts(categories, R.id.tv_categories_name));
        row(categories, 1).findViewById(R.id.tv_categories_name).performClick();
        Intent listIntent = TestSupport.nextStarted(SeriesListActivity.class);
        // The category travels as a string extra, and "20" is Drama Series.
        assertEquals("20", listIntent.getStringExtra("category_id"));

        RecyclerView series = list(start(SeriesListActivity.class, listIntent), R.id.vw_seriesList);
        assertEquals(Arrays.asList("Lighthouse Road", "Quiet Valley"), texts(series, R.id.detailTitle));
        // The header image opens the overview, which gets the series as a SeriesHeader parcel
        // under "seriesheader".
        row(series, 0).findViewById(R.id.seriesHeaderImageView).performClick();
        Intent overviewIntent = TestSupport.nextStarted(SeriesOverviewActivity.class);
        assertEquals("501", ((SeriesHeader) overviewIntent.getParcelableExtra("seriesheader")).getSeries_id());

        Activity overview = start(SeriesOverviewActivity.class, overviewIntent);
        // The overview writes each field with a label prefix, so the expected texts include
        // "Title: ", "Genre: " and "Plot: ".
        assertEquals("Title: Lighthouse Road", text(overview, R.id.so_txtGeneralInfoName));
        assertEquals("Genre: Drama", text(overview, R.id.so_txtGeneralInfoGenre));
        assertEquals("Plot: A coastal town keeps its secrets.", text(overview, R.id.so_txtGeneralInfoPlots));
        RecyclerView seasons = list(overview, R.id.seriesHeaderList);
        assertEquals(Arrays.asList("Season 1", "Season 2"), texts(seasons, R.id.name));
        // This series has no trailer, so its trailer row stays INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, overview.findViewById(R.id.trailerLayout).getVisibility());
        row(seasons, 1).findViewById(R.id.name).performClick();
        Intent detailIntent = TestSupport.nextStarted(SeriesDetailActivity.class);
        // The season's stream id fits series id plus season number: series 501, Season 2 gives
        // "5012".
        assertEquals("5012", ((SeriesInfo) detailIntent.getParcelableExtra("seriesoverview")).getStream_id());

        RecyclerView episodes = list(start(SeriesDetailActivity.class, detailIntent), R.id.seriesDetailList);
        // Each title joins series name, SxxEyy code and episode title with " - ".
        assertEquals(Arrays.asList("Lighthouse Road - S02E01 - Return", "Lighthouse Road - S02E02 - Fog"), texts(episodes, R.id.episode_title));
        // Details are "Duration: " and the time, then a newline and the plot.
        assertEquals("Duration: 00:45:00\nThe town is cut off.", ((TextView) row(episodes, 1).findViewById(R.id.episode_details)).getText().toString());
    }

    /** An episode goes to the default player with its own id and extension under /series, and is marked watched in its season. */
    @Test
    public void anEpisodeIsHandedToThePlayer() {
        // Season index 0 of series 501 is Season 1, stored as "5011", and row 0 is episode
        // "50101".
        RecyclerView episodes = episodesOf("501", 0);
        View first = row(episodes, 0);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.greentick).getVisibility());

        // 2 routes the click to VODPlay, 1 to VLCPlay and 3 to an installed external player, as
        // the three blocks below show.
        AppConfig.DEFAULT_PLAYER = 2;
        first.findViewById(R.id.episode_row_layout).performClick();
        Intent play = TestSupport.nextStarted(VODPlay.class);
        assertEquals("50101", play.getStringExtra("streamid"));
        assertEquals("mp4", play.getStringExtra("extension"));
        assertEquals("50101", play.getStringExtra("originalstreamid"));
        assertEquals("series", play.getStringExtra("type"));
        assertEquals("Lighthouse Road - S01E01 - The Keeper", ((MovieInfo) play.getParcelableExtra("vodinfo")).getName());
        // The tick appears on the same row view without reopening the screen. The store then holds
        // only the played episode under season "5011".
        assertEquals(View.VISIBLE, first.findViewById(R.id.greentick).getVisibility());
        assertTrue(new ConfigStore().isWatchedStored(2, "5011", "50101"));
        assertFalse(new ConfigStore().isWatchedStored(2, "5011", "50102"));

        VODPlay player = Robolectric.buildActivity(VODPlay.class, play).setup().get();
        // The URL follows the pattern server + "/series/" + user + "/" + password + "/" + episode
        // id + "." + extension, giving "50101.mp4".
        assertEquals(TestSupport.server() + "/series/demo/demo123/50101.mp4",
                ((PlayerView) player.findViewById(R.id.vodplay_player)).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        AppConfig.DEFAULT_PLAYER = 1;
        row(episodes, 1).findViewById(R.id.episode_row_layout).performClick();
        assertEquals("50102", TestSupport.nextStarted(VLCPlay.class).getStringExtra("streamid"));

        AppConfig.DEFAULT_PLAYER = 3;
        // With 3, the intent goes to the installed package rather than an app activity, so it is
        // read from the shadow application. It names that package and carries the same /series URL
        // as its data.
        TestSupport.installMX("com.mxtech.videoplayer.pro");
        row(episodes, 1).findViewById(R.id.episode_row_layout).performClick();
        Intent mxPlay = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.pro", mxPlay.getPackage());
        assertEquals(TestSupport.server() + "/series/demo/demo123/50102.mp4", mxPlay.getDataString());
    }

    /** Both episodes played: the season shows its tick; a long press and "Yes" clears the season's watched data. */
    @Test
    public void aWatchedSeasonIsCleared() {
        ConfigStore store = new ConfigStore();
        RecyclerView episodes = episodesOf("501", 0);
        row(episodes, 0).findViewById(R.id.episode_row_layout).performClick();
        // Playing both of Season 1's two episodes, with the default player left by config, is what
        // makes the season tick appear below.
        row(episodes, 1).findViewById(R.id.episode_row_layout).performClick();

        // A fresh overview is started so the season rows are drawn from the stored watched data.
        RecyclerView seasons = list(start(SeriesOverviewActivity.class, overviewIntent("501")), R.id.seriesHeaderList);
        View season1 = row(seasons, 0);
        assertEquals(View.VISIBLE, season1.findViewById(R.id.greentick).getVisibility());
        assertEquals(View.INVISIBLE, row(seasons, 1).findViewById(R.id.greentick).getVisibility());

        season1.findViewById(R.id.name).performLongClick();
        TestSupport.answer("Remove all watched data for this season?", DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.INVISIBLE, season1.findViewById(R.id.greentick).getVisibility());
        // isWatchedStored called with only a season id checks the whole season, and is false after
        // the positive answer.
        assertFalse(store.isWatchedStored(2, "5011"));

        // an unwatched season offers nothing
        assertFalse(row(seasons, 1).findViewById(R.id.name).performLongClick());
    }

    /** The episode's player dialog: Exo and VLC hand the episode on, MX without the app only toasts, clear played drops its mark. */
    @Test
    public void episodePlayerDialog() {
        // Series 502, Season 1 (stored as "5021"); row 1 is episode "50212".
        RecyclerView episodes = episodesOf("502", 0);
        View episode = row(episodes, 1).findViewById(R.id.episode_row_layout);

        View exo = TestSupport.dialogButton(episode, R.id.buttonexo);
        // Before any play, vdb1_1 and vdb4 are GONE. vdb4 holds the clear-played choice.
        assertEquals(View.GONE, exo.getRootView().findViewById(R.id.vdb1_1).getVisibility());
        assertEquals(View.GONE, exo.getRootView().findViewById(R.id.vdb4).getVisibility());
        exo.performClick();
        Intent play = TestSupport.nextStarted(VODPlay.class);
        assertEquals("50212", play.getStringExtra("streamid"));
        assertEquals("series", play.getStringExtra("type"));
        // Choosing Exo starts the player and closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TestSupport.dialogButton(episode, R.id.buttonmx).performClick();
        // The toast is compared as shown. The dialog stays open, so it is dismissed by hand before
        // the next dialog is reached.
        assertEquals("Subtitles off", TestSupport.lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        View clear = TestSupport.dialogButton(episode, R.id.clearplayed);
        // The Exo play above marked the episode watched, which is what makes the clear-played row
        // visible.
        assertEquals(View.VISIBLE, clear.getRootView().findViewById(R.id.vdb4).getVisibility());
        clear.performClick();
        assertEquals(View.INVISIBLE, episode.findViewById(R.id.greentick).getVisibility());
        assertFalse(new ConfigStore().isWatchedStored(2, "5021", "50212"));

        // R.id.button is the VLC choice, and it hands the episode on with its own id.
        TestSupport.dialogButton(episode, R.id.button).performClick();
        assertEquals("50212", TestSupport.nextStarted(VLCPlay.class).getStringExtra("streamid"));
    }

    @Test
    public void aSeriesFavouriteIsToggled() {
        // The list is opened directly with a hand-built intent for category "20", skipping the
        // categories screen.
        RecyclerView series = list(start(SeriesListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "20")), R.id.vw_seriesList);
        View lighthouse = row(series, 0);
        assertEquals(View.INVISIBLE, lighthouse.findViewById(R.id.star).getVisibility());

        // A long press toggles the favourite: the first adds it and the second removes it. Each
        // press changes both the star and the stored favourite for "501".
        lighthouse.findViewById(R.id.seriesHeaderImageView).performLongClick();
        assertEquals("Added to favourites.", TestSupport.lastToast());
        assertEquals(View.VISIBLE, lighthouse.findViewById(R.id.star).getVisibility());
        assertTrue(new ConfigStore().isFavouriteStored(2, "501"));

        lighthouse.findViewById(R.id.seriesHeaderImageView).performLongClick();
        assertEquals("Removed from favourites.", TestSupport.lastToast());
        assertEquals(View.INVISIBLE, lighthouse.findViewById(R.id.star).getVisibility());
        assertFalse(new ConfigStore().isFavouriteStored(2, "501"));
    }

    @Test
    public void seriesListSortsAndSearches() {
        List<Runnable> held = new ArrayList<>();
        // Held tasks sit in the list instead of running, so the sort click and the search below
        // act before any series are loaded.
        ShadowPausedAsyncTask.overrideExecutor(held::add); // the load waits: sort and search have nothing to act on
        Activity screen = start(SeriesListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "-1"));
        ImageView sort = screen.findViewById(R.id.sortOrder);
        sort.performClick();
        ((SearchView) screen.findViewById(R.id.searchBar)).setQuery("ro", true);
        ShadowPausedAsyncTask.reset();
        // After reset, running the held tasks completes the load.
        held.forEach(Runnable::run);

        RecyclerView series = list(screen, R.id.vw_seriesList);
        // After the load, the first click sorts A to Z and the next Z to A, with the icon's
        // drawable matching each.
        sort.performClick();
        assertEquals(Arrays.asList("Lighthouse Road", "Quiet Valley", "Robo Pals", "Sky Rangers"), texts(series, R.id.detailTitle));
        assertEquals(R.drawable.atoz, shadowOf(sort.getDrawable()).getCreatedFromResId());
        sort.performClick();
        assertEquals(Arrays.asList("Sky Rangers", "Robo Pals", "Quiet Valley", "Lighthouse Road"), texts(series, R.id.detailTitle));
        assertEquals(R.drawable.ztoa, shadowOf(sort.getDrawable()).getCreatedFromResId());

        ((SearchView) screen.findViewById(R.id.searchBar)).setQuery("ro", true);
        // "ro" matches anywhere in the title regardless of case, so "Lighthouse Road" and "Robo
        // Pals" stay and "Sky Rangers" goes. The result is in A to Z order even though the last
        // sort chosen was Z to A.
        assertEquals(Arrays.asList("Lighthouse Road", "Robo Pals"), texts(series, R.id.detailTitle));
    }

    @Test
    public void aSeasonInAParcelLeavesWhatFollowsIt() {
        SeriesEpisode episode = new SeriesEpisode();
        episode.setTitle("Pilot");
        SeriesInfo season = new SeriesInfo();
        season.setSeriesDetailList(new LinkedList<>(List.of(episode)));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(season, 0);
        // A string written after the season checks that reading the season consumes exactly its
        // own bytes.
        parcel.writeString("next extra");
        parcel.setDataPosition(0);

        SeriesInfo read = parcel.readParcelable(SeriesInfo.class.getClassLoader());
        assertEquals(List.of("Pilot"), List.of(read.getSeriesDetailList().getFirst().getTitle()));
        assertEquals(1, read.getSeriesDetailList().size());
        // If the season read too much or too little, this string would come back wrong.
        assertEquals("next extra", parcel.readString());
    }

    /** A series with a usable trailer shows the overview's trailer row, which hands the id to YouTubePlayer. */
    @Test
    public void trailerRowOpensTheTrailer() {
        Activity overview = start(SeriesOverviewActivity.class, overviewIntent("602"));
        list(overview, R.id.seriesHeaderList);
        // The trailer row turns visible only after the overview has loaded, so the test waits for
        // it.
        TestSupport.waitFor(() -> overview.findViewById(R.id.trailerLayout).getVisibility() == View.VISIBLE);
        overview.findViewById(R.id.trailerTextView).performClick();
        // The id handed to YouTubePlayer is the value the overview took from the series' data.
        assertEquals("Sk7R4ngErs0", TestSupport.nextStarted(YouTubePlayer.class).getStringExtra("id"));
    }

    // ---------------------------------------------------------------- helpers

    /** The overview intent as the series list sends it for one series of the stand-in. */
    private Intent overviewIntent(String seriesId) {
        // Category "-1" lists every series. Each header click consumes one started intent, and the
        // first whose SeriesHeader has the requested id is returned; an AssertionError means none
        // matched.
        RecyclerView series = list(start(SeriesListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "-1")), R.id.vw_seriesList);
        for (int i = 0; i < series.getAdapter().getItemCount(); i++) {
            row(series, i).findViewById(R.id.seriesHeaderImageView).performClick();
            Intent next = TestSupport.nextStarted(SeriesOverviewActivity.class);
            if (((SeriesHeader) next.getParcelableExtra("seriesheader")).getSeries_id().equals(seriesId)) return next;
        }
        throw new AssertionError("no series " + seriesId);
    }

    /** The episodes screen of one season, reached from the series' overview. */
    private RecyclerView episodesOf(String seriesId, int season) {
        // Starts fresh overview and detail activities on each call. The season argument is a row
        // index, so 0 is Season 1.
        RecyclerView seasons = list(start(SeriesOverviewActivity.class, overviewIntent(seriesId)), R.id.seriesHeaderList);
        row(seasons, season).findViewById(R.id.name).performClick();
        return list(start(SeriesDetailActivity.class, TestSupport.nextStarted(SeriesDetailActivity.class)), R.id.seriesDetailList);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
