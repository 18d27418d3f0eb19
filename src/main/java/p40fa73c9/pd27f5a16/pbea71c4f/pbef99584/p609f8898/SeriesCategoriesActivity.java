/*
 * Shows the series categories screen and fills it once the category list has loaded. onCreate
 * picks one of two layouts from the pair of AppConfig menu flags, applies the look and feel, and
 * starts a ContentLoadTask for SERIES_CATEGORIES with this activity as the listener.
 * processFinish(LinkedList) later binds the list to a CategoriesAdapter. It then lays the list out
 * as a two-column grid, a three-column grid or a horizontal snapping carousel, again chosen by
 * those flags. onPostResume hides the system bars and, for the premium look, tints the user info
 * box by VPN state.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898;

import android.content.Intent;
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
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ScrollingGridLayoutManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742.CategoriesAdapter;

public class SeriesCategoriesActivity extends AppCompatActivity implements ProcessFinishListener {


    UserInfo user;

    /**
     * Set only once the carousel's first child has been measured and centred, so the centring
     * runnable is not posted again after that.
     */
    private  boolean recyclerRunnerAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        try {
            // Both FLATTEN_MENU and FLAT_MENU_STYLE2 must be true for the style-2 layout; the same
            // test later picks the root view here and the RecyclerView id in processFinish, so all
            // three choices must stay in step.
            if(AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2){
                setContentView(R.layout.activity_main_2);
            }
            else {
                setContentView(R.layout.activity_series_categories);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            // The exception is logged and rethrown, so a layout that fails to inflate still ends
            // onCreate.
            throw ex;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        Intent iin = getIntent();
        user = iin.getParcelableExtra("user");


        // apply the custom look and feel

        if(AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) {
            // A different root view using laf
            AppConfig.handleLAFOverLoad(findViewById(R.id.mainmenu_constraint_layout), user);
        }
        else{
            AppConfig.handleLAFOverLoad( findViewById(R.id.rootactivity),user);
        }


try {
    // The activity is passed both as the context and as the listener; the loaded categories are
    // handled in processFinish(LinkedList). A failure while building or starting the task is only
    // logged, leaving the screen empty.
    ContentLoadTask task = new ContentLoadTask(
            this,
            getFilesDir().getAbsolutePath(),
            user,
            this,
            RequestTypes.RequestType.SERIES_CATEGORIES, -1
    );

    task.execute();
}
catch (Exception ex){
    ex.printStackTrace();
}

    } // onCreate

    @Override
    protected void onPostResume() {
        super.onPostResume();


        UiHelper.HideBars(getWindow(),false);

        if(AppConfig.LAF_PREMIUM){

            // Only looked up under LAF_PREMIUM, so the current layout must contain
            // mainmenu_userinfolayout in that case, or the call below fails on null.
            LinearLayoutCompat userInfoLayout = this.findViewById(R.id.mainmenu_userinfolayout);
            if (VpnConfigActivity.isConnected()) {
                // Green box while the VPN reports connected, plain box otherwise; this is
                // re-evaluated on every resume.
                userInfoLayout.setBackgroundResource(R.drawable.messageinfoboxgreen);
            } else {
                userInfoLayout.setBackgroundResource(R.drawable.messageinfobox);
            }
        }

    }

    /**
     * The two-string result is not used by this screen.
     */
    @Override
    public void processFinish(String output1, String output2) {

    }





    @Override
    public void processFinish(LinkedList categories) {

        RecyclerView rv;

// The flag test must match the one in onCreate, because each layout has its own RecyclerView id.
if(AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU){
    rv =    findViewById(R.id.menu_recyclerview);
}
else {
    rv =    findViewById(R.id.seriescategories);
}
        CategoriesAdapter adapter = new CategoriesAdapter(
                categories
        );
        adapter.setUser(user);
        adapter.setTv(true);


        rv.setAdapter(adapter);
        if(AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU) {

            // Card width is 95% of half of 80% of the screen, in integer steps. For 1920 px:
            // 1920/100=19, 19*80=1520, /2=760, /100=7, 7*95=665 px.
            adapter.setPixelWidth( ((getApplicationContext().getResources().getDisplayMetrics().widthPixels /100 )*80/2)/100*95);

            rv.setLayoutManager(new ScrollingGridLayoutManager(this, 2));

            rv.setPadding(5, 5, 5, 5);


            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout constraintLayout = findViewById(R.id.mainmenu_constraint_layout);

            constraintSet.clone(constraintLayout);

            // Pins media_item_name's right and end edges to the parent in the style-2 layout.
            constraintSet.connect(R.id.media_item_name, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.media_item_name, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);


            constraintSet.applyTo(constraintLayout);

            rv.setHasFixedSize(true);
        }
        else if(AppConfig.FLATTEN_MENU) {

            // Same formula split over three columns. For 1920 px: 19*80=1520, /3=506, /100=5,
            // 5*95=475 px.
            adapter.setPixelWidth( ((getApplicationContext().getResources().getDisplayMetrics().widthPixels /100 )*80/3)/100*95);
            rv.setLayoutManager(new GridLayoutManager(this, 3));

            rv.setPadding(5, 5, 5, 5);

            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout constraintLayout = findViewById(R.id.rootactivity);

            constraintSet.clone(constraintLayout);

            // Stretches the category list to the parent's right and end edges so the three-column
            // grid can use the full width.
            constraintSet.connect(R.id.seriescategories, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.seriescategories, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);


            constraintSet.applyTo(constraintLayout);
        }
        else {
            CarouselLayoutManager layoutManager = new CarouselLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rv.setLayoutManager(layoutManager);
            layoutManager.scrollToPosition(0);

            RecyclerView recyclerView = rv;
            if (recyclerRunnerAdded==false) {
                // Posted so it runs after the list has laid out its children. If no child exists
                // yet, the flag stays false and a later processFinish posts the runnable again.
                rv.post(new Runnable() {
                    public void run() {

                        if (recyclerView.getChildAt(0) != null) {
                            recyclerRunnerAdded = true;

                            int widthOne = recyclerView.getWidth();
                            int widthTwo = recyclerView.getChildAt(0).getWidth();

                            // centre the first item, then snap to items
                            int pleft = (widthOne - widthTwo) / 2;

                            recyclerView.scrollBy(-pleft, 0);

                            // The snap helper is attached only after the first item is centred, so
                            // snapping starts from that position; any exception from attaching is
                            // ignored.
                            LinearSnapHelper snapHelper = new LinearSnapHelper();
                            try {

                                snapHelper.attachToRecyclerView(recyclerView);
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
            }
        }
        rv.setHasFixedSize(true);
        // Moves focus into the list so remote or D-pad navigation starts there.
        rv.requestFocus();
    }


}
