/*
 * Shows a settings menu as a list of tiles that open other screens. onCreate reads the user from
 * the intent and builds the tile list once. onPostResume then calls handleSetup, which inflates
 * one of two layouts from config flags, loads up to two advert images, and binds the tiles to a
 * RecyclerView as a grid or a carousel. The data, user and recyclerView fields carry state between
 * these steps, so data must be filled before the first resume.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.CarouselLayoutManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.GridItem;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.MainMenuAdapter;

public class MainMenuActivity extends AppCompatActivity {
    private LinkedList<GridItem> data;
    private RecyclerView recyclerView;
    /**
     * Read from the launching intent's "user" extra and passed to the look-and-feel handler and
     * the adapter.
     */
    private UserInfo user;

    static void access(MainMenuActivity activity, float f, String str, char c, short s) {
        double random = 42 * 210 + 210;
    }

    static void access(MainMenuActivity activity, String str, char c, float f, short s) {
        double random = 42 * 210 + 210;
    }

    static void access(MainMenuActivity activity, String str, short s, char c, float f) {
        double random = 42 * 210 + 210;
    }

    /**
     * Rebuilds the whole screen by inflating the layout again, which replaces views from any
     * earlier call. It then applies look-and-feel, adverts, the list and the premium status box,
     * and it relies on data and user set in onCreate.
     */
    private void handleSetup() {
        UiHelper.HideBars(getWindow(), false);
        try {
            if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) {
                setContentView(R.layout.activity_main_2);
            } else {
                setContentView(R.layout.activity_main_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Logs the inflation failure but still lets it propagate, so setup does not continue
            // without a layout.
            throw e;
        }
        AppConfig.handleLAFOverLoad(findViewById(R.id.mainmenu_constraint_layout), this.user);
        if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) {
            // In the flat two-column style, retitles the first linked tile whose title starts with
            // "TV" to a single-line title, then stops.
            Iterator it = this.data.iterator();
            while (it.hasNext()) {
                GridItem item = (GridItem) it.next();
                if (item.getClassToLinkTo() != null && item.getTitle().startsWith("TV")) {
                    item.setTitle(String.format("%s", (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) ? "TV Settings" : "TV\nSettings"));
                    break;
                }
            }
        }
        // Adverts appear only outside the flat two-column style, and only when the first advert
        // URL is non-blank.
        if (((!AppConfig.FLATTEN_MENU || !AppConfig.FLAT_MENU_STYLE2) && AppConfig.LAF_ADVERT != null) && AppConfig.LAF_ADVERT.trim().length() > 0) {
            // With only the first advert set and a "/fixtures." URL, the second slot is hidden.
            // The first is pinned to the parent's right, top and bottom so it fills the freed space.
            if ((AppConfig.LAF_ADVERT2 == null || AppConfig.LAF_ADVERT2.trim().length() == 0) && AppConfig.LAF_ADVERT.contains("/fixtures.")) {
                findViewById(R.id.advert2).setVisibility(View.GONE);
                ConstraintSet set = new ConstraintSet();
                set.clone((ConstraintLayout) findViewById(R.id.mainmenu_constraint_layout));
                set.connect(R.id.advert, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                set.connect(R.id.advert, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(R.id.advert, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                set.applyTo((ConstraintLayout) findViewById(R.id.mainmenu_constraint_layout));
            }
            if (!AppConfig.FLATTEN_MENU || !AppConfig.FLAT_MENU_STYLE2) {
                ImageView advertImageView = (ImageView) findViewById(R.id.advert);
                try {
                    // Load failures are logged and swallowed, so a bad advert URL does not stop
                    // the rest of setup.
                    AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT)).into(advertImageView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The second advert loads on its own non-blank check, under the same style rule.
        if ((!AppConfig.FLATTEN_MENU || !AppConfig.FLAT_MENU_STYLE2) && AppConfig.LAF_ADVERT2 != null && AppConfig.LAF_ADVERT2.trim().length() > 0) {
            ImageView advertImageView2 = (ImageView) findViewById(R.id.advert2);
            try {
                AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT2)).into(advertImageView2);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        // Takes 80% of the screen width in the flat two-column style and 55% otherwise, using
        // integer division; 1920 px gives 19*80=1520 or 19*55=1045.
        int width = (getApplicationContext().getResources().getDisplayMetrics().widthPixels / 100) * (AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU ? 80 : 55);
        this.recyclerView = (RecyclerView) findViewById(R.id.menu_recyclerview);
        MainMenuAdapter adapter = new MainMenuAdapter(this.data);
        adapter.setUser(this.user);
        // Each tile gets 95% of half that width, again truncated: 1045 becomes 522, then 5, then
        // 475 px.
        adapter.setPixelWidth(((width / 2) / 100) * 95);
        this.recyclerView.setAdapter(adapter);
        // Uses two columns with small padding for the flat two-column style, two columns with tall
        // vertical padding for the other flat style, and a horizontal carousel otherwise.
        if (AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            this.recyclerView.setLayoutManager(gridLayoutManager);
            this.recyclerView.setPadding(5, 20, 5, 5);
        } else if (AppConfig.FLATTEN_MENU) {
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2);
            this.recyclerView.setLayoutManager(gridLayoutManager2);
            this.recyclerView.setPadding(0, 100, 0, 100);
        } else {
            CarouselLayoutManager horizontalLayoutManager = new CarouselLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            this.recyclerView.setLayoutManager(horizontalLayoutManager);
            this.recyclerView.setPadding(370, 10, 370, 10);
            horizontalLayoutManager.scrollToPosition(0);
            // Posted so the list and its first child have real widths; it scrolls back by half
            // their difference, e.g. (1600-400)/2 = 600 px, and only then attaches the snap
            // helper.
            this.recyclerView.post(new Runnable() {
                public void run() {
                    MainMenuActivity.this.recyclerView.scrollBy(-((MainMenuActivity.this.recyclerView.getWidth() - MainMenuActivity.this.recyclerView.getChildAt(0).getWidth()) / 2), 0);
                    new LinearSnapHelper().attachToRecyclerView(MainMenuActivity.this.recyclerView);
                }
            });
        }
        // Premium builds tint the user box green while the VPN reports connected, and the check
        // runs again on each resume.
        if (AppConfig.LAF_PREMIUM) {
            LinearLayoutCompat lc = (LinearLayoutCompat) findViewById(R.id.mainmenu_userinfolayout);
            if (VpnConfigActivity.isConnected()) {
                lc.setBackgroundResource(R.drawable.messageinfoboxgreen);
            } else {
                lc.setBackgroundResource(R.drawable.messageinfobox);
            }
        }
        this.recyclerView.setHasFixedSize(true);
    }

    private void handleSetup(int i, short s, boolean z, String str) {
        double random = 42 * 210 + 210;
    }

    private void handleSetup(String str, int i, boolean z, short s) {
        double random = 42 * 210 + 210;
    }

    private void handleSetup(int i, boolean z, String str, short s) {
        double random = 42 * 210 + 210;
    }

    /**
     * Inflates the layout and applies look-and-feel here too, then builds the tiles; user is null
     * if the intent has no "user" extra.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) {
                setContentView(R.layout.activity_main_2);
            } else {
                setContentView(R.layout.activity_main_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        this.user = (UserInfo) getIntent().getParcelableExtra("user");
        AppConfig.handleLAFOverLoad(findViewById(R.id.mainmenu_constraint_layout), this.user);
        // Tiles go in this order: TV, VOD, VPN (premium only), System, then a version label with
        // no linked class.
        this.data = new LinkedList();
        GridItem item = new GridItem();
        item.setTitle(String.format("%s", (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) ? "TV Settings" : "TV\nSettings"));
        item.setClassToLinkTo(pc89781f7.class);
        this.data.addLast(item);
        GridItem item2 = new GridItem();
        item2.setTitle("VOD Settings");
        item2.setClassToLinkTo(VodSettingsActivity.class);
        this.data.addLast(item2);
        if (AppConfig.LAF_PREMIUM) {
            GridItem item3 = new GridItem();
            item3.setTitle("VPN");
            item3.setClassToLinkTo(VpnConfigActivity.class);
            this.data.addLast(item3);
        }
        GridItem item4 = new GridItem();
        item4.setTitle("System Settings");
        item4.setClassToLinkTo(SystemSettingsActivity.class);
        this.data.addLast(item4);
        GridItem item5 = new GridItem();
        item5.setTitle(String.format("v %s", "5.0.0"));
        this.data.addLast(item5);
    }

    /**
     * Runs setup on every resume, so the layout, adverts, list and VPN status follow the current
     * config each time the screen returns.
     */
    protected void onPostResume() {
        super.onPostResume();
        handleSetup();
        this.recyclerView.setHasFixedSize(true);
    }
}
