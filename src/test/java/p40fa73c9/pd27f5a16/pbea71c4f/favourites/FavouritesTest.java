/*
 * Marks movies, series and live channels as favourites by long-pressing their images in their list
 * screens, then opens each list again through the Favorites menu screen p3ca3437e and removes the
 * item with a second long-press. Each step checks the toast, the star on the row, the favourites
 * list contents and ConfigStore.isFavouriteStored for that item's type number and id.
 * openFromFavouritesMenu clicks a menu entry and starts whichever screen the menu's intent names;
 * with config_tvnewepg on, the TV entry leads to EpgActivity instead of the channel list
 * p830a6b2d.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.row;
import static p40fa73c9.pd27f5a16.pbea71c4f.TestSupport.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.TestSupport;
import p40fa73c9.pd27f5a16.pbea71c4f.p29b2b8c6.p3ca3437e;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.EpgActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.EpgView;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p830a6b2d;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieListActivity;

/** Favourites marked in the lists appear in the favourites menu's lists and leave them on a long-press. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FavouritesTest {

    /**
     * The logged-on user attached to every directly started screen.
     */
    private UserInfo user;

    @Before
    public void setUp() {
        user = TestSupport.loggedOn();
        // Runs once before each test, ahead of any screen the test starts.
        TestSupport.giveScreensACurrentFocus();
    }

    @Test
    public void movieMarkedFavouriteIsListedAndLongPressRemovesIt() {
        // Category "10" is the movie list whose second row is "Night Convoy".
        MovieListActivity action = start(MovieListActivity.class, new Intent().putExtra("category_id", "10"));
        RecyclerView movies = action.findViewById(R.id.vodMoviesList);
        assertEquals("Night Convoy", texts(movies, R.id.detailTitle).get(1));
        // A long-press on the row image toggles the favourite; the first press adds it.
        row(movies, 1).findViewById(R.id.moviesImageView).performLongClick();
        assertEquals("Added to favourites.", TestSupport.lastToast());
        assertEquals(View.VISIBLE, row(movies, 1).findViewById(R.id.star).getVisibility());
        // Type 1 is the type paired with movies here, and 1002 is the id of "Night Convoy".
        assertTrue(new ConfigStore().isFavouriteStored(1, "1002"));

        MovieListActivity favourites = openFromFavouritesMenu("Movies", MovieListActivity.class);
        RecyclerView list = favourites.findViewById(R.id.vodMoviesList);
        assertEquals(List.of("Night Convoy"), texts(list, R.id.detailTitle));

        row(list, 0).findViewById(R.id.moviesImageView).performLongClick();
        assertEquals("Removed from favourites.", TestSupport.lastToast());
        // In the favourites list the removed item leaves at once, so the adapter is left empty.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(false, new ConfigStore().isFavouriteStored(1, "1002"));
    }

    @Test
    public void seriesMarkedFavouriteIsListedAndLongPressRemovesIt() {
        // Category "20" holds the two series, whose second is "Quiet Valley".
        SeriesListActivity drama = start(SeriesListActivity.class, new Intent().putExtra("category_id", "20"));
        RecyclerView series = drama.findViewById(R.id.vw_seriesList);
        assertEquals(List.of("Lighthouse Road", "Quiet Valley"), texts(series, R.id.detailTitle));
        row(series, 1).findViewById(R.id.seriesHeaderImageView).performLongClick();
        assertEquals("Added to favourites.", TestSupport.lastToast());

        SeriesListActivity favourites = openFromFavouritesMenu("Series", SeriesListActivity.class);
        RecyclerView list = favourites.findViewById(R.id.vw_seriesList);
        assertEquals(List.of("Quiet Valley"), texts(list, R.id.detailTitle));

        row(list, 0).findViewById(R.id.seriesHeaderImageView).performLongClick();
        assertEquals("Removed from favourites.", TestSupport.lastToast());
        assertEquals(0, list.getAdapter().getItemCount());
        // Type 2 is the type paired with series, and 502 is the id of "Quiet Valley".
        assertEquals(false, new ConfigStore().isFavouriteStored(2, "502"));
    }

    @Test
    public void channelMarkedFavouriteIsListedAndLongPressRemovesIt() {
        TestSupport.run(user, RequestTypes.RequestType.CHECK_ALL_DATA); // the live streams, as the main menu's data check stores them
        // p830a6b2d is the channel list screen, opened here on category "1", the UK News channels.
        p830a6b2d news = start(p830a6b2d.class, new Intent().putExtra("category_id", "1"));
        RecyclerView channels = news.findViewById(R.id.tvChannelsRecyclerView);
        assertEquals(List.of("UK News One", "UK News Two"), texts(channels, R.id.tv_channel_list));
        row(channels, 1).findViewById(R.id.tv_channel_list_img).performLongClick();
        assertEquals("Added to favourites.", TestSupport.lastToast());
        assertEquals(View.VISIBLE, row(channels, 1).findViewById(R.id.star).getVisibility());
        // Type 3 is the type paired with live channels, and 102 is the id of "UK News Two".
        assertTrue(new ConfigStore().isFavouriteStored(3, "102"));

        // config_tvnewepg unset: the channel list
        p830a6b2d favourites = openFromFavouritesMenu("TV", p830a6b2d.class);
        RecyclerView list = favourites.findViewById(R.id.tvChannelsRecyclerView);
        assertEquals(List.of("UK News Two"), texts(list, R.id.tv_channel_list));

        row(list, 0).findViewById(R.id.tv_channel_list_img).performLongClick();
        assertEquals("Removed from favourites.", TestSupport.lastToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(false, new ConfigStore().isFavouriteStored(3, "102"));
    }

    @Test
    public void withTheNewEpgTheTvFavouritesOpenInTheGuide() {
        TestSupport.run(user, RequestTypes.RequestType.CHECK_ALL_DATA); // the live streams, as the main menu's data check stores them
        // With config_tvnewepg on, the TV entry of the favourites menu opens EpgActivity instead
        // of the channel list.
        new ConfigStore().storeConfigItem("config_tvnewepg", "on");
        // The favourite is stored straight into ConfigStore, with no long-press, so the guide has
        // exactly one favourite channel to show.
        new ConfigStore().storeFavourite(3, "201");

        EpgActivity guide = openFromFavouritesMenu("TV", EpgActivity.class);
        EpgView grid = guide.findViewById(R.id.epg_view);
        List<String> shown = new ArrayList<>();
        for (LiveChannel channel : grid.getChannelList()) {
            shown.add(channel.getStreamId());
        }
        // Only channel 201 may appear, so the grid shows favourites only and no whole category.
        assertEquals(List.of("201"), shown);
    }

    /** Main menu → Favorites → the entry with this title; opens the screen it starts. */
    private <T extends Activity> T openFromFavouritesMenu(String title, Class<T> expected) {
        // The favourites menu p3ca3437e is started with the user, like the other screens.
        p3ca3437e menu = start(p3ca3437e.class, new Intent());
        RecyclerView items = menu.findViewById(R.id.menu_recyclerview);
        List<String> titles = texts(items, R.id.name);
        // The menu must list exactly these three entries in this order, so the index found for a
        // title below is stable.
        assertEquals(List.of("Movies", "TV", "Series"), titles);
        row(items, titles.indexOf(title)).findViewById(R.id.name).performClick();
        // Fails unless the next started activity is of the expected class.
        Intent next = TestSupport.nextStarted(expected);
        // The menu's intent must carry the "favourites" extra, since that extra is what makes the
        // list screens show favourites only.
        assertTrue(next.hasExtra("favourites"));
        // The screen is started from the menu's intent unchanged, so it sees exactly the extras
        // the menu set.
        return TestSupport.start(expected, next);
    }

    /**
     * Adds the logged-on user to the given intent before starting the screen.
     */
    private <T extends Activity> T start(Class<T> screen, Intent extras) {
        return TestSupport.start(screen, extras.putExtra("user", user));
    }
}
