/*
 * Lists the series of one category, one genre or the favourites in a four-column grid, with search
 * and sort controls. onCreate reads the extras, wires the search box and sort button, and starts
 * one ContentLoadTask. processFinish(LinkedList) later creates the SeriesHeaderAdapter. Until then
 * the adapter field is null, so the search and sort handlers must check it first. onPostResume
 * hides the bars, refocuses the list and, for the premium look, tints the user box by VPN state.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742.SeriesHeaderAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;

public class SeriesListActivity extends AppCompatActivity implements ProcessFinishListener {

    String category_id;
    UserInfo user;
    String genre=null;
    /**
     * Current sort direction. It starts false, so the first press of the sort button passes true
     * to the adapter and shows the atoz icon.
     */
    Boolean toggleOrder=false;

    /**
     * Null until the series list has loaded; search and sort do nothing before then.
     */
    SeriesHeaderAdapter adapter;
    boolean favourites = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_series_headers);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        View MainView = findViewById(R.id.vw_seriesList);
        MainView.requestFocus();

        Intent i = getIntent();
        category_id = i.getStringExtra("category_id");


        user = i.getParcelableExtra("user");
        genre = i.getStringExtra("GENRE");


        // apply the custom look and feel
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity), user);

        // Only the presence of the extra counts, so any value, even false, selects favourites
        // mode.
        if(i.hasExtra("favourites")){
            favourites = true;
        }

        SearchView searchView = (SearchView) this.findViewById(R.id.searchBar);



        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Returning false without filtering means typing alone never filters; only a
                // submitted query does.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                if (adapter != null) adapter.filter(query);
                return false;
            }
        };

        searchView.setOnQueryTextListener(listener);

        // The inner text field may not be found, in which case none of the keyboard or focus
        // handlers below are installed.
        EditText et = UiHelper.getEditText(this, searchView);
        if (et != null) {
            // The editor's action key runs the same filtering as a search submit, then hides the
            // keyboard and keeps focus on the field.
            et.setOnEditorActionListener((v, actionId, event) -> {
                listener.onQueryTextSubmit(searchView.getQuery().toString());

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                et.requestFocus();
                return false;
            });


            // open the keyboard on the DPAD centre key
            et.setOnKeyListener((v, keyCode, event) -> {

                // The D-pad centre key forces the soft keyboard open and consumes the key; every
                // other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                    return true;
                }

                return false;
            });
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // With icon or custom-layout looks, the highlighted box gets a 2 px border
                        // in the configured highlight colour; otherwise the drawable is used as
                        // is.
                        if (AppConfig.LAF_USE_ICONS || AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) {

                            GradientDrawable gd = (GradientDrawable) v.getResources().getDrawable(R.drawable.rounded_searchbox_highlighted, null);
                            gd.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);

                            searchView.setBackground(gd);

                        } else {
                            searchView.setBackground(v.getResources().getDrawable(R.drawable.rounded_searchbox_highlighted, null));
                        }
                    } else {
                        searchView.setBackground(v.getResources().getDrawable(R.drawable.rounded_searchbox, null));
                    }
                }
            });
        }


        ImageView sortButton = this.findViewById(R.id.sortOrder);

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press is ignored entirely before load, so toggleOrder and the icon stay in
                // step with the adapter.
                if (adapter == null) return; // the list has not arrived
                toggleOrder=!toggleOrder;
                adapter.order(toggleOrder);

                if(toggleOrder){
                    // The icon shows the order the adapter was just told to apply: atoz when
                    // toggleOrder is true.
                    sortButton.setImageResource(R.drawable.atoz);
                }
                else
                {
                    sortButton.setImageResource(R.drawable.ztoa);
                }
            }
        });

        sortButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same focus styling as the search box, but applied to the button itself.
                    if (AppConfig.LAF_USE_ICONS || AppConfig.CURRENT_DOMAIN.isUseCustomLayout()) {

                        GradientDrawable gd = (GradientDrawable) v.getResources().getDrawable(R.drawable.rounded_searchbox_highlighted, null);
                        gd.setStroke(2, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);

                        v.setBackground(gd);

                    } else {
                        v.setBackground(v.getResources().getDrawable(R.drawable.rounded_searchbox_highlighted, null));
                    }
                } else {
                    v.setBackground(v.getResources().getDrawable(R.drawable.rounded_searchbox, null));
                }
            }
        });

try {

    ContentLoadTask task;



    // Favourites take priority over genre, and genre over category; only one task is built. The
    // favourites request passes 2 where the genre request passes -1, and the category request
    // passes category_id.
    if (favourites) {
        task = new ContentLoadTask(
                this,
                getFilesDir().getAbsolutePath(),
                user,
                this,
                RequestTypes.RequestType.FAVOURITES_SERIES, 2
        );
    } else if (genre != null) {
        task = new ContentLoadTask(
                this,
                getFilesDir().getAbsolutePath(),
                user,
                this,
                RequestTypes.RequestType.SERIES_GENRES, -1
        );
        // The genre is set after construction and before execute, so the task has it when it runs.
        task.setGenre(genre);

    } else {
        task = new ContentLoadTask(
                this,
                getFilesDir().getAbsolutePath(),
                user,
                this,
                RequestTypes.RequestType.SERIES, this.category_id);
    }

    task.execute();
}
catch (Exception ex){
// Any failure while building or starting the task is only logged, so the list stays empty.
ex.printStackTrace();
}


       View mainView = findViewById(R.id.vw_seriesList);
       mainView.requestFocus();

    } // onCreate

    @Override
    protected void onPostResume() {
        super.onPostResume();


        UiHelper.HideBars(getWindow(),false);

        View mainView = findViewById(R.id.vw_seriesList);
        // Focus is requested only if the list lost it, so resuming does not pull focus from the
        // list when it already has it.
        if (!mainView.hasFocus()) {
            mainView.requestFocus();
        }

        if(AppConfig.LAF_PREMIUM){

            LinearLayoutCompat userInfoLayout = this.findViewById(R.id.mainmenu_userinfolayout);
            if (VpnConfigActivity.isConnected()) {
                userInfoLayout.setBackgroundResource(R.drawable.messageinfoboxgreen);
            } else {
                userInfoLayout.setBackgroundResource(R.drawable.messageinfobox);
            }
        }

    }

    @Override
    public void processFinish(String output1, String output2) {

    }

    @Override
    public void processFinish(LinkedList movies) {

        RecyclerView rv;

        rv =    findViewById(R.id.vw_seriesList);
        // Storing the adapter in the field is what enables the search and sort handlers set up in
        // onCreate.
        adapter = new SeriesHeaderAdapter(
                movies
        );
        adapter.setFavourites(favourites);

        adapter.setUser(user);

        adapter.setParentRecyclerview(rv);

        ImageView sortButton = this.findViewById(R.id.sortOrder);
        // The adapter is given the sort button as well, so it can reach the same icon that the
        // click handler changes.
        adapter.setsortImage(sortButton);

        rv.setAdapter(adapter);

        GridLayoutManager mLayoutManager;
        // Four columns; the adapter receives the same manager instance on the next line.
        mLayoutManager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(mLayoutManager);
        adapter.setGridLayoutManager(mLayoutManager);


        rv.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views so scrolling back and forth in the grid can reuse
        // them.
        rv.setItemViewCacheSize(20);

        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Closes any keyboard left open from the search box once results are shown, then focus
        // returns to the grid.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        findViewById(R.id.vw_seriesList).requestFocus();

    }

}
