/*
 * Binds a list of GridItem entries to image tiles in a RecyclerView, loads each tile's picture
 * through the shared Picasso instance in AppConfig, and enlarges a tile while it has focus. The
 * sizes and paddings kept in this adapter are read when a view holder is created, so a setter only
 * affects holders made after it is called. A tap routes by the item. A "Reload Data" title calls
 * back into the main menu, a linked class is started directly, and otherwise the title picks a
 * list screen or a logout prompt. The back key on a tile can close the whole task through the main
 * menu.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.peabb6742;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p609f8898.VpnConfigActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.GridItem;
import p40fa73c9.pd27f5a16.pbea71c4f.MainMenuActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.p609f8898.SeriesListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p830a6b2d;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.MovieListActivity;

/**
 * Adapter that shows each GridItem item as an image. A click opens a screen chosen either by the
 * item's linked class or by its title.
 */
public class ImageFlowAdapter extends RecyclerView.Adapter<ImageFlowAdapter.ImageViewHolder> {

    /**
     * Backing list, read by adapter position in binding and in click handling; getItemCount
     * reports its current size.
     */
    private LinkedList<GridItem> data;
    private RecyclerView recyclerView;
    public Context context;
    /**
     * Must be assigned before a "Reload Data" tap or a confirmed logout is handled, because
     * onClick calls it without a null check; onKey checks for null itself.
     */
    public MainMenuActivity mainMenu;
    /**
     * Width in pixels given to each image when AppConfig.FLATTEN_MENU is on; it is read in the
     * holder constructor, so it has to be set before the first holders are created.
     */
    private int pixelWidth = 0;
    /**
     * Passed as the "user" extra to every screen started from a tile; no null check is made here.
     */
    UserInfo user;

    public ImageFlowAdapter(LinkedList<GridItem> data) {
        this.data = data;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * onClick handles a tap only while this is false.
     */
    private boolean processing = false;
    /**
     * Base tile size in pixels; onCreateViewHolder derives the image and container sizes from it
     * in whole hundreds.
     */
    private int imageWidth = 120;
    private int imageHeight = 120;
    /**
     * Padding applied inside the image view, in pixels, on each side.
     */
    private int imagePaddingTop = 10;
    private int imagePaddingRight = 10;
    private int imagePaddingBottom = 10;
    private int imagePaddingLeft = 10;

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImagePaddingTop() {
        return imagePaddingTop;
    }

    public int getImagePaddingRight() {
        return imagePaddingRight;
    }

    public int getImagePaddingBottom() {
        return imagePaddingBottom;
    }

    public int getImagePaddingLeft() {
        return imagePaddingLeft;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImagePaddingTop(int imagePaddingTop) {
        this.imagePaddingTop = imagePaddingTop;
    }

    public void setImagePaddingRight(int imagePaddingRight) {
        this.imagePaddingRight = imagePaddingRight;
    }

    public void setImagePaddingBottom(int imagePaddingBottom) {
        this.imagePaddingBottom = imagePaddingBottom;
    }

    public void setImagePaddingLeft(int imagePaddingLeft) {
        this.imagePaddingLeft = imagePaddingLeft;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.recyclerView = null;
    }

    @Override
    public ImageViewHolder onCreateViewHolder ( ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_view_no_reflection_images, parent, false);
        ImageView imageView = view.findViewById(R.id.name);
        // Integer division drops the remainder before scaling. With the default 120, 120 / 100 =
        // 1, so the image is held to 1 * 60 = 60 pixels; 250 gives 2 * 60 = 120, and any size
        // under 100 gives 0.
        imageView.setMinimumWidth((imageWidth / 100) * 60);
        imageView.setMaxWidth((imageWidth / 100) * 60);
        imageView.setMinimumHeight((imageHeight / 100 ) * 60);
        imageView.setMaxHeight((imageHeight / 100) * 60);
        imageView.setPadding(imagePaddingLeft,imagePaddingTop,imagePaddingRight,imagePaddingBottom);
        LinearLayout ll = view.findViewById(R.id.flowlayout);
        // The container gets the base size plus 40 per whole hundred, so with the default 120 it
        // is 120 + 1 * 40 = 160 pixels square, centred horizontally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth + ((imageWidth / 100) * 40),imageHeight + ((imageHeight / 100) * 40));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(params);
        ll.setBackgroundColor(Color.TRANSPARENT);
        return new ImageViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder (ImageViewHolder holder,int position){
        GridItem dto = data.get(position);
        // Items whose URI is null or only whitespace are not loaded; a recycled view is cleared.
        if (dto.getImageURI() != null && dto.getImageURI().trim().length() > 0) {
            Log.i("INFO", String.format("Try and load image %1$s", dto.getImageURI()));
            // fit() scales the picture to the image view's measured size, so Picasso waits for
            // layout before decoding.
            AppConfig.picasso
                    .load(dto.getImageURI())
                    .fit()
                    .into(holder.labelAsImage);
        } else {
            // Cancelling first stops a request still running for the view's previous item from
            // filling the view after it is cleared.
            AppConfig.picasso.cancelRequest(holder.labelAsImage);
            holder.labelAsImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount () {
        return data.size();
    }

    /**
     * Inner, non-static class, so it reads the adapter's data, user, mainMenu, pixelWidth and
     * processing fields directly.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener {

        /**
         * Context of the RecyclerView parent, used to start activities and to build the logout
         * dialog.
         */
        public Context context;
        public TextView label;
        public ImageView labelAsImage;

        public ImageViewHolder(Context context, View rootView) {
            super(rootView);
            this.context = context;
            this.labelAsImage = rootView.findViewById(R.id.name);
            // Click and key listeners go on the image view rather than the item root, so taps and
            // key presses on the image drive navigation.
            labelAsImage.setOnClickListener(this);
            if (AppConfig.FLATTEN_MENU) {
                // Replaces the image's layout params with a fixed pixelWidth and full parent
                // height, overriding the inflated layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                labelAsImage.setLayoutParams(params);
            }
            labelAsImage.setOnKeyListener(this);
            // A focused tile is drawn 1.4 times larger in both directions and returns to normal
            // size when focus leaves; scaling doesn't change its layout size.
            labelAsImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.setScaleX(1.4f);
                        v.setScaleY(1.4f);
                    } else {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {

            if (!processing) {
                // The position is NO_POSITION while the holder is being removed or its data is
                // pending a layout, and the tap is then ignored.
                int position = this.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                GridItem clickedDataItem = data.get(position);

                // Matched case-sensitively and checked before the linked class, so this title
                // reloads even when the item has a class.
                if (clickedDataItem.getTitle() != null && clickedDataItem.getTitle().equals("Reload Data")) {
                    mainMenu.reloadData();
                } else {
                    // With no linked class the title is compared ignoring case; a title other than
                    // the four below does nothing.
                    if (clickedDataItem.getClassToLinkTo() == null) {
                        if (clickedDataItem.getTitle() == null) return;
                        if (clickedDataItem.getTitle().equalsIgnoreCase("Movies")) {
                            Intent intent = new Intent(context, MovieListActivity.class);
                            // Each list screen gets the user plus a "favourites" extra holding the
                            // string "true".
                            intent.putExtra("user", user);
                            intent.putExtra("favourites", "true");
                            context.startActivity(intent);
                        } else if (clickedDataItem.getTitle().equalsIgnoreCase("TV")) {
                            Intent intent = new Intent(context, p830a6b2d.class);
                            intent.putExtra("user", user);
                            intent.putExtra("favourites", "true");
                            context.startActivity(intent);
                        } else if (clickedDataItem.getTitle().equalsIgnoreCase("Series")) {
                            Intent intent = new Intent(context, SeriesListActivity.class);
                            intent.putExtra("user", user);
                            intent.putExtra("favourites", "true");
                            context.startActivity(intent);
                        }
                        else if (clickedDataItem.getTitle().equalsIgnoreCase("logout")) {
                            // One listener serves both buttons; the which value tells them apart,
                            // and No only dismisses the dialog.
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // The VPN is stopped only when connected, and this
                                            // happens before finishAffinity closes this task's
                                            // activities.
                                            if (VpnConfigActivity.isConnected()) {
                                                VpnConfigActivity.stopVPNOnLogOut();
                                            }
                                            mainMenu.finishAffinity();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Logout?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
                        }
                    } else {
                        // A linked class takes precedence over the title names, and its screen
                        // gets only the "user" extra.
                        Intent intent = new Intent(context, clickedDataItem.getClassToLinkTo());
                        intent.putExtra("user", user);
                        context.startActivity(intent);
                    }
                }
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Key-down events fall through to the final return false, so only the release of a key
            // can be consumed.
            if (event.getAction() == KeyEvent.ACTION_UP) {

                switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK: {

                        if (mainMenu != null) {
                            // With fewer than two entries in AppConfig.LAF_DOMAINS, e.g. one, back
                            // closes every activity in the task and the event is consumed; with a
                            // null list or two or more entries the case ends and false lets the
                            // key go on.
                            if (AppConfig.LAF_DOMAINS != null && AppConfig.LAF_DOMAINS.size() < 2) {
                                mainMenu.finishAffinity();
                                return true;
                            }
                        } else {
                            // Without a main menu the key is left for normal handling.
                            return false;
                        }
                    }
                }
            }

            return false;
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
