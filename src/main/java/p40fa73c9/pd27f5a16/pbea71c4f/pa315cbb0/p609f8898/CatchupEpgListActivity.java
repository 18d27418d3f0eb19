/*
 * Shows the catch-up programme list for one channel, whose id and user come in the starting
 * intent. onCreate starts a ContentLoadTask for CATCHUP_DATA_TABLE, and the task's list callback
 * builds a CatchupEpgAdapter in a one-column grid. The list is reversed when a stored setting asks
 * for it, gets headers from EpgUtils, and uses a text size from the configuration. onPostResume
 * hides the system bars and clears the adapter's processed flag once the adapter exists.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.EpgUtils;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.peabb6742.CatchupEpgAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;

/**
 * Shows the catch-up EPG for one channel. The list is loaded by ContentLoadTask and delivered through
 * the ProcessFinishListener callbacks.
 */
public class CatchupEpgListActivity extends AppCompatActivity implements ProcessFinishListener  {

    /**
     * Stays null until the first non-empty result arrives; onPostResume checks for that.
     */
    private CatchupEpgAdapter adapter;
    private String channelId;
    private UserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_catchup_tvepglist);
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity));

        Intent intent = getIntent();
        // The channel id is also handed to the adapter once data arrives.
        channelId = intent.getStringExtra("id");
        user = intent.getParcelableExtra("user");

        try {
            // The activity serves as both the Context and the ProcessFinishListener that receives
            // the result; the app's files directory path is passed to the task as well.
            ContentLoadTask task = new ContentLoadTask(this, this.getFilesDir().getAbsolutePath(), user, this, RequestTypes.RequestType.CATCHUP_DATA_TABLE, channelId);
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
        // A null or empty result leaves the list without an adapter.
        if (output != null) {

            if (output.size() > 0) {

                ConfigStore database = new ConfigStore();
                RecyclerView catchupTvRecyclerView = findViewById(R.id.catchupTVChannelsEPGRecyclerView);

                // processing the catch all result to catchup tv items
                EpgUtils epgProcessor = new EpgUtils();

                String reverseEPGDisplay = database.retrieveConfigItem("config_order_user_catchup_tv_epg");
                // Only the exact value "yes" reverses the order. Taking from the end of output and
                // appending to the new list builds the reverse and empties output, e.g. [a, b, c]
                // becomes [c, b, a].
                if (reverseEPGDisplay != null && reverseEPGDisplay.equals("yes")) {
                    LinkedList reversedList = new LinkedList<>();
                    while(output.size() > 0) {
                        reversedList.addLast(output.removeLast());
                    }
                    output = reversedList;
                }

                // Headers are added after any reversal, so they follow the order that will be
                // shown.
                output = epgProcessor.addCatchupHeaders(output);

                adapter = new CatchupEpgAdapter(output);
                String epgTextSizeSetting = database.retrieveConfigItem("epg_text_size");

                if (epgTextSizeSetting != null) {
                    // The setting must parse as an integer. A value of zero or more is used as the
                    // size, e.g. "18" gives 18, while a negative value or a missing one falls back
                    // to 20.
                    if (Integer.parseInt(epgTextSizeSetting) >= 0) {
                        adapter.setEPGTextSize(Float.parseFloat(epgTextSizeSetting));
                    } else {
                        adapter.setEPGTextSize(20);
                    }
                } else {
                    adapter.setEPGTextSize(20);
                }

                adapter.setUser(user);
                adapter.setContext(this);
                adapter.setChannelID(channelId);

                catchupTvRecyclerView.setAdapter(adapter);

                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
                catchupTvRecyclerView.setLayoutManager(gridLayoutManager);
                // The adapter keeps the same layout manager that the RecyclerView uses.
                adapter.setGridLayoutManager(gridLayoutManager);

                // The RecyclerView's size doesn't depend on the adapter content, and up to 20
                // off-screen item views are kept for reuse without rebinding.
                catchupTvRecyclerView.setHasFixedSize(true);
                catchupTvRecyclerView.setItemViewCacheSize(20);
            }
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(this.getWindow(), false);

        if (adapter != null) {
            // The processed flag is cleared each time the screen comes back to the front.
            adapter.setProcessed(false);
        }
    }
}
