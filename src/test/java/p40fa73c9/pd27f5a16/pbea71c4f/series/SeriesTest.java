package p40fa73c9.pd27f5a16.pbea71c4f.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pa4158133;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc1301111;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesDetailActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesOverviewActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesHeader;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;

/** Job 20 (with 33 and 35 for series): series categories, series list, seasons, episodes and play. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SeriesTest {

    private Application app;
    private UserInfo user;

    /** What the splash (Picasso) and the log-on (files path, current domain, user) leave behind. */
    @Before
    public void setUp() {
        TestSupport.loadRemoteConfig();
        app = RuntimeEnvironment.getApplication();
        pa4158133.picasso = new Picasso.Builder(app).downloader(new OkHttp3Downloader(app)).build();
        pa4158133.CURRENT_DOMAIN = pa4158133.LAF_DOMAINS.getFirst();
        pa4158133.DEFAULT_PLAYER = 1;
        user = TestSupport.user("demo", "demo123");
        giveScreensACurrentFocus(app);
    }

    @Test
    public void categoriesToASeriesToItsSeasonsToItsEpisodes() {
        RecyclerView categories = loaded(start(SeriesCategoriesActivity.class, new Intent().putExtra("user", user)), R.id.seriescategories);
        assertEquals(Arrays.asList("All", "Drama Series", "Kids Series"), labels(categories, R.id.tv_categories_name));
        holder(categories, 1).itemView.findViewById(R.id.tv_categories_name).performClick();
        Intent listIntent = nextStarted(SeriesListActivity.class);
        assertEquals("20", listIntent.getStringExtra("category_id"));

        RecyclerView series = loaded(start(SeriesListActivity.class, listIntent), R.id.vw_seriesList);
        assertEquals(Arrays.asList("Lighthouse Road", "Quiet Valley"), labels(series, R.id.detailTitle));
        holder(series, 0).itemView.findViewById(R.id.seriesHeaderImageView).performClick();
        Intent overviewIntent = nextStarted(SeriesOverviewActivity.class);
        assertEquals("501", ((SeriesHeader) overviewIntent.getParcelableExtra("seriesheader")).getSeries_id());

        Activity overview = start(SeriesOverviewActivity.class, overviewIntent);
        assertEquals("Title: Lighthouse Road", text(overview, R.id.so_txtGeneralInfoName));
        assertEquals("Genre: Drama", text(overview, R.id.so_txtGeneralInfoGenre));
        assertEquals("Plot: A coastal town keeps its secrets.", text(overview, R.id.so_txtGeneralInfoPlots));
        RecyclerView seasons = loaded(overview, R.id.seriesHeaderList);
        assertEquals(Arrays.asList("Season 1", "Season 2"), labels(seasons, R.id.name));
        assertEquals(View.INVISIBLE, overview.findViewById(R.id.trailerLayout).getVisibility());
        holder(seasons, 1).itemView.findViewById(R.id.name).performClick();
        Intent detailIntent = nextStarted(SeriesDetailActivity.class);
        assertEquals("5012", ((SeriesInfo) detailIntent.getParcelableExtra("seriesoverview")).getStream_id());

        RecyclerView episodes = loaded(start(SeriesDetailActivity.class, detailIntent), R.id.seriesDetailList);
        assertEquals(Arrays.asList("Lighthouse Road - S02E01 - Return", "Lighthouse Road - S02E02 - Fog"), labels(episodes, R.id.episode_title));
        assertEquals("Duration: 00:45:00\nThe town is cut off.", ((TextView) holder(episodes, 1).itemView.findViewById(R.id.episode_details)).getText().toString());
    }

    /** An episode goes to the default player with its own id and extension under /series, and is marked watched in its season. */
    @Test
    public void anEpisodeIsHandedToThePlayer() {
        RecyclerView episodes = episodesOf("501", 0);
        View first = holder(episodes, 0).itemView;
        assertEquals(View.INVISIBLE, first.findViewById(R.id.greentick).getVisibility());

        pa4158133.DEFAULT_PLAYER = 2;
        first.findViewById(R.id.episode_row_layout).performClick();
        Intent play = nextStarted(VODPlay.class);
        assertEquals("50101", play.getStringExtra("streamid"));
        assertEquals("mp4", play.getStringExtra("extension"));
        assertEquals("50101", play.getStringExtra("originalstreamid"));
        assertEquals("series", play.getStringExtra("type"));
        assertEquals("Lighthouse Road - S01E01 - The Keeper", ((MovieInfo) play.getParcelableExtra("vodinfo")).getName());
        assertEquals(View.VISIBLE, first.findViewById(R.id.greentick).getVisibility());
        assertTrue(new pc1301111().isWatchedStored(2, "5011", "50101"));
        assertFalse(new pc1301111().isWatchedStored(2, "5011", "50102"));

        VODPlay player = Robolectric.buildActivity(VODPlay.class, play).setup().get();
        assertEquals(TestSupport.server() + "/series/demo/demo123/50101.mp4",
                ((PlayerView) player.findViewById(R.id.vodplay_player)).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        pa4158133.DEFAULT_PLAYER = 1;
        holder(episodes, 1).itemView.findViewById(R.id.episode_row_layout).performClick();
        assertEquals("50102", nextStarted(VLCPlay.class).getStringExtra("streamid"));

        pa4158133.DEFAULT_PLAYER = 3;
        ResolveInfo mx = new ResolveInfo();
        mx.activityInfo = new ActivityInfo();
        mx.activityInfo.packageName = "com.mxtech.videoplayer.pro";
        mx.activityInfo.name = "com.mxtech.videoplayer.ActivityScreen";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setPackage("com.mxtech.videoplayer.pro"), mx);
        holder(episodes, 1).itemView.findViewById(R.id.episode_row_layout).performClick();
        Intent mxPlay = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.pro", mxPlay.getPackage());
        assertEquals(TestSupport.server() + "/series/demo/demo123/50102.mp4", mxPlay.getDataString());
    }

    /** Both episodes played: the season shows its tick; a long press and "Yes" clears the season's watched data. */
    @Test
    public void aWatchedSeasonIsCleared() {
        pc1301111 store = new pc1301111();
        RecyclerView episodes = episodesOf("501", 0);
        holder(episodes, 0).itemView.findViewById(R.id.episode_row_layout).performClick();
        holder(episodes, 1).itemView.findViewById(R.id.episode_row_layout).performClick();

        RecyclerView seasons = loaded(start(SeriesOverviewActivity.class, overviewIntent("501")), R.id.seriesHeaderList);
        View season1 = holder(seasons, 0).itemView;
        assertEquals(View.VISIBLE, season1.findViewById(R.id.greentick).getVisibility());
        assertEquals(View.INVISIBLE, holder(seasons, 1).itemView.findViewById(R.id.greentick).getVisibility());

        season1.findViewById(R.id.name).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove all watched data for this season?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, season1.findViewById(R.id.greentick).getVisibility());
        assertFalse(store.isWatchedStored(2, "5011"));

        // an unwatched season offers nothing
        assertFalse(holder(seasons, 1).itemView.findViewById(R.id.name).performLongClick());
    }

    /** The episode's player dialog: Exo and VLC hand the episode on, MX without the app only toasts, clear played drops its mark. */
    @Test
    public void episodePlayerDialog() {
        RecyclerView episodes = episodesOf("502", 0);
        View row = holder(episodes, 1).itemView.findViewById(R.id.episode_row_layout);

        View exo = dialogButton(row, R.id.buttonexo);
        assertEquals(View.GONE, exo.getRootView().findViewById(R.id.vdb1_1).getVisibility());
        assertEquals(View.GONE, exo.getRootView().findViewById(R.id.vdb4).getVisibility());
        exo.performClick();
        Intent play = nextStarted(VODPlay.class);
        assertEquals("50212", play.getStringExtra("streamid"));
        assertEquals("series", play.getStringExtra("type"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        dialogButton(row, R.id.buttonmx).performClick();
        assertEquals("Subtitles off", lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        View clear = dialogButton(row, R.id.clearplayed);
        assertEquals(View.VISIBLE, clear.getRootView().findViewById(R.id.vdb4).getVisibility());
        clear.performClick();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.greentick).getVisibility());
        assertFalse(new pc1301111().isWatchedStored(2, "5021", "50212"));

        dialogButton(row, R.id.button).performClick();
        assertEquals("50212", nextStarted(VLCPlay.class).getStringExtra("streamid"));
    }

    @Test
    public void aSeriesFavouriteIsToggled() {
        RecyclerView series = loaded(start(SeriesListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "20")), R.id.vw_seriesList);
        View lighthouse = holder(series, 0).itemView;
        assertEquals(View.INVISIBLE, lighthouse.findViewById(R.id.star).getVisibility());

        lighthouse.findViewById(R.id.seriesHeaderImageView).performLongClick();
        assertEquals("Added to favourites.", lastToast());
        assertEquals(View.VISIBLE, lighthouse.findViewById(R.id.star).getVisibility());
        assertTrue(new pc1301111().isFavouriteStored(2, "501"));

        lighthouse.findViewById(R.id.seriesHeaderImageView).performLongClick();
        assertEquals("Removed from favourites.", lastToast());
        assertEquals(View.INVISIBLE, lighthouse.findViewById(R.id.star).getVisibility());
        assertFalse(new pc1301111().isFavouriteStored(2, "501"));
    }

    @Test
    public void seriesListSortsAndSearches() {
        Activity list = start(SeriesListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "-1"));
        RecyclerView series = loaded(list, R.id.vw_seriesList);
        ImageView sort = list.findViewById(R.id.sortOrder);
        sort.performClick();
        assertEquals(Arrays.asList("Lighthouse Road", "Quiet Valley", "Robo Pals", "Sky Rangers"), labels(series, R.id.detailTitle));
        assertEquals(R.drawable.atoz, shadowOf(sort.getDrawable()).getCreatedFromResId());
        sort.performClick();
        assertEquals(Arrays.asList("Sky Rangers", "Robo Pals", "Quiet Valley", "Lighthouse Road"), labels(series, R.id.detailTitle));
        assertEquals(R.drawable.ztoa, shadowOf(sort.getDrawable()).getCreatedFromResId());

        ((SearchView) list.findViewById(R.id.searchBar)).setQuery("ro", true);
        assertEquals(Arrays.asList("Lighthouse Road", "Robo Pals"), labels(series, R.id.detailTitle));
    }

    /** Job 35 for series: a usable trailer shows the overview's trailer row, which hands the id to YouTubePlayer. */
    @Test
    public void trailerRowOpensTheTrailer() {
        Activity overview = start(SeriesOverviewActivity.class, overviewIntent("602"));
        loaded(overview, R.id.seriesHeaderList);
        TestSupport.waitFor(() -> overview.findViewById(R.id.trailerLayout).getVisibility() == View.VISIBLE);
        overview.findViewById(R.id.trailerTextView).performClick();
        assertEquals("Sk7R4ngErs0", nextStarted(YouTubePlayer.class).getStringExtra("id"));
    }

    // ---------------------------------------------------------------- helpers

    /** The overview intent as the series list sends it for one series of the stand-in. */
    private Intent overviewIntent(String seriesId) {
        RecyclerView series = loaded(start(SeriesListActivity.class, new Intent().putExtra("user", user).putExtra("category_id", "-1")), R.id.vw_seriesList);
        for (int i = 0; i < series.getAdapter().getItemCount(); i++) {
            holder(series, i).itemView.findViewById(R.id.seriesHeaderImageView).performClick();
            Intent next = nextStarted(SeriesOverviewActivity.class);
            if (((SeriesHeader) next.getParcelableExtra("seriesheader")).getSeries_id().equals(seriesId)) return next;
        }
        throw new AssertionError("no series " + seriesId);
    }

    /** The episodes screen of one season, reached from the series' overview. */
    private RecyclerView episodesOf(String seriesId, int season) {
        RecyclerView seasons = loaded(start(SeriesOverviewActivity.class, overviewIntent(seriesId)), R.id.seriesHeaderList);
        holder(seasons, season).itemView.findViewById(R.id.name).performClick();
        return loaded(start(SeriesDetailActivity.class, nextStarted(SeriesDetailActivity.class)), R.id.seriesDetailList);
    }

    /**
     * Robolectric's Activity.getCurrentFocus() answers only what its shadow was told, never the focused view as a device
     * does; the list screens hide the keyboard through it. Each screen gets its window's view as soon as it is created.
     */
    private static void giveScreensACurrentFocus(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityPostCreated(Activity a, android.os.Bundle b) { shadowOf(a).setCurrentFocus(a.getWindow().getDecorView()); }
            public void onActivityCreated(Activity a, android.os.Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    private Activity start(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(app, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen's list once its loader has answered (the episodes screen has its list at once). */
    private static RecyclerView loaded(Activity screen, int listId) {
        RecyclerView rv = screen.findViewById(listId);
        TestSupport.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no view at " + position, holder);
        return holder;
    }

    private static List<String> labels(RecyclerView rv, int textId) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) holder(rv, i).itemView.findViewById(textId)).getText().toString());
        }
        return labels;
    }

    private Intent nextStarted(Class<?> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the app's own toast view (UiHelper.cToast). */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** Long-presses the episode row and returns a button of the player dialog it shows. */
    private static View dialogButton(View row, int id) {
        row.performLongClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }
}
