/*
 * Shows the catch-up TV category list in landscape, picking one of two layouts from the AppConfig
 * menu flags and applying the user's look-and-feel to its root view. onCreate starts a
 * ContentLoadTask for catch-up TV categories, and the category list handed to
 * processFinish(LinkedList) is bound to a CategoriesAdapter. The same flags then choose the
 * layout: a two-column grid, a three-column grid, or a horizontal carousel centred once after its
 * first layout and given a snap helper. On every resume the system bars are hidden again, and with
 * the premium look-and-feel the user info box is tinted from the VPN state.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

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
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742.CategoriesAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;

public class CatchupTvCategoriesActivity extends AppCompatActivity implements ProcessFinishListener {

    /**
     * Read from the launching intent under "user" and handed to the look-and-feel handler, the
     * load task and the adapter.
     */
    private UserInfo user;
    /**
     * Once set, this screen does not post the centering and snap runnable again.
     */
    private boolean recyclerRunnerAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Both flags select the flat style-2 layout, whose root is mainmenu_constraint_layout
            // instead of rootactivity, so the ids used later must follow the same flag test.
            if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) {
                setContentView(R.layout.activity_main_2);
            } else {
                setContentView(R.layout.activity_catchup_tvcategories);
            }
        } catch (Exception e) {
            // An inflation failure is logged and then rethrown, so the activity never goes on
            // without its views.
            e.printStackTrace();
            throw e;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        user = getIntent().getParcelableExtra("user");
        if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) {
            AppConfig.handleLAFOverLoad(this.findViewById(R.id.mainmenu_constraint_layout), user);
        } else {
            AppConfig.handleLAFOverLoad(this.findViewById(R.id.rootactivity), user);
        }
        try {
            // The task gets the files directory path, the user and this activity as listener, and
            // asks for catch-up TV categories; a failure to start it is only logged and leaves the
            // screen empty.
            ContentLoadTask dp = new ContentLoadTask(this, getFilesDir().getAbsolutePath(), user, this, RequestTypes.RequestType.CATCHUP_TV_CATEGORIES, -1);
            dp.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processFinish(String output, String source) {

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so the bars are hidden again after returning from another screen.
        UiHelper.HideBars(this.getWindow(), false);
        if (AppConfig.LAF_PREMIUM) {
            LinearLayoutCompat llctv = findViewById(R.id.mainmenu_userinfolayout);
            // Green box while the VPN reports connected, plain box otherwise, checked again on
            // each resume.
            if (VpnConfigActivity.isConnected()) {
                llctv.setBackgroundResource(R.drawable.messageinfoboxgreen);
            } else {
                llctv.setBackgroundResource(R.drawable.messageinfobox);
            }
        }
    }

    @Override
    public void processFinish(LinkedList cats) {
        RecyclerView mCategoryRecyclerView;
        LinkedList<Category> newCats = new LinkedList<>();
        // Two passes are used because removing from a LinkedList while a for-each walks it throws
        // ConcurrentModificationException; entries whose isVisible() is true are collected, then
        // removed, and the adapter receives what is left.
        for (Category cat : (LinkedList<Category>) cats) {
            if (cat.isVisible()) {
                newCats.add(cat);
            }
        }
        for (Category cat : newCats) {
            cats.remove(cat);
        }
        // The recycler id has to match the layout chosen in onCreate under the same two flags.
        if (AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU) {
            mCategoryRecyclerView = findViewById(R.id.menu_recyclerview);
        } else {
            mCategoryRecyclerView = findViewById(R.id.catchup_tvCategories);
        }
        CategoriesAdapter categoriesRecyclerAdapter = new CategoriesAdapter(cats);
        categoriesRecyclerAdapter.setUser(user);
        categoriesRecyclerAdapter.setTv(true);
        categoriesRecyclerAdapter.setCatchup(true);
        mCategoryRecyclerView.setAdapter(categoriesRecyclerAdapter);
        if (AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU) {
            // 80%, 2 columns and 95% of the 80% - 2 column
            int widthPixels = (((((getApplicationContext().getResources().getDisplayMetrics().widthPixels / 100) * 80) / 2) / 100) * 95);
            categoriesRecyclerAdapter.setPixelWidth(widthPixels);
            mCategoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mCategoryRecyclerView.setPadding(5, 5, 5, 5);
            ConstraintSet cs = new ConstraintSet();
            // Rebuilds the root constraints so media_item_name is pinned to the parent's right and
            // end edges.
            cs.clone((ConstraintLayout) this.findViewById(R.id.mainmenu_constraint_layout));
            cs.connect(R.id.media_item_name, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            cs.connect(R.id.media_item_name, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cs.applyTo((ConstraintLayout) this.findViewById(R.id.mainmenu_constraint_layout));
            mCategoryRecyclerView.setHasFixedSize(true);
        } else {
            if (AppConfig.FLATTEN_MENU) {
                // 80%, 3 columns and 95% of the 80% - 3 column
                int widthPixels = (((((getApplicationContext().getResources().getDisplayMetrics().widthPixels / 100) * 80) / 3) / 100) * 95);
                categoriesRecyclerAdapter.setPixelWidth(widthPixels);
                mCategoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                mCategoryRecyclerView.setPadding(5, 5, 5, 5);
                ConstraintSet cs = new ConstraintSet();
                cs.clone((ConstraintLayout) this.findViewById(R.id.rootactivity));
                cs.connect(R.id.catchup_tvCategories, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                cs.connect(R.id.catchup_tvCategories, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                cs.applyTo((ConstraintLayout) this.findViewById(R.id.rootactivity));
            } else {
                // Without a flat menu the categories scroll in one horizontal carousel that starts
                // at the first item.
                CarouselLayoutManager layoutManager = new CarouselLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                mCategoryRecyclerView.setLayoutManager(layoutManager);
                layoutManager.scrollToPosition(0);

                if (!recyclerRunnerAdded) {
                    RecyclerView recyclerView = mCategoryRecyclerView;
                    mCategoryRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // No child means nothing is laid out yet; the flag stays false, so a
                            // later processFinish call can post the centering again.
                            if (recyclerView.getChildAt(0) == null) {
                                return;
                            }
                            recyclerRunnerAdded = true;
                            int viewWidth = recyclerView.getWidth();
                            int itemViewWidth = recyclerView.getChildAt(0).getWidth();
                            // Half the free space beside one item: a 1920 px recycler with 400 px
                            // items gives (1920-400)/2 = 760, and scrolling by -760 moves the list
                            // left by that amount.
                            int first = (viewWidth - itemViewWidth) / 2;
                            recyclerView.scrollBy(-first, 0);
                            // Attached after the initial scroll so snapping works from the centred
                            // starting point.
                            LinearSnapHelper ls = new LinearSnapHelper();
                            ls.attachToRecyclerView(recyclerView);
                        }
                    });
                }
            }
        }
        mCategoryRecyclerView.setHasFixedSize(true);
        // Focus goes to the list so remote D-pad navigation starts in it.
        mCategoryRecyclerView.requestFocus();
    }
}
