/*
 * Shows the TV category menu for the user passed in the intent. onCreate picks a layout from the
 * AppConfig menu flags, applies the look and feel, and starts a ContentLoadTask for TV_CATEGORIES
 * with this activity as the listener. processFinish(LinkedList) filters and reorders the returned
 * list, builds the CategoriesAdapter and picks a grid or carousel layout manager. On its first run
 * it may start a TV_EPG load. The processing flag, the progress bar and the adapter's processing
 * state are set before that load and cleared in processFinish(String, String), which needs the
 * adapter to exist already.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.CarouselLayoutManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ScrollingGridLayoutManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742.CategoriesAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;

public class p04d583f7 extends AppCompatActivity implements ProcessFinishListener
{
    /**
     * Stays null until processFinish(LinkedList) builds it; processFinish(String, String) calls
     * setProcessing on it, so that callback depends on the list callback having run first.
     */
    private CategoriesAdapter adapter;
    private String text;
    /**
     * Makes the EPG freshness check and load run at most once per activity instance, even if the
     * list callback fires more than once.
     */
    private boolean triggerOnce = false;
    /**
     * Set to true only inside the posted runnable once a child view exists; while it is false, a
     * later list callback posts the centering runnable again.
     */
    private boolean recyclerRunnerAdded = false;
    /**
     * True from the start of an EPG load until processFinish(String, String), and copied to the
     * adapter each time it changes.
     */
    private boolean processing = false;


    UserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // Both flags must be on to get the style-2 layout; the same test later picks the root
            // view for the look and feel and the RecyclerView id.
            if( AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2 )
                setContentView(R.layout.activity_main_2);
            else
                setContentView(R.layout.activity_tvcategories);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The error is logged and then rethrown, so activity creation still fails when the
            // layout cannot be set.
            throw e;
        }

        // hide status and nav bar
        UiHelper.HideBars(getWindow(),false);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // retrieve the user passed in the intent
        user = getIntent().getParcelableExtra("user");
        if( AppConfig.FLATTEN_MENU  && AppConfig.FLAT_MENU_STYLE2 )
            AppConfig.handleLAFOverLoad(findViewById(R.id.mainmenu_constraint_layout),user);
        else
            AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity),user);

        // The result comes back through processFinish(LinkedList), where the adapter is built.
        try
        {
            // spawn thread to get the categories

            new ContentLoadTask(
                    this,
                    getFilesDir().getAbsolutePath(),
                    user,
                    this, //processor
                    RequestTypes.RequestType.TV_CATEGORIES,
                    -1).execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        // Only the premium look changes the user info box, which goes green while
        // VpnConfigActivity reports a connection and returns to the plain box otherwise.
        if ( AppConfig.LAF_PREMIUM )
        {
            LinearLayoutCompat ll = (LinearLayoutCompat) findViewById(R.id.mainmenu_userinfolayout);
            if (VpnConfigActivity.isConnected()) {
                // indicate to user connected
                ll.setBackgroundResource(R.drawable.messageinfoboxgreen);
            } else // showing offline material
            {
                ll.setBackgroundResource(R.drawable.messageinfobox);
            }
        }

    }

   @Override
    public void processFinish(String text1, String text2)
    {
        // Clears the state that the EPG branch set before its load started.
        processing = false;
        adapter.setProcessing(processing);
        UiHelper.removeProgressBar(this,R.id.rootactivity);
    }

    @Override
    public void processFinish(LinkedList recording_list)
    {
        // A new store is made on each call, and it is given the user and the files path before any
        // retrieveConfigItem read.
        ConfigStore configStore = new ConfigStore();
        configStore.setUser(user);
        configStore.setThePath(getFilesDir().getAbsolutePath());

        processing = false;

        // A list headed by a LiveChannel is not treated as categories: only the progress bar is
        // removed, and adapter stays unset.
        if ((recording_list.size() > 0) && (recording_list.getFirst() instanceof LiveChannel))
        {
            UiHelper.removeProgressBar(this, R.id.rootactivity);
            return;
        }
        // remove hidden categories

        // first build list of items that should not be shown
        LinkedList swap = new LinkedList();
        // Items whose isVisible() returns true are collected into swap and then removed from
        // recording_list. Null items are not collected, so they stay in the list. Removing in a
        // second pass avoids changing the LinkedList while iterating over it.
        for( Object o : recording_list )
        {
            if ((o != null) && (((Category) o).isVisible()))
            {
                swap.add(o);
            }
        }
        // now remove recordings to be hidden
        for( Object o: swap ) {
            recording_list.remove(o);
        }

        String prefs = configStore.retrieveConfigItem("config_order_user_order_tv");
        // Moving UK and US categories forward happens only when the user-order preference is
        // absent or exactly "no"; any other value keeps the order as loaded.
        if( (prefs == null) || (prefs.equals("no") ) )
        {
            String bubbleuk_on = configStore.retrieveConfigItem("bubbleuk");
            String bubbleus_on = configStore.retrieveConfigItem("bubbleus");
            boolean b1 = false;
            boolean b2 = false;
            if( ( bubbleuk_on != null ) && ( bubbleuk_on.equalsIgnoreCase("on")) )
                b1 = true;
            if( ( bubbleus_on != null ) && ( bubbleus_on.equalsIgnoreCase("on")) )
                b2 = true;
            if(( b1 ) || ( b2 ) )
            {
                LinkedList<Category> bubble = new LinkedList<>();
                // With b1 and b2 both on, the list [All, Movies, UK News, US Sport] becomes [All,
                // UK News, Movies, US Sport] with index_start at 2, and then [All, UK News, US
                // Sport, Movies].
                int index_start = 1; // not index 0 - This is the ALL channel !
                for( int index = 0; index < recording_list.size(); index = index + 1 ) {
                    Category categories = (Category) recording_list.get(index);
                    // Slots below index_start hold item 0 or categories already moved, so they are
                    // skipped. A category named "All" is skipped wherever it sits.
                    if( categories.getCategoryName().equalsIgnoreCase("All") || ( index < index_start ) )
                        continue;
                    // moving an item forward leaves the next unchecked item at index + 1
                    if( ( b1 ) &&( categories.getCategoryName().startsWith("UK")) )
                    {
                        recording_list.remove(index);
                        recording_list.add(index_start,categories);
                        index_start = index_start + 1;
                    }
                    else if( ( b2 ) && ( categories.getCategoryName().startsWith("US")) )
                    {
                        recording_list.remove(index);
                        recording_list.add(index_start,categories);
                        index_start = index_start + 1;
                    }
                }
            }
        }

        // flatten menu
        RecyclerView rv1;
        if( ( AppConfig.FLAT_MENU_STYLE2)  && (AppConfig.FLATTEN_MENU)  )
            rv1 = findViewById(R.id.menu_recyclerview);
        else
            rv1 = findViewById(R.id.tvCategories);
         // The adapter is created after filtering and reordering, so it receives the final order.
         adapter = new CategoriesAdapter(recording_list);
        adapter.setUser(user);
        adapter.setTv(true);
        // processing was set to false above, so the tiles start in the idle state unless an EPG
        // load begins below.
        adapter.setProcessing(processing);

        // set flag for new epg method if new epg config set
        String preference = configStore.retrieveConfigItem("config_tvnewepg");
        // Only the exact lowercase value "on" turns on the new EPG mode; anything else, including
        // null, turns it off.
        if( (preference != null ) && (preference.equals("on")) )
            adapter.setNewEPG(true);
        else
            adapter.setNewEPG(false);

        rv1.setAdapter(adapter);

        // flatten menu
        if( ( AppConfig.FLAT_MENU_STYLE2)  && (AppConfig.FLATTEN_MENU)  )
        {
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            // Integer division happens before each multiply, so the result is truncated. For a
            // width of 1920 pixels: 19 times 80 is 1520, halved is 760, then 7 times 95 gives 665
            // pixels per box.
            int width_pixels = ((dm.widthPixels / 100) * 80) / 2;
            int box_width_percent_calc = (width_pixels/100) * 95;
            adapter.setPixelWidth(box_width_percent_calc);
            GridLayoutManager glm = new ScrollingGridLayoutManager(this,2);
            glm.setInitialPrefetchItemCount(20);
            rv1.setLayoutManager(glm);
            rv1.setPadding(5,5,5,5);
            ConstraintSet mConSet = new ConstraintSet();
            mConSet.clone((ConstraintLayout) findViewById(R.id.mainmenu_constraint_layout));
            // The right and end edges of media_item_name are tied to the parent so the two-column
            // grid spans the width of the screen.
            mConSet.connect(R.id.media_item_name, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            mConSet.connect(R.id.media_item_name, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            mConSet.applyTo((ConstraintLayout) findViewById(R.id.mainmenu_constraint_layout));
        }
        else if( AppConfig.FLATTEN_MENU )
        {
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            // The three-column case truncates the same way: for a width of 1920, 1520 divided by 3
            // is 506, and 5 times 95 gives 475 pixels.
            int width_pixels = ((dm.widthPixels / 100) * 80) / 3;
            int box_width_percent_calc = (width_pixels/100) * 95;
            adapter.setPixelWidth(box_width_percent_calc);
            rv1.setLayoutManager(new GridLayoutManager(this,3));
            rv1.setPadding(5,5,5,5);
            ConstraintSet mConSet = new ConstraintSet();
            mConSet.clone((ConstraintLayout) findViewById(R.id.rootactivity));
            mConSet.connect(R.id.tvCategories, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            mConSet.connect(R.id.tvCategories, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            mConSet.applyTo((ConstraintLayout) findViewById(R.id.rootactivity));

        }
        else // not flattened categories
        {
            CarouselLayoutManager layoutManager = new CarouselLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
            rv1.setLayoutManager(layoutManager);
            // ensure top category line is visible (without the dead space)
            layoutManager.scrollToPosition(0);

            // add snap helper to cause items to be central
            if( !recyclerRunnerAdded ) {
                final RecyclerView rv = rv1;
                // The runnable runs after layout, when child widths are known. A 1920-pixel
                // recycler with a 600-pixel first child scrolls by -660, which centres that child
                // before the snap helper is attached.
                rv1.post(new Runnable() {
                    public void run() {
                        if(rv.getChildAt(0) != null) {
                            recyclerRunnerAdded = true;
                            int padding = (rv.getWidth() - rv.getChildAt(0).getWidth()) / 2;
                            rv.scrollBy(-padding, 0);
                            LinearSnapHelper snapHelper = new LinearSnapHelper();
                            snapHelper.attachToRecyclerView(rv);
                        }
                    }

                });
            }
        }



        // Focus goes to the list so that D-pad navigation starts on the first tile.
        rv1.requestFocus(); // place initial focus on first block
        // start EPG download if needed
        if( !triggerOnce )
        {
            triggerOnce = true;
            boolean require_load = true;
            String last_epg = configStore.retrieveConfigItem("last_epg_load_date");
            if( last_epg != null )
            {
                try
                {
                    // Parsing both strings with a day-only pattern drops the time of day, so whole
                    // days are compared.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    java.util.Date today = formatter.parse( configStore.sortDate(new java.util.Date()));
                    java.util.Date last = formatter.parse( last_epg );
                    long diff = today.getTime() - last.getTime();
                    // A load dated yesterday gives 86,400,000 ms, which is 1 day, so a reload
                    // runs. The same day gives 0, and a future date gives a negative number; both
                    // skip the reload.
                    long days = diff / 1000 / 86400;
                    if( days <= 0 )
                        require_load = false; // load already done
                }
                catch(Exception e )
                {
                    // any exception that causes a problem should trigger a reload
                    require_load = true;
                }
            }
            // A reload runs when no date is stored, when the stored date is at least a day old, or
            // when either date fails to parse.
            if( require_load )
            {
                try {
                    // The processing flag is set before the progress bar and the task start, so
                    // the tiles show the busy state at once.
                    processing = true;
                    adapter.setProcessing(processing);
                    UiHelper.addProgressBar(this, R.id.rootactivity);
                    new ContentLoadTask(
                            this,
                            getFilesDir().getAbsolutePath(),
                            user,
                            this, //processor
                            RequestTypes.RequestType.TV_EPG,
                            -1).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
