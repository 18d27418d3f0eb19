/*
 * ImageSwitcher whose setters load an image through the shared AppConfig.picasso instance into the
 * currently hidden child, sized to fit it, and then flip to that child. Picasso fills the view
 * asynchronously, so the flip runs before the image may have arrived.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

public class PicassoImageSwitcher extends ImageSwitcher {

    public PicassoImageSwitcher(Context context) {
        super(context);
    }

    public PicassoImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setImageURI(Uri uri)
    {
        // getNextView must be an ImageView, so the switcher's factory or layout has to supply
        // ImageView children.
        ImageView nextView = (ImageView) this.getNextView();
        AppConfig.picasso
                .load(uri)
                .fit()
                .into(nextView);
        this.showNext();
    }

    /**
     * Behaves the same as setImageURI; setImageUrl below differs only in taking a string.
     */
    public void setImageUri(Uri uri) {
        ImageView nextView = (ImageView) this.getNextView();
        AppConfig.picasso
                .load(uri)
                .fit()
                .into(nextView);
        this.showNext();
    }

    public void setImageUrl(String url) {
        ImageView nextView = (ImageView) this.getNextView();
        AppConfig.picasso
                .load(url)
                .fit()
                .into(nextView);
        this.showNext();
    }
}
