/*
 * Holds the app-wide static settings that screens read directly, and applies their look-and-feel
 * part to a screen's root view. Values stay until other code writes them, and fields without an
 * initializer start as null, false or 0. handleLAFOverLoad reads the fields at call time. A screen
 * therefore sees the current look only when it calls it after the configuration has loaded, which
 * is why screens such as the favourites menu call it on every resume.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;

/**
 * The app's global state: the shared Picasso instance, the settings read from the local
 * configuration at logon (UserDbTask) and the look and feel from the remote configuration
 * (JsonParser.parseRemoteLAFSettings), narrowed to the chosen domain by the logon screen. The
 * LAF_DEFAULT_ and LAF_ORIGINAL_ copies keep the remote values for when a domain sets nothing.
 */
public class AppConfig {
    /**
     * Null until set elsewhere; while it is null, handleLAFOverLoad applies only the background
     * colour.
     */
    public static Picasso picasso;

    public static ServerDomain CURRENT_DOMAIN;
    /**
     * Starts as an empty list, not null.
     */
    public static LinkedList<ServerDomain> LAF_DOMAINS = new LinkedList<ServerDomain>();
    public static String LAF_USERS_LAST_USED_DOMAIN;
    /** The app's files folder, set by the logon screen. */
    public static String thePath;

    // local settings (UserDbTask)
    public static boolean FLATTEN_MENU;
    public static boolean FLAT_MENU_STYLE2;
    public static boolean REMOVE_MIRROR;
    public static boolean showTimeAs24Hour = true;
    public static boolean CONFIG_SHOW_SUBITEM_COUNTS = true;
    /** 1 VLCPlay, 2 VODPlay, 3 MX Player. */
    public static int DEFAULT_PLAYER = 1;
    public static int DEFAULT_VOD_PLAYER;

    // remote configuration
    public static String LAF_VERSION;
    public static int LAF_RELOAD_DAYS = 1;
    public static boolean LAF_PREMIUM;
    public static String GET_AAC_CODECS;
    public static String DB_VOD_INFO;

    // what the current domain shows
    public static boolean LAF_SHOW_TV;
    public static boolean LAF_SHOW_VOD;
    public static boolean LAF_SHOW_SERIES;
    public static boolean LAF_SHOW_SPORTS;
    public static boolean LAF_SHOW_CATCH_UP;
    public static boolean LAF_SHOW_MULTISCREEN;
    public static boolean LAF_SHOW_CONFIG;
    public static boolean M3U8;
    public static boolean TS;
    public static String LAF_SPORT_SCHEDULE_URL;

    // messages
    public static String LAF_GENERIC_MESSAGE;
    public static String LAF_MOTD;
    public static String LAF_WELCOME;
    /**
     * Passed to TextView.setTextSize(float), so the unit is scaled pixels.
     */
    public static int LAF_MESSAGE_SIZE = 16;
    public static int LAF_DEFAULTMESSAGE_SIZE = 16;

    // images and colours (URLs, and colour text for Color.parseColor)
    public static String LAF_ADVERT;
    public static String LAF_ADVERT2;
    public static String LAF_DEFAULT_ADVERT;
    public static String LAF_DEFAULT_ADVERT2;
    /**
     * Has no initializer, so it is null until assigned, unlike LAF_DOMAINS.
     */
    public static LinkedList<String> LAF_ADVERTS;
    public static String LAF_BACKGROUND_IMAGE;
    public static String LAF_DEFAULT_BACKGROUND_IMAGE;
    public static LinkedList<String> LAF_BACKGROUND_IMAGES;
    /**
     * Colour text for Color.parseColor, such as "#RRGGBB" or a colour name; it is trimmed before
     * parsing.
     */
    public static String LAF_BACKGROUND_COLOUR;
    public static String LAF_DEFAULT_BACKGROUND_COLOUR;
    public static String LAF_LOGO;
    public static String LAF_DEFAULT_LOGO;
    public static String LAF_INTRO;

    // menu icons and highlight (colours are Color ints)
    public static boolean LAF_USE_ICONS;
    public static boolean LAF_ORIGINAL_USE_ICONS;
    public static int LAF_ICON_HIGHLIGHT_COLOR = Color.WHITE;
    public static int LAF_ORIGINAL_ICON_HIGHLIGHT_COLOR = Color.WHITE;
    public static int LAF_ICON_HIGHLIGHT_SIZE = 8;
    public static int LAF_ORIGINAL_ICON_HIGHLIGHT_SIZE = 8;
    public static int LAF_ICON_CORNER_RADIUS = 15;
    public static int LAF_ORIGINAL_ICON_CORNER_RADIUS = 15;
    public static String LAF_GENERALTVICON;
    public static String LAF_GENERALSPORTSICON;
    public static String LAF_GENERALVODICON;
    public static String LAF_GENERALSERIESICON;
    public static String LAF_GENERALFAVOURITESICON;
    public static String LAF_GENERALCATCHUPICON;
    public static String LAF_GENERALMULTIICON;
    public static String LAF_GENERALRELOADICON;
    public static String LAF_GENERALSETTINGSICON;
    public static String LAF_GENERALLOGOUTICON;
    public static String LAF_ORIGINAL_GENERALTVICON;
    public static String LAF_ORIGINAL_GENERALSPORTSICON;
    public static String LAF_ORIGINAL_GENERALVODICON;
    public static String LAF_ORIGINAL_GENERALSERIESICON;
    public static String LAF_ORIGINAL_GENERALFAVOURITESICON;
    public static String LAF_ORIGINAL_GENERALCATCHUPICON;
    public static String LAF_ORIGINAL_GENERALMULTIICON;
    public static String LAF_ORIGINAL_GENERALRELOADICON;
    public static String LAF_ORIGINAL_GENERALSETTINGSICON;
    public static String LAF_ORIGINAL_GENERALLOGOUTICON;

    // Picasso keeps only a weak reference to a Target, so the pending background load is held here.
    private static Target backgroundTarget;

    /**
     * Applies the current look to a screen's root view: the background colour, then the
     * background image over it once loaded, and the logo into a "logo" ImageView if the screen
     * has one.
     */
    public static void handleLAFOverLoad(final View root) {
        if (root == null)
            return;
        // An empty or blank value leaves the view's current background.
        if (LAF_BACKGROUND_COLOUR != null && LAF_BACKGROUND_COLOUR.trim().length() > 0) {
            try {
                root.setBackgroundColor(Color.parseColor(LAF_BACKGROUND_COLOUR.trim()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Without Picasso the image and logo loads are skipped, but the colour set above stays.
        if (picasso == null)
            return;
        if (LAF_BACKGROUND_IMAGE != null && LAF_BACKGROUND_IMAGE.trim().length() > 0) {
            // Each call replaces the held Target with one for this root. When the bitmap arrives
            // it replaces the colour background with a BitmapDrawable; a failed load leaves the
            // colour in place.
            backgroundTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Runs in Picasso's callback; root is final so the Target can capture it.
                    root.setBackground(new BitmapDrawable(root.getResources(), bitmap));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            picasso.load(LAF_BACKGROUND_IMAGE).into(backgroundTarget);
        }
        // instanceof is false for a null result, so screens without a logo view are skipped.
        View logo = root.findViewById(R.id.logo);
        if (logo instanceof ImageView && LAF_LOGO != null && LAF_LOGO.trim().length() > 0)
            picasso.load(LAF_LOGO).into((ImageView) logo);
    }

    /**
     * As handleLAFOverLoad(root), and also shows the user's account message
     * (UiHelper.createMessage) in the screen's mainmenu_userinfolayout, if it has one.
     */
    public static void handleLAFOverLoad(View root, UserInfo user) {
        // The look is applied first, including its own null-root check; the second check protects
        // the lookups below.
        handleLAFOverLoad(root);
        if (root == null)
            return;
        View info = root.findViewById(R.id.mainmenu_userinfolayout);
        // Also false when the screen has no such view.
        if (info instanceof ViewGroup) {
            TextView message = new TextView(root.getContext());
            message.setText(UiHelper.createMessage(user));
            message.setTextSize(LAF_MESSAGE_SIZE);
            ((ViewGroup) info).removeAllViews();
            ((ViewGroup) info).addView(message);
        }
    }
}
