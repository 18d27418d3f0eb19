/*
 * Shows one series: its cover, genre, title and plot come from the SeriesHeader in the launching
 * Intent, and a list result is laid out in a two-column grid. onCreate must run first, because it
 * stores the user and seriesHeader that every later step reads. Each onPostResume starts a
 * ContentLoadTask for SERIES_INFO with this activity as listener. processFinish(LinkedList) fills
 * the grid and, when the header has a non-blank trailer link, starts a CHECK_YOUTUBE_LINK task.
 * The String answer to that check sets the trailer row's visibility in processFinish(String,
 * String), and focus is sent back to seriesHeaderList after each step.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import net.mivitia.smv.players.YouTubePlayer;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesHeader;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742.SeriesHeaderDetailAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;

/**
 * Implements ProcessFinishListener so it can hand itself to ContentLoadTask as the receiver of
 * results. Both processFinish overloads look up views, so they rely on the layout set in onCreate.
 */
public class SeriesOverviewActivity extends AppCompatActivity implements ProcessFinishListener {

    /**
     * User from the "user" extra, passed on to every ContentLoadTask and to the grid adapter.
     */
    private UserInfo user;

    /**
     * Series from the "seriesheader" extra. onCreate reads its cover at once, so a launch without
     * that extra fails there.
     */
    private SeriesHeader seriesHeader;

    /**
     * Holds the activity itself. The trailer click listener uses it because inside that anonymous
     * class `this` is the listener, not the activity.
     */
    private Context context;

    static void accessContext(SeriesOverviewActivity activity, byte b, short s, char c, boolean z) {
        double d = 42 * 210 + 210;
    }

    static void accessContext(SeriesOverviewActivity activity, short s, char c, boolean z, byte b) {
        double d = 42 * 210 + 210;
    }

    static void accessContext(SeriesOverviewActivity activity, boolean z, byte b, short s, char c) {
        double d = 42 * 210 + 210;
    }

    static void accessSeriesHeader(SeriesOverviewActivity activity, char c, String str, float f, short s) {
        double d = 42 * 210 + 210;
    }

    static void accessSeriesHeader(SeriesOverviewActivity activity, float f, short s, char c, String str) {
        double d = 42 * 210 + 210;
    }

    static void accessSeriesHeader(SeriesOverviewActivity activity, String str, float f, char c, short s) {
        double d = 42 * 210 + 210;
    }

    /**
     * Requests the series info for seriesHeader's id, with the app files directory, the user, and
     * this activity as both context and listener. A failure while building or starting the task is
     * only printed, and focus still moves to the list.
     */
    private void triggerVODCall() {
        try {
            ContentLoadTask vodCall = new ContentLoadTask(this, getFilesDir().getAbsolutePath(), this.user, this, RequestTypes.RequestType.SERIES_INFO, this.seriesHeader.getSeries_id());
            vodCall.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.seriesHeaderList).requestFocus();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_series_overview);
        Intent intent = getIntent();
        this.context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity));
        // Both extras must be put in the Intent by the caller under exactly these keys.
        this.user = (UserInfo) intent.getParcelableExtra("user");
        this.seriesHeader = (SeriesHeader) intent.getParcelableExtra("seriesheader");
        ImageView imageView = (ImageView) findViewById(R.id.so_seriesHeaderimageView);
        // Picasso fills the header image view asynchronously, so the texts below are set before
        // the cover appears.
        AppConfig.picasso.load(Uri.parse(this.seriesHeader.getCover())).into(imageView);
        ((TextView) findViewById(R.id.so_txtGeneralInfoGenre)).setText(String.format("Genre: %s", new Object[]{this.seriesHeader.getGenre()}));
        ((TextView) findViewById(R.id.so_txtGeneralInfoName)).setText(String.format("Title: %s", new Object[]{this.seriesHeader.getName()}));
        ((TextView) findViewById(R.id.so_txtGeneralInfoPlots)).setText(String.format("Plot: %s", new Object[]{this.seriesHeader.getPlots()}));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(getWindow(), false);
        // Runs on every resume, so coming back from the trailer player or any other screen starts
        // the series load again.
        triggerVODCall();
        findViewById(R.id.seriesHeaderList).requestFocus();
    }

    private void triggerVODCall(byte b, char c, String str, float f) {
        double d = 42 * 210 + 210;
    }

    private void triggerVODCall(String str, char c, byte b, float f) {
        double d = 42 * 210 + 210;
    }

    private void triggerVODCall(String str, float f, char c, byte b) {
        double d = 42 * 210 + 210;
    }

    /**
     * Only "true" in any case shows the trailer row. Null or any other value hides it; an
     * invisible row keeps its space in the layout.
     */
    @Override
    public void processFinish(String output, String type) {
        TextView textView = (TextView) findViewById(R.id.trailerTextView);
        if (output == null || !output.equalsIgnoreCase("true")) {
            findViewById(R.id.trailerLayout).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.trailerLayout).setVisibility(View.VISIBLE);
            // The focus handler is attached only on the branch that shows the row.
            textView.setOnFocusChangeListener(FocusHandlers.TextViewHandler2);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the stored context because `this` here is the click listener.
                    Intent intent = new Intent(SeriesOverviewActivity.this.context, YouTubePlayer.class);
                    // The trailer is read from seriesHeader at click time and passed to the player
                    // under the "id" key.
                    intent.putExtra("id", SeriesOverviewActivity.this.seriesHeader.getYouTubeTrailer());
                    SeriesOverviewActivity.this.startActivity(intent);
                }
            });
        }
        ((RecyclerView) findViewById(R.id.seriesHeaderList)).requestFocus();
    }

    @Override
    public void processFinish(LinkedList linkedList) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.seriesHeaderList);
        // A new adapter is built for each list result, so a repeated load replaces the previous
        // grid contents.
        SeriesHeaderDetailAdapter seriesOverViewAdapter = new SeriesHeaderDetailAdapter(linkedList);
        seriesOverViewAdapter.setUser(this.user);
        seriesOverViewAdapter.setSeriesOverviewPic(this.seriesHeader.getCover());
        recyclerView.setAdapter(seriesOverViewAdapter);
        // The span count of 2 gives two cells per row. The adapter gets the same manager on the
        // next lines.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        seriesOverViewAdapter.setGridLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views cached instead of rebinding them while scrolling.
        recyclerView.setItemViewCacheSize(20);
        findViewById(R.id.seriesHeaderList).requestFocus();
        // Null, empty or whitespace-only links hide the row and skip the network check. For
        // example, "  " trims to length 0, and return ends the method here.
        if (this.seriesHeader.getYouTubeTrailer() == null || this.seriesHeader.getYouTubeTrailer().trim().length() == 0) {
            findViewById(R.id.trailerLayout).setVisibility(View.INVISIBLE);
            return;
        }
        // Ask whether the trailer link is usable; the answer arrives in processFinish(String, String)
        try {
            // Passes -1 in the id slot. The link itself goes in through setYoutubeLink before
            // execute.
            ContentLoadTask vodCall = new ContentLoadTask(this, getFilesDir().getAbsolutePath(), this.user, this, RequestTypes.RequestType.CHECK_YOUTUBE_LINK, -1);
            vodCall.setYoutubeLink(this.seriesHeader.getYouTubeTrailer());
            vodCall.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
