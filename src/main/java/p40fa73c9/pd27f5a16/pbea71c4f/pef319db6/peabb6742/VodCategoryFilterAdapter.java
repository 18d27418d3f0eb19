/*
 * Reuses the TV filter with the list type "vod", so its switches read and write the same file and
 * table, but only rows of that type.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742.TvCategoryFilterAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;

/**
 * Movie (VOD) category filter: the TV filter's switches, stored as HIDDENCATEGORIES of type "vod".
 */
public class VodCategoryFilterAdapter extends TvCategoryFilterAdapter {

    public VodCategoryFilterAdapter(LinkedList<Category> categories) {
        super(categories, "vod");
    }

    /**
     * The stored VOD categories of the user's server as parseCategories' user list (isVisible() true = hidden).
     */
    public static LinkedList<Category> getUserCategories(String path, UserInfo user) {
        // Reads the same table as the TV reader, selecting the rows of type "vod".
        return userCategories("vod", path, user);
    }
}
