/*
 * Shows each category of a list as a switch and keeps the user's choices in a SQLite table, with
 * one row per hidden category name, keyed by list type and by the user's server address. The
 * constructor copies the categories, and setUser loads the stored rows for that user and marks the
 * matching names hidden. Binding then turns each flag into a switch state, and a toggle updates
 * the flag and rewrites the table row. The database file sits under one static path shared by
 * every instance, and the static readers give other code the same rows without an adapter.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;

/**
 * TV category filter: one switch per category, on = shown. Switching one off stores its name in
 * HIDDENCATEGORIES (type "tv", domain = the user's server) of "<thePath>/vod". Category.isVisible()
 * true means hidden, which is how JsonParser.parseCategories hands the stored flags back
 * (getUserCategories gives the list it merges). The VOD filter VodCategoryFilterAdapter is the same with type "vod".
 */
public class TvCategoryFilterAdapter extends RecyclerView.Adapter<TvCategoryFilterAdapter.FilterViewHolder> {

    /**
     * Shared by all instances and by the static readers; while it is null, openDB falls back to
     * AppConfig.thePath, so setThePath only matters when the file should live elsewhere.
     */
    private static String thePath = null;

    /**
     * Table key that keeps TV and VOD choices apart in the one table; the constructor sets it
     * once.
     */
    private final String type;

    /**
     * Null until setUser is called; until then, rows are read and written under an empty domain.
     */
    private UserInfo user;

    /**
     * The adapter's own list, so later changes to the caller's list add or drop no rows, but it
     * holds the same Category objects, whose flags are changed here.
     */
    private LinkedList<Category> categories = new LinkedList<>();

    /**
     * "All" (id "-1") is left out: parseCategories adds it after the merge, so it cannot be hidden.
     */
    public TvCategoryFilterAdapter(LinkedList<Category> categories) {
        this(categories, "tv");
    }

    protected TvCategoryFilterAdapter(LinkedList<Category> categories, String type) {
        this.type = type;
        for (Category category : categories) {
            // Null entries are skipped so that binding never dereferences a missing category.
            if (category != null && !"-1".equals(category.getCategoryID()))
                this.categories.add(category);
        }
    }

    public static void setThePath(String path) {
        thePath = path;
    }

    /**
     * Also reads this user's stored flags into the list, so the switches are right whether or not
     * the loader merged them.
     */
    public void setUser(UserInfo user) {
        this.user = user;
        LinkedList<Category> stored = userCategories(type, thePath, user);
        for (Category category : categories) {
            // Every flag is cleared first, so a category with no stored row ends up shown even if
            // it arrived hidden; for example, stored {Sports} with categories Sports and News
            // leaves Sports hidden (switch off) and News shown.
            category.setVisible(false);
            for (Category hidden : stored) {
                // Matching is by exact name, and the first stored row with that name decides.
                if (hidden.getCategoryName().equals(category.getCategoryName())) {
                    category.setVisible(hidden.isVisible());
                    break;
                }
            }
        }
        // Redraws every row so that the switches follow the new flags.
        notifyDataSetChanged();
    }

    /**
     * The stored TV categories of the user's server as parseCategories' user list: each with its
     * name and isVisible() true (hidden). Names are stored as shown and set through
     * setCategoryName, so they match the parsed names.
     */
    public static LinkedList<Category> getUserCategories(String path, UserInfo user) {
        return userCategories("tv", path, user);
    }

    protected static LinkedList<Category> userCategories(String type, String path, UserInfo user) {
        LinkedList<Category> stored = new LinkedList<>();
        try {
            SQLiteDatabase db = openDB(path);
            // The bound parameters keep quotes in names or domains out of the SQL text; no
            // matching rows gives an empty list.
            Cursor c = db.rawQuery("select name from HIDDENCATEGORIES where type = ? and domain = ?", new String[]{type, domainOf(user)});
            while (c.moveToNext()) {
                Category category = new Category();
                category.setCategoryName(c.getString(0));
                // Every stored row means hidden, which is the flag convention the rest of this
                // file reads back.
                category.setVisible(true);
                stored.add(category);
            }
            c.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return stored;
    }

    private static String domainOf(UserInfo user) {
        // A missing user or address maps to an empty domain, so the query and the delete always
        // get a string argument.
        if (user == null || user.getURLAndPort() == null) return "";
        return user.getURLAndPort();
    }

    private static SQLiteDatabase openDB(String path) {
        if (path == null) path = AppConfig.thePath;
        // Opens or creates the file <path>/vod and makes sure the table exists, so the first read
        // on a new install finds an empty table instead of failing.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(String.format("%s/vod", path)).getAbsoluteFile(), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS HIDDENCATEGORIES(type VARCHAR, domain VARCHAR, name VARCHAR)");
        return db;
    }

    private void storeHidden(Category category, boolean hidden) {
        // Doubled single quotes in the name become single ones, which is the same text
        // onBindViewHolder shows on the switch.
        String name = category.getCategoryName().replace("''", "'");
        try {
            SQLiteDatabase db = openDB(thePath);
            // Deleting first means that turning a switch off twice still leaves only one row, and
            // turning it on removes the row.
            db.execSQL("delete from HIDDENCATEGORIES where type = ? and domain = ? and name = ?", new Object[]{type, domainOf(user), name});
            if (hidden)
                db.execSQL("insert into HIDDENCATEGORIES VALUES(?, ?, ?)", new Object[]{type, domainOf(user), name});
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_filter_row, viewGroup, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        Category category = categories.get(position);
        // The listener is dropped while the recycled switch is set, so binding stores nothing.
        holder.shown.setOnCheckedChangeListener(null);
        holder.shown.setText(category.getCategoryName().replace("''", "'"));
        // On means shown, so the checked state is the inverse of isVisible().
        holder.shown.setChecked(!category.isVisible());
        // The holder itself is the listener, so a toggle reaches onCheckedChanged, which looks up
        // the row's current position.
        holder.shown.setOnCheckedChangeListener(holder);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        public Switch shown;

        public FilterViewHolder(View view) {
            super(view);
            shown = (Switch) view.findViewById(R.id.category_filter_switch);
            shown.setOnFocusChangeListener(FocusHandlers.SwitchHandler2);
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            int position = getAdapterPosition();
            // NO_POSITION comes back when the holder is no longer bound to an item, for example
            // during a removal; in that case nothing is changed or stored.
            if (position == RecyclerView.NO_POSITION) return;
            Category category = categories.get(position);
            // Checked (shown) clears the flag and deletes the row; unchecked sets the flag and
            // inserts the row.
            category.setVisible(!isChecked);
            storeHidden(category, !isChecked);
        }
    }
}
