/*
 * Builds a TV-style main menu inside a ConstraintLayout from the JSON layout held by
 * AppConfig.CURRENT_DOMAIN. buildMainMenu walks the "custommenu" array twice. The first pass
 * creates shared Guideline views from each element's position keys, adds one widget per element
 * through the add* helpers, and records the focusable views in a lookup table. The second pass
 * reads each element's nu/nd/nl/nr keys and links D-pad focus between those recorded views. Each
 * helper adds its views, clones the layout into a ConstraintSet, pins the views to guidelines and
 * applies the set, so guidelines must exist before any widget that uses them.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Hashtable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p29b2b8c6.p3ca3437e;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.peabb6742.ImageFlowAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898.CatchupTvCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.MultiScreenActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesCategoriesActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p04d583f7;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieCategoriesActivity;

/**
 * Holds no state of its own; every method works only on the layout, context, activity and user
 * passed in, plus global AppConfig flags and sizes.
 */
public class MainMenuBuilder {

    /**
     * Builds the menu from the custom layout JSON in AppConfig.CURRENT_DOMAIN. Any exception ends
     * the whole build at that point. Views added before the failure stay on screen, and the
     * focus-linking pass never runs.
     */
    public static void buildMainMenu(ConstraintLayout constraintLayout, Context context, AppCompatActivity callingActivity, UserInfo user) {

        try {

            // Maps a key to the view that should take D-pad focus links. Menu entries are stored
            // under their "type", text and image entries under their "name". A later element with
            // the same key replaces the earlier one, so only the last of two "tv" entries can be
            // linked.
            Hashtable<String, View> lookup = new Hashtable<>();
            // getCustomLayout must return a JSON object text with a "custommenu" array; a missing
            // array throws here before any view is added.
            JSONObject domainAssets = new JSONObject(AppConfig.CURRENT_DOMAIN.getCustomLayout());

            JSONArray customMenu = domainAssets.getJSONArray("custommenu");

            // Positions are percentages unless "measure" is exactly "px": an absent key or "pct"
            // keeps true, "px" makes it false.
            boolean isPct       = true;

            if (domainAssets.has("measure")) {
                isPct = !domainAssets.getString("measure").equals("px");
            }

            //Build guide items and map them
            Hashtable<String, Guideline> guidesHorizontal = new Hashtable<>();
            // Guidelines are keyed by the raw position string, so elements that give the same
            // string share one guideline. tloc and bloc share the horizontal map; lloc and rloc
            // share the vertical one.
            Hashtable<String, Guideline> guidesVertical = new Hashtable<>();

            // Guides are created before the element's widget is built, so the lloc/tloc lookups a
            // few lines below always find their guideline if the keys are present.
            for (int i=0; i<customMenu.length(); ++i) {
                addGuide("tloc", customMenu.getJSONObject(i), guidesHorizontal, isPct, constraintLayout, context);
                addGuide("lloc", customMenu.getJSONObject(i), guidesVertical, isPct, constraintLayout, context);
                addGuide("rloc", customMenu.getJSONObject(i), guidesVertical, isPct, constraintLayout, context);
                addGuide("bloc", customMenu.getJSONObject(i), guidesHorizontal, isPct, constraintLayout, context);

                JSONObject guide = customMenu.getJSONObject(i);

                String type = guide.getString("type");
                // Optional keys become null here. Only the branches that use width and height
                // parse them, and Integer.parseInt fails on null or on a value like "200.5", which
                // ends the build.
                String imgOnFocus = guide.has("htype") ? guide.getString("htype") : null;
                String width = guide.has("width") ? guide.getString("width") : null;
                String height = guide.has("height") ? guide.getString("height") : null;
                String url = guide.has("url") ? guide.getString("url") : null;

                // getString throws when "lloc" or "tloc" is missing, so every element, whatever
                // its type, must carry both keys or the build stops at it.
                Guideline lloc = guidesVertical.get(guide.getString("lloc"));
                Guideline tloc = guidesHorizontal.get(guide.getString("tloc"));

                // When a feature flag is false no later branch matches the same type, so the
                // element is silently left out and never enters the lookup table.
                if (AppConfig.LAF_SHOW_TV && type.equals("tv")) {

                    // For "tv", width "200" and height "120" give a 200 by 120 clickable area
                    // whose image is 170 by 90 (see addMainIconImage).
                    lookup.put(
                            "tv",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    p04d583f7.class, constraintLayout, lloc, tloc,
                                    false, false, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                } else if (AppConfig.LAF_SHOW_VOD  && type.equals("vod")) {

                    lookup.put(
                            "vod",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    MovieCategoriesActivity.class, constraintLayout, lloc, tloc,
                                    false, false, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                } else if (AppConfig.LAF_SHOW_SERIES && type.equals("series")) {

                    lookup.put(
                            "series",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    SeriesCategoriesActivity.class, constraintLayout, lloc, tloc,
                                    false, false, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                } else if (type.equals("motd")) {

                    // A non-blank "url" turns the message of the day into an icon that opens a
                    // full-screen popup. A null, empty or all-spaces url instead draws the message
                    // inline in a box.
                    if (url != null && url.trim().length() > 0) {

                        lookup.put(
                                "motd",
                                addMainIconImage(
                                        Integer.parseInt(width), Integer.parseInt(height), url,
                                        null, constraintLayout, lloc, tloc,
                                        false, false, true,
                                        context, callingActivity, user, imgOnFocus
                                )
                        );

                    } else {

                        // The inline box spans the element's four guides, so this branch also
                        // needs "bloc", "rloc" and "backgroundcolor"; a missing key throws and
                        // ends the build.
                        lookup.put(
                                "motd",
                                addMainMessageBox(
                                        Integer.parseInt(width), Integer.parseInt(height),"",
                                        null, constraintLayout,lloc, tloc,
                                        guidesHorizontal.get(guide.getString("bloc")), guidesVertical.get(guide.getString("rloc")),
                                        customMenu.getJSONObject(i).getString("backgroundcolor"),
                                        context, user
                                )
                        );

                    }

                } else if (AppConfig.LAF_SHOW_SPORTS && type.equals("sports")) {

                    lookup.put(
                            "sports",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    SportsViewActivity.class, constraintLayout, lloc, tloc,
                                    false, false, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                } else if (type.equals("favs")) {

                    lookup.put(
                            "favs",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    p3ca3437e.class, constraintLayout, lloc, tloc,
                                    false, false, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                } else if (AppConfig.LAF_SHOW_CATCH_UP && type.equals("catchup")) {

                    // Catchup, ad1, ad2, custom and scrollmenu views are not put in the lookup
                    // table, so they can neither receive nor set focus links in the second pass.
                    addMainIconImage(
                            Integer.parseInt(width), Integer.parseInt(height), url,
                            CatchupTvCategoriesActivity.class, constraintLayout, lloc, tloc,
                            false, false, false,
                            context, callingActivity, user, imgOnFocus
                    );

                } else if (type.equals("reload")) {

                    // triggerReload is checked before the activity link inside addMainIconImage,
                    // so a click reloads data and the class passed here is never started.
                    lookup.put(
                            "reload",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    CatchupTvCategoriesActivity.class, constraintLayout, lloc, tloc,
                                    true, false, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                } else if (AppConfig.LAF_SHOW_CONFIG && type.equals("settings")) {

                    lookup.put(
                            "settings",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.MainMenuActivity.class, constraintLayout, lloc, tloc,
                                    false, false, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                } else if (type.equals("logout")) {

                    // triggerLogout likewise wins over the activity link, so a click asks for
                    // confirmation and never opens the class given.
                    lookup.put(
                            "logout",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    CatchupTvCategoriesActivity.class, constraintLayout, lloc, tloc,
                                    false, true, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                } else if (AppConfig.LAF_SHOW_MULTISCREEN && Integer.parseInt(user.getMax_connections()) > 1 && type.equals("multi")) {

                    lookup.put(
                            "multi",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    MultiScreenActivity.class, constraintLayout, lloc, tloc,
                                    false, false, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                }  else if (type.equals("logo")) {

                    // A logo element may hold an extra key named after the current domain; its
                    // value replaces "url", so one layout can show a different logo per domain.
                    if (guide.has(AppConfig.CURRENT_DOMAIN.getDomainName()))
                        url = guide.getString(AppConfig.CURRENT_DOMAIN.getDomainName());

                    lookup.put(
                            "logo",
                            addMainIconImage(
                                    Integer.parseInt(width), Integer.parseInt(height), url,
                                    null, constraintLayout, lloc, tloc,
                                    false, false, false,
                                    context, callingActivity, user, imgOnFocus
                            )
                    );

                } else if (type.equals("clock")) {

                    String format = "HH:mm:ss";
                    if (guide.has("format"))
                        format = guide.getString("format");

                    // Colour and size stay as raw strings; addTextClock checks and parses them and
                    // only logs values it cannot use.
                    String background = guide.has("background") ? guide.getString("background") : null;
                    String tsize = guide.has("tsize") ? guide.getString("tsize") : null;
                    String tcolor = guide.has("tcolor") ? guide.getString("tcolor") : null;

                    lookup.put(
                            "clock",
                            addTextClock(
                                    Integer.parseInt(width), Integer.parseInt(height), context,
                                    lloc, tloc,
                                    constraintLayout,
                                    format, background, tsize, tcolor
                            )
                    );

                } else if (type.equals("ad1")) {

                    addMainIconImage(
                            Integer.parseInt(width), Integer.parseInt(height), url,
                            null, constraintLayout, lloc, tloc,
                            false, false, false,
                            context, callingActivity, user, imgOnFocus
                    );

                } else if (type.equals("ad2")) {

                    addMainIconImage(
                            Integer.parseInt(width), Integer.parseInt(height), url,
                            null, constraintLayout, lloc, tloc,
                            false, false, false,
                            context, callingActivity, user, imgOnFocus
                    );

                } else if (type.equals("vpn")) {


                    // The VPN state is read once, when the menu is built. The "vpnonurl" image is
                    // shown only if the key exists and a VPN is connected at that moment;
                    // otherwise the normal "url" stays.
                    if (customMenu.getJSONObject(i).has("vpnonurl") && VpnConfigActivity.isConnected()) {
                        url = customMenu.getJSONObject(i).getString("vpnonurl");
                    }

                    lookup.put("vpn", addMainIconImage(
                            Integer.parseInt(width), Integer.parseInt(height), url,
                            VpnConfigActivity.class, constraintLayout, lloc, tloc,
                            false, false, false,
                            context, callingActivity, user, imgOnFocus)
                    );

                } else if (type.equals("text")) {

                    // "name" and "message" are required. The view is stored under the name, so
                    // another element's nu/nd/nl/nr value can point at it.
                    String name = guide.getString("name");

                    String background = guide.has("background") ? guide.getString("background") : null;
                    String tsize = guide.has("tsize") ? guide.getString("tsize") : null;
                    String tcolor = guide.has("tcolor") ? guide.getString("tcolor") : null;

                    lookup.put(name, addTextView(
                            Integer.parseInt(width), Integer.parseInt(height), context, constraintLayout, lloc, tloc,
                            guide.getString("message"), user,
                            background, tsize, tcolor
                    ));

                } else if (type.equals("image")) {

                    // Stored under its "name" so focus keys can refer to it.
                    String name = guide.getString("name");

                    lookup.put(name, addImageView(
                            Integer.parseInt(width), Integer.parseInt(height), context, constraintLayout, lloc, tloc,
                            url
                    ));

                } else if (type.equals("custom")) {

                    // An absent or unloadable "classname" leaves this null. The failure is only
                    // logged, and with no trigger flag the icon becomes a non-clickable,
                    // non-focusable picture.
                    Class activityToLinkTo = null;

                    if (guide.has("classname")) {
                        try {
                            String className = guide.getString("classname");
                            activityToLinkTo = context.getClassLoader().loadClass(className);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Each flag is on only for the exact string "1"; "true" or "yes" count as off.
                    // The flags are passed in the order addMainIconImage checks them: reload, then
                    // logout, then message.
                    boolean triggerReload = guide.has("triggerreload") && guide.getString("triggerreload").equals("1");
                    boolean triggerLogout = guide.has("triggerlogout") && guide.getString("triggerlogout").equals("1");
                    boolean showTopMessage = guide.has("motd") && guide.getString("motd").equals("1");

                    addMainIconImage(
                            Integer.parseInt(width), Integer.parseInt(height), url,
                            activityToLinkTo, constraintLayout, lloc, tloc,
                            triggerReload, triggerLogout, showTopMessage,
                            context, callingActivity, user, imgOnFocus
                    );
                } else if (type.equals("scrollmenu")) {

                    // The scroll menu spans four guides, so it needs "bloc" and "rloc" too.
                    addScrollingMenu(guide,
                            context, constraintLayout, lloc, tloc,
                            guidesHorizontal.get(guide.getString("bloc")), guidesVertical.get(guide.getString("rloc")),
                            user
                    );

                }

            }

            // Runs only after every element exists, because a focus target may be defined later in
            // the array than its source.
            for (int i=0; i<customMenu.length(); ++i) {

                JSONObject guide = customMenu.getJSONObject(i);
                // Each key maps to one setter: "nu" sets the up neighbour, "nd" down, "nl" left
                // and "nr" right.
                String[] directions = {"nu", "nd", "nl", "nr"}; // U=UP, D=DOWN, L=LEFT, R=RIGHT
                // The source is looked up by the element's "type", while targets are looked up by
                // the key's value, which must match a type or a text/image name stored in the
                // first pass.
                View source = lookup.get(guide.getString("type"));

                if (source != null) {
                    for (String dir : directions) {
                        if (guide.has(dir)) {
                            // An unknown target name is skipped without error. The ids come from
                            // View.generateViewId, so they are unique within the process.
                            View target = lookup.get(guide.getString(dir));
                            if (target != null) {
                                switch (dir) {
                                    case "nu":
                                        source.setNextFocusUpId(target.getId());
                                        break;
                                    case "nd":
                                        source.setNextFocusDownId(target.getId());
                                        break;
                                    case "nl":
                                        source.setNextFocusLeftId(target.getId());
                                        break;
                                    case "nr":
                                        source.setNextFocusRightId(target.getId());
                                        break;
                                }
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            // The error is only logged; the menu stays as built so far and no message reaches the
            // user.
            e.printStackTrace();
        }

    }

    /**
     * Builds a horizontal, snapping carousel of icons that fills the rectangle between four
     * guidelines. It returns the RecyclerView, or null after logging any failure; views added
     * before the failure stay in the layout.
     */
    private static RecyclerView addScrollingMenu(JSONObject json, Context context, ConstraintLayout constraintLayout, Guideline start, Guideline top, Guideline bottom, Guideline end, UserInfo user) {

        try {

            // The wrapper is what gets constrained; the RecyclerView inside it fills the wrapper.
            LinearLayoutCompat layout = new LinearLayoutCompat(context);
            layout.setId(View.generateViewId());
            // A size of 0 by 0 becomes match-constraint once ConstraintLayout converts the params,
            // so the four guide connections below decide the wrapper's size.
            layout.setLayoutParams(new LinearLayout.LayoutParams(0,0));
            layout.setFocusable(false);
            layout.setClickable(false);
            layout.setBackgroundColor(Color.TRANSPARENT);
            constraintLayout.addView(layout);

            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setId(View.generateViewId());
            recyclerView.setFocusable(true);
            recyclerView.setClickable(true);
            recyclerView.setMinimumHeight(0);
            recyclerView.setMinimumWidth(0);
            recyclerView.setBackgroundColor(Color.TRANSPARENT);

            // These keys are read with getInt/getString and are required; a missing one throws
            // before the RecyclerView is attached anywhere.
            int imageWidth              = json.getInt("iwidth");
            int imageHeight             = json.getInt("iheight");
            int imagePaddingTop         = json.getInt("ipt");
            int imagePaddingRight       = json.getInt("ipr");
            int imagePaddingBottom      = json.getInt("ipb");
            int imagePaddingLeft        = json.getInt("ipl");
            String animation            = json.getString("animation");

            // Each element needs "type" and "url". The list keeps the JSON order, which is the
            // left-to-right order of the carousel.
            JSONArray array = json.getJSONArray("elements");
            LinkedList<GridItem> elements = new LinkedList<>();

            for (int i=0; i<array.length(); ++i) {

                JSONObject guide = array.getJSONObject(i);
                String type = guide.getString("type");

                GridItem favorite = new GridItem();
                favorite.setImageURI(guide.getString("url"));

                // Elements whose type matches no branch, or whose feature flag is off, are still
                // appended. They show their image but carry neither a link class nor a title.
                if (AppConfig.LAF_SHOW_TV && type.equals("tv")) {

                    favorite.setClassToLinkTo(p04d583f7.class);

                } else if (AppConfig.LAF_SHOW_VOD  && type.equals("vod")) {

                    favorite.setClassToLinkTo(MovieCategoriesActivity.class);

                } else if (AppConfig.LAF_SHOW_SERIES && type.equals("series")) {

                    favorite.setClassToLinkTo(SeriesCategoriesActivity.class);

                } else if (AppConfig.LAF_SHOW_SPORTS && type.equals("sports")) {

                    favorite.setClassToLinkTo(SportsViewActivity.class);

                } else if (type.equals("favs")) {

                    favorite.setClassToLinkTo(p3ca3437e.class);

                } else if (AppConfig.LAF_SHOW_CATCH_UP && type.equals("catchup")) {

                    favorite.setClassToLinkTo(CatchupTvCategoriesActivity.class);

                } else if (type.equals("reload")) {

                    // Reload entries carry no link; the adapter knows them by this title
                    favorite.setTitle("Reload Data");

                } else if (AppConfig.LAF_SHOW_CONFIG && type.equals("settings")) {

                    favorite.setClassToLinkTo(p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.MainMenuActivity.class);

                } else if (type.equals("logout")) {

                    favorite.setTitle("logout");

                } else if (AppConfig.LAF_SHOW_MULTISCREEN && Integer.parseInt(user.getMax_connections()) > 1 && type.equals("multi")) {

                    favorite.setClassToLinkTo(MultiScreenActivity.class);
                }

                elements.addLast(favorite);

            }

            // The adapter gets the user, context, sizes and padding for its rows. The context must
            // be a MainMenuActivity, or the cast throws and the method returns null.
            ImageFlowAdapter adaptor = new ImageFlowAdapter(elements);
            adaptor.setUser(user);
            adaptor.setContext(context);
            adaptor.mainMenu = (MainMenuActivity) context;
            adaptor.setRecyclerView(recyclerView);
            adaptor.setImageHeight(imageHeight);
            adaptor.setImageWidth(imageWidth);
            adaptor.setImagePaddingBottom(imagePaddingBottom);
            adaptor.setImagePaddingLeft(imagePaddingLeft);
            adaptor.setImagePaddingRight(imagePaddingRight);
            adaptor.setImagePaddingTop(imagePaddingTop);
            recyclerView.setAdapter(adaptor);

            // The manager lays items out left to right with no reversal.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
            );

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutParams(params);
            layout.addView(recyclerView);

            // 150 px of padding on each side lets the first and last icons scroll toward the
            // middle; clipToPadding keeps items from drawing over that padding.
            recyclerView.setPadding(150,0, 150,0);
            recyclerView.setClipToPadding(true);
            // Posted so it runs after the first layout pass, when the RecyclerView and its first
            // child have real widths.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("SCROLL", String.format("[%1$s] [%2$s] [%3$s]", recyclerView.getWidth(), recyclerView.getChildAt(0).getWidth(), recyclerView.getWidth()-recyclerView.getChildAt(0).getWidth()));
                    // Half of the spare width: a 1000 px list with a 300 px first item gives (1000
                    // - 300) / 2 = 350, and the list is scrolled by -350.
                    int deltaX = (recyclerView.getWidth()-recyclerView.getChildAt(0).getWidth())/2;
                    recyclerView.scrollBy(-1 * deltaX, 0);
                    // The snap helper is attached only after the initial scroll, so that scroll is
                    // not turned into a snap. Later flings stop with an item centred.
                    LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper ();
                    mLinearSnapHelper.attachToRecyclerView(recyclerView);
                }
            });


            // Cloning picks up the constraints of every view already in the layout, so applying
            // the set keeps earlier widgets in place.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);

            constraintSet.connect(layout.getId(), ConstraintSet.LEFT,   start.getId(), ConstraintSet.LEFT);
            constraintSet.connect(layout.getId(), ConstraintSet.TOP,    top.getId(), ConstraintSet.TOP);
            constraintSet.connect(layout.getId(), ConstraintSet.RIGHT,  end.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(layout.getId(), ConstraintSet.BOTTOM, bottom.getId(), ConstraintSet.BOTTOM);

            constraintSet.applyTo(constraintLayout);

            return recyclerView;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Creates at most one guideline per distinct position string in the given map. A missing key
     * is skipped, and JSON errors propagate to buildMainMenu.
     */
    private static void addGuide(String key, JSONObject customMenu, Hashtable<String, Guideline> guides, boolean isPct, ConstraintLayout layout, Context context) throws JSONException {

        // The check is on the string, so "25" and "25.0" create two separate guidelines at the
        // same spot.
        if (customMenu.has(key) && !guides.containsKey(customMenu.getString(key))) {

            String value =  customMenu.getString(key);
            // In percent mode "25" becomes 0.25, a quarter of the layout's width or height. The
            // float is parsed in pixel mode too, so the value must always be numeric.
            float guide = Float.parseFloat(value) / 100f;

            Guideline guideline = new Guideline(context);
            guideline.setId(View.generateViewId());

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
            );

            // Pixel mode uses Integer.parseInt on the raw text, so a pixel value must be a whole
            // number: "40" places the guide 40 px from the start, while "40.5" throws.
            if (isPct)
                layoutParams.guidePercent = guide;
            else
                layoutParams.guideBegin = Integer.parseInt(value);

            // lloc and rloc are x positions, so they need a vertical line; tloc and bloc are y
            // positions and get a horizontal one.
            if (key.equals("lloc") || key.equals("rloc"))
                layoutParams.orientation = ConstraintLayout.LayoutParams.VERTICAL;
            else
                layoutParams.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;

            guideline.setLayoutParams(layoutParams);
            layout.addView(guideline);

            // The key is the raw string, which is also what the callers pass to get(), so the two
            // must match exactly.
            guides.put(value, guideline);

        }

    }

    /**
     * Adds a non-interactive image anchored at the left and top guides; its size is not tied to
     * any right or bottom guide.
     */
    private static ImageView addImageView(int width, int height, Context context, ConstraintLayout constraintLayout, Guideline lloc, Guideline tloc, String url) {

        ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        // Setting both minimum and maximum to the same numbers fixes the view at width by height
        // pixels.
        imageView.setMaxWidth(width);
        imageView.setMaxHeight(height);
        imageView.setMinimumWidth(width);
        imageView.setMinimumHeight(height);
        imageView.setFocusable(false);
        imageView.setClickable(false);

        constraintLayout.addView(imageView);

        // Only the left and top edges are connected, so the view keeps its own measured size and
        // grows right and down from the guide crossing.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.connect(imageView.getId(), ConstraintSet.LEFT,  lloc.getId(), ConstraintSet.LEFT);
        constraintSet.connect(imageView.getId(), ConstraintSet.TOP,   tloc.getId(), ConstraintSet.TOP);

        constraintSet.applyTo(constraintLayout);

        return imageView;
    }

    /**
     * Adds a non-focusable text label whose size is capped at width by height and anchored at the
     * left and top guides.
     */
    private static TextView addTextView(int width, int height, Context context, ConstraintLayout constraintLayout, Guideline lloc, Guideline tloc, String text, UserInfo user, String background, String tsize, String tcolor) {

        TextView textView = new TextView(context);
        textView.setId(View.generateViewId());
        textView.setMaxWidth(width);
        textView.setMaxHeight(height);

        // Colours need more than six characters, so "#FFFFFF" (7) is applied and "FFFFFF" (6) is
        // skipped. Strings that Color.parseColor rejects are only logged.
        if (background != null && background.length() > 6)
            try { textView.setBackgroundColor(Color.parseColor(background)); } catch (Exception e) { e.printStackTrace(); }

        if (tcolor != null && tcolor.length() > 6)
            try { textView.setTextColor(Color.parseColor(tcolor)); } catch (Exception e) { e.printStackTrace(); }

        // The size is a float in scaled pixels; "18" gives 18 sp, and non-numeric text is logged
        // and ignored.
        if (tsize != null)
            try { textView.setTextSize(Float.parseFloat(tsize)); } catch (Exception e) { e.printStackTrace(); }

        textView.setText(UiHelper.parseString(text, user));

        textView.setFocusable(false);
        textView.setClickable(false);

        constraintLayout.addView(textView);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.connect(textView.getId(), ConstraintSet.LEFT,  lloc.getId(), ConstraintSet.LEFT);
        constraintSet.connect(textView.getId(), ConstraintSet.TOP,   tloc.getId(), ConstraintSet.TOP);

        constraintSet.applyTo(constraintLayout);

        return textView;
    }

    /**
     * Adds a non-focusable, live clock label anchored at the left and top guides, styled with the
     * same colour and size rules as addTextView.
     */
    private static TextClock addTextClock(int width, int height, Context context, Guideline lloc, Guideline tloc, ConstraintLayout constraintLayout, String format, String background, String tsize, String tcolor) {

        TextClock textClock = new TextClock(context);
        textClock.setId(View.generateViewId());

        textClock.setClickable(false);
        textClock.setFocusable(false);

        // Both the 12- and 24-hour formats get the same pattern, so the device's clock setting has
        // no effect. Only AppConfig.showTimeAs24Hour decides between "HH" and "hh".
        if (AppConfig.showTimeAs24Hour) {

            textClock.setFormat12Hour("HH:mm:ss");
            textClock.setFormat24Hour("HH:mm:ss");

        } else {

            textClock.setFormat12Hour("hh:mm:ss");
            textClock.setFormat24Hour("hh:mm:ss");

        }

        // The same longer-than-six-characters rule applies, so "#000000" is used and "000000" is
        // ignored.
        if (background != null && background.length() > 6)
            try { textClock.setBackgroundColor(Color.parseColor(background)); } catch (Exception e) { e.printStackTrace(); }

        if (tcolor != null && tcolor.length() > 6)
            try { textClock.setTextColor(Color.parseColor(tcolor)); } catch (Exception e) { e.printStackTrace(); }

        if (tsize != null)
            try { textClock.setTextSize(Float.parseFloat(tsize)); } catch (Exception e) { e.printStackTrace(); }

        constraintLayout.addView(textClock);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.connect(textClock.getId(), ConstraintSet.LEFT,  lloc.getId(), ConstraintSet.LEFT);
        constraintSet.connect(textClock.getId(), ConstraintSet.TOP,   tloc.getId(), ConstraintSet.TOP);

        constraintSet.applyTo(constraintLayout);

        return textClock;
    }

    /**
     * Draws one menu icon as two stacked views: an image loaded from url, and a same-origin
     * transparent view that takes focus and clicks. The transparent view is returned, so it is the
     * one focus links attach to.
     */
    public static ImageView addMainIconImage(int width, int height, String url,
                                              Class activityToLinkTo,
                                              ConstraintLayout constraintLayout,
                                              Guideline lloc, Guideline tloc,
                                              boolean triggerReload, boolean triggerLogout, boolean showMessage,
                                              Context context, AppCompatActivity callingActivity, UserInfo user, String imgOnFocus) {

        ConstraintSet constraintSet;
        ImageView favorite = new ImageView(context);

        favorite.setId(View.generateViewId());
        // The image is 30 px smaller in each dimension than the click area and padded 15 px on
        // each side: width 200 gives a 170 px image whose picture is drawn in 140 px.
        favorite.setMaxWidth(width-30);
        favorite.setMaxHeight(height-30);
        favorite.setMinimumWidth(width-30);
        favorite.setMinimumHeight(height-30);
        favorite.setFocusable(false);
        favorite.setClickable(false);
        favorite.setPadding(15,15,15,15);

        // Use this (clickable) element to manipulate the main image
        ImageView transparentView = new ImageView(context);
        transparentView.setId(View.generateViewId());
        transparentView.setMaxHeight(height);
        transparentView.setMaxWidth(width);
        transparentView.setMinimumWidth(width);
        transparentView.setMinimumHeight(height);
        // Only this view is focusable, so D-pad navigation and focus links land here rather than
        // on the image.
        transparentView.setFocusable(true);
        transparentView.setClickable(true);

        // Every entry routed here needs a non-null "url". A missing key makes this call throw and
        // ends the build. GIFs go through Glide so they animate. Everything else goes through
        // AppConfig.picasso, fitted to the view size.
        if (url.endsWith(".gif"))
            Glide.with(context).load(url).into(favorite);
        else
            AppConfig.picasso.load(url).fit().into(favorite);

        // Exactly one click behaviour is chosen, in this order: reload, logout, message popup,
        // activity link. Earlier flags override everything after them, including a non-null
        // activity class.
        if (triggerReload) {

            transparentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The calling activity must be a MainMenuActivity; otherwise the cast fails
                    // and the click is only logged.
                    try {
                        ( (MainMenuActivity) callingActivity ).reloadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (triggerLogout) {

            transparentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // One listener serves both buttons and tells them apart by the which code.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:

                                    // The VPN is stopped before the activities close, so the
                                    // connection does not outlive the app's screens.
                                    if (VpnConfigActivity.isConnected()) { //Disconnect from VPN when logging out
                                        VpnConfigActivity.stopVPNOnLogOut();
                                    }
                                    // finishAffinity closes this activity and every activity below
                                    // it in the same task.
                                    callingActivity.finishAffinity();

                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }

                        }
                    };

                    // The dialog is modal, and nothing happens until the user picks Yes or No.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Logout?")
                           .setPositiveButton("Yes", dialogClickListener)
                           .setNegativeButton("No", dialogClickListener).show();

                }
            });

        } else if (showMessage) {

            transparentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each click builds a new untitled dialog from message_popup, so the text is
                    // taken from the user at click time, not at build time.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.message_popup);

                    TextView message = dialog.findViewById(R.id.message_text);
                    message.setText(UiHelper.createMessage(user));
                    message.setTextSize(AppConfig.LAF_MESSAGE_SIZE);

                    ScrollView holder = dialog.findViewById(R.id.message_scroll);
                    // The scroll area gets the global highlight stroke with 15 px rounded corners,
                    // matching the icon highlight colour and width.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(AppConfig.LAF_ICON_HIGHLIGHT_SIZE, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                    gradientDrawable.setCornerRadius(15);
                    holder.setBackground(gradientDrawable);

                    dialog.show();

                    // The copied window attributes are widened to fill the screen at full opacity;
                    // together with the transparent background the popup covers the whole menu.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.alpha = 1.0f;

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    dialog.getWindow().setAttributes(lp);

                }
            });

        } else {

            // With no class and no flag the icon is decorative: it cannot be clicked, and D-pad
            // focus passes over it.
            if (activityToLinkTo == null) {

                transparentView.setClickable(false);
                transparentView.setFocusable(false);

            } else {

                transparentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click starts a new activity of the given class and hands it the
                        // current user under the extra "user".
                        Intent intent = new Intent(context, activityToLinkTo);
                        intent.putExtra("user", user);
                        context.startActivity(intent);
                    }
                });

            }

        }

        // An absent "htype" or the value "1" uses the shared handler in FocusHandlers. Any other value
        // scales the image, not the focused view, by 1.2: a 170 px image grows to 204 px.
        if (imgOnFocus == null || imgOnFocus.equals("1")) {
            transparentView.setOnFocusChangeListener(FocusHandlers.ImageViewHandler);
        } else {

            transparentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {

                        favorite.setScaleX(1.2f);
                        favorite.setScaleY(1.2f);

                    } else {

                        favorite.setScaleX(1f);
                        favorite.setScaleY(1f);

                    }

                }
            });
        }

        // Views draw in the order they are added, so the image is drawn above its transparent
        // twin.
        constraintLayout.addView(transparentView);
        constraintLayout.addView(favorite);

        constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        // Both views share the same top-left anchor; the image sits inside the larger click area.
        constraintSet.connect(favorite.getId(), ConstraintSet.LEFT,  lloc.getId(), ConstraintSet.LEFT);
        constraintSet.connect(favorite.getId(), ConstraintSet.TOP,   tloc.getId(), ConstraintSet.TOP);

        constraintSet.connect(transparentView.getId(), ConstraintSet.LEFT,  lloc.getId(), ConstraintSet.LEFT);
        constraintSet.connect(transparentView.getId(), ConstraintSet.TOP,   tloc.getId(), ConstraintSet.TOP);

        constraintSet.applyTo(constraintLayout);

        // Callers store this in the lookup table, so focus links move between click areas, not
        // images.
        return transparentView;
    }

    /**
     * Shows the user message inline in a scrollable box filling the four-guide rectangle, with a
     * highlight frame that fades in while it has focus. It returns the text view, which is the
     * only focusable part.
     */
    private static TextView addMainMessageBox(int width, int height, String url,
                                              Class activityToLinkTo,
                                              ConstraintLayout constraintLayout,
                                              Guideline lloc, Guideline tloc, Guideline bloc, Guideline rloc,
                                              String backgroundcolor,
                                              Context context, UserInfo user) {

        // Background that shows the highlight while the message has focus
        ImageView addMainMessageBoxBackground = new ImageView(context);
        addMainMessageBoxBackground.setId(View.generateViewId());
        addMainMessageBoxBackground.setFocusable(false);
        addMainMessageBoxBackground.setClickable(false);
        // Like the scroll wrapper, the 0 by 0 size lets the four guide connections set the size;
        // this view only carries the focus frame.
        addMainMessageBoxBackground.setLayoutParams(new LinearLayout.LayoutParams(0,0));
        addMainMessageBoxBackground.setBackgroundColor(Color.TRANSPARENT);
        constraintLayout.addView(addMainMessageBoxBackground);

        // The wrapper sits above the frame view because it is added after it, and it holds the
        // scroll view.
        LinearLayoutCompat layout = new LinearLayoutCompat(context);
        layout.setId(View.generateViewId());
        layout.setLayoutParams(new LinearLayout.LayoutParams(0,0));
        layout.setFocusable(false);
        layout.setClickable(false);
        layout.setBackgroundColor(Color.TRANSPARENT);
        constraintLayout.addView(layout);

        NestedScrollView scrollView = new NestedScrollView(context);
        scrollView.setBackgroundColor(Color.TRANSPARENT);
        layout.addView(scrollView);
        scrollView.setId(View.generateViewId());

        LinearLayoutCompat.LayoutParams scrollparams = new LinearLayoutCompat.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The 15 px margins keep the scroll view inside the frame, so the highlight stroke drawn
        // on the view behind stays visible around the text.
        scrollparams.setMargins(15,15,15,15);
        scrollView.setLayoutParams(scrollparams);
        scrollView.setFocusable(false);

        AppCompatTextView message = new AppCompatTextView(context);

        scrollView.addView(message);
        message.setId(View.generateViewId());

        String text = UiHelper.createMessage(user);
        message.setText(text);
        // The colour is parsed without a check, so a bad "backgroundcolor" throws here and ends
        // the whole menu build.
        message.setBackgroundColor(Color.parseColor(backgroundcolor));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        message.setLayoutParams(params);

        message.setPadding(15,15,15,15);

        // Focus lands on the text itself, so focus links and the D-pad reach the box through this
        // view.
        message.setFocusable(true);
        message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    // The frame uses the global highlight size, colour and corner radius, so it
                    // matches the other highlighted items.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(AppConfig.LAF_ICON_HIGHLIGHT_SIZE, AppConfig.LAF_ICON_HIGHLIGHT_COLOR);
                    gradientDrawable.setCornerRadius(AppConfig.LAF_ICON_CORNER_RADIUS);
                    addMainMessageBoxBackground.setBackground(gradientDrawable);

                    final Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    // The frame fades from transparent to opaque over 1000 ms each time focus
                    // arrives.
                    fadeIn.setDuration(1000);
                    addMainMessageBoxBackground.startAnimation(fadeIn);

                } else {

                    // Dropping the background removes the frame at once, with no fade-out.
                    addMainMessageBoxBackground.setBackground(null);

                }
            }
        });

        // The wrapper and the frame view get identical constraints, so they cover the same
        // rectangle.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.connect(layout.getId(), ConstraintSet.LEFT,   lloc.getId(), ConstraintSet.LEFT);
        constraintSet.connect(layout.getId(), ConstraintSet.TOP,    tloc.getId(), ConstraintSet.TOP);
        constraintSet.connect(layout.getId(), ConstraintSet.BOTTOM, bloc.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(layout.getId(), ConstraintSet.RIGHT,  rloc.getId(), ConstraintSet.RIGHT);

        constraintSet.connect(addMainMessageBoxBackground.getId(), ConstraintSet.LEFT,   lloc.getId(), ConstraintSet.LEFT);
        constraintSet.connect(addMainMessageBoxBackground.getId(), ConstraintSet.TOP,    tloc.getId(), ConstraintSet.TOP);
        constraintSet.connect(addMainMessageBoxBackground.getId(), ConstraintSet.BOTTOM, bloc.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(addMainMessageBoxBackground.getId(), ConstraintSet.RIGHT,  rloc.getId(), ConstraintSet.RIGHT);

        constraintSet.applyTo(constraintLayout);

        // buildMainMenu stores this view under "motd", so focus links point at the focusable text.
        return message;
    }
}
