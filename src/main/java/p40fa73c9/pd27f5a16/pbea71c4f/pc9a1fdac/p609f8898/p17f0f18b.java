/*
 * Lists the TV categories in a two-column grid so the user can filter them. onCreate sets the
 * layout, forces landscape, applies the look and feel, and starts a TV_CATEGORIES ContentLoadTask
 * that reports back to this activity. processFinish(LinkedList) binds the returned list to a
 * TvCategoryFilterAdapter. The text callback does nothing, because no progress state is set here.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898;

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
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742.TvCategoryFilterAdapter;

public class p17f0f18b extends AppCompatActivity implements ProcessFinishListener
{
    private UserInfo user;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tvcategories_filter);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // This uses the one-argument look-and-feel call, unlike the category menu, which also
        // passes the user.
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity));

        // retrieve the user passed in the intent
        user = getIntent().getParcelableExtra("user");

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

    /**
     * The bars are hidden again on every resume, so they stay hidden after the user returns from
     * another screen.
     */
    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        // hide status and nav bar
        UiHelper.HideBars(getWindow(),false);

    }


    /**
     * No progress bar or processing flag is used here, so there is nothing to clear.
     */
    @Override
    public void processFinish(String text1, String text2)
    {

    }

    @Override
    public void processFinish(LinkedList categories)
    {
        RecyclerView rv1;
        rv1 = findViewById(R.id.tvCategoriesFilter);
        TvCategoryFilterAdapter filter_adapter = new TvCategoryFilterAdapter(categories);
        // setThePath is static, so the path applies to every TvCategoryFilterAdapter. It is set before the
        // adapter is attached.
        TvCategoryFilterAdapter.setThePath(getFilesDir().getAbsolutePath());
        filter_adapter.setUser(user);
        rv1.setAdapter(filter_adapter);
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so it can skip a full relayout.
        rv1.setLayoutManager(new GridLayoutManager(this, 2));
        rv1.setHasFixedSize(true);


    }

}
