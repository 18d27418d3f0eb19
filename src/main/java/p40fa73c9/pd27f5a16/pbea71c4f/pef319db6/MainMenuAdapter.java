/*
 * Adapter that turns a shared LinkedList of GridItem into the main menu tiles and routes each tap
 * to a screen. onCreateViewHolder picks the tile layout from mainMenuImages and the AppConfig
 * flags, and the MenuViewHolder constructor wires click, key and focus listeners for that layout.
 * The setters for pixelWidth, mainMenuImages, mainMenu, user and processing should be called
 * before the views are built, because the holder reads them at construction, bind or click time. A
 * tap goes to mainMenu.reloadData, to a title-based screen, to a logout dialog, or to the item's
 * linked class. On key release, Back closes the whole task when fewer than two LAF domains are
 * set.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.EpgActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.GridItem;
import p40fa73c9.pd27f5a16.pbea71c4f.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p830a6b2d;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieListActivity;

/**
 * Main menu grid adapter. Each GridItem item opens a screen chosen by its title or by its linked
 * class. The list is held by reference, not copied.
 */
public class MainMenuAdapter  extends RecyclerView.Adapter<MainMenuAdapter.MenuViewHolder> {

    /**
     * Tile width in pixels for the LinearLayout params set in the holder constructor. Holders
     * built while it is still 0 get a zero-width tile.
     */
    private int pixelWidth=0;
    /**
     * While true, onClick returns at once, so every tap is ignored.
     */
    private boolean processing = false;
    /**
     * Read when the view is inflated, when the holder is wired and when it is bound. It selects
     * image tiles (labelAsImage) or text tiles (label), so it must not change once holders exist.
     */
    private boolean mainMenuImages=false;
    private GridLayoutManager gridLayoutManager;
    private LinkedList<GridItem> data;
    public Context context;
    public MainMenuActivity mainMenu;
    /**
     * Passed as the "user" extra to every activity this adapter starts.
     */
    UserInfo user;
    /**
     * Positions and getItemCount read this list live, so any change to it needs a notify call on
     * the adapter before the next layout.
     */
    public MainMenuAdapter(LinkedList<GridItem> data)
    {
        this.data=data;

    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // The branches yield three tile kinds: image tiles, flat style-2 text tiles coloured from
        // CURRENT_DOMAIN, or plain text tiles with or without the mirror reflection.
        if (mainMenuImages==true)
        {
            view = inflater.inflate(R.layout.item_flow_view_no_reflection_images, parent, false);
        }
        else if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2==true) {
            view = inflater.inflate(R.layout.mediaitem_flow_view, parent, false);

            TextView txt = (TextView)view.findViewById(R.id.media_item_name);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the domain colours must be valid colour strings.
            txt.setTextColor(Color.parseColor(AppConfig.CURRENT_DOMAIN.getFlatMenuTextColor()));
            txt.setBackgroundColor(Color.parseColor(AppConfig.CURRENT_DOMAIN.getFlatMenuColor()));
            txt.setTextSize(AppConfig.CURRENT_DOMAIN.getFlatMenuTextSize());
        }
        else
        {
            if (AppConfig.REMOVE_MIRROR)
                view = inflater.inflate(R.layout.item_flow_view_no_reflection, parent, false);
            else {

                view = inflater.inflate(R.layout.item_flow_view, parent, false);
            }
        }



        // The holder keeps the parent's context and uses it to start activities and build the
        // logout dialog.
        MenuViewHolder holder = new MenuViewHolder(context,view);

        return holder;
    }

    public int getPixelWidth()
    {
        return this.pixelWidth;
    }
    public void setContext(Context context)
    {
        this.context = context;
    }
    public void setGridLayoutManager(GridLayoutManager glm)
    {
        this.gridLayoutManager = glm;
    }
    public boolean isMainMenuImages()
    {
        return this.mainMenuImages;
    }

    public void setMainMenu(MainMenuActivity mainMenu)
    {
        this.mainMenu=mainMenu;
    }

    public void setPixelWidth(int pixelWidth1)
    {
        this.pixelWidth = pixelWidth1;

    }
    public void setMainMenuImages(boolean mainMenuImages)
    {
        this.mainMenuImages=mainMenuImages;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {

        GridItem menuItem = data.get(position);
        if (mainMenuImages==true )
        {
            // A null or blank URI, for example "  " (which trims to length 0), skips the Picasso
            // load. A recycled holder then keeps whatever image it showed before.
            if (menuItem.getImageURI()!=null && menuItem.getImageURI().trim().length()>0) {
                Log.i("INFO", String.format("Try and load image %1$s", menuItem.getImageURI()));
                AppConfig.picasso.load(menuItem.getImageURI()).into(holder.labelAsImage);
            }
        }
        else {
            // In text mode only the title is bound. Layout choice, colours and listeners were all
            // fixed when the holder was created.
            holder.label.setText(menuItem.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setProcessing(boolean proc) { this.processing=proc;}

    public void setUser(UserInfo user)
    {
        this.user = user;
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener
    {
        public TextView label;
        public android.widget.ImageView labelAsImage;
        public Context context;


        public MenuViewHolder(Context context, View itemView) {
            super(itemView);
            this.context=context;

            // Branch choice here must match onCreateViewHolder, because each layout exposes a
            // different view id: R.id.name or R.id.media_item_name.
            if (mainMenuImages==true)
            {
                labelAsImage = (ImageView) itemView.findViewById(R.id.name);
                labelAsImage.setOnClickListener(this);
                if (AppConfig.FLATTEN_MENU) {
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(pixelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    labelAsImage.setLayoutParams(params);
                }
                labelAsImage.setOnKeyListener(this);
            }
            else
            {
                // Style-2 tiles always take the pixelWidth params and get no key listener, so the
                // Back handling in onKey does not apply to them.
                if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2==true)
                {
                    label = (TextView) itemView.findViewById(R.id.media_item_name);
                    label.setOnClickListener(this);
                    label.setOnFocusChangeListener(FocusHandlers.TextViewHandlerCategories);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(pixelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    label.setLayoutParams(params);
                }
                else {
                    label = (TextView) itemView.findViewById(R.id.name);
                    label.setOnFocusChangeListener(FocusHandlers.TextViewHandler2);
                    label.setOnClickListener(this);
                    // Only in the flat menu do non-image text tiles get a fixed width. Otherwise
                    // the inflated layout's own params stay.
                    if (AppConfig.FLATTEN_MENU) {
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(pixelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        label.setLayoutParams(params);
                    }
                    label.setOnKeyListener(this);
                }
            }
        }
        @Override
        public void onClick(View view) {


            if (processing==false)
            {
                // NO_POSITION is returned while the holder is detached or its position is pending,
                // so the tap is dropped instead of indexing the list.
                int p2 = getAdapterPosition();
                if (p2 == RecyclerView.NO_POSITION) return;
                GridItem menuItem = data.get(p2);

                // This is a case-sensitive match checked before the linked class, so an item
                // titled exactly "Reload Data" always reloads, whatever class it links to.
                if (menuItem.getTitle().equals("Reload Data"))
                {
                    mainMenu.reloadData();
                }
                else if (menuItem.getClassToLinkTo()==null)
                {
                    // The following title checks ignore case, so "MOVIES" and "movies" both open
                    // MovieListActivity. A title matching none of them does nothing.
                    if (menuItem.getTitle().equalsIgnoreCase("Movies"))
                    {

                        Intent intent = new Intent(this.context, MovieListActivity.class);
                        intent.putExtra("user",user);
                        // MovieListActivity only tests that a "favourites" extra exists, so the
                        // string value does not matter there.
                        intent.putExtra("favourites","true");
                        context.startActivity(intent);
                     }
                    else if (menuItem.getTitle().equalsIgnoreCase("TV"))
                    {
                        // The stored "config_tvnewepg" setting picks which TV screen opens.
                        ConfigStore configRepos = new ConfigStore();

                        String ret = configRepos.retrieveConfigItem("config_tvnewepg") ;

                        Intent intent;

                        // Only the exact value "on" selects EpgActivity. A null result or any other
                        // value falls back to p830a6b2d.
                        if (ret!=null && ret.equals("on")) {
                            intent = new Intent(this.context, EpgActivity.class);
                        }
                        else {
                            intent = new Intent(this.context, p830a6b2d.class);
                        }
                        intent.putExtra("user",user);
                        intent.putExtra("favourites","true");
                        context.startActivity(intent);

                    }
                    else if (menuItem.getTitle().equalsIgnoreCase("Series"))
                    {
                        Intent intent = new Intent(this.context, SeriesListActivity.class);
                        intent.putExtra("user",user);
                        intent.putExtra("favourites","true");
                        context.startActivity(intent);
                     }
                    else if (menuItem.getTitle().equalsIgnoreCase("logout"))
                    {

                        // One listener serves both dialog buttons. Only the positive button acts:
                        // it stops the VPN if VpnConfigActivity reports a connection, then
                        // finishAffinity closes every activity in the task.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    case DialogInterface.BUTTON_POSITIVE:

                                        if (VpnConfigActivity.isConnected())
                                        {
                                            VpnConfigActivity.stopVPNOnLogOut();
                                        }
                                        mainMenu.finishAffinity();
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Logout?").setPositiveButton("Yes", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();

                    }
                }
                else {
                    // Items with a linked class get only the "user" extra, with no "favourites"
                    // flag.
                    Intent intent = new Intent(this.context, menuItem.getClassToLinkTo());
                    intent.putExtra("user", user);
                    context.startActivity(intent);
                }
            }
        }


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only key release is handled. Key-down events fall through and return false, so they
            // keep their default handling.
            if (event.getAction() == KeyEvent.ACTION_UP) {

                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_BACK:

                        if (mainMenu!=null) {
                            // A null LAF_DOMAINS list, or one with two or more entries, falls
                            // through and returns false, leaving Back to its default handling.
                            // With 0 or 1 entries the key is consumed and the task closes.
                            if (AppConfig.LAF_DOMAINS!=null && AppConfig.LAF_DOMAINS.size()<2)
                            {
                                mainMenu.finishAffinity();
                                return true;
                            }
                        }
                        break;
                }

            }
            return false;
        }
    }

}
