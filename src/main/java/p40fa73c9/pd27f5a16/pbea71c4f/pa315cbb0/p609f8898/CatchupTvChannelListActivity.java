/*
 * Lists the catch-up TV channels of one category in a three-column grid, in landscape. onCreate
 * reads the category id and user from the intent, applies the look-and-feel overload with that
 * user, and starts a ContentLoadTask for CATCHUP_TV_STREAMS. The list callback then creates a
 * CatchupTvChannelAdapter around the result and attaches it. On each resume the system bars are
 * hidden and, in the premium look, the user info box shows whether the VPN is connected.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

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
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.peabb6742.CatchupTvChannelAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;

public class CatchupTvChannelListActivity extends AppCompatActivity implements ProcessFinishListener  {

    /**
     * Set only when the list result arrives.
     */
    private CatchupTvChannelAdapter adapter;
    private String category_id;
    private UserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchup_tvchannel_list);
        RecyclerView catchupTvRecyclerView = findViewById(R.id.catchup_tvChannelsRecyclerView);
        // Focus goes to the grid as soon as the layout is set, before any channels are loaded.
        catchupTvRecyclerView.requestFocus();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Intent intent = getIntent();
        category_id = intent.getStringExtra("category_id");
        user = intent.getParcelableExtra("user");

        // Unlike the EPG screen, this overload also receives the user.
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity), user);

        try {

            // The category id is the task's extra argument, and the result comes back through
            // processFinish(LinkedList).
            ContentLoadTask task = new ContentLoadTask(this, this.getFilesDir().getAbsolutePath(), user, this, RequestTypes.RequestType.CATCHUP_TV_STREAMS, category_id);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processFinish(String output, String objectSource) {
    }

    @Override
    public void processFinish(LinkedList output) {
        RecyclerView catchupTvRecyclerView = findViewById(R.id.catchup_tvChannelsRecyclerView);
        // Each result creates a new adapter and a new layout manager, replacing any earlier ones.
        adapter = new CatchupTvChannelAdapter(output);
        adapter.setUser(user);
        adapter.setContext(this);
        catchupTvRecyclerView.setAdapter(adapter);

        // Three columns, and the adapter keeps the same manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        catchupTvRecyclerView.setLayoutManager(gridLayoutManager);
        adapter.setGridLayoutManager(gridLayoutManager);

        catchupTvRecyclerView.setHasFixedSize(true);
        catchupTvRecyclerView.setItemViewCacheSize(20);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        UiHelper.HideBars(this.getWindow(), false);

        // Only in the premium look: the box is green while the VPN is connected and plain
        // otherwise, rechecked on every resume.
        if (AppConfig.LAF_PREMIUM) {
            LinearLayoutCompat linearLayoutCompat = findViewById(R.id.mainmenu_userinfolayout);
            if (VpnConfigActivity.isConnected()) {
                linearLayoutCompat.setBackgroundResource(R.drawable.messageinfoboxgreen);
            } else {
                linearLayoutCompat.setBackgroundResource(R.drawable.messageinfobox);
            }
        }
    }
}
