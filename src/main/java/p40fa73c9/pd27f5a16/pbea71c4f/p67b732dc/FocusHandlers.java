/*
 * Shared focus-change listeners that restyle a view's background when it gains or loses focus.
 * Each handler casts the view to a given widget type, so it must only be attached to that type or
 * a subclass. Styling depends on the static AppConfig flags and on CURRENT_DOMAIN: the focused
 * outline is white only when icons are off and the domain uses no custom layout, and in every
 * other case it takes LAF_ICON_HIGHLIGHT_COLOR. Most handlers dereference CURRENT_DOMAIN without a
 * null check, so it must be set before they run; SwitchHandler2 and ButtonHandler tolerate a null
 * domain.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import static p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig.CURRENT_DOMAIN;
import static p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig.FLATTEN_MENU;
import static p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig.FLAT_MENU_STYLE2;
import static p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig.LAF_ICON_CORNER_RADIUS;
import static p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig.LAF_ICON_HIGHLIGHT_COLOR;
import static p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig.LAF_ICON_HIGHLIGHT_SIZE;
import static p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig.LAF_USE_ICONS;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import p40fa73c9.pd27f5a16.pbea71c4f.R;

/**
 * Set Selected Focus Handlers
 */
public class FocusHandlers{

    /**
     * TextView Handler
     */
    public static View.OnFocusChangeListener MultiScreenViewHandler = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Throws ClassCastException if attached to a view that is not a TextView.
            TextView tv=(TextView)v;

            if(hasFocus){
                GradientDrawable id = new GradientDrawable();
                // Short-circuit: when LAF_USE_ICONS is true the domain is never queried; otherwise
                // CURRENT_DOMAIN must be non-null.
                if((!LAF_USE_ICONS) && (!CURRENT_DOMAIN.isUseCustomLayout())){
                    id.setStroke(8, Color.WHITE);
                }
                else{
                    id.setStroke(8, LAF_ICON_HIGHLIGHT_COLOR);
                }
                id.setCornerRadius(20);
                tv.setBackground(id);
            }
            else
            {
                GradientDrawable id = new GradientDrawable();
                // Unfocused state keeps the same 8-wide stroke and radius 20, so only the outline
                // color changes between states.
                id.setStroke(8, Color.parseColor("#444444"));
                id.setCornerRadius(20);
                tv.setBackground(id);
            }

        }
    };

    /**
     * TextView Handler For Categories
     */
    public static View.OnFocusChangeListener TextViewHandlerCategories = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            TextView tv=(TextView)v;

            // Runs on both gaining and losing focus, so in flat style-2 menus the domain's text
            // color and size are reapplied on every focus change.
            if(FLATTEN_MENU && FLAT_MENU_STYLE2){
                tv.setTextColor(Color.parseColor(CURRENT_DOMAIN.getFlatMenuTextColor()));
                tv.setTextSize((float)CURRENT_DOMAIN.getFlatMenuTextSize());

            }

            if(hasFocus){
                // Starts from the highlighted category shape and overrides its stroke, and in flat
                // style 2 also its fill.
                GradientDrawable id = (GradientDrawable) v.getResources().getDrawable(R.drawable.mediaitemcategory_view_display_highlighted, null);
                if((!LAF_USE_ICONS) && (!CURRENT_DOMAIN.isUseCustomLayout())){
                    id.setStroke(8, Color.WHITE);
                }
                else{
                    id.setStroke(8, LAF_ICON_HIGHLIGHT_COLOR);
                }

                if(FLATTEN_MENU && FLAT_MENU_STYLE2){
                    id.setColor(Color.parseColor(CURRENT_DOMAIN.getFlatMenuHighlightColor()));
                }

                tv.setBackground(id);
            }
            else
            {
                // The unfocused shape keeps its resource stroke; only the fill is replaced in flat
                // style 2.
                GradientDrawable id = (GradientDrawable) v.getResources().getDrawable(R.drawable.mediaitemcategory_view_display, null);

                if(FLATTEN_MENU && FLAT_MENU_STYLE2){
                    id.setColor(Color.parseColor(CURRENT_DOMAIN.getFlatMenuColor()));
                }
                tv.setBackground(id);
            }

        }
    };






    /**
     * TextView Handler
     */
    public static View.OnFocusChangeListener TextViewHandler2 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            TextView tv=(TextView)v;

            if(hasFocus){
                GradientDrawable id = new GradientDrawable();
                // Both states use the same fill, black at alpha 0x66, so the background keeps its
                // shade and only the border color changes.
                id.setColor(Color.parseColor("#66000000"));

                if((!LAF_USE_ICONS) && (!CURRENT_DOMAIN.isUseCustomLayout())){
                    id.setStroke(8, Color.WHITE);
                }
                else{
                    id.setStroke(8, LAF_ICON_HIGHLIGHT_COLOR);
                }
                // Radius 40 here, twice the 20 used by MultiScreenViewHandler.
                id.setCornerRadius(40);
                tv.setBackground(id);
            }
            else
            {
                GradientDrawable id = new GradientDrawable();
                id.setStroke(8, Color.parseColor("#444444"));
                id.setCornerRadius(40);
                id.setColor(Color.parseColor("#66000000"));
                tv.setBackground(id);
            }

        }
    };


    /**
     * Switch Handler
     */
    public static View.OnFocusChangeListener SwitchHandler2 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Switch tv=(Switch)v;

            if(hasFocus){
                GradientDrawable id = new GradientDrawable();
                // With icons off and no domain set, this falls to the white stroke instead of
                // throwing.
                if((!LAF_USE_ICONS) && ((CURRENT_DOMAIN == null) || (!CURRENT_DOMAIN.isUseCustomLayout()))){
                    id.setStroke(2, Color.WHITE);
                }
                else{
                    id.setStroke(2, LAF_ICON_HIGHLIGHT_COLOR);
                }
                id.setCornerRadius(10);
                tv.setBackground(id);
            }
            else
            {
                GradientDrawable id = new GradientDrawable();
                // A zero-width stroke, so an unfocused switch shows no visible border at all.
                id.setStroke(0, Color.parseColor("#444444"));
                id.setCornerRadius(10);
                tv.setBackground(id);
            }

        }
    };



    /**
     * Switch Handler
     */
    public static View.OnFocusChangeListener SwitchHandler = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Switch tv=(Switch)v;

            if(hasFocus){
                GradientDrawable id = new GradientDrawable();
                // Unlike SwitchHandler2, this requires a non-null CURRENT_DOMAIN when icons are
                // off.
                if((!LAF_USE_ICONS) && (!CURRENT_DOMAIN.isUseCustomLayout())){
                    id.setStroke(8, Color.WHITE);
                }
                else{
                    id.setStroke(8, LAF_ICON_HIGHLIGHT_COLOR);
                }
                id.setCornerRadius(10);
                tv.setBackground(id);
            }
            else
            {
                GradientDrawable id = new GradientDrawable();
                // Unfocused switches keep a 4-wide grey border, half the focused width.
                id.setStroke(4, Color.parseColor("#444444"));
                id.setCornerRadius(10);
                tv.setBackground(id);
            }

        }
    };


    /**
     * RadioButton Handler
     */
    public static View.OnFocusChangeListener RadioButtonHandler = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            RadioButton tv=(RadioButton)v;

            if(hasFocus){
                // Default look uses the highlighted radio drawable unchanged; the other branch
                // loads the same drawable and recolors only its stroke to the highlight color.
                if((!LAF_USE_ICONS) && (!CURRENT_DOMAIN.isUseCustomLayout())){
                    tv.setBackground(v.getResources().getDrawable(R.drawable.radio_button_highlighted, null));
                }
                else{
                    GradientDrawable id = (GradientDrawable)v.getResources().getDrawable(R.drawable.radio_button_highlighted, null);
                    id.setStroke(2, LAF_ICON_HIGHLIGHT_COLOR);
                    tv.setBackground(id);
                }

            }
            else
            {
                // Focus loss restores the plain radio_button drawable whichever branch was used on
                // focus.
                tv.setBackground(v.getResources().getDrawable(R.drawable.radio_button, null));

            }

        }
    };

    /**
     * Button Handler
     */
    public static View.OnFocusChangeListener ButtonHandler = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Button tv=(Button)v;

            if(hasFocus){
                // Same null-tolerant test as SwitchHandler2, so buttons can be styled before a
                // domain is set.
                if((!LAF_USE_ICONS) && ((CURRENT_DOMAIN == null) || (!CURRENT_DOMAIN.isUseCustomLayout()))){
                    tv.setBackground(v.getResources().getDrawable(R.drawable.rounded_button_highlighted, null));
                }
                else{
                    GradientDrawable id = (GradientDrawable)v.getResources().getDrawable(R.drawable.radio_button_highlighted, null);
                    id.setStroke(2, LAF_ICON_HIGHLIGHT_COLOR);
                    tv.setBackground(id);
                }

            }
            else
            {
                // On focus loss the plain rounded_button drawable is restored, whichever drawable
                // was used on focus.
                tv.setBackground(v.getResources().getDrawable(R.drawable.rounded_button, null));

            }

        }
    };


    /**
     * ImageButton Handler
     */
    public static View.OnFocusChangeListener ImageButtonHandler = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ImageButton tv=(ImageButton)v;

            if(hasFocus){
                // This test dereferences CURRENT_DOMAIN whenever icons are off, so it must be set
                // by then.
                if((!LAF_USE_ICONS) && (!CURRENT_DOMAIN.isUseCustomLayout())){
                    tv.setBackground(v.getResources().getDrawable(R.drawable.rounded_button_highlighted, null));
                }
                else{
                    GradientDrawable id = (GradientDrawable)v.getResources().getDrawable(R.drawable.rounded_button_highlighted, null);
                    id.setStroke(2, LAF_ICON_HIGHLIGHT_COLOR);
                    tv.setBackground(id);
                }

            }
            else
            {
                tv.setBackground(v.getResources().getDrawable(R.drawable.rounded_button, null));

            }

        }
    };



    /**
     * ImageView Handler
     */
    public static View.OnFocusChangeListener ImageViewHandler = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {


            if(hasFocus){

                ImageView iv = (ImageView)v;
                GradientDrawable id = new GradientDrawable();
                // Stroke width and corner radius come from AppConfig rather than fixed values like
                // the other handlers.
                id.setStroke(LAF_ICON_HIGHLIGHT_SIZE, LAF_ICON_HIGHLIGHT_COLOR);
                id.setCornerRadius(LAF_ICON_CORNER_RADIUS);
                iv.setBackground(id);

                // Each time focus arrives the image fades from fully transparent to opaque over
                // 1000 ms.
                AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(1000);
                iv.startAnimation(animation1);

            }
            else
            {
                ImageView iv = (ImageView)v;
                // Clearing the background removes the highlight outline entirely rather than
                // drawing an unfocused border.
                iv.setBackground(null);

            }

        }
    };

}
