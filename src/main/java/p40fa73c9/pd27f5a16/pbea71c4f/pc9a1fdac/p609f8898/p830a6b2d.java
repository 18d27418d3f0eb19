/*
 * Opens in landscape, reads category_id, the user and the favourites flag from the intent, and
 * loads channels from ConfigStore: group 3 for favourites, otherwise the category. All views,
 * flags and the layout manager go to a single TvChannelAdapter. The activity itself wires only the
 * search box, the sort button and their focus looks. It also keeps the preview in step with the
 * lifecycle: onStop sets stopped and calls destroyScreen, and the next onPostResume swaps the
 * stopped fragment for a new one.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742.TvChannelAdapter;

/**
 * Channels of one TV category, or the TV favourites, from the stored live streams. TvChannelAdapter
 * does the work: focusing a channel fills the EPG column, a click shows it in the mini preview
 * (config_tvpreview "on"; VLC fragment when config_tvpreview_use_vlc is "on", else Exo) or its
 * name in the title, and a second click plays it. The search box filters by name, the sort button
 * flips A-Z / Z-A, and a long press toggles a favourite.
 */
public class p830a6b2d extends AppCompatActivity {
    /**
     * Null only before onCreate sets it, which is why onStop and onPostResume check it.
     */
    TvChannelAdapter adapter;
    String category_id;
    UserInfo user;
    boolean favourites = false;
    boolean withTVPreview = false;
    /**
     * False until the first press, then true for A-Z and false for Z-A.
     */
    boolean ascending = false;
    /**
     * Set by onStop, so onPostResume rebuilds the preview only after returning to this screen.
     */
    boolean stopped = false;
    /**
     * This activity, kept so the sort listener can pass it to cToast.
     */
    Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvchannel_list);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        context = this;
        // Hidden here once, and again with false on every resume.
        UiHelper.HideBars(getWindow());

        Intent intent = getIntent();
        category_id = intent.getStringExtra("category_id");
        user = intent.getParcelableExtra("user");

        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity), user);

        // Only the presence of the extra counts, as on the other list screens.
        if (intent.hasExtra("favourites"))
            favourites = true;

        ConfigStore db = new ConfigStore();
        db.setUser(user);
        // Only the exact value "on" turns the preview (and its VLC variant) on.
        String isPreviewOn = db.retrieveConfigItem("config_tvpreview");
        withTVPreview = isPreviewOn != null && isPreviewOn.equals("on");
        // Kept as raw text and turned into a flag for the adapter with the same exact "on" rule.
        String useVLC = db.retrieveConfigItem("config_tvpreview_use_vlc");

        // GONE takes the preview container out of the layout, so the list and EPG columns use its
        // space.
        if (!withTVPreview)
            findViewById(R.id.ms_fragment_container1).setVisibility(View.GONE);

        // Favourites are TV favourites (group 3), every one marked as such, as EpgActivity does.
        LinkedList<LiveStream> channels;
        if (favourites) {
            channels = db.getTVLiveStreamFromDB(3);
            for (LiveStream channel : channels) {
                // Stored favourites are not flagged by the query group, so each one is marked
                // here; the flag is the text "true".
                channel.setFavourite("true");
            }
        } else {
            channels = db.getTVLiveStreamFromDB(category_id);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tvChannelsRecyclerView);
        RecyclerView epgRecyclerView = (RecyclerView) findViewById(R.id.tvEpgRecyclerView);
        ImageView btnOrder = (ImageView) findViewById(R.id.sortOrder);

        // Everything the adapter reads on its first bind and focus is set before it is attached.
        adapter = new TvChannelAdapter(channels);
        adapter.setUser(user);
        adapter.setContext(this);
        adapter.setTVChannelList(this);
        adapter.setParentRecyclerView(recyclerView);
        adapter.setEpgRecyclerView(epgRecyclerView);
        adapter.setTitle((TextView) findViewById(R.id.tvChannelTitle));
        adapter.setWithTVPreview(withTVPreview);
        adapter.setUseVLCForMiniScreen(useVLC != null && useVLC.equals("on"));
        adapter.setFavourites(favourites);
        adapter.setsortImage(btnOrder);
        recyclerView.setAdapter(adapter);
        // A span count of 1 gives a single-column list; the same manager is passed to the adapter
        // for its focus scrolling.
        GridLayoutManager lm = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(lm);
        adapter.setGridLayoutManager(lm);
        // Fixed size means list changes do not resize the view. The cache keeps up to 20
        // off-screen rows bound, so scrolling back to them needs no rebind.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.requestFocus();

        SearchView searchView = findViewById(R.id.searchBar);
        // When no EditText is found, the editor, key and focus wiring below is skipped and only
        // the SearchView listener is active.
        EditText et = UiHelper.getEditText(this, searchView);

        SearchView.OnQueryTextListener qTxtLst = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter also resets the EPG column, which exists once a first channel was bound.
                if (epgRecyclerView.getAdapter() != null)
                    adapter.filter(query);
                // Returning false lets the SearchView also carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not filter; the list changes only on submit.
                return false;
            }
        };
        searchView.setOnQueryTextListener(qTxtLst);

        if (et != null) {
            // The keyboard action submits too, also an empty box, which brings every channel back.
            et.setOnEditorActionListener((v, actionId, event) -> {
                // The query is read from the SearchView itself, so the keyboard action and the
                // submit button filter by the same text.
                qTxtLst.onQueryTextSubmit(searchView.getQuery().toString());
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                et.requestFocus();
                return false;
            });

            et.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // The centre key forces the keyboard open and clears the box for a new search;
                    // returning true stops the key reaching the SearchView.
                    if (i == KeyEvent.KEYCODE_DPAD_CENTER) {
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                        et.setText("");
                        return true;
                    }
                    return false;
                }
            });

            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The whole SearchView gets the background, not just the inner EditText, so
                    // the box is outlined as one piece.
                    searchView.setBackground(focusBackground(v, hasFocus));
                }
            });
        }

        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascending = !ascending;
                // The adapter is reordered before the icon and toast change, so the icon always
                // shows the order now in effect.
                adapter.order(ascending);
                if (ascending) {
                    btnOrder.setImageResource(R.drawable.atoz);
                    UiHelper.cToast("Order A-Z", p830a6b2d.this, context, Toast.LENGTH_SHORT);
                } else {
                    btnOrder.setImageResource(R.drawable.ztoa);
                    UiHelper.cToast("Order Z-A", p830a6b2d.this, context, Toast.LENGTH_SHORT);
                }
            }
        });

        btnOrder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackground(focusBackground(v, hasFocus));
            }
        });
    }

    /**
     * The search box and sort button look of the other list screens: the highlighted box when
     * focused, stroked in the highlight colour when icons or a custom layout are in use.
     */
    private android.graphics.drawable.Drawable focusBackground(View v, boolean hasFocus) {
        // Without focus the plain box is always used, whatever look is in use.
        if (!hasFocus)
            return v.getResources().getDrawable(R.drawable.rounded_searchbox, null);
        if (AppConfig.LAF_USE_ICONS || AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) {
            // The same highlighted drawable gets a 2 pixel stroke in the highlight colour.
            GradientDrawable gd = (GradientDrawable) v.getResources().getDrawable(R.drawable.rounded_searchbox_highlighted, null);
            gd.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
            return gd;
        }
        return v.getResources().getDrawable(R.drawable.rounded_searchbox_highlighted, null);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(getWindow(), false);

        // The info box turns green only while the VPN reports a connection.
        if (AppConfig.LAF_PREMIUM) {
            LinearLayoutCompat ll = (LinearLayoutCompat) findViewById(R.id.mainmenu_userinfolayout);
            if (VpnConfigActivity.isConnected()) {
                ll.setBackgroundResource(R.drawable.messageinfoboxgreen);
            } else {
                ll.setBackgroundResource(R.drawable.messageinfobox);
            }
        }

        // Back from the player: a preview stopped in onStop is taken out of the container and
        // replaced by a new one on the last channel.
        if (stopped && withTVPreview && adapter != null) {
            stopped = false;
            Fragment old = getSupportFragmentManager().findFragmentById(R.id.ms_fragment_container1);
            // With no fragment in the container, nothing is removed or restarted, even though the
            // flag has been cleared.
            if (old != null) {
                getSupportFragmentManager().beginTransaction().remove(old).commit();
                adapter.restartFragment();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set before destroyScreen, so the next resume knows the preview was torn down.
        stopped = true;
        if (adapter != null)
            adapter.destroyScreen();
    }
}
