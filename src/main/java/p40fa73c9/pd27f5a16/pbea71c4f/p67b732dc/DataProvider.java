/*
 * Contract for getting and setting VOD and live data, returning category and series header lists,
 * taking a genre, storing categories and forcing a reload; it defines no behavior itself.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesHeader;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;

public interface DataProvider {
    void getVOD();
    void setVOD();
    void setLive();
    void getLive();
    LinkedList<Category>getCategories();
    LinkedList<SeriesHeader>getSeriesHeaders();
    void setGenre(String genre);
    void storeCategories();
    void forceDataReload(boolean isLiveTV);
}
