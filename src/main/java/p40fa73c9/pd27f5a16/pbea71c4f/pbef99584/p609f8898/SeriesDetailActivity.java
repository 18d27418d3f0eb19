/*
 * Shows the episodes of one series. The series and the user come in as intent extras, and a
 * SeriesEpisodeAdapter is bound to a one-column grid. The adapter is handed the same layout
 * manager the list uses. Focus is put on the list, and the system bars are hidden on each resume.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742.SeriesEpisodeAdapter;

public class SeriesDetailActivity extends AppCompatActivity {


    private UserInfo user;
    private SeriesInfo seriesOverview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_detail);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        AppConfig.handleLAFOverLoad( findViewById(R.id.rootactivity));

        Intent i = getIntent();
        // Both extras are read straight from the intent and passed on without a null check.
        this.seriesOverview = i.getParcelableExtra("seriesoverview");
        user = i.getParcelableExtra("user");

RecyclerView rv = this.findViewById(R.id.seriesDetailList);


        SeriesEpisodeAdapter detailAdapter = new SeriesEpisodeAdapter(this.seriesOverview);
        detailAdapter.setUser(user);

        rv.setAdapter(detailAdapter);

        GridLayoutManager mLayoutManager;
        // A single column gives a vertical list of episode rows.
        mLayoutManager = new GridLayoutManager(this, 1);
        // The adapter keeps the layout manager that is set on the list on the next line, so both
        // refer to one instance.
        detailAdapter.setGridLayoutManager(mLayoutManager);
        rv.setLayoutManager(mLayoutManager);

        rv.setHasFixedSize(true);

        // Gives the episode list focus for D-pad navigation.
        findViewById(R.id.seriesDetailList).requestFocus();

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(getWindow(), false);

    }

}
