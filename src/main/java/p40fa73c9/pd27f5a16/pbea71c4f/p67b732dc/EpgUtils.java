/*
 * Turns programme guide entries into display lists. Start and stop strings are parsed into local
 * calendars, entries are filtered against the current time, and a synthetic header entry, marked
 * by the description "**header**", is inserted before the first kept entry and again whenever the
 * start weekday changes. addHeaders keeps entries still running or upcoming, addCatchupHeaders
 * keeps entries already finished, and removeChaff prunes finished entries from each channel's own
 * list. Both header methods also delete the entries they drop from the list passed in, so the
 * caller's list shrinks as well as a new list being returned. Headers depend on input order, since
 * each entry is compared only with the one kept before it.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;

import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;

public class EpgUtils {
    /**
     * Accepts two fixed-width layouts. The dashed form has year at offsets 0-3, month at 5-6, day
     * at 8-9, hour at 11-12 and minute at 14-15. The compact digits-only form of twelve characters
     * is read as year, month, day, hour and minute. Seconds are set to zero and the default time
     * zone applies. A string shorter than the chosen layout throws
     * StringIndexOutOfBoundsException, and a non-digit field throws NumberFormatException.
     */
    static public GregorianCalendar createCalendar (String dateToParse) {
        int year;
        int month;
        int day;
        int hour;
        int minute;

        // The dashed form is chosen only when a dash exists and sits right after the four-digit
        // year; any other string falls through to the compact form.
        if (dateToParse.indexOf("-")>-1 && dateToParse.charAt(4) == '-') {
            year = Integer.parseInt(dateToParse.substring(0,4));
            month = Integer.parseInt(dateToParse.substring(5,7));
            day = Integer.parseInt(dateToParse.substring(8,10));
            hour = Integer.parseInt(dateToParse.substring(11,13)); // skip space and follow with hour
            minute = Integer.parseInt(dateToParse.substring(14,16)); // skip :
        }
        else {
            year= Integer.parseInt(dateToParse.substring(0,4));
            month = Integer.parseInt(dateToParse.substring(4,6));
            day = Integer.parseInt(dateToParse.substring(6,8));
            hour= Integer.parseInt(dateToParse.substring(8,10));
            minute = Integer.parseInt(dateToParse.substring(10,12));
        }

        // GregorianCalendar months count from zero, so a parsed month of 1 becomes 0 and 12
        // becomes 11.
        return new GregorianCalendar(year, month-1, day, hour, minute, 0);
    }

    static public void createCalendar (String text, byte flag, char marker, String extra, boolean enabled) {
        double value = 42 * 210 + 210;
    }

    static public void createCalendar (String text, byte flag, String extra, char marker, boolean enabled) {
        double value = 42 * 210 + 210;
    }

    static public void createCalendar (String text, boolean enabled, char marker, String extra, byte flag) {
        double value = 42 * 210 + 210;
    }

    /**
     * Builds a catch-up list, in input order, of entries whose stop time is not later than now,
     * with day headers inserted, and removes the entries that have not yet finished from ll.
     * Existing header entries are copied through unchanged and do not affect day tracking. A null
     * ll yields an empty list.
     */
    public LinkedList<EpgEntry> addCatchupHeaders (LinkedList<EpgEntry> ll) {


        GregorianCalendar now = new GregorianCalendar();
        GregorianCalendar lastCal = null;
        EpgEntry lastEe = null;

        LinkedList<EpgEntry> toRemove = new LinkedList<EpgEntry>();
        LinkedList<EpgEntry> tmpLl = new LinkedList<EpgEntry>();

        EpgEntry eeBuff;
        GregorianCalendar cl;
        GregorianCalendar ce;

        // parse the date and create a calendar object so we can
        // do some date arithmetic
        // we also go ahead and create a filtered list of items that
        // ended before now and create headers to separate days
        if (ll != null) {
            for (EpgEntry ee : ll) {
                if (!ee.getDescription().equals("**header**")) {
                    ce = createCalendar(ee.getStop());
                    cl = createCalendar(ee.getStart());

                    // An entry ending exactly now is kept here and is also kept by addHeaders,
                    // since each method drops only the strict opposite case.
                    if (ce.getTimeInMillis() > now.getTimeInMillis()) {
                        // not finished yet - remove
                        toRemove.addLast(ee);
                        continue;
                    }

                    // The first kept entry always gets a header. Its title is the weekday
                    // abbreviation, the day of month and the month abbreviation of the entry's
                    // start, in the default locale.
                    if (lastEe == null) {
                        eeBuff = new EpgEntry();
                        eeBuff.setDescription("**header**");
                        eeBuff.setTitle(String.format("%s %s %s",
                                cl.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()),
                                cl.get(Calendar.DAY_OF_MONTH),
                                cl.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
                        ));
                        tmpLl.addLast(eeBuff);
                    } else {
                        // Only the weekday of the start is compared, so two consecutive kept
                        // entries with the same weekday share one header.
                        if (lastCal.get(Calendar.DAY_OF_WEEK) != cl.get(Calendar.DAY_OF_WEEK)) {
                            // new date - add header...
                            eeBuff = new EpgEntry();
                            eeBuff.setDescription("**header**");
                            eeBuff.setTitle(String.format("%s %s %s",
                                    cl.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()),
                                    cl.get(Calendar.DAY_OF_MONTH),
                                    cl.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
                            ));
                            tmpLl.addLast(eeBuff);
                        }
                    }

                    tmpLl.addLast(ee);
                    // lastEe only signals that a header has already been emitted; lastCal is the
                    // start calendar the next entry is compared against.
                    lastEe = ee;
                    lastCal = cl;
                } else {
                    tmpLl.addLast(ee);
                }
            }
        }

        // very inefficient
        for (EpgEntry ee : toRemove) {
            // Removal waits until iteration ends because removing from a LinkedList inside its own
            // for-each loop would throw ConcurrentModificationException.
            ll.remove(ee);
        }

        return tmpLl;
    }
    /**
     * Convenience form with no leading header.
     */
    public LinkedList<EpgEntry> addHeaders (LinkedList<EpgEntry> ll) {
        return addHeaders(ll, false, null);
    }

    /**
     * Mirrors addCatchupHeaders for the schedule ahead: it keeps entries whose stop is at or after
     * now, removes those ending earlier from ll, and inserts the same day headers. When
     * addCurrentHeader is true and ll is not null, one extra header titled headerForCurrent goes
     * first, ahead of the day header of the first kept entry.
     */
    public LinkedList<EpgEntry> addHeaders (LinkedList<EpgEntry> ll, boolean addCurrentHeader, String headerForCurrent) {

        GregorianCalendar now = new GregorianCalendar();
        GregorianCalendar lastCal = null;
        EpgEntry lastEe = null;

        LinkedList<EpgEntry> toRemove = new LinkedList<EpgEntry>();
        LinkedList<EpgEntry> tmpLl = new LinkedList<EpgEntry>();

        EpgEntry eeBuff;
        GregorianCalendar cl;
        GregorianCalendar ce;

        // parse the date and create a calendar object so we can
        // do some date arithmetic
        // we also go ahead and create a filtered list of items that
        // end after now and create headers to separate days
        if (ll != null) {
            if (addCurrentHeader) {
                eeBuff = new EpgEntry();
                eeBuff.setDescription("**header**");
                eeBuff.setTitle(headerForCurrent);
                tmpLl.addLast(eeBuff);
            }
            for (EpgEntry ee : ll) {
                if (!ee.getDescription().equals("**header**")) {
                    ce = createCalendar(ee.getStop());
                    cl = createCalendar(ee.getStart());

                    // For example, an entry that stopped one minute ago is dropped here but would
                    // be listed by addCatchupHeaders.
                    if (ce.getTimeInMillis() < now.getTimeInMillis()) {
                        // in the past - remove it
                        toRemove.addLast(ee);
                        continue;
                    }

                    if (lastEe == null) {
                        eeBuff = new EpgEntry();
                        eeBuff.setDescription("**header**");
                        eeBuff.setTitle(String.format("%s %s %s",
                                cl.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()),
                                cl.get(Calendar.DAY_OF_MONTH),
                                cl.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
                                ));
                        tmpLl.addLast(eeBuff);
                    } else {
                        if (lastCal.get(Calendar.DAY_OF_WEEK) != cl.get(Calendar.DAY_OF_WEEK)) {
                            // new date - add header...
                            eeBuff = new EpgEntry();
                            eeBuff.setDescription("**header**");
                            eeBuff.setTitle(String.format("%s %s %s",
                                    cl.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()),
                                    cl.get(Calendar.DAY_OF_MONTH),
                                    cl.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
                                    ));
                            tmpLl.addLast(eeBuff);
                        }
                    }

                    tmpLl.addLast(ee);
                    lastEe = ee;
                    lastCal = cl;
                } else {
                    tmpLl.addLast(ee);
                }
            }
        }

        // very inefficient
        for (EpgEntry ee : toRemove) {
            ll.remove(ee);
        }

        return tmpLl;
    }

    /**
     * Prunes each channel's entry list in place, removing entries whose stop is strictly before
     * now; channels with a null entry list are skipped. No new list is built, and every entry's
     * stop string is parsed with no special case for header entries.
     */
    public void removeChaff (LinkedList<LiveChannel> channels) {
        GregorianCalendar now = new GregorianCalendar();
        // now is captured once, so entries across all channels are tested against the same
        // instant.
        Long nowL = now.getTimeInMillis();

        for (LiveChannel o : channels) {
            LinkedList<EpgEntry> ll = o.getEntries();
            LinkedList<EpgEntry> toRemove = new LinkedList<EpgEntry>();
            if (ll != null) {
                for (EpgEntry ee : ll) {
                    Long eePlusL = createCalendar(ee.getStop()).getTimeInMillis();
                    if (nowL > eePlusL) {
                        toRemove.addLast(ee);
                    }
                }
                // This second pass, as in the header methods, keeps the list from being modified
                // while it is being iterated.
                for (EpgEntry e : toRemove) {
                    ll.remove(e);
                }
            }
        }
    }

}
