/*
 * Shows a title-less dialog of image buttons, on a transparent window background, that let the
 * user pick how to play an item or clear its watched state, then hands that choice back to whoever
 * created the dialog. The owner is either a MovieDetailActivity, set by the one-argument
 * constructor, or a series episode view holder, set by the two-argument one. Every click branch
 * tries the activity first and the holder second. The optional buttons depend on flags that
 * onCreate reads while it builds the layout, so setShowVLCWithHWOption and showClearWatched must
 * be called before the dialog is first shown.
 */
package net.mivitia.smv.players.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.RiddlersHideout.R;
import net.mivitia.smv.players.VLCPlay;
import net.mivitia.smv.players.VODPlay;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742.SeriesEpisodeAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieDetailActivity;

public class PlayerDialog extends Dialog implements
        View.OnClickListener {
    public Class selectedClass;
    /**
     * Set only by the one-argument constructor. When non-null it wins over seriesViewHolder in
     * every click branch and supplies the PackageManager.
     */
    public MovieDetailActivity parentClass;
    /**
     * Set only by the two-argument constructor, which leaves parentClass null, so clicks from an
     * episode row are routed here.
     */
    public SeriesEpisodeAdapter.EpisodeViewHolder seriesViewHolder;
    /**
     * When true, onCreate makes the vdb4 container visible and wires its clearplayed button; when
     * false, that container is left as the layout defines it.
     */
    private boolean showClearWatched = false;
    /**
     * When false, onCreate hides the whole vdb1_1 container instead of wiring the vlcWithHW
     * button.
     */
    private boolean showVLCWithHWOption = false;

    /**
     * The context is cast to MovieDetailActivity, so any other Context type throws ClassCastException here.
     */
    public PlayerDialog(Context context) {
        super(context);
        this.parentClass = (MovieDetailActivity) context;
    }

    /**
     * Because parentClass stays null here, the toast in the buttonmx branch takes its activity by
     * casting the holder's itemView context to AppCompatActivity.
     */
    public PlayerDialog(SeriesEpisodeAdapter.EpisodeViewHolder seriesViewHolder, Context context) {
        super(context);
        this.seriesViewHolder = seriesViewHolder;
    }

    /**
     * Returns true as soon as an ACTION_VIEW intent limited to the first package resolves to an
     * activity. Otherwise it tries the second package the same way, and returns false only when
     * neither resolves.
     */
    private boolean isMXIntentAvailable() {
        PackageManager pm = null;
        if (parentClass != null) pm = parentClass.getPackageManager();
        else pm = getContext().getPackageManager();


        // Setting the package narrows resolution to that single app, so resolveActivity returns
        // null when that app is absent or has no matching activity.
        Intent restIntent = new Intent(Intent.ACTION_VIEW);
        restIntent.setPackage("com.mxtech.videoplayer.pro");
        ResolveInfo resolution = pm.resolveActivity(restIntent, 0);
        if (resolution != null) {
            return true;
        } else {
            restIntent = new Intent(Intent.ACTION_VIEW);
            restIntent.setPackage("com.mxtech.videoplayer.ad");
            resolution = pm.resolveActivity(restIntent, 0);
            if (resolution != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isShowVLCWithHWOption() {
        return showVLCWithHWOption;
    }

    @Override
    public void onClick(View v) {
        // Every branch except buttonmx dismisses the dialog before calling the owner. The buttonmx
        // branch dismisses only when one of the packages is found; otherwise it shows a toast and
        // the dialog stays open.
        switch (v.getId()) {
            case R.id.buttonexo:
                dismiss();
                if (parentClass != null) {
                    parentClass.fireIntent(VODPlay.class);
                } else if (seriesViewHolder != null) {
                    seriesViewHolder.fireIntent(VODPlay.class);
                }
                break;
            case R.id.buttonmx:
                if (isMXIntentAvailable()) {
                    dismiss();
                    if (parentClass != null) {
                        parentClass.fireMXIntent();
                    } else if (seriesViewHolder != null) {
                        seriesViewHolder.fireMXIntent();
                    }
                } else {
                    UiHelper.cToast("Subtitles off", parentClass != null ? parentClass : (AppCompatActivity) seriesViewHolder.itemView.getContext(), getContext(), Toast.LENGTH_SHORT);
                }
                break;
            // The activity owner gets the overload with true, while the episode holder gets the
            // same call as the plain button.
            case R.id.vlcWithHW:
                dismiss();
                if (parentClass != null) {
                    parentClass.fireIntent(VLCPlay.class, true);
                } else if (seriesViewHolder != null) {
                    seriesViewHolder.fireIntent(VLCPlay.class);
                }
                break;
            case R.id.button:
                dismiss();
                if (parentClass != null) {
                    parentClass.fireIntent(VLCPlay.class);
                } else if (seriesViewHolder != null) {
                    seriesViewHolder.fireIntent(VLCPlay.class);
                }
                break;
            case R.id.clearplayed:
                dismiss();
                if (parentClass != null) {
                    parentClass.clearWatched();
                } else if (seriesViewHolder != null) {
                    seriesViewHolder.clearWatched();
                }
                break;


            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.player_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton imb = (ImageButton) findViewById(R.id.button);
        imb.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);

        if (showVLCWithHWOption) {
            ImageButton vlchw = (ImageButton) findViewById(R.id.vlcWithHW);
            vlchw.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);
            vlchw.setOnClickListener(this);
        } else {
            ConstraintLayout cLay = (ConstraintLayout) findViewById(R.id.vdb1_1);
            cLay.setVisibility(View.GONE);
        }

        ImageButton imbexo = (ImageButton) findViewById(R.id.buttonexo);
        imbexo.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);

        ImageButton imbmx = (ImageButton) findViewById(R.id.buttonmx);
        imbmx.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);

        imb.setOnClickListener(this);
        imbexo.setOnClickListener(this);
        imbmx.setOnClickListener(this);
        if (showClearWatched) {
            ConstraintLayout cLay = (ConstraintLayout) findViewById(R.id.vdb4);
            cLay.setVisibility(View.VISIBLE);
            ImageButton imbclearplayed = (ImageButton) findViewById(R.id.clearplayed);
            imbclearplayed.setOnFocusChangeListener(FocusHandlers.ImageButtonHandler);
            imbclearplayed.setOnClickListener(this);
        }

        // Starting focus on the plain button means directional navigation always begins from that
        // button, whichever optional buttons are shown.
        imb.requestFocus();

    }

    /**
     * Has effect only if called before the dialog is first shown, since onCreate reads the flag
     * while building the layout.
     */
    public void setShowVLCWithHWOption(boolean showVLCWithHWOption) {
        this.showVLCWithHWOption = showVLCWithHWOption;
    }

    /**
     * A one-way switch: no method turns the flag back off.
     */
    public void showClearWatched() {
        this.showClearWatched = true;
    }
}
