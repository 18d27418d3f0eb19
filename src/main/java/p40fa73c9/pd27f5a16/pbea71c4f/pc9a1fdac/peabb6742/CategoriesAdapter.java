/*
 * Shows a list of Category entries as RecyclerView rows, either in the flat-menu style or in one
 * of three category layouts. onCreateViewHolder picks the layout from AppConfig flags and from
 * whether a MultiScreenActivity is attached. CategoryViewHolder.resetAll then finds the matching
 * label view, wires its listeners and, in flat-menu mode, sets its width. A click either passes
 * the category to the multi-screen host or starts one of three activities chosen by the catchup
 * and newEPG flags. The setters should run before rows are created, because the layout choice, the
 * label width and the click target all read these fields.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca.EpgActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.pa315cbb0.p609f8898.CatchupTvChannelListActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pb49f286e.p609f8898.MultiScreenActivity;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.p830a6b2d;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {


    /**
     * Only set through setProcessing; nothing shown in this adapter reads it.
     */
    private boolean processing = false;
    UserInfo user;
    private LinkedList<Category> categories;
    /**
     * Width in pixels given to each label in flat-menu layouts. The default of 0 gives a label
     * with no width until setPixelWidth is called.
     */
    private int pixelWidth = 0;
    private boolean tv = false;
    private boolean newEPG = false;
    private boolean catchup = false;
    private MultiScreenActivity MultiScreen = null;

    public CategoriesAdapter(LinkedList<Category> categories) {
        this.categories = categories;

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public MultiScreenActivity getMultiScreen() {
        return MultiScreen;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public boolean isCatchup() {
        return catchup;
    }

    public boolean isNewEPG() {
        return newEPG;
    }

    public boolean isTv() {
        return tv;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
        Category category = categories.get(i);

        // With counts on, the count is appended and shrunk to 75% size. For example, name "News"
        // and count "12" give "News (12)"; the span starts at 4 + 1 = 5, so only "(12)" is
        // smaller. Four apostrophes in a row in the name collapse to one.
        if (AppConfig.CONFIG_SHOW_SUBITEM_COUNTS && category.getSubCount() != null) {
            String categoryName = category.getCategoryName().replace("''''", "'");
            SpannableString spanni = new SpannableString(String.format("%1$s (%2$s)", categoryName, category.getSubCount()));
            spanni.setSpan(new RelativeSizeSpan(.75f), categoryName.length() + 1, spanni.length(), 0); // set size

            categoryViewHolder.label.setText(spanni);
        } else {
            categoryViewHolder.label.setText(category.getCategoryName().replace("''''", "'"));
        }
        // Rebinding runs resetAll again, so a pixelWidth or MultiScreen set after the holder was
        // built still takes effect on the next bind.
        categoryViewHolder.resetAll();

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The flat style-2 row gets its text color, background color and text size from the
        // current domain. Color.parseColor throws IllegalArgumentException on a string it can't
        // parse.
        if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) {
            view = inflater.inflate(R.layout.mediaitem_flow_view, viewGroup, false);
            TextView txtViewChild = (TextView) view.findViewById(R.id.media_item_name);
            txtViewChild.setTextColor(Color.parseColor(AppConfig.CURRENT_DOMAIN.getFlatMenuTextColor()));
            txtViewChild.setBackgroundColor(Color.parseColor(AppConfig.CURRENT_DOMAIN.getFlatMenuColor()));
            txtViewChild.setTextSize(AppConfig.CURRENT_DOMAIN.getFlatMenuTextSize());
        } else {
            // An attached multi-screen host takes precedence over REMOVE_MIRROR. The plain
            // categories_flow_view layout is used only when neither applies.
            if (MultiScreen != null) {
                view = inflater.inflate(R.layout.categories_flow_view_min, viewGroup, false);
            } else if (AppConfig.REMOVE_MIRROR) {
                view = inflater.inflate(R.layout.categories_flow_view_no_reflection, viewGroup, false);
            } else {
                view = inflater.inflate(R.layout.categories_flow_view, viewGroup, false);
            }
        }
        return new CategoryViewHolder(context, view);
    }

    public void setCatchup(boolean catchup) {
        this.catchup = catchup;
    }

    public void setMultiScreen(MultiScreenActivity multiScreen) {
        MultiScreen = multiScreen;
    }

    public void setNewEPG(boolean newEPG) {
        this.newEPG = newEPG;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public void setTv(boolean tv) {
        this.tv = tv;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * This is a non-static inner class, so clicks and resetAll read the adapter's current list,
     * flags and pixelWidth.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView label;
        public Context context;

        public CategoryViewHolder(Context context, View view) {
            super(view);
            this.context = context;

            // Calling resetAll here sets label before the first bind uses it.
            resetAll();
        }

        @Override
        public void onClick(View view) {


            int adapterPosition = getAdapterPosition();
            Category category = categories.get(adapterPosition);
            // When a multi-screen host is attached, it handles the click itself and no activity is
            // started.
            if (MultiScreen != null) {
                MultiScreen.navigateFromMenuItem(view, category);
            } else {

                Intent i = null;
                // catchup wins over newEPG. With both true, CatchupTvChannelListActivity opens;
                // with only newEPG true, EpgActivity opens; with neither, p830a6b2d opens.
                if (catchup) {

                    i = new Intent(context, CatchupTvChannelListActivity.class);
                } else {
                    if (newEPG) {
                        i = new Intent(context, EpgActivity.class);
                    } else {
                        i = new Intent(context, p830a6b2d.class);
                    }
                }

                // Each target activity receives the same two extras: the user object under "user"
                // and the category ID under "category_id".
                i.putExtra("user", user);
                i.putExtra("category_id", category.getCategoryID());
                context.startActivity(i);

            }
        }

        public void resetAll() {

            // This branch must match the layout chosen in onCreateViewHolder, since each layout
            // has a different label id and focus handler.
            if (AppConfig.FLATTEN_MENU && AppConfig.FLAT_MENU_STYLE2) {
                label = ((TextView) itemView.findViewById(R.id.media_item_name));
                label.setOnClickListener(this);
                label.setOnFocusChangeListener(FocusHandlers.TextViewHandlerCategories);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(pixelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                label.setLayoutParams(ll);
            } else {
                label = ((TextView) itemView.findViewById(R.id.tv_categories_name));
                label.setOnClickListener(this);
                label.setOnFocusChangeListener(FocusHandlers.TextViewHandler2);
                // The multi-screen layout keeps its own label width; only other flat-menu rows are
                // forced to pixelWidth.
                if (AppConfig.FLATTEN_MENU && MultiScreen == null) {

                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(pixelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    label.setLayoutParams(ll);

                }
            }
        }

    }


}
