/*
 * Shows the video-on-demand category menu. onCreate picks one of two layouts from the AppConfig
 * flags, applies the look-and-feel for the user passed in the intent, and starts an asynchronous
 * ContentLoadTask for VOD_CATEGORIES with this activity as the listener. When the list arrives,
 * processFinish(LinkedList) filters it, inserts two fixed entries and binds it to a RecyclerView
 * through CategoriesAdapter. It lays the list out as a 2-column scrolling grid, a 3-column grid or
 * a horizontal carousel, chosen by the same flags. The flag test is repeated in onCreate and
 * processFinish so that the layout set and the views looked up stay paired.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.CarouselLayoutManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ScrollingGridLayoutManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742.CategoriesAdapter;

public class MovieCategoriesActivity extends AppCompatActivity implements ProcessFinishListener {

    /**
     * Account from the "user" extra; it is passed to the look-and-feel handler, the loader and the
     * adapter.
     */
    UserInfo user;
    /**
     * Guards the carousel centering runnable. It becomes true only once a posted runnable found a
     * laid-out first child, so a result that arrives before then can post another attempt.
     */
    private boolean recyclerRunnerAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if(AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2)
                setContentView(R.layout.activity_main_2);
            else
                setContentView(R.layout.activity_movie_categories);
        } catch(Exception e) {
            e.printStackTrace();
            // Rethrown after logging so a failed layout inflation stops the activity instead of
            // running on with no views.
            throw e;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Intent serverIntent = getIntent();
        user = (UserInfo) serverIntent.getParcelableExtra("user");
        // The look-and-feel root differs per layout, so the same flag pair picks the view id here.
        if(AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2)
            AppConfig.handleLAFOverLoad(findViewById(R.id.mainmenu_constraint_layout), user);
        else
            AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity), user);
        try {
            // Results come back through processFinish(LinkedList) on this listener; if building or
            // starting the task throws, it is only logged and the menu stays empty.
            ContentLoadTask cat = new ContentLoadTask(this, getFilesDir().getAbsolutePath(), user, this, RequestTypes.RequestType.VOD_CATEGORIES, -1);
            cat.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(getWindow(), false);
        // Premium look only: the user info box is green while VpnConfigActivity reports a
        // connection, and this is re-checked on every resume.
        if(AppConfig.LAF_PREMIUM) {
            LinearLayoutCompat userInfo = (LinearLayoutCompat)findViewById(R.id.mainmenu_userinfolayout);
            if( VpnConfigActivity.isConnected() )
                userInfo.setBackgroundResource(R.drawable.messageinfoboxgreen);
            else
                userInfo.setBackgroundResource(R.drawable.messageinfobox);
        }
    }

    @Override
    public void processFinish(String password, String type) {

    }

    @Override
    public void processFinish(LinkedList result) {
        // Matches are collected first and removed in a second pass, because removing from the
        // LinkedList while the for-each iterates it would throw ConcurrentModificationException.
        LinkedList<Category> hiddenresults = new LinkedList<Category>();
        for (Category cat : (LinkedList<Category>) result) {
            if (cat.isVisible()) {
                hiddenresults.add(cat);
            }
        }
        for (Category cat : hiddenresults) {
            result.remove(cat);
        }
        Category favCat = new Category();
        favCat.setCategoryId("lastmonth");
        favCat.setCategoryName("Recently Added");
        // Math.min keeps the index in range on short lists. With 3 categories left, Recently Added
        // goes to index 1 and Random Movie Night to index 2. With none left, the first goes to 0
        // and the second to 1, as the list then has size 1.
        result.add(Math.min(1, result.size()), favCat);
        Category randomCat = new Category();
        randomCat.setCategoryId("random");
        randomCat.setCategoryName("Random Movie Night");
        result.add(Math.min(2, result.size()), randomCat);

        RecyclerView myrv;
        // Each layout names its RecyclerView differently.
        if(AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU)
            myrv = (RecyclerView) findViewById(R.id.menu_recyclerview);
        else
            myrv = (RecyclerView) findViewById(R.id.vodCategories);
        CategoriesAdapter myAdapter;
        myAdapter = new CategoriesAdapter(result);
        myAdapter.setUser(user);
        myrv.setAdapter(myAdapter);
        if(AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU) {
            int cols = 2;
            // Integer division truncates before multiplying. For a 1920 px wide screen,
            // 1920/100*80 = 1520; 1520/2 = 760; 760/100*95 = 665 px per item.
            int actWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels / 100 * 80;
            int itemPixWidth = actWidth / cols / 100 * 95;
            myAdapter.setPixelWidth(itemPixWidth);
            myrv.setLayoutManager(new ScrollingGridLayoutManager(this, cols));
            myrv.setPadding(5, 5, 5, 5);
            // Pin the item name to the parent's right and end edges
            ConstraintSet cons = new ConstraintSet();
            // clone copies the layout's current constraints, so applying the set back changes only
            // the two connections added here.
            cons.clone((ConstraintLayout)findViewById(R.id.mainmenu_constraint_layout));
            cons.connect(R.id.media_item_name, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            cons.connect(R.id.media_item_name, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cons.applyTo((ConstraintLayout)findViewById(R.id.mainmenu_constraint_layout));
            myrv.setHasFixedSize(true);
        } else if(AppConfig.FLATTEN_MENU) {
            int cols = 3;
            // Same truncating sizing as above but over 3 columns. At 1920 px, 1520/3 = 506;
            // 506/100*95 = 475 px per item.
            int actWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels / 100 * 80;
            int itemPixWidth = actWidth / cols / 100 * 95;
            myAdapter.setPixelWidth(itemPixWidth);
            myrv.setLayoutManager(new GridLayoutManager(this, cols));
            myrv.setPadding(5, 5, 5, 5);
            // Pin vodCategories to the parent's right and end edges
            ConstraintSet cons = new ConstraintSet();
            cons.clone((ConstraintLayout)findViewById(R.id.rootactivity));
            cons.connect(R.id.vodCategories, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            cons.connect(R.id.vodCategories, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cons.applyTo((ConstraintLayout)findViewById(R.id.rootactivity));
        } else {
            // Carousel mode: a horizontal list that starts at the first category.
            final CarouselLayoutManager layoutManager = new CarouselLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            myrv.setLayoutManager(layoutManager);
            layoutManager.scrollToPosition(0);

            if (!recyclerRunnerAdded) {
                final RecyclerView recyclerView = myrv;
                // Posted so it runs after the RecyclerView has laid out its children; before that
                // getChildAt(0) is null and the runnable does nothing.
                myrv.post(new Runnable() {
                    @Override
                    public void run() {
                        View firstChild = recyclerView.getChildAt(0);
                        if (firstChild != null) {
                            recyclerRunnerAdded = true;
                            int itemWidth = firstChild.getWidth();
                            int listWidth = recyclerView.getWidth();
                            // Centers the first item by scrolling back half the unused width. A
                            // 1000 px list with a 300 px item gives (1000-300)/2 = 350, so it
                            // scrolls by -350.
                            int itemPadding = (listWidth - itemWidth) / 2;
                            recyclerView.scrollBy(-itemPadding, 0);
                            // The snap helper then keeps an item centered after each fling.
                            new LinearSnapHelper().attachToRecyclerView(recyclerView);
                        }
                    }
                });
            }
        }
        // Applied on every branch; the size-fixed hint tells RecyclerView that adapter changes do
        // not resize the list itself.
        myrv.setHasFixedSize(true);
        // Focus goes to the list so remote or D-pad keys move through categories at once.
        myrv.requestFocus();
    }

}
