/*
 * Activity showing a four-column movie grid for one of four sources: favourites, a genre, the
 * recent month or a numeric category. onCreate reads the intent extras and wires the search box,
 * its inner EditText and the sort button. Each onPostResume starts a fresh ContentLoadTask, and
 * processFinish(LinkedList) builds a new MoviesAdapter from the result and installs it. The
 * adapter is null until the first load completes, so the search and sort handlers check it first.
 * actionedQuery, toggleOrder and position outlive each adapter and tie the handlers to later
 * reloads.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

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
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742.MoviesAdapter;

/**
 * Movie grid for favourites, a genre, the recent month or one category. A ContentLoadTask task loads the
 * data and hands it back through processFinish.
 */
public class MovieListActivity extends AppCompatActivity implements ProcessFinishListener {
    /**
     * A new adapter is made on every load, so per-adapter state such as the current order is lost
     * when onPostResume reloads.
     */
    MoviesAdapter adapter;
    /**
     * Read as "-2", "lastmonth" or a decimal integer string in onPostResume, unless favourites or
     * genre takes precedence.
     */
    String category_id;
    UserInfo user;
    String genre=null;
    /**
     * 0 before the first sort tap, then cycles 1..5.
     */
    int toggleOrder=0;
    /**
     * Set from the mere presence of the "favourites" extra, and it wins over genre and category
     * when choosing the request.
     */
    boolean favourites=false;
    String actionedQuery=null;
    /**
     * When nonzero at the end of processFinish, the new adapter is scrolled back to this index.
     */
    public int position=0;
    Context context=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        // Focus goes to the grid first so a remote's D-pad lands on the list rather than the
        // search box.
        findViewById(R.id.vodMoviesList).requestFocus();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        context=this;


        Intent intent = getIntent();
        category_id = intent.getStringExtra("category_id");
        user = intent.getParcelableExtra("user");
        genre=intent.getStringExtra("GENRE");

        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity),user);


        if (intent.hasExtra("favourites"))
            favourites=true;

        SearchView searchView = findViewById(R.id.vodMoviesListSearch);

        // Digs the SearchView's inner text field out so keyboard actions, the D-pad centre key and
        // focus can be hooked on it directly. If none is found, those hooks are skipped.
        EditText et = getEditText(this, searchView);

        SearchView.OnQueryTextListener qTxtLst=new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (adapter != null) adapter.filter(query);
                // The query is kept so a later load or reload keeps the list filtered.
                actionedQuery=query;
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        };
                searchView.setOnQueryTextListener(qTxtLst);



        if (et!=null) {
            // The keyboard's action key submits the current query through the same listener as the
            // SearchView, so actionedQuery is stored either way, then the keyboard is hidden.
            et.setOnEditorActionListener((v, actionId, event) -> {

                qTxtLst.onQueryTextSubmit(searchView.getQuery().toString());
                InputMethodManager manager = (InputMethodManager)
                        getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), 0);
                et.requestFocus();

                return false;
            });


            et.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // The D-pad centre forces the soft keyboard open and clears the text.
                    // Returning true consumes the key.
                    if(i == KeyEvent.KEYCODE_DPAD_CENTER){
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

                    if (hasFocus == true) {

                        // With icons or a custom layout, the highlight gets a 2-pixel stroke in
                        // LAF_ICON_HIGHLIGHT_COLOR. Otherwise the drawable is used unchanged.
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

        ImageView btnOrder =   (ImageView) findViewById(R.id.sortOrder);
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) return; // the list has not arrived

                // Worked cycle: 0→1 A-Z, 2 Z-A, 3 newest first, 4 oldest first, 5 watched first,
                // and the next tap takes 6 back to 1. processFinish does not reapply this order to
                // a new adapter.
                toggleOrder++;
                if (toggleOrder>5)
                    toggleOrder = 1;
                adapter.order(toggleOrder);
                if (toggleOrder == 1)
                    {
                        btnOrder.setImageResource(R.drawable.atoz);
                        UiHelper.cToast("Order A-Z",(MovieListActivity) context, context, Toast.LENGTH_SHORT);
                    }
                else if (toggleOrder ==2)
                {
                    btnOrder.setImageResource(R.drawable.ztoa);
                    UiHelper.cToast("Order Z-A",(MovieListActivity) context, context, Toast.LENGTH_SHORT);
                }
                else if (toggleOrder ==3)
                {
                    btnOrder.setImageResource(R.drawable.recentlyaddeddown);
                    UiHelper.cToast("Order most recent first",(MovieListActivity)context, context, Toast.LENGTH_SHORT);
                }
                else if (toggleOrder ==4)
                {
                    btnOrder.setImageResource(R.drawable.recentlyaddedup);
                    UiHelper.cToast("Order oldest first",(MovieListActivity)context, context, Toast.LENGTH_SHORT);
                }
                else if (toggleOrder ==5)
                {
                    btnOrder.setImageResource(R.mipmap.watched);
                    UiHelper.cToast("Order watched first",(MovieListActivity)context, context, Toast.LENGTH_SHORT);
                }
            }


        });

        // The same highlight rules as the search field, applied to the sort button itself.
        btnOrder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus == true) {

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


    }

    private void getEditText(Context context,View v,String txt,byte bt,boolean bt2,char kk)
    {
        double d = 42 * 210 + 210;
    }

    private void getEditText(Context context,View v, boolean bt2,char kk,String txt,byte bt)
    {
        double d = 42 * 210 + 210;
    }


    private void getEditText(Context context,View v, char kk,byte bt,String txt,boolean bt2)
    {
        double d = 42 * 210 + 210;
    }

    // Recursively searches the view hierarchy for the first EditText
    private EditText getEditText(Context context, View v)
    {

        // Depth-first in child order: the first EditText found at any depth wins. Null comes back
        // when there is none or when an exception is caught.
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                View vx;
                for (int f = 0; f < vg.getChildCount(); f++) {
                    vx = vg.getChildAt(f);
                    // The recursion returns null for any subtree without an EditText, so the loop
                    // moves on to the next sibling.
                    vx=getEditText(context, vx);
                    if (vx instanceof EditText)
                        return (EditText) vx;
                }
            } else if (v instanceof EditText) {
                Log.d("TAG", "found edit text");
                return (EditText) v;
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return null;
    }

@Override
    protected void onPostResume()
    {
        // Runs after every resume, including a return from a child screen, so the list is reloaded
        // each time.
        super.onPostResume();
        ContentLoadTask loadTask;
        UiHelper.HideBars(getWindow(),false);
        View view = (View)findViewById(R.id.vodMoviesList);
        // Focus is requested here and again after the load starts, so the grid holds focus once
        // resumed.
        if (view.hasFocus()!=true)
        {
            view.requestFocus();
        }

        // The info box turns green only while VpnConfigActivity reports a connection.
        if (AppConfig.LAF_PREMIUM) {
            LinearLayoutCompat ll = (LinearLayoutCompat) findViewById(R.id.mainmenu_userinfolayout);

            if (VpnConfigActivity.isConnected()) {
                ll.setBackgroundResource(R.drawable.messageinfoboxgreen);
            } else {
                ll.setBackgroundResource(R.drawable.messageinfobox);
            }
        }
        try {

            // Favourites loads use request value 1 and ignore genre and category_id.
            if (favourites) {

                loadTask = new ContentLoadTask(this,
                        this.getFilesDir().getAbsolutePath(),
                        user,
                        this,
                        RequestTypes.RequestType.FAVOURITES_VOD,
                        1);

            }
            else
            {

                // A genre load passes -1 as the category and sets the genre on the task.
                if (genre!=null) {
                    loadTask = new ContentLoadTask(this,
                            this.getFilesDir().getAbsolutePath(),
                            user,
                            this,
                            RequestTypes.RequestType.VOD_STREAMS_GENRES,
                            -1);
                    loadTask.setGenre(genre);
                }
                else if (category_id.equalsIgnoreCase("-2"))
                {
                    loadTask = new ContentLoadTask(this,
                            this.getFilesDir().getAbsolutePath(),
                            user,
                            this,
                            RequestTypes.RequestType.VOD_STREAMS_GENRES,
                            -2);

                }
                else {
                    // "lastmonth" is an exact, case-sensitive match. It loads category -1 with the
                    // recent-data flag set.
                    if (category_id.equals("lastmonth")) {
                        loadTask = new ContentLoadTask(this,
                                this.getFilesDir().getAbsolutePath(),
                                user,
                                this,
                                RequestTypes.RequestType.VOD_STREAMS,
                                -1);
                        loadTask.setRetrieveRecentData(true);
                    }
                    else {
                        // Any other value must parse as an int. For example, "abc" throws
                        // NumberFormatException, which is caught below, so no list appears.
                        loadTask = new ContentLoadTask(this,
                            this.getFilesDir().getAbsolutePath(),
                            user,
                            this,
                            RequestTypes.RequestType.VOD_STREAMS,
                            Integer.parseInt(category_id));
                    }
                }
            }

            loadTask.execute();
        }catch (Exception e1)
        {
            e1.printStackTrace();
        }

        view.requestFocus();

    }

@Override
    protected void onStop() {
        super.onStop();
}
    @Override
    public void processFinish(String SID, String title) {

    }

    @Override
    public void processFinish(LinkedList stringLinkedList) {
        RecyclerView recyclerView = (RecyclerView)findViewById( R.id.vodMoviesList);

        // The raw LinkedList from the task is handed to the adapter as is.
        adapter= new MoviesAdapter(stringLinkedList);
        // A blank or whitespace-only query is not reapplied, so the new list shows unfiltered.
        if (actionedQuery!=null && actionedQuery.trim().length()>0)
        {
            adapter.filter(actionedQuery);
        }
        adapter.setUser(user);
        adapter.setContext(this);
        adapter.setFavourites(favourites);
        // The adapter gets the RecyclerView, the sort button and this activity, so it can act on
        // them directly.
        adapter.setParentRecyclerview(recyclerView);

        ImageView btnOrder =   (ImageView) findViewById(R.id.sortOrder);
        adapter.setsortImage(btnOrder);
        adapter.setMovieList(this);
        recyclerView.setAdapter(adapter);
        // Fixed at four columns. The manager is also given to the adapter, which can use it for
        // positioning.
        GridLayoutManager lm = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(lm);
        adapter.setGridLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready for rebinding, which smooths D-pad scrolling
        // through the grid.
        recyclerView.setItemViewCacheSize(20);
        findViewById(R.id.vodMoviesList).requestFocus();

        InputMethodManager manager = (InputMethodManager)
                getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Hides any keyboard left open from searching once the new list is shown.
        manager.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), 0);


        // An index of 0 needs no scroll, since a new list already starts at the top.
        if (position!=0)
        {
            adapter.scrollToOriginalPosition(position);
        }
    }

}
