package p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import net.mivitia.smv.players.PlayerInterface;
import net.mivitia.smv.players.TVPlayFragmentExo;
import net.mivitia.smv.players.VLCPlay;
import net.mivitia.smv.players.VODPlay;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.OnFragmentInteractionListener;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742.TvChannelAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieItem;

/**
 * Puts two player fragments into two separate containers and keeps the screen in landscape. A
 * menu in ms_menu_container (top menu → TV categories → channels, or → VOD categories → movies)
 * drives them: a channel goes to the player container that last held focus (screen 1 at first).
 */
public class MultiScreenActivity extends AppCompatActivity implements OnFragmentInteractionListener,
        TopMenuFragment.OnFragmentInteractionListener, TvCategoriesFragment.OnFragmentInteractionListener {
    UserInfo user;
    String category_id;
    private PlayerInterface screen1;
    private PlayerInterface screen2;
    private PlayerInterface focusedScreen;
    // The channel list of a TV category, shown in the menu container in place of a menu fragment.
    private RecyclerView channelList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // the players are added anew below, so none is restored
        setContentView(R.layout.activity_multi_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //Get intent
        Intent intent = getIntent();
        category_id = intent.getStringExtra("category_id");
        user = intent.getParcelableExtra("user");

        // Each player is added in its own transaction on the same FragmentManager and gets a
        // distinct screen number.
        TVPlayFragmentExo fragment1 = TVPlayFragmentExo.newInstance("501", user);
        fragment1.setScreenNumber(1);
        FragmentManager fm =  getSupportFragmentManager(); // you have to get Fragment Manager by this method inside Activity
        FragmentTransaction ft =  fm.beginTransaction();
        ft.add(R.id.ms_fragment_container1, fragment1 );
        ft.commit();

        TVPlayFragmentExo fragment2 = TVPlayFragmentExo.newInstance("510", user);
        fragment2.setScreenNumber(2);
        fragment2.setStartWith0Volume(true);
        FragmentManager fm2 =  getSupportFragmentManager(); // you have to get Fragment Manager by this method inside Activity
        FragmentTransaction ft2 =  fm2.beginTransaction();
        ft2.add(R.id.ms_fragment_container2, fragment2 );
        ft2.commit();

        screen1 = fragment1;
        screen2 = fragment2;
        focusedScreen = screen1;
        // The player containers take D-pad focus themselves and show a border while focused; the
        // one focused last gets the channels.
        int[] containers = {R.id.ms_fragment_container1, R.id.ms_fragment_container2};
        for (final int id : containers) {
            View container = findViewById(id);
            container.setFocusable(true);
            container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        focusedScreen = (id == R.id.ms_fragment_container1) ? screen1 : screen2;
                    }
                    GradientDrawable border = new GradientDrawable();
                    if (!AppConfig.LAF_USE_ICONS && (AppConfig.CURRENT_DOMAIN == null || !AppConfig.CURRENT_DOMAIN.isUseCustomLayout())) {
                        border.setStroke(hasFocus ? 8 : 0, Color.WHITE);
                    } else {
                        border.setStroke(hasFocus ? 8 : 0, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                    }
                    v.setForeground(border);
                }
            });
        }

        // The top menu only gives its two entries focus handlers, so their clicks are wired here
        // each time its view is created.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment f, View v, Bundle state) {
                if (f instanceof TopMenuFragment) {
                    v.findViewById(R.id.m_mm_live_tv_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showTvCategories();
                        }
                    });
                    v.findViewById(R.id.m_mm_vod_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showVodCategories();
                        }
                    });
                }
            }
        }, false);

        TopMenuFragment topMenu = TopMenuFragment.newInstance(user);
        topMenu.liveFocus();
        showMenu(topMenu);
    }

    /**
     * Replaces whatever the menu container shows (a menu fragment or the channel list).
     */
    private void showMenu(Fragment menu) {
        if (channelList != null) {
            ((ViewGroup) findViewById(R.id.ms_menu_container)).removeView(channelList);
            channelList = null;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.ms_menu_container, menu).commit();
    }

    private void showTvCategories() {
        TvCategoriesFragment categories = TvCategoriesFragment.newInstance(user);
        categories.setMultiScreen(this);
        showMenu(categories);
    }

    private void showVodCategories() {
        VodCategoriesMenuFragment categories = VodCategoriesMenuFragment.newInstance(user);
        categories.setMultiScreen(this);
        showMenu(categories);
    }

    /**
     * A TV category was clicked: "Back" (-10) returns to the top menu, any other shows the
     * category's stored channels, headed by a "Back" entry, in the menu container.
     */
    public void navigateFromMenuItem(View view, Category category) {
        if (category.getCategoryID().equals("-10")) {
            TopMenuFragment topMenu = TopMenuFragment.newInstance(user);
            topMenu.liveFocus();
            showMenu(topMenu);
            return;
        }
        LinkedList<LiveStream> channels = new ConfigStore().getTVLiveStreamFromDB(category.getCategoryID());
        LiveStream back = new LiveStream();
        back.setName("Back");
        back.setStreamId("-10");
        channels.addFirst(back);

        TvChannelAdapter adapter = new TvChannelAdapter(channels);
        adapter.setContext(this);
        adapter.setUser(user);
        adapter.setMultiScreen(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        adapter.setGridLayoutManager(gridLayoutManager);

        Fragment menu = getSupportFragmentManager().findFragmentById(R.id.ms_menu_container);
        if (menu != null) {
            getSupportFragmentManager().beginTransaction().remove(menu).commit();
        }
        channelList = new RecyclerView(this);
        channelList.setLayoutManager(gridLayoutManager);
        channelList.setAdapter(adapter);
        channelList.setHasFixedSize(true);
        ((ViewGroup) findViewById(R.id.ms_menu_container)).addView(channelList,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        channelList.requestFocus();
    }

    /**
     * A channel was clicked: "Back" returns to the TV categories, any other plays on the screen
     * that last held focus.
     */
    public void channelClicked(View view, LiveStream channel) {
        // TvChannelAdapter also reports its first row once while binding it; that is no click.
        if (channelList == null || channelList.isComputingLayout()) {
            return;
        }
        if ("-10".equals(channel.getStreamId())) {
            showTvCategories();
            return;
        }
        focusedScreen.changeChannel(channel.getStreamId());
    }

    /**
     * A VOD category was clicked: "Back" (-10) returns to the top menu, any other (including
     * "lastmonth") shows its movies.
     */
    public void showVOD(View view, Category category) {
        if (category.getCategoryID().equals("-10")) {
            TopMenuFragment topMenu = TopMenuFragment.newInstance(user);
            topMenu.vodFocus();
            showMenu(topMenu);
            return;
        }
        VodListFragment movies = VodListFragment.newInstance(category.getCategoryID(), user);
        movies.setMultiScreen(this);
        showMenu(movies);
    }

    /**
     * A movie was clicked: the list's "BACK" item (no stream id) returns to the VOD categories,
     * any movie plays full screen with the default player, as the random movie does.
     */
    public void showVOD(View view, MovieItem movie) {
        if (movie.getStream_id() == null) {
            showVodCategories();
            return;
        }
        Intent intent;
        if (AppConfig.DEFAULT_PLAYER == 2) {
            intent = new Intent(this, VODPlay.class);
        } else {
            intent = new Intent(this, VLCPlay.class);
        }
        MovieInfo info = new MovieInfo();
        info.setName(movie.getName());
        info.setStream_id(movie.getStream_id());
        info.setContainer_extension(movie.getExtension());
        intent.putExtra("user", user);
        intent.putExtra("vodinfo", info);
        intent.putExtra("streamid", movie.getStream_id());
        intent.putExtra("extension", movie.getExtension());
        intent.putExtra("originalstreamid", movie.getStream_id());
        intent.putExtra("originalextension", movie.getExtension());
        intent.putExtra("type", "movie");
        new ConfigStore().storeWatched(1, movie.getStream_id(), null);
        movie.setWatched(true);
        startActivity(intent);
    }

    /**
     * TvCategoriesFragment's listener; nothing calls it with a category.
     */
    @Override
    public void onFragmentInteraction(int category_id) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * This overload is not part of the listener interface, so listener callbacks reach only the
     * Uri version.
     */
    public void onFragmentInteraction(String uri) {

    }


    @Override
    protected void onPostResume(){
        super.onPostResume();
        UiHelper.HideBars(getWindow(), false);
    }
}
