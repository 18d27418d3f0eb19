/*
 * Reads and writes the app's local data through one SQLite file, opening a connection per call and
 * closing it before returning. Small writes go through write() and single-value reads through
 * firstValue(). Like every public method, both print and swallow exceptions, so a failure shows
 * only as a missing change, a null, false or an empty list. EPG loading is the one stateful path:
 * storeEPGChannelInDB per channel, compileEPGStatement once, then storeEPGInDB per programme, all
 * on epgDB, until any other operation closes it through getDB. Favourites and watched marks have
 * no schema keys, so uniqueness comes from deleting before each insert.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieItem;

/**
 * Store for config items, favourites, watched marks, the EPG, live streams and movies, all kept in
 * the SQLite file "<thePath>/vod" that UserDbTask also uses. Every table is created when the
 * database is opened, so whichever class runs first the CONFIGURATION table exists afterwards.
 * Each operation opens and closes the database, except EPG loading, which holds it open from the
 * first EPG write until any other operation of this instance.
 */
public class ConfigStore
{

    /**
     * Domain column value of app-wide config items. UserDbTask's last-used-domain row uses
     * 'lastused' instead.
     */
    private static final String CONFIG_DOMAIN = "config";

    /**
     * The ten LIVESTREAMS columns, then whether the stream is a TV favourite (group 3).
     */
    private static final String LIVESTREAM_COLUMNS = "l.stream_id, l.name, l.stream_type, l.stream_icon, l.epg_channel_id, l.category_id, l.direct_source, l.added, l.tv_archive, l.tv_archive_duration, "
            + "(select count(*) from FAVOURITES f where f.type = 3 and f.id = l.stream_id)";

    /**
     * Copied from AppConfig.thePath when the store is constructed. Later changes there don't reach
     * this instance; only setThePath does. The file path is rebuilt from it on every open.
     */
    private String thePath = AppConfig.thePath;

    private UserInfo user;

    /**
     * Non-null only between the first EPG write of a load and the next closeEPGDB.
     */
    private SQLiteDatabase epgDB = null;

    /**
     * Compiled on epgDB by compileEPGStatement and closed with it; null outside an EPG load.
     */
    private SQLiteStatement epgStatement = null;

    public ConfigStore()
    {
    }

    /**
     * CONFIGURATION keeps the positional layout key, value, domain that UserDbTask inserts into.
     * Favourites and watched marks use type 1 = movie, 2 = series, 3 = TV.
     */
    private void createTablesIfNotAlreadyExist(SQLiteDatabase db)
    {
        // No table declares a key or uniqueness constraint; the delete-then-insert pairs below are
        // what keep rows unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS CONFIGURATION(key VARCHAR, value VARCHAR, domain VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS FAVOURITES(type INTEGER, id VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS WATCHED(type INTEGER, id VARCHAR, extra VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS EPGCHANNELS(id VARCHAR, displayname VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS EPG(channel VARCHAR, start VARCHAR, stop VARCHAR, title VARCHAR, description VARCHAR, startlong INTEGER, endlong INTEGER)");
        // Serves the channel = ? lookups of the EPG reads.
        db.execSQL("CREATE INDEX IF NOT EXISTS EPG_CHANNEL ON EPG(channel)");
        db.execSQL("CREATE TABLE IF NOT EXISTS LIVESTREAMS(stream_id VARCHAR, name VARCHAR, stream_type VARCHAR, stream_icon VARCHAR, epg_channel_id VARCHAR, category_id VARCHAR, direct_source VARCHAR, added VARCHAR, tv_archive VARCHAR, tv_archive_duration VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS MOVIES(stream_id VARCHAR, name VARCHAR, icon VARCHAR, extension VARCHAR, rating VARCHAR, category_id VARCHAR)");
    }

    private SQLiteDatabase openDB()
    {
        // Same file as UserDbTask: "<thePath>/vod", created if absent.
        File f = new File(String.format("%s/vod", thePath));
        f = f.getAbsoluteFile();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        // Runs on every open, so each operation works even on a fresh file, at the cost of running
        // these statements each time.
        createTablesIfNotAlreadyExist(db);
        return db;
    }

    /**
     * Opens the database for one operation; the caller closes it. Any other operation ends an EPG
     * load, so the database held for it is closed first.
     */
    private SQLiteDatabase getDB()
    {
        // Closing here also drops the compiled EPG statement. An EPG write after any other
        // operation therefore starts a new load and clears the guide again.
        closeEPGDB();
        return openDB();
    }

    /**
     * Opened by the first EPG write of a load, which replaces the whole stored guide.
     */
    private SQLiteDatabase getEPGDB()
    {
        if (epgDB == null)
        {
            epgDB = openDB();
            // The clear happens on this first write and not before, so a load that writes nothing
            // leaves the old guide in place.
            epgDB.execSQL("delete from EPGCHANNELS");
            epgDB.execSQL("delete from EPG");
        }
        return epgDB;
    }

    private void closeEPGDB()
    {
        try
        {
            if (epgStatement != null)
            {
                // The statement is closed before the database it belongs to.
                epgStatement.close();
            }
            if (epgDB != null)
            {
                epgDB.close();
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Reset even when a close threw, so getEPGDB opens afresh next time.
        epgStatement = null;
        epgDB = null;
    }

    /**
     * Takes effect on the next open; an EPG load already in progress keeps its current file.
     */
    public void setThePath(String filesDir)
    {
        this.thePath = filesDir;
    }

    public void setUser(UserInfo user)
    {
        this.user = user;
    }

    /**
     * One write operation: the statements run in one opening of the database.
     */
    private interface Write
    {
        void on(SQLiteDatabase db);
    }

    /**
     * Called with a lambda holding the statements; each write sees a freshly opened database and
     * closes it afterwards.
     */
    private void write(Write write)
    {
        try
        {
            SQLiteDatabase db = getDB();
            write.on(db);
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * @return the first column of the first row, or null when there is none
     */
    private String firstValue(String sql, String... args)
    {
        // Stays null when there is no row, when the first column is null and on any exception, so
        // callers can't tell these cases apart.
        String value = null;
        try
        {
            SQLiteDatabase db = getDB();
            // Arguments bind as text; SQLite's column affinity still lets "3" match an INTEGER
            // type of 3.
            Cursor c = db.rawQuery(sql, args);
            if (c.moveToFirst())
            {
                value = c.getString(0);
            }
            c.close();
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return value;
    }

    // ---------------------------------------------------------------- config items

    /**
     * @return the stored value, or null when the key is absent
     */
    public String retrieveConfigItem(String key)
    {
        // String.valueOf turns a null key into the text "null", which is then looked up like any
        // other key.
        return firstValue("select value from CONFIGURATION where key = ?", String.valueOf(key));
    }

    /**
     * Replaces any earlier value of the key.
     */
    public void storeConfigItem(final String key, final String value)
    {
        write(db -> {
            // Only the row under CONFIG_DOMAIN is replaced; rows with the same key under other
            // domains stay.
            db.execSQL("delete from CONFIGURATION where key = ? and domain = ?", new Object[]{String.valueOf(key), CONFIG_DOMAIN});
            // A null value is stored as SQL NULL, which retrieveConfigItem returns as null, the
            // same as an absent key.
            db.execSQL("insert into CONFIGURATION VALUES(?, ?, ?)", new Object[]{String.valueOf(key), value, CONFIG_DOMAIN});
        });
    }

    public void removeConfigItem(String key)
    {
        // Removes only the app-wide row of the key.
        write(db -> db.execSQL("delete from CONFIGURATION where key = ? and domain = ?", new Object[]{String.valueOf(key), CONFIG_DOMAIN}));
    }

    // ---------------------------------------------------------------- favourites

    /**
     * @param type 1 = VOD stream id, 2 = series id, 3 = TV stream id
     */
    public boolean isFavouriteStored(int type, String id)
    {
        // select 1 gives a non-null first column whenever a row exists, so non-null means stored.
        return firstValue("select 1 from FAVOURITES where type = ? and id = ?", String.valueOf(type), String.valueOf(id)) != null;
    }

    public void storeFavourite(int type, String id)
    {
        write(db -> {
            // Delete then insert keeps at most one row per type and id.
            db.execSQL("delete from FAVOURITES where type = ? and id = ?", new Object[]{type, String.valueOf(id)});
            // The type binds as an Integer here; reads bind it as text and match through column
            // affinity.
            db.execSQL("insert into FAVOURITES VALUES(?, ?)", new Object[]{type, String.valueOf(id)});
        });
    }

    public void removeFavourite(int type, String id)
    {
        // Deletes every row of the type and id, duplicates included.
        write(db -> db.execSQL("delete from FAVOURITES where type = ? and id = ?", new Object[]{type, String.valueOf(id)}));
    }

    // ---------------------------------------------------------------- watched marks

    /**
     * @param type  1 = movie, 2 = series
     * @param extra optional detail of the mark (for example an episode), may be null
     */
    public void storeWatched(int type, String id, String extra)
    {
        write(db -> {
            // "IS" also matches a null extra, so the same mark is never stored twice.
            db.execSQL("delete from WATCHED where type = ? and id = ? and extra IS ?", new Object[]{type, String.valueOf(id), extra});
            // A null extra is stored as NULL, which only the IS comparison above and the reads
            // without an extra match.
            db.execSQL("insert into WATCHED VALUES(?, ?, ?)", new Object[]{type, String.valueOf(id), extra});
        });
    }

    /**
     * Removes every watched mark of the id, whatever its extra.
     */
    public void removeWatched(int type, String id)
    {
        write(db -> db.execSQL("delete from WATCHED where type = ? and id = ?", new Object[]{type, String.valueOf(id)}));
    }

    /**
     * With a null extra this is removeWatched(type, id); otherwise only the mark with that extra
     * goes.
     */
    public void removeWatched(int type, String id, String extra)
    {
        if (extra == null)
        {
            removeWatched(type, id);
            return;
        }
        // Plain "=" never matches NULL, which is why a null extra is routed to the two-argument
        // form.
        write(db -> db.execSQL("delete from WATCHED where type = ? and id = ? and extra = ?", new Object[]{type, String.valueOf(id), extra}));
    }

    /**
     * True when the id has any watched mark. The loader uses it to set MovieItem/MovieInfo watched
     * flags, which nothing else sets from the store.
     */
    public boolean isWatchedStored(int type, String id)
    {
        return isWatchedStored(type, id, null);
    }

    /**
     * @param extra when not null, only the mark stored with this extra (an episode of a season) counts
     */
    public boolean isWatchedStored(int type, String id, String extra)
    {
        // The same null rule as removeWatched: a null extra means any mark of the id, including
        // marks that carry an extra.
        return (extra == null
                ? firstValue("select 1 from WATCHED where type = ? and id = ?", String.valueOf(type), String.valueOf(id))
                : firstValue("select 1 from WATCHED where type = ? and id = ? and extra = ?", String.valueOf(type), String.valueOf(id), extra)) != null;
    }

    // ---------------------------------------------------------------- EPG (written by EpgXmlHandler)

    /**
     * Called for each XMLTV channel, before the programmes. The first EPG write of a load clears
     * the stored guide and keeps the database open for the rest of the load.
     */
    public void storeEPGChannelInDB(LiveChannel channel)
    {
        try
        {
            SQLiteDatabase db = getEPGDB();
            // Goes through the connection held open for the load, so these inserts don't reopen
            // the file.
            db.execSQL("insert into EPGCHANNELS VALUES(?, ?)", new Object[]{channel.getId(), channel.getDisplayName()});
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Called once, at the first programme; prepares the insert that storeEPGInDB runs.
     */
    public void compileEPGStatement()
    {
        try
        {
            SQLiteDatabase db = getEPGDB();
            // A second call in one load closes the earlier statement before replacing it.
            if (epgStatement != null)
            {
                epgStatement.close();
            }
            // Seven placeholders in EPG column order, bound by storeEPGInDB.
            epgStatement = db.compileStatement("insert into EPG VALUES(?, ?, ?, ?, ?, ?, ?)");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Stores one programme with its (already offset) start and stop, as strings and as millis.
     */
    public void storeEPGInDB(EpgEntry entry)
    {
        try
        {
            // Requires compileEPGStatement in the current load. Otherwise epgStatement is null,
            // the call ends in the catch and nothing is stored.
            epgStatement.clearBindings();
            bindStringOrNull(epgStatement, 1, entry.getChannel());
            bindStringOrNull(epgStatement, 2, entry.getStart());
            bindStringOrNull(epgStatement, 3, entry.getStop());
            bindStringOrNull(epgStatement, 4, entry.getTitle());
            bindStringOrNull(epgStatement, 5, entry.getDescription());
            // The millisecond columns are what the reads filter and sort on; the string columns
            // are only returned.
            epgStatement.bindLong(6, entry.getStartTimeLong());
            epgStatement.bindLong(7, entry.getEndTimeLong());
            // Reuses the compiled statement, so each programme costs only the binds and the
            // insert.
            epgStatement.executeInsert();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * SQLiteStatement.bindString rejects null, so a missing value is bound as SQL NULL instead.
     */
    private void bindStringOrNull(SQLiteStatement statement, int index, String value)
    {
        if (value == null)
        {
            statement.bindNull(index);
        }
        else
        {
            statement.bindString(index, value);
        }
    }

    // ---------------------------------------------------------------- EPG (read)

    private String loadEPGDisplayName(SQLiteDatabase db, String epgChannelId)
    {
        String name = null;
        // Null when the channel has no EPGCHANNELS row; with several rows the first one returned
        // wins.
        Cursor c = db.rawQuery("select displayname from EPGCHANNELS where id = ?", new String[]{String.valueOf(epgChannelId)});
        if (c.moveToFirst())
        {
            name = c.getString(0);
        }
        c.close();
        return name;
    }

    /**
     * Column order channel, start, stop, title, description, startlong, endlong. A missing title
     * or description comes back as "" (EpgUtils.addHeaders calls getDescription().equals).
     */
    private EpgEntry readEPGEntry(Cursor c)
    {
        return new EpgEntry(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getLong(5), c.getLong(6));
    }

    /**
     * Programmes of one channel that have not ended, in start order.
     */
    private LinkedList<EpgEntry> loadEPGEntries(SQLiteDatabase db, String epgChannelId, long now)
    {
        LinkedList<EpgEntry> entries = new LinkedList<EpgEntry>();
        // endlong > now keeps only unfinished programmes: with now at 1000, a row ending at 1000
        // is dropped and one ending at 1001 is kept.
        Cursor c = db.rawQuery("select channel, start, stop, ifnull(title, ''), ifnull(description, ''), startlong, endlong from EPG where channel = ? and endlong > ? order by startlong",
                new String[]{String.valueOf(epgChannelId), String.valueOf(now)});
        while (c.moveToNext())
        {
            entries.addLast(readEPGEntry(c));
        }
        c.close();
        return entries;
    }

    private LiveChannel createEPGChannel(SQLiteDatabase db, String epgChannelId, LinkedList<EpgEntry> entries)
    {
        LiveChannel channel = new LiveChannel();
        channel.setId(epgChannelId);
        // Both the id and the EPG id are the EPG channel id; the display name may be null.
        channel.setEpgId(epgChannelId);
        channel.setDisplayName(loadEPGDisplayName(db, epgChannelId));
        // The list is attached as given; for the filtered search it holds only the matching
        // programmes.
        channel.setEPGEntries(entries);
        return channel;
    }

    /**
     * One channel per requested id, in the given order, each with its programmes that have not
     * ended (an empty list when there are none).
     */
    public LinkedList<LiveChannel> loadEPGFromDB(String[] epgChannelIds)
    {
        LinkedList<LiveChannel> channels = new LinkedList<LiveChannel>();
        try
        {
            // One timestamp for all channels, so every channel is cut at the same moment.
            long now = new GregorianCalendar().getTimeInMillis();
            SQLiteDatabase db = getDB();
            for (String epgChannelId : epgChannelIds)
            {
                // Each id is queried on its own, so duplicate ids give duplicate channels.
                channels.addLast(createEPGChannel(db, epgChannelId, loadEPGEntries(db, epgChannelId, now)));
            }
            db.close();
        } catch (Exception ex)
        {
            // On failure the channels built so far are returned, possibly none; a null array fails
            // at once.
            ex.printStackTrace();
        }
        return channels;
    }

    /**
     * @param alwaysReturnChannel when true the list always holds the channel, with an empty
     *                            programme list if nothing is stored for it (TvChannelAdapter
     *                            calls getFirst() on the result); when false the list is empty then
     */
    public LinkedList<LiveChannel> loadEPGFromDB(String epgChannelId, boolean alwaysReturnChannel)
    {
        LinkedList<LiveChannel> channels = new LinkedList<LiveChannel>();
        try
        {
            long now = new GregorianCalendar().getTimeInMillis();
            SQLiteDatabase db = getDB();
            LinkedList<EpgEntry> entries = loadEPGEntries(db, epgChannelId, now);
            if (alwaysReturnChannel || entries.size() > 0)
            {
                channels.addLast(createEPGChannel(db, epgChannelId, entries));
            }
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Reached with an empty list only when the query failed, so the caller still gets one
        // channel, without a display name.
        if (alwaysReturnChannel && channels.isEmpty())
        {
            LiveChannel channel = new LiveChannel();
            channel.setId(epgChannelId);
            channel.setEpgId(epgChannelId);
            channel.setEPGEntries(new LinkedList<EpgEntry>());
            channels.addLast(channel);
        }
        return channels;
    }

    /**
     * Channels with a programme not yet ended whose title contains the search text (case is
     * ignored for ASCII letters). Each channel holds only its matching programmes, and channels
     * come in the order of their earliest match.
     */
    public LinkedList<LiveChannel> loadEPGFromDBWithFilter(String search)
    {
        LinkedList<LiveChannel> channels = new LinkedList<LiveChannel>();
        try
        {
            long now = new GregorianCalendar().getTimeInMillis();
            SQLiteDatabase db = getDB();
            LinkedHashMap<String, LinkedList<EpgEntry>> matches = new LinkedHashMap<String, LinkedList<EpgEntry>>();
            // The search text goes inside a LIKE pattern, so % and _ in it act as wildcards, and a
            // null search becomes "%null%". "channel is not null" keeps null out of the map keys.
            Cursor c = db.rawQuery("select channel, start, stop, ifnull(title, ''), ifnull(description, ''), startlong, endlong from EPG where title like ? and endlong > ? and channel is not null order by startlong",
                    new String[]{"%" + search + "%", String.valueOf(now)});
            while (c.moveToNext())
            {
                EpgEntry entry = readEPGEntry(c);
                // LinkedHashMap keeps channels in the order of their first match, which the order
                // by startlong makes the earliest start.
                LinkedList<EpgEntry> entries = matches.get(entry.getChannel());
                if (entries == null)
                {
                    entries = new LinkedList<EpgEntry>();
                    matches.put(entry.getChannel(), entries);
                }
                entries.addLast(entry);
            }
            c.close();
            for (String epgChannelId : matches.keySet())
            {
                // Display names are looked up per channel on the same connection, before it
                // closes.
                channels.addLast(createEPGChannel(db, epgChannelId, matches.get(epgChannelId)));
            }
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return channels;
    }

    // ---------------------------------------------------------------- live streams

    /**
     * Replaces all stored live streams, keeping the list order.
     */
    public void storeLiveStreams(LinkedList<LiveStream> streams)
    {
        try
        {
            SQLiteDatabase db = getDB();
            // The delete and all inserts commit together. If any insert throws, endTransaction
            // without setTransactionSuccessful rolls back and the old streams stay.
            db.beginTransaction();
            try
            {
                // Everything is deleted first, so after success the table holds exactly the passed
                // list.
                db.execSQL("delete from LIVESTREAMS");
                // A null list throws here and rolls back, leaving the old rows.
                for (LiveStream stream : streams)
                {
                    // Insertion order becomes rowid order, which the reads sort by.
                    db.execSQL("insert into LIVESTREAMS VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{stream.getStreamId(), stream.getName(),
                            stream.getStreamType(), stream.getStreamIcon(), stream.getEpgChannelId(), stream.getCategoryId(), stream.getDirectSource(),
                            stream.getAdded(), stream.getTv_archive(), stream.getTv_archive_duration()});
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
            }
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Reads rows selected with LIVESTREAM_COLUMNS.
     */
    private LinkedList<LiveStream> readLiveStreams(Cursor c)
    {
        LinkedList<LiveStream> streams = new LinkedList<LiveStream>();
        while (c.moveToNext())
        {
            // Every column is read as text, matching the VARCHAR schema.
            LiveStream stream = new LiveStream();
            stream.setStreamId(c.getString(0));
            stream.setName(c.getString(1));
            stream.setStreamType(c.getString(2));
            stream.setStreamIcon(c.getString(3));
            stream.setEpgChannelId(c.getString(4));
            stream.setCategoryId(c.getString(5));
            stream.setDirectSource(c.getString(6));
            stream.setAdded(c.getString(7));
            stream.setTv_archive(c.getString(8));
            stream.setTv_archive_duration(c.getString(9));
            // A TV favourite carries its stream id, as TvChannelAdapter sets it.
            if (c.getInt(10) > 0)
            {
                stream.setFavourite(stream.getStreamId());
            }
            else
            {
                stream.setFavourite(null);
            }
            streams.addLast(stream);
        }
        return streams;
    }

    /**
     * Streams of one category in stored order; "-1" (the "All" category) or null gives every
     * stream.
     */
    public LinkedList<LiveStream> getTVLiveStreamFromDB(String categoryId)
    {
        LinkedList<LiveStream> streams = new LinkedList<LiveStream>();
        try
        {
            SQLiteDatabase db = getDB();
            Cursor c;
            if (categoryId == null || categoryId.equals("-1"))
            {
                // The category test is skipped entirely for "All", so streams with a null category
                // appear only there.
                c = db.rawQuery("select " + LIVESTREAM_COLUMNS + " from LIVESTREAMS l order by l.rowid", null);
            }
            else
            {
                c = db.rawQuery("select " + LIVESTREAM_COLUMNS + " from LIVESTREAMS l where l.category_id = ? order by l.rowid", new String[]{categoryId});
            }
            // On an exception the empty list made above is returned.
            streams = readLiveStreams(c);
            c.close();
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return streams;
    }

    /**
     * Stored streams that are favourites of the group (3 = TV), in stored order.
     */
    public LinkedList<LiveStream> getTVLiveStreamFromDB(int favouritesGroup)
    {
        LinkedList<LiveStream> streams = new LinkedList<LiveStream>();
        try
        {
            SQLiteDatabase db = getDB();
            // Because of in (...), a favourite stored twice still yields its stream once, and a
            // favourite with no stored stream yields nothing.
            Cursor c = db.rawQuery("select " + LIVESTREAM_COLUMNS + " from LIVESTREAMS l where l.stream_id in (select id from FAVOURITES where type = ?) order by l.rowid",
                    new String[]{String.valueOf(favouritesGroup)});
            streams = readLiveStreams(c);
            c.close();
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return streams;
    }

    /**
     * @return the category id of each stored stream (LIVESTREAMS) or movie (MOVIES)
     */
    public LinkedList<String> loadCategoryIds(String table)
    {
        LinkedList<String> ids = new LinkedList<String>();
        try
        {
            SQLiteDatabase db = getDB();
            // The table name is placed into the SQL as given, so it must name a table with a
            // category_id column; otherwise the query throws and the list comes back empty. There
            // is one id per row, with duplicates and nulls kept and no order set.
            Cursor c = db.rawQuery("select category_id from " + table, null);
            while (c.moveToNext())
            {
                ids.addLast(c.getString(0));
            }
            c.close();
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ids;
    }

    // ---------------------------------------------------------------- movies

    /**
     * Replaces all stored movies.
     */
    public void storeMovies(LinkedList<MovieItem> movies)
    {
        try
        {
            SQLiteDatabase db = getDB();
            // As with the live streams, the delete and inserts commit together or not at all.
            db.beginTransaction();
            try
            {
                // Same replace-all rule as storeLiveStreams.
                db.execSQL("delete from MOVIES");
                for (MovieItem movie : movies)
                {
                    db.execSQL("insert into MOVIES VALUES(?, ?, ?, ?, ?, ?)", new Object[]{movie.getStream_id(), movie.getName(), movie.getIcon(),
                            movie.getExtension(), movie.getRating(), movie.getCategoryId()});
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
            }
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * @return one stored movie chosen at random, or null when none is stored
     */
    public MovieItem loadRandomMovie()
    {
        MovieItem movie = null;
        try
        {
            SQLiteDatabase db = getDB();
            // random() gives each row a random sort key and limit 1 keeps the first, so one stored
            // movie is picked at random.
            Cursor c = db.rawQuery("select stream_id, name, icon, extension, rating, category_id from MOVIES order by random() limit 1", null);
            if (c.moveToFirst())
            {
                movie = new MovieItem();
                movie.setStream_id(c.getString(0));
                movie.setName(c.getString(1));
                movie.setIcon(c.getString(2));
                movie.setExtension(c.getString(3));
                movie.setRating(c.getString(4));
                movie.setCategoryId(c.getString(5));
            }
            c.close();
            db.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Also null when the query failed.
        return movie;
    }

    // ---------------------------------------------------------------- dates

    /**
     * @return the date as "dd/MM/yyyy", the form stored in last_epg_load_date
     */
    public String sortDate(Date date)
    {
        // Uses the device's default time zone and locale; day and month always have two digits and
        // the year four.
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }
}
