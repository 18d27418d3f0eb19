/*
 * Loads the VOD category list for the user from the intent through a VOD_CATEGORIES
 * ContentLoadTask. When processFinish(LinkedList) receives the list, every category is shown
 * unchanged in a two-column grid backed by VodCategoryFilterAdapter. The adapter gets the app
 * files directory through a static setter and the user through an instance setter, both before the
 * RecyclerView receives it.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742.VodCategoryFilterAdapter;

public class VodCategoryFilterActivity extends AppCompatActivity implements ProcessFinishListener {

    /**
     * Account from the "user" extra, passed to the loader and then the adapter.
     */
    private UserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_vodcategories);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity));
        Intent serverIntent = getIntent();
        user = (UserInfo) serverIntent.getParcelableExtra("user");
        try {
            // If building or starting the task throws, it is only logged and the grid stays empty.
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
    }

    @Override
    public void processFinish(LinkedList result) {

        RecyclerView myrv = (RecyclerView) findViewById(R.id.vodCategoriesFilter);
        VodCategoryFilterAdapter myAdapter;
        myAdapter = new VodCategoryFilterAdapter(result);
        // Static, so the path applies to the adapter class as a whole and not just this instance.
        VodCategoryFilterAdapter.setThePath(getFilesDir().getAbsolutePath());
        myAdapter.setUser(user);
        myrv.setAdapter(myAdapter);
        myrv.setLayoutManager(new GridLayoutManager(this, 2));
        myrv.setHasFixedSize(true);
    }

    @Override
    public void processFinish(String password, String type) {

    }
}
