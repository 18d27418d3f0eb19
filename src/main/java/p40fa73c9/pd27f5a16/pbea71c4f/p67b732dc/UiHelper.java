/*
 * Static helpers for an Android UI. They add and remove a tagged spinner on a ConstraintLayout,
 * switch a window to immersive full screen, show a custom centred toast, open the menu activity
 * for a user, find an EditText in a view tree, and fill text templates with placeholders.
 * createMessage picks the domain message, the generic template or a built-up welcome text, all
 * read from AppConfig static fields. The parseString overloads form a chain: the account overload
 * runs first, then the private overload fills shared media fields, then each media overload fills
 * its own fields.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesHeader;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;

public class UiHelper {

    /**
     * The layout must be a ConstraintLayout with id layoutId. A spinner is added only when no view
     * carries the tag, so repeated calls never stack spinners. Its four constraints point at the
     * layout's own id, which centres a 300x300 pixel bar inside it.
     */
    public static void addProgressBar(AppCompatActivity activity, int layoutId) {
        ConstraintLayout layout = activity.findViewById(layoutId);
        // Check if the ProgressBar is already added
        ProgressBar progressBar = layout.findViewWithTag("progressBarTag");
        if (progressBar == null) {
        progressBar = new ProgressBar(activity, null);
        progressBar.setId(View.generateViewId());

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(300,300);
        params.bottomToBottom = layoutId;
        params.topToTop = layoutId;
        params.leftToLeft = layoutId;
        params.rightToRight = layoutId;
        progressBar.setLayoutParams(params);

        layout.addView(progressBar);
        // addProgressBar and removeProgressBar find the spinner only through this tag string, so
        // changing it in one method breaks the other.
        progressBar.setTag("progressBarTag");
        layout.requestLayout();
        }
    }

    /**
     * At most one tagged spinner exists, because addProgressBar refuses duplicates.
     * findViewWithTag returns the first match, so calling this when nothing was added does
     * nothing.
     */
    public static void removeProgressBar(AppCompatActivity activity, int layoutId) {
        ConstraintLayout layout = activity.findViewById(layoutId);
        ProgressBar progressBar = layout.findViewWithTag("progressBarTag");
        // Remove the ProgressBar if it exists
        if (progressBar != null) {
            layout.removeView(progressBar);
        }
    }

    /**
     * Same as the two-argument form with keepOn false, so the screen-on flag is left untouched.
     */
    public static void HideBars(Window window){
        HideBars(window,false);
    }
    /**
     * The sticky immersive flags hide the status and navigation bars and let them reappear only
     * briefly after a swipe. The layout flags let content draw behind the bars without resizing
     * when they show. FLAG_KEEP_SCREEN_ON is only ever added here, never cleared.
     */
    public static void HideBars(Window window,boolean keepOn){
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);
        decorView.setBackgroundColor(Color.TRANSPARENT);

        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * Formats with a two-digit day, the short month name in the default locale and a four-digit
     * year, joined by dashes. A new formatter is made on each call because SimpleDateFormat keeps
     * internal state.
     */
    public static String getDate(Calendar calendar){
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        return sdf.format(date);
    }

    /**
     *
     * @param msg String message to be toast to the user
     * @param activity use this to access the layout inflator, the activity class that called the method
     * @param context the device context
     * @param duration how long to display the toast, 1 = long, 0 = short
     */
    public static void cToast(String msg, AppCompatActivity activity, Context context,int duration){
            // The toast view is inflated from R.layout.toast, using the activity's
            // toast_layout_root view as the parent when it exists. The text and logo are then
            // looked up in whatever inflate returned.
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
            TextView text = layout.findViewById(R.id.text);
            text.setText(msg);
            ImageView logon_logo = layout.findViewById(R.id.logon_logo);
            // The logo is set only when the layout has that image view and LAF_LOGO is non-blank.
            // Picasso loads it asynchronously, so the image may appear after the toast is shown.
            if (logon_logo != null) {
                if ((AppConfig.LAF_LOGO != null)){
                    if ((AppConfig.LAF_LOGO.trim().length() > 0)) {
                        AppConfig.picasso.load(AppConfig.LAF_LOGO).into(logon_logo);
                    }
                }
            }
            // The application context is used for the Toast itself. duration is passed straight
            // through, so 0 and 1 match Toast.LENGTH_SHORT and Toast.LENGTH_LONG as the parameter
            // notes say.
            Toast toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(duration);
            toast.setView(layout);
            toast.show();
    }
    /**
     * Starts MainMenuActivity from the button's own context and passes the user under the extra
     * key "user", which the receiving activity must read with the same key.
     */
    public static void showConfig(View btnConfig, UserInfo user){
        Intent intent = new Intent(btnConfig.getContext(), MainMenuActivity.class);
        intent.putExtra("user",user);
        btnConfig.getContext().startActivity(intent);
    }
    /**
     * Depth-first search in child order: the first EditText found anywhere in the tree is returned
     * at once. A non-group view is returned only if it is itself an EditText. A group with none
     * returns null, and any exception is printed and also gives null.
     */
    public static EditText getEditText(Context context, View view){
        EditText lastEditText = null;
        try {
               if (view instanceof ViewGroup) {
                   ViewGroup parent = (ViewGroup) view;
                   for (int i = 0; i < parent.getChildCount(); i++) {
                       View child = parent.getChildAt(i);
                       // The recursive call returns an EditText or null. null fails instanceof, so
                       // the loop moves on to the next sibling.
                       child = getEditText(context,child);
                       if (child instanceof EditText) {
                           return (EditText) child;
                       }
                   }
               }
               else {
                   if (view instanceof EditText) {
                       lastEditText = (EditText) view;
                   }
               }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return lastEditText;
    }
    /**
     * Uses the current domain's message as the template, so this throws a NullPointerException
     * when AppConfig.CURRENT_DOMAIN is null.
     */
    public static String parseString(UserInfo user){
        return parseString(AppConfig.CURRENT_DOMAIN.getMESSAGE(),user);
    }
    /**
     * Priority order: a non-empty domain message, then a non-empty LAF_GENERIC_MESSAGE template,
     * then a composed welcome text. Only the first branch returns early; the other two fall
     * through to the final return.
     */
    public static String createMessage(UserInfo user){
        StringBuffer output = new StringBuffer();
        //We have a domain level specific message assigned.
        if ((AppConfig.CURRENT_DOMAIN != null ) && (AppConfig.CURRENT_DOMAIN.getMESSAGE() !=null ) && (AppConfig.CURRENT_DOMAIN.getMESSAGE().length() > 0 )){
            //the domain level specific message is filled in for this account; the template stays as it is.
            output.append(parseString(AppConfig.CURRENT_DOMAIN.getMESSAGE(),user));
            return output.toString();
        }
        else if ((AppConfig.LAF_GENERIC_MESSAGE != null) && (AppConfig.LAF_GENERIC_MESSAGE.length() > 0)){
            // Unlike parseString(msg,user), this branch allows a null domain and puts an empty
            // string for [domain]. String.replace throws NullPointerException if any of the user
            // values is null.
            String message = AppConfig.LAF_GENERIC_MESSAGE.replace("[name]",user.getUsername())
                    .replace("[exdt]",user.getExpiryDateFormatted())
                    .replace("[domain]",AppConfig.CURRENT_DOMAIN == null ? "" : AppConfig.CURRENT_DOMAIN.getDomainName())
                    .replace("[mc]",user.getMax_connections());
            // [exdy] is the number of whole days left. exp_date holds Unix seconds; it is scaled
            // to milliseconds and divided by 86400000, truncating toward zero. For example, 36
            // hours left is 129600000 / 86400000 = 1. A past expiry gives zero or a negative
            // number, a missing value gives 999, and non-numeric text makes Long.parseLong throw.
            if (message.contains("[exdy]")){
                String exdy=null;
                if (user.getExp_date() != null && user.getExp_date().trim().length() > 0 && !user.getExp_date().trim().equalsIgnoreCase("null")) {
                    //Get the current date and the expiry date as Calendar objects
                    Calendar now = Calendar.getInstance();
                    Long expiryTimeMill = Long.parseLong(user.getExp_date()) * 1000;

                    //Calculate the number of days till account expiry.
                    Long days_remaining = (expiryTimeMill - now.getTimeInMillis()) / 86400000;
                    Calendar renewal = Calendar.getInstance();
                    renewal.setTimeInMillis(expiryTimeMill);
                    exdy = "" + days_remaining;
                }
                else{
                    exdy = "999";
                }
                // The brackets are escaped because replaceAll takes a regex. The replacement holds
                // only digits and maybe a minus sign, so no group references occur.
                message = message.replaceAll("\\[exdy\\]",exdy);
            }
            output.append(message);
        }
        else {

            //we use the generic message or generic welcome messages instead.
            output.append(String.format("%s logged in. ", user.getUsername()));
            if (user.getExp_date() != null && user.getExp_date().trim().length() > 0 && !user.getExp_date().trim().equalsIgnoreCase("null")) {
                //Get the current date and the expiry date as Calendar objects
                Calendar now = Calendar.getInstance();
                Long expiryTimeMill = Long.parseLong(user.getExp_date()) * 1000;

                //Calculate the number of days till account expiry.
                Long days_remaining = (expiryTimeMill - now.getTimeInMillis()) / 86400000;
                Calendar renewal = Calendar.getInstance();
                renewal.setTimeInMillis(expiryTimeMill);
                // For example, 30 days remaining gives "30 days till renewal on the " followed by
                // getDate's dash-separated date and a full stop.
                output.append(String.format("%s days till renewal on the %s.", days_remaining, getDate(renewal)));
            }
            output.append("\n\n");
            if ((AppConfig.LAF_WELCOME!=null) && (AppConfig.LAF_WELCOME.trim().length()>0)) {
                output.append(String.format("%s\n\n", AppConfig.LAF_WELCOME));
            }
            if ((AppConfig.LAF_MOTD!=null) && (AppConfig.LAF_MOTD.trim().length()>0)){
                output.append(String.format("%s\n\n",AppConfig.LAF_MOTD));
            }
        }
        return output.toString();
    }

    /**
     * String.replace substitutes every occurrence literally, so values containing $ or backslashes
     * are safe. AppConfig.CURRENT_DOMAIN must not be null here. The [exdy] rule is the same as in
     * createMessage.
     */
    public static String parseString(String msg,UserInfo user){
            // The values are put in as they are. AppConfig.CURRENT_DOMAIN must be set before
            // calling.
            String result=msg.replace("[name]", user.getUsername()).replace("[exdt]", user.getExpiryDateFormatted()).replace("[domain]", AppConfig.CURRENT_DOMAIN.getDomainName()).replace("[mc]", user.getMax_connections());
            if (result.contains("[exdy]")){
                String exdy=null;
                if (user.getExp_date() != null && user.getExp_date().trim().length() > 0 && !user.getExp_date().trim().equalsIgnoreCase("null")) {
                    //Get the current date and the expiry date as Calendar objects
                    Calendar now = Calendar.getInstance();
                    Long expiryTimeMill = Long.parseLong(user.getExp_date()) * 1000;

                    //Calculate the number of days till account expiry.
                    Long days_remaining = (expiryTimeMill - now.getTimeInMillis()) / 86400000;
                    Calendar renewal = Calendar.getInstance();
                    renewal.setTimeInMillis(expiryTimeMill);
                    exdy = "" + days_remaining;
                }
                else{
                    exdy = "999";
                }
                result = result.replaceAll("\\[exdy\\]",exdy);
            }
            return result;
    }

    /**
     * Each of the five shared media placeholders becomes its value, or "N/A" when the value is
     * null or blank. Each substitution is skipped when its placeholder is absent.
     */
    private static String parseString(String msg,UserInfo user,String plot,String mpaa,String cast,String releaseDate,String genre){
        String result = msg;
        //Fill in the media information placeholders.
        if (result.contains("[plot]")){
            if ((plot==null) || (plot.trim().length() == 0)){
                result = result.replaceAll("\\[plot\\]","N/A");
            }
            else{
                // Values go through literal replace, while the constant "N/A" goes through
                // replaceAll, which needs escaped brackets.
                result = result.replace("[plot]",plot);
            }
        }
        if (result.contains("[mpaa]")){
            if ((mpaa==null) || (mpaa.trim().length() == 0)){
                result = result.replaceAll("\\[mpaa\\]","N/A");
            }
            else{
                result = result.replace("[mpaa]",mpaa);
            }
        }
        if (result.contains("[actors]")){
            if ((cast==null) || (cast.trim().length() == 0)){
                result = result.replaceAll("\\[actors\\]","N/A");
            }
            else{
                result = result.replace("[actors]",cast);
            }
        }
        if (result.contains("[genre]")){
            if ((genre==null) || (genre.trim().length() == 0)){
                result = result.replaceAll("\\[genre\\]","N/A");
            }
            else{
                result = result.replace("[genre]",genre);
            }
        }
        if (result.contains("[release]")){
            if ((releaseDate==null) || (releaseDate.trim().length() == 0)){
                result = result.replaceAll("\\[release\\]","N/A");
            }
            else{
                result = result.replace("[release]",releaseDate);
            }
        }
        return result;
    }

    /**
     * The order is account placeholders, then shared media fields, then movie-only fields. Text
     * inserted by an earlier step is scanned by later steps, so a username containing "[plot]"
     * would also be replaced.
     */
    public static String parseString(String msg,UserInfo user,MovieInfo vod){
        String result = parseString(msg,user);
        result = parseString(result,user,vod.getPlot(),vod.getMpaa_rating(),vod.getActors(),vod.getReleasedate(),vod.getGenre());

        if (result.contains("[vodname]")){
            if ((vod.getName()==null) || (vod.getName().trim().length() == 0)){
                result = result.replaceAll("\\[vodname\\]","N/A");
            }
            else{
                result = result.replace("[vodname]",vod.getName());
            }
        }
        if (result.contains("[age]")){
            if ((vod.getAge()==null) || (vod.getAge().trim().length() == 0)){
                result = result.replaceAll("\\[age\\]","N/A");
            }
            else{
                result = result.replace("[age]",vod.getAge());
            }
        }
        if (result.contains("[director]")){
            if ((vod.getDirector()==null) || (vod.getDirector().trim().length() == 0)){
                result = result.replaceAll("\\[director\\]","N/A");
            }
            else{
                result = result.replace("[director]",vod.getDirector());
            }
        }
        if (result.contains("[duration]")){
            if ((vod.getDuration()==null) || (vod.getDuration().trim().length() == 0)){
                result = result.replaceAll("\\[duration\\]","N/A");
            }
            else{
                result = result.replace("[duration]",vod.getDuration());
            }
        }
        return result;
    }

    /**
     * Series fields map onto the shared names: plots fill [plot], rating fills [mpaa] and cast
     * fills [actors]. Only [seriesname] is specific to series.
     */
    public static String parseString(String msg,UserInfo user, SeriesHeader series){
        String result = parseString(msg,user);
        result = parseString(result,user,series.getPlots(),series.getRating(),series.getCast(),series.getReleaseDate(),series.getGenre());
        if (result.contains("[seriesname]")){
            if ((series.getName()==null) || (series.getName().trim().length() == 0)){
                result = result.replaceAll("\\[seriesname\\]","N/A");
            }
            else{
                result = result.replace("[seriesname]",series.getName());
            }
        }
        return result;
    }
}
