package p40fa73c9.pd27f5a16.pbea71c4f.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p29b2b8c6.p3ca3437e;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pa4158133;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc1301111;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.pc3a623bd;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.EpgActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.p65a20241;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p830a6b2d;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieListActivity;

/** Job 22: favourites marked in the lists appear in the favourites menu's lists and leave them on a long-press. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FavouritesTest {

    private UserInfo user;
    private Application app;

    @Before
    public void setUp() {
        TestSupport.loadRemoteConfig();
        pa4158133.CURRENT_DOMAIN = pa4158133.LAF_DOMAINS.getFirst();
        app = RuntimeEnvironment.getApplication();
        user = TestSupport.user("demo", "demo123");
        pa4158133.picasso = new Picasso.Builder(app).downloader(new OkHttp3Downloader(app)).build();
    }

    @Test
    public void movieMarkedFavouriteIsListedAndLongPressRemovesIt() {
        MovieListActivity action = start(MovieListActivity.class, new Intent().putExtra("category_id", "10"));
        RecyclerView movies = action.findViewById(R.id.vodMoviesList);
        assertEquals("Night Convoy", texts(movies, R.id.detailTitle).get(1));
        row(movies, 1).findViewById(R.id.moviesImageView).performLongClick();
        assertEquals("Added to favourites.", lastToast());

        MovieListActivity favourites = start(openFromFavouritesMenu("Movies", MovieListActivity.class));
        RecyclerView list = favourites.findViewById(R.id.vodMoviesList);
        assertEquals(List.of("Night Convoy"), texts(list, R.id.detailTitle));

        row(list, 0).findViewById(R.id.moviesImageView).performLongClick();
        assertEquals("Removed from favourites.", lastToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(false, new pc1301111().isFavouriteStored(1, "1002"));
    }

    @Test
    public void seriesMarkedFavouriteIsListedAndLongPressRemovesIt() {
        SeriesListActivity drama = start(SeriesListActivity.class, new Intent().putExtra("category_id", "20"));
        RecyclerView series = drama.findViewById(R.id.vw_seriesList);
        assertEquals(List.of("Lighthouse Road", "Quiet Valley"), texts(series, R.id.detailTitle));
        row(series, 1).findViewById(R.id.seriesHeaderImageView).performLongClick();
        assertEquals("Added to favourites.", lastToast());

        SeriesListActivity favourites = start(openFromFavouritesMenu("Series", SeriesListActivity.class));
        RecyclerView list = favourites.findViewById(R.id.vw_seriesList);
        assertEquals(List.of("Quiet Valley"), texts(list, R.id.detailTitle));

        row(list, 0).findViewById(R.id.seriesHeaderImageView).performLongClick();
        assertEquals("Removed from favourites.", lastToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(false, new pc1301111().isFavouriteStored(2, "502"));
    }

    @Test
    public void channelMarkedFavouriteIsListedAndLongPressRemovesIt() {
        storeLiveStreams();
        p830a6b2d news = start(p830a6b2d.class, new Intent().putExtra("category_id", "1"));
        RecyclerView channels = news.findViewById(R.id.tvChannelsRecyclerView);
        assertEquals(List.of("UK News One", "UK News Two"), texts(channels, R.id.tv_channel_list));
        row(channels, 1).findViewById(R.id.tv_channel_list_img).performLongClick();
        assertEquals("Added to favourites.", lastToast());

        // config_tvnewepg unset: the channel list
        p830a6b2d favourites = start(openFromFavouritesMenu("TV", p830a6b2d.class));
        RecyclerView list = favourites.findViewById(R.id.tvChannelsRecyclerView);
        assertEquals(List.of("UK News Two"), texts(list, R.id.tv_channel_list));

        row(list, 0).findViewById(R.id.tv_channel_list_img).performLongClick();
        assertEquals("Removed from favourites.", lastToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(false, new pc1301111().isFavouriteStored(3, "102"));
    }

    @Test
    public void withTheNewEpgTheTvFavouritesOpenInTheGuide() {
        storeLiveStreams();
        new pc1301111().storeConfigItem("config_tvnewepg", "on");
        new pc1301111().storeFavourite(3, "201");

        EpgActivity guide = start(openFromFavouritesMenu("TV", EpgActivity.class));
        p65a20241 grid = guide.findViewById(R.id.epg_view);
        List<String> shown = new ArrayList<>();
        for (LiveChannel channel : grid.getChannelList()) {
            shown.add(channel.getStreamId());
        }
        assertEquals(List.of("201"), shown);
    }

    /** The live streams as the main menu's data check stores them. */
    private void storeLiveStreams() {
        final boolean[] done = {false};
        pc3a623bd task = new pc3a623bd(new ProcessFinishListener() {
            public void processFinish(String a, String b) { done[0] = true; }
            public void processFinish(LinkedList list) { done[0] = true; }
        }, app.getFilesDir().getAbsolutePath(), user, app, RequestTypes.RequestType.CHECK_ALL_DATA, -1);
        task.forceDataReload(true);
        task.execute();
        TestSupport.waitFor(() -> done[0]);
    }

    /** Main menu → Favorites → the entry with this title; returns the Intent it starts. */
    private Intent openFromFavouritesMenu(String title, Class<?> expected) {
        p3ca3437e menu = start(p3ca3437e.class, new Intent());
        RecyclerView items = menu.findViewById(R.id.menu_recyclerview);
        List<String> titles = texts(items, R.id.name);
        assertEquals(List.of("Movies", "TV", "Series"), titles);
        row(items, titles.indexOf(title)).findViewById(R.id.name).performClick();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("favourites"));
        return next;
    }

    private <T extends Activity> T start(Class<T> screen, Intent extras) {
        return start(new Intent(extras).setClass(app, screen).putExtra("user", user));
    }

    /**
     * Robolectric's getCurrentFocus() answers only what the shadow was told (the list screens hide the keyboard
     * through it), so each screen is given its window's view, as a device would have a focus.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
            Shadows.shadowOf(controller.get()).setCurrentFocus(controller.get().getWindow().getDecorView());
            return controller.start().postCreate(null).resume().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's toasts carry their own view (UiHelper.cToast). */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    private static List<String> texts(RecyclerView rv, int textId) {
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView view = row(rv, i).findViewById(textId);
            assertNotNull(view);
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView rv, int position) {
        View[] found = {null};
        TestSupport.waitFor(() -> {
            rv.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : holder.itemView;
            return found[0] != null;
        });
        return found[0];
    }
}
