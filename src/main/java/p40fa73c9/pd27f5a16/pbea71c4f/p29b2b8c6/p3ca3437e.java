/*
 * Builds the favourites menu's three items once in onCreate. After every resume it rebuilds the
 * whole screen around them: layout, look and feel, adverts, item width, list layout and the
 * premium status box. setContentView runs on each resume, so the RecyclerView and adapter are new
 * each time while the item list is reused. AppConfig.FLATTEN_MENU and FLAT_MENU_STYLE2 choose
 * among three presentations, and AppConfig.handleLAFOverLoad applies background, logo and user
 * message to the root.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p29b2b8c6;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.CarouselLayoutManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.GridItem;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.MainMenuAdapter;

/**
 * Favourites menu. Its three items have no target class; MainMenuAdapter opens the favourite
 * list of the section named by the title ("Movies", "TV", "Series").
 */
public class p3ca3437e extends AppCompatActivity {
    /**
     * Built in onCreate and not changed afterwards; every new adapter gets this same list.
     */
    private LinkedList<GridItem> data;
    private RecyclerView recyclerView;
    /**
     * From the "user" extra; null when the extra is absent, and passed on as is.
     */
    private UserInfo user;

    /**
     * Same layouts and list styles as the settings menu, set up again on every resume.
     */
    private void handleSetup() {
        UiHelper.HideBars(getWindow(), false);
        if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) {
            setContentView(R.layout.activity_main_2);
        } else {
            setContentView(R.layout.activity_main_new);
        }
        AppConfig.handleLAFOverLoad(findViewById(R.id.mainmenu_constraint_layout), this.user);
        // The exact negation of the layout test above, so adverts load only together with
        // activity_main_new.
        if (!AppConfig.FLATTEN_MENU || !AppConfig.FLAT_MENU_STYLE2) {
            // Only the list style has advert slots; a failed load is only logged.
            if (AppConfig.LAF_ADVERT != null && AppConfig.LAF_ADVERT.trim().length() > 0) {
                try {
                    AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT)).into((ImageView) findViewById(R.id.advert));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (AppConfig.LAF_ADVERT2 != null && AppConfig.LAF_ADVERT2.trim().length() > 0) {
                try {
                    AppConfig.picasso.load(Uri.parse(AppConfig.LAF_ADVERT2)).into((ImageView) findViewById(R.id.advert2));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Same item width rule as the settings menu: 55% (80% in style 2) of the width, halved,
        // then 95% of that, in integer steps.
        int width = (getApplicationContext().getResources().getDisplayMetrics().widthPixels / 100) * (AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU ? 80 : 55);
        this.recyclerView = (RecyclerView) findViewById(R.id.menu_recyclerview);
        MainMenuAdapter adapter = new MainMenuAdapter(this.data);
        adapter.setUser(this.user);
        // For a 1920-pixel screen in list style: 1920/100 = 19, 19*55 = 1045, 1045/2 = 522,
        // 522/100 = 5, 5*95 = 475 pixels per item.
        adapter.setPixelWidth(((width / 2) / 100) * 95);
        this.recyclerView.setAdapter(adapter);
        // Style 2 only counts when the menu is flattened; FLAT_MENU_STYLE2 alone falls through to
        // the carousel.
        if (AppConfig.FLAT_MENU_STYLE2 && AppConfig.FLATTEN_MENU) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            this.recyclerView.setPadding(5, 20, 5, 5);
        } else if (AppConfig.FLATTEN_MENU) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            this.recyclerView.setPadding(0, 100, 0, 100);
        } else {
            CarouselLayoutManager horizontalLayoutManager = new CarouselLayoutManager(this, RecyclerView.HORIZONTAL, false);
            this.recyclerView.setLayoutManager(horizontalLayoutManager);
            this.recyclerView.setPadding(370, 10, 370, 10);
            horizontalLayoutManager.scrollToPosition(0);
            // After layout: centre the first item, then attach snapping (the list is never empty).
            this.recyclerView.post(new Runnable() {
                public void run() {
                    p3ca3437e.this.recyclerView.scrollBy(-((p3ca3437e.this.recyclerView.getWidth() - p3ca3437e.this.recyclerView.getChildAt(0).getWidth()) / 2), 0);
                    new LinearSnapHelper().attachToRecyclerView(p3ca3437e.this.recyclerView);
                }
            });
        }
        // The box colour follows VpnConfigActivity.isConnected() at each resume; nothing here
        // updates it while the screen stays open.
        if (AppConfig.LAF_PREMIUM) {
            LinearLayoutCompat lc = (LinearLayoutCompat) findViewById(R.id.mainmenu_userinfolayout);
            if (VpnConfigActivity.isConnected()) {
                lc.setBackgroundResource(R.drawable.messageinfoboxgreen);
            } else {
                lc.setBackgroundResource(R.drawable.messageinfobox);
            }
        }
        // Tells the RecyclerView that item changes don't change its own size.
        this.recyclerView.setHasFixedSize(true);
    }

    /**
     * Builds the three items once. The titles must stay exactly "Movies", "TV" and "Series":
     * MainMenuAdapter routes class-less items by them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.user = (UserInfo) getIntent().getParcelableExtra("user");
        this.data = new LinkedList<GridItem>();
        GridItem item = new GridItem();
        item.setTitle("Movies");
        this.data.addLast(item);
        GridItem item2 = new GridItem();
        item2.setTitle("TV");
        this.data.addLast(item2);
        GridItem item3 = new GridItem();
        item3.setTitle("Series");
        this.data.addLast(item3);
    }

    /**
     * Runs handleSetup after every resume, so look-and-feel changes made elsewhere show on return.
     */
    protected void onPostResume() {
        super.onPostResume();
        handleSetup();
    }
}
