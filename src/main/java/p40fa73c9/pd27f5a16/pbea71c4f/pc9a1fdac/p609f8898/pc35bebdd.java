/*
 * Loads the TV categories through ContentLoadTask. Its processFinish(LinkedList) callback sorts
 * them with sortByUserOrder, drops "All" and shows the rest. Which row is being moved lives in
 * picked: onClick sets and clears it, and onKey moves it together with its category. Each single
 * move is written at once by storeOrder, which replaces this server's rows in one transaction.
 * sortByUserOrder is public and static and reads the same table, so the stored order can be
 * applied without this activity.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ContentLoadTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.RequestTypes;
import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;

/**
 * Orders the TV categories. A click picks a category up, up/down moves it one place, and a second
 * click puts it down. Every move stores the whole order in CATEGORYORDER (type "tv", domain = the
 * user's server) of "<filesDir>/vod"; sortByUserOrder applies it when config_order_user_order_tv
 * is "yes".
 */
public class pc35bebdd extends AppCompatActivity implements ProcessFinishListener {

    /**
     * The type column value that keeps TV rows apart from other rows in the shared CATEGORYORDER
     * table.
     */
    private static final String TYPE = "tv";

    private UserInfo user;
    /**
     * The list index of each category is exactly the ordervalue storeOrder writes for it.
     */
    private LinkedList<Category> categories = new LinkedList<>();
    private OrderAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Position of the category being moved, -1 when none is picked up.
     */
    private int picked = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tvcategories);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppConfig.handleLAFOverLoad(findViewById(R.id.rootactivity));

        user = getIntent().getParcelableExtra("user");

        // A failure to start the load is only printed, and the screen then stays without a list.
        try {
            new ContentLoadTask(this,
                    getFilesDir().getAbsolutePath(),
                    user,
                    this,
                    RequestTypes.RequestType.TV_CATEGORIES,
                    -1).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(getWindow(), false);
    }

    @Override
    public void processFinish(String text1, String text2) {

    }

    /**
     * Shows the categories in the stored order, without "All", which always stays first.
     */
    @Override
    public void processFinish(LinkedList list) {
        // Sorted before "All" is dropped, so the stored order is applied to the full list the task
        // returned.
        sortByUserOrder(list, getFilesDir().getAbsolutePath(), user);
        categories.clear();
        for (Object o : list) {
            // The callback's list is raw, so each entry is type-checked before it is kept.
            if (o instanceof Category && !"-1".equals(((Category) o).getCategoryID()))
                categories.add((Category) o);
        }
        // The adapter is created only here, so picking and moving become possible once the
        // categories have arrived.
        recyclerView = findViewById(R.id.tvCategoriesOrder);
        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.requestFocus();
    }

    private static String domainOf(UserInfo user) {
        if (user == null || user.getURLAndPort() == null) return "";
        return user.getURLAndPort();
    }

    private static SQLiteDatabase openDB(String path) {
        // A null path falls back to AppConfig.thePath; the database is always the file "vod" in
        // that folder.
        if (path == null) path = AppConfig.thePath;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(String.format("%s/vod", path)).getAbsoluteFile(), null);
        // The table is created on every open, so the first read on a fresh install finds an empty
        // table instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS CATEGORYORDER(type VARCHAR, domain VARCHAR, name VARCHAR, ordervalue INTEGER)");
        return db;
    }

    /**
     * Sorts TV categories in place by the stored order and sets each stored one's orderValue. "All"
     * (id "-1") stays first, and categories with no stored place follow the others in the order
     * they came. Names are matched as shown (Category keeps single quotes doubled).
     */
    public static void sortByUserOrder(LinkedList<Category> list, String path, UserInfo user) {
        final HashMap<String, Integer> stored = new HashMap<>();
        try {
            SQLiteDatabase db = openDB(path);
            // Only rows for TV and this user's server are read, so each server keeps its own
            // order.
            Cursor c = db.rawQuery("select name, ordervalue from CATEGORYORDER where type = ? and domain = ?", new String[]{TYPE, domainOf(user)});
            while (c.moveToNext()) {
                // If a name appears twice, the later row's value replaces the earlier one in the
                // map.
                stored.put(c.getString(0), c.getInt(1));
            }
            c.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        for (Category category : list) {
            // Doubled quotes are undone before the lookup; for example "Kid''s" is looked up as
            // "Kid's", the form storeOrder writes.
            Integer value = stored.get(category.getCategoryName().replace("''", "'"));
            // Categories without a stored place keep whatever orderValue they already had.
            if (value != null) category.setOrderValue(String.valueOf(value));
        }
        // Collections.sort is stable, so equal ranks keep their order.
        Collections.sort(list, new Comparator<Category>() {
            @Override
            public int compare(Category category1, Category category2) {
                // Integer.compare is used instead of subtraction, which could overflow with the
                // MIN_VALUE and MAX_VALUE ranks below.
                return Integer.compare(rank(category1), rank(category2));
            }

            private int rank(Category category) {
                // With stored {News: 0, Sport: 1}, the list All, Sport, Film, News gets ranks MIN,
                // 1, MAX, 0 and sorts to All, News, Sport, Film.
                if ("-1".equals(category.getCategoryID())) return Integer.MIN_VALUE;
                Integer value = stored.get(category.getCategoryName().replace("''", "'"));
                if (value == null) return Integer.MAX_VALUE;
                return value;
            }
        });
    }

    /**
     * Replaces the stored order of this server with the current list.
     */
    private void storeOrder() {
        try {
            SQLiteDatabase db = openDB(getFilesDir().getAbsolutePath());
            db.beginTransaction();
            try {
                // All rows for this type and server are deleted and rewritten in one transaction.
                // If an insert fails, endTransaction rolls everything back and the old order
                // stays.
                db.execSQL("delete from CATEGORYORDER where type = ? and domain = ?", new Object[]{TYPE, domainOf(user)});
                for (int i = 0; i < categories.size(); i++) {
                    Category category = categories.get(i);
                    // The in-memory orderValue is updated to the same index that is stored.
                    category.setOrderValue(String.valueOf(i));
                    // Names are stored with quotes undoubled, the same form sortByUserOrder looks
                    // them up in.
                    db.execSQL("insert into CATEGORYORDER VALUES(?, ?, ?, ?)", new Object[]{TYPE, domainOf(user), category.getCategoryName().replace("''", "'"), i});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_order_row, viewGroup, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            // Doubled quotes are undone for display, as in the stored names.
            String name = categories.get(position).getCategoryName().replace("''", "'");
            // The picked category is marked with arrows.
            if (position == picked) holder.label.setText("\u21C5  " + name);
            else holder.label.setText(name);
        }
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener {
        public TextView label;

        public OrderViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.category_order_name);
            label.setOnClickListener(this);
            label.setOnKeyListener(this);
            label.setOnFocusChangeListener(FocusHandlers.TextViewHandlerCategories);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Clicks on a row that is being removed or rebound are ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // Clicking the picked row drops it. Clicking another row moves the pick there, and the
            // old row is rebound without its marker.
            if (picked == position) {
                picked = -1;
                adapter.notifyItemChanged(position);
            } else {
                int previous = picked;
                picked = position;
                if (previous >= 0) adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(position);
                UiHelper.cToast("Move with up/down, press again to drop.", pc35bebdd.this, pc35bebdd.this, Toast.LENGTH_SHORT);
            }
        }

        /**
         * While this category is picked up, up/down move it instead of the focus; at either end
         * the key is swallowed so the focus stays on it.
         */
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            int position = getAdapterPosition();
            // Only the picked row intercepts keys, so on every other row up and down move the
            // focus as usual.
            if (position == RecyclerView.NO_POSITION || position != picked) return false;
            if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false;
            // The key-up of an up or down press is consumed too, so it cannot move the focus away.
            // Only key-down moves the category, and each repeated key-down moves it one more
            // place.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return true;
            // For [A, B, C, D, E] with C picked at 2, down gives target 3. Removing C gives [A, B,
            // D, E] and inserting at 3 gives [A, B, D, C, E], one place down.
            int target = (keyCode == KeyEvent.KEYCODE_DPAD_UP) ? position - 1 : position + 1;
            // At either end the key is swallowed with no move and nothing stored.
            if (target < 0 || target >= categories.size()) return true;
            categories.add(target, categories.remove(position));
            picked = target;
            // notifyItemMoved keeps the same holder, and with it the focus, on the moved category.
            // That holder's position now equals the updated picked, so the next key press moves it
            // again.
            adapter.notifyItemMoved(position, target);
            // Scrolls so the moved category stays on screen as it passes the edge of the list.
            recyclerView.scrollToPosition(target);
            // The order is stored after every single step, so leaving the screen at any point
            // keeps the last move.
            storeOrder();
            return true;
        }
    }
}
