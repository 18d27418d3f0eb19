/*
 * Runs one panel or configuration request per task instance on AsyncTask's worker thread and hands
 * the outcome to delegate on the UI thread. The constructor fixes the request type and id and
 * binds a ConfigStore to filesDir and the user. The optional setters must run before execute,
 * because doInBackground reads their fields once. doInBackground first sets the failure answers
 * for the two-string types, then dispatches on type to a loader that downloads JSON or XMLTV over
 * HttpURLConnection, parses it with JsonParser or EpgXmlHandler, and marks items against stored
 * favourites and watched state; onPostExecute picks the list or two-string callback from
 * stringCallback.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;
import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.p609f8898.pc35bebdd;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.peabb6742.TvCategoryFilterAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.peabb6742.VodCategoryFilterAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesEpisode;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesHeader;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieItem;

import p576f3918.p1e305752.prrnas07654;

/**
 * Loads one kind of data off the UI thread (panel player_api.php / xmltv.php, the remote
 * configuration, the VPN list and configs) and hands it to the delegate in onPostExecute. Every
 * request ends with exactly one callback, also after a network error, so callers can clear their
 * progress bars: list requests with processFinish(LinkedList) (empty when nothing could be read),
 * CHECK_YOUTUBE_LINK, GET_VPN_CONFIG, TV_EPG and CHECK_ALL_DATA (the main menu, whose
 * processFinish(String, String) also starts the background fade) with processFinish(String, String).
 */
public class ContentLoadTask extends AsyncTask<String, Void, String>
{

    /**
     * Milliseconds: 15 s to connect, 30 s per blocking read for ordinary JSON answers, and 120 s
     * per read for the XMLTV download, which is parsed while it streams.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final int EPG_READ_TIMEOUT = 120 * 1000;

    /**
     * A bare YouTube video id, or a youtube.com / youtu.be link that holds one.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile("^[A-Za-z0-9_-]{11}$");
    /**
     * Used with find, so the match may sit anywhere in the link; the watch branch lets other query
     * parameters come before v, e.g. "watch?feature=x&v=" followed by 11 id characters, and
     * "youtu.be/abcdefghijk" matches through the short-link branch.
     */
    private static final Pattern YOUTUBE_URL = Pattern.compile("(youtube\\.com/(watch\\?(.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)[A-Za-z0-9_-]{11}");

    /**
     * May be null; onPostExecute then discards the result.
     */
    public ProcessFinishListener delegate = null;

    private String filesDir;
    private UserInfo user;
    private Context context;
    private RequestTypes.RequestType type;
    private String id;

    /**
     * Optional per-request settings, read only in doInBackground, so they must be set before
     * execute.
     */
    private boolean forceReload = false;
    private String genre = null;
    private String youtubeLink = null;
    private boolean retrieveRecentData = false;
    private String urlPath = null;

    private ConfigStore store;

    /**
     * Starts as an empty list, so a loader that throws before assigning still lets list callers
     * receive an empty list rather than null.
     */
    private LinkedList listResult = new LinkedList();
    /**
     * Chooses the processFinish overload; output1 and output2 are the two strings of that
     * callback.
     */
    private boolean stringCallback = false;
    private String output1 = null;
    private String output2 = null;

    /**
     * Only for validLink.
     */
    public ContentLoadTask()
    {
    }

    public ContentLoadTask(ProcessFinishListener delegate, String filesDir, UserInfo user, Context context, RequestTypes.RequestType type, int id)
    {
        // The int is turned into its decimal text, e.g. 42 gives "42" and -1 gives "-1", which
        // categoryParameter reads as every category.
        this(delegate, filesDir, user, context, type, String.valueOf(id));
    }

    /**
     * @param id category id, vod id, series id or stream id, depending on the type; "-1" when the
     *           type needs none (or for the "All" category)
     */
    public ContentLoadTask(ProcessFinishListener delegate, String filesDir, UserInfo user, Context context, RequestTypes.RequestType type, String id)
    {
        this.delegate = delegate;
        this.filesDir = filesDir;
        this.user = user;
        this.context = context;
        this.type = type;
        this.id = id;

        // Created per task and bound to the same filesDir and user, so favourites, watched marks
        // and config items are looked up for that account.
        store = new ConfigStore();
        store.setThePath(filesDir);
        store.setUser(user);
    }

    public void forceDataReload(boolean force)
    {
        this.forceReload = force;
    }

    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    public void setYoutubeLink(String link)
    {
        this.youtubeLink = link;
    }

    public void setRetrieveRecentData(boolean recent)
    {
        this.retrieveRecentData = recent;
    }

    public void setUrlPath(String urlPath)
    {
        this.urlPath = urlPath;
    }

    /**
     * True when a request for the url answers 200. HEAD is tried first; a server that does not
     * know HEAD is asked with GET. Must not run on the UI thread.
     */
    public boolean validLink(String url)
    {
        try
        {
            // HEAD asks for the status without a body.
            int code = responseCode(url, "HEAD");
            // 405 or 501 means the server refused HEAD itself, so only then is GET tried; any
            // other status is final.
            if (code == HttpURLConnection.HTTP_BAD_METHOD || code == HttpURLConnection.HTTP_NOT_IMPLEMENTED)
            {
                code = responseCode(url, "GET");
            }
            // Any other status, such as 204 or 404, gives false, and a malformed URL, timeout or
            // I/O error lands in the catch and also gives false.
            return (code == HttpURLConnection.HTTP_OK);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    private int responseCode(String url, String method) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(method);
            return connection.getResponseCode();
        } finally
        {
            // Runs whether getResponseCode returned or threw, so the connection is released on
            // both paths.
            connection.disconnect();
        }
    }

    @Override
    protected String doInBackground(String... params)
    {
        // Defaults are the answers after a failure.
        switch (type)
        {
            // CHECK_YOUTUBE_LINK answers ("false", link) unless the check later sets "true";
            // output2 always echoes the checked link.
            case CHECK_YOUTUBE_LINK:
                stringCallback = true;
                output1 = "false";
                output2 = youtubeLink;
                break;
            case GET_VPN_CONFIG:
            // Both outputs stay null here: CHECK_ALL_DATA always answers (null, null), and
            // GET_VPN_CONFIG does so unless loadVpnConfig finishes.
            case CHECK_ALL_DATA:
                stringCallback = true;
                break;
            case TV_EPG:
                stringCallback = true;
                // TV_EPG answers ("false", "TV_EPG") until loadEPG returns true; type.name() is
                // the enum constant's name.
                output1 = "false";
                output2 = type.name();
                break;
            default:
                break;
        }

        // Any exception from a loader is caught below, leaving the defaults or whatever was
        // already assigned, so onPostExecute still runs exactly once.
        try
        {
            switch (type)
            {
                case VOD_CATEGORIES:
                    // Movie counts come from the category ids of the stored MOVIES, not from the
                    // panel, so they reflect the last stored movie load.
                    listResult = loadCategories("get_vod_categories", VodCategoryFilterAdapter.getUserCategories(filesDir, user), store.loadCategoryIds("MOVIES"));
                    break;
                case SERIES_CATEGORIES:
                    // The app keeps no series, so they are counted from the panel's list.
                    LinkedList<String> seriesCategoryIds = new LinkedList<String>();
                    // Downloads the whole series list; each series adds its category id once, so
                    // frequency in loadCategories yields the per-category count.
                    for (SeriesHeader header : loadSeries("-1"))
                    {
                        seriesCategoryIds.addLast(header.getCategory_id());
                    }
                    listResult = loadCategories("get_series_categories", null, seriesCategoryIds);
                    break;
                case TV_CATEGORIES:
                case CATCHUP_TV_CATEGORIES:
                    // Both TV types share the live categories and their counts from stored
                    // LIVESTREAMS ids; only TV_CATEGORIES may be reordered below.
                    listResult = loadCategories("get_live_categories", TvCategoryFilterAdapter.getUserCategories(filesDir, user), store.loadCategoryIds("LIVESTREAMS"));
                    // The user's own order, set on the order screen, when the TV settings ask for it.
                    if (type == RequestTypes.RequestType.TV_CATEGORIES && "yes".equals(store.retrieveConfigItem("config_order_user_order_tv")))
                    {
                        pc35bebdd.sortByUserOrder(listResult, filesDir, user);
                    }
                    break;

                case VOD_STREAMS:
                    listResult = loadVodStreams();
                    break;
                case VOD_STREAMS_GENRES:
                    listResult = loadVodStreamsByGenre();
                    break;
                case FAVOURITES_VOD:
                    listResult = loadFavouriteMovies();
                    break;
                case VOD_INFO:
                    listResult = loadVodInfo();
                    break;

                case SERIES:
                    // id selects one category, or every series for "-1".
                    listResult = markSeries(loadSeries(id));
                    break;
                case SERIES_GENRES:
                    listResult = loadSeriesByGenre();
                    break;
                case FAVOURITES_SERIES:
                    listResult = loadFavouriteSeries();
                    break;
                case SERIES_INFO:
                    listResult = loadSeriesInfo();
                    break;

                case CATCHUP_TV_STREAMS:
                    listResult = loadCatchupStreams();
                    break;
                case CATCHUP_DATA_TABLE:
                    listResult = loadCatchupTable();
                    break;

                case TV_EPG:
                    // output1 becomes "true" only when loadEPG returns true; a non-200 answer
                    // returns false and a thrown network or parse error is caught below, both
                    // leaving "false".
                    if (loadEPG())
                    {
                        output1 = "true";
                    }
                    break;
                case CHECK_ALL_DATA:
                    checkAllData();
                    break;

                case REMOTE_CONFIG:
                    loadRemoteConfig();
                    break;
                case GET_VPN_DATA:
                    listResult = loadVpnServers();
                    break;
                case GET_VPN_CONFIG:
                    loadVpnConfig();
                    break;
                case CHECK_YOUTUBE_LINK:
                    // Checks the link's form only; no request is made.
                    output1 = isUsableTrailer(youtubeLink) ? "true" : "false";
                    break;

                default:
                    break;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // onPostExecute ignores this value; every result travels in the fields.
        return "";
    }

    @Override
    protected void onPostExecute(String result)
    {
        // Runs on the UI thread after doInBackground, whatever that method caught.
        if (delegate == null)
        {
            return;
        }

        if (stringCallback)
        {
            delegate.processFinish(output1, output2);
        }
        else
        {
            delegate.processFinish(listResult);
        }
    }

    // ---------------------------------------------------------------- network

    /**
     * @return the body of a 200 answer, or null on any other answer or error
     */
    private String download(String address, int readTimeout)
    {
        // Kept null until openConnection succeeds so the finally block disconnects only a real
        // connection.
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("GET");
            // A non-200 answer returns null; the finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // The body is always decoded as UTF-8, whatever charset the server declares.
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            char[] buffer = new char[8192];
            int read;
            // Appends only the count read each time, so a short last chunk adds no stale
            // characters from the buffer.
            while ((read = reader.read(buffer)) != -1)
            {
                sb.append(buffer, 0, read);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        // Reached only after an exception was caught above.
        return null;
    }

    private String download(String address)
    {
        return download(address, READ_TIMEOUT);
    }

    private String encode(String value) throws Exception
    {
        // String.valueOf turns a null value into "null" before encoding, so a null field never
        // throws here; spaces become "+".
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * base + "/player_api.php?username=U&password=P&action=A" + extra parameters.
     */
    private String panelUrl(String action, String extra) throws Exception
    {
        // Only the credentials are encoded; action and extra are inserted as given, so extra must
        // carry already encoded values, e.g. user "a b" with action get_vod_streams and empty
        // extra gives "...player_api.php?username=a+b&password=...&action=get_vod_streams".
        return String.format("%s/player_api.php?username=%s&password=%s&action=%s%s", user.getURLAndPort(),
                encode(user.getUsername()), encode(user.getPassword()), action, extra);
    }

    /**
     * "-1" (the "All" category) and null ask for every category.
     */
    private String categoryParameter(String categoryId) throws Exception
    {
        if (categoryId == null || categoryId.equals("-1"))
        {
            return "";
        }
        // E.g. "12" gives "&category_id=12".
        return "&category_id=" + encode(categoryId);
    }

    // ---------------------------------------------------------------- categories

    /**
     * An unreadable answer still gives the "All" entry, since callers insert after index 0. Each
     * category's count (the category screens' "(N)") is the number of items (channels, movies or
     * series) with its id among itemCategoryIds; "All" counts them all.
     */
    private LinkedList<Category> loadCategories(String action, LinkedList<Category> userVisibility, LinkedList<String> itemCategoryIds) throws Exception
    {
        String json = download(panelUrl(action, ""));
        if (json == null)
        {
            // A failed download is parsed as an empty array, so the result holds only what
            // parseCategories adds on its own.
            json = "[]";
        }
        LinkedList<Category> categories = JsonParser.parseCategories(json, user.getURLAndPort(), userVisibility);
        for (Category category : categories)
        {
            // Example: itemCategoryIds ["3","3","5"] gives category "3" a count of 2, "5" a count
            // of 1, "7" a count of 0 and "All" 3; frequency uses equals, so ids must match as
            // exact strings.
            int count = category.getCategoryID().equals("-1") ? itemCategoryIds.size() : Collections.frequency(itemCategoryIds, category.getCategoryID());
            category.setSubCount(String.valueOf(count));
        }
        return categories;
    }

    // ---------------------------------------------------------------- movies

    private LinkedList<MovieItem> downloadVodStreams(String categoryId) throws Exception
    {
        String json = download(panelUrl("get_vod_streams", categoryParameter(categoryId)));
        if (json == null)
        {
            // A failed download yields an empty list instead of null.
            return new LinkedList<MovieItem>();
        }
        return JsonParser.parseVodStreams(json);
    }

    /**
     * A movie that is a favourite carries its stream id in favourite, as MoviesAdapter sets it.
     */
    private LinkedList<MovieItem> markMovies(LinkedList<MovieItem> movies)
    {
        for (MovieItem movie : movies)
        {
            // Kind 1 is used for movies throughout, kind 2 for series.
            if (store.isFavouriteStored(1, movie.getStream_id()))
            {
                movie.setFavourite(movie.getStream_id());
            }
            // The watched flag is set on every movie, while favourite is only set when stored and
            // otherwise keeps the parser's value.
            movie.setWatched(store.isWatchedStored(1, movie.getStream_id()));
        }
        return movies;
    }

    /**
     * One category, every movie for "-1", or with retrieveRecentData the movies added during the
     * last month, newest first.
     */
    private LinkedList<MovieItem> loadVodStreams() throws Exception
    {
        if (!retrieveRecentData)
        {
            return markMovies(downloadVodStreams(id));
        }

        Calendar monthAgo = Calendar.getInstance();
        // Calendar clamps the day, so from 31 March the cut-off is the last day of February at the
        // same time of day.
        monthAgo.add(Calendar.MONTH, -1);
        long cutOff = monthAgo.getTimeInMillis();

        LinkedList<MovieItem> recent = new LinkedList<MovieItem>();
        for (MovieItem movie : downloadVodStreams("-1"))
        {
            // A movie whose added value cannot be parsed counts as 0 and so falls before any
            // cut-off.
            if (addedMillis(movie) >= cutOff)
            {
                recent.addLast(movie);
            }
        }
        Collections.sort(recent, new Comparator<MovieItem>()
        {
            @Override
            public int compare(MovieItem m1, MovieItem m2)
            {
                // Comparing the second item to the first sorts descending, newest first;
                // Collections.sort is stable, so equal times keep download order.
                return Long.compare(addedMillis(m2), addedMillis(m1));
            }
        });
        return markMovies(recent);
    }

    private static long addedMillis(MovieItem movie)
    {
        try
        {
            // Throws on null or non-digit text, and both cases map to 0.
            return Long.parseLong(movie.getAdded());
        } catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * The genre (a category name) is matched against the "genre" of each get_vod_streams entry,
     * the only place a movie list carries one. Without a genre the id is taken as a category.
     */
    private LinkedList<MovieItem> loadVodStreamsByGenre() throws Exception
    {
        if (genre == null)
        {
            return markMovies(downloadVodStreams(id));
        }

        LinkedList<MovieItem> matching = new LinkedList<MovieItem>();
        // The whole list is fetched once; the raw JSON is scanned for genres here and parsed into
        // MovieItems below, the two joined on stream_id.
        String json = download(panelUrl("get_vod_streams", ""));
        if (json == null)
        {
            return matching;
        }

        HashSet<String> ids = new HashSet<String>();
        try
        {
            JSONArray streams = new JSONArray(json);
            for (int i = 0; i < streams.length(); i++)
            {
                JSONObject stream = streams.getJSONObject(i);
                // Accepts "genre" or "Genre"; with neither key the value is null and genreMatches
                // rejects the entry.
                String movieGenre = stream.has("genre") ? stream.optString("genre") : stream.optString("Genre", null);
                if (genreMatches(movieGenre))
                {
                    // JSON numbers become text here, e.g. 17 gives "17", and must equal the parsed
                    // item's stream id for the movie to be kept.
                    ids.add(stream.optString("stream_id"));
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        for (MovieItem movie : JsonParser.parseVodStreams(json))
        {
            if (ids.contains(movie.getStream_id()))
            {
                matching.addLast(movie);
            }
        }
        return markMovies(matching);
    }

    /**
     * Case-insensitive containment. Category names keep their quotes doubled (Category), so the
     * genre is undoubled first.
     */
    private boolean genreMatches(String value)
    {
        if (value == null || genre == null)
        {
            return false;
        }
        // Example: genre " Children''s " becomes "children's" and matches a value "Drama,
        // Children's" by containment; a blank genre never matches.
        String wanted = genre.replace("''", "'").trim().toLowerCase();
        return wanted.length() > 0 && value.toLowerCase().contains(wanted);
    }

    private LinkedList<MovieItem> loadFavouriteMovies() throws Exception
    {
        LinkedList<MovieItem> favourites = new LinkedList<MovieItem>();
        // Favourites are filtered from the full panel list, so one no longer offered by the panel
        // is not returned.
        for (MovieItem movie : downloadVodStreams("-1"))
        {
            if (store.isFavouriteStored(1, movie.getStream_id()))
            {
                favourites.addLast(movie);
            }
        }
        return markMovies(favourites);
    }

    /**
     * The MovieInfo first, then the resume position stored as "position_" + stream id (a Long, or
     * null when none), which MovieDetailActivity reads from the end of the list.
     */
    private LinkedList loadVodInfo()
    {
        LinkedList info = new LinkedList();
        MovieInfo movie = null;
        try
        {
            // A failed download or parse leaves movie null and an empty MovieInfo is used below,
            // so the list always holds exactly two entries.
            String json = download(panelUrl("get_vod_info", "&vod_id=" + encode(id)));
            if (json != null)
            {
                movie = JsonParser.parseVodInfo(json);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (movie == null)
        {
            movie = new MovieInfo();
        }
        // Falls back to the requested id when the info carries no stream id.
        String streamId = (movie.getStream_id() != null) ? movie.getStream_id() : id;
        if (store.isWatchedStored(1, streamId))
        {
            movie.setWatched("true");
        }
        info.addLast(movie);

        Long position = null;
        // The text is trimmed and parsed; a non-number is logged and leaves the position null.
        String stored = store.retrieveConfigItem("position_" + id);
        if (stored != null)
        {
            try
            {
                position = Long.valueOf(stored.trim());
            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        // LinkedList accepts null, so a missing position still takes the second slot.
        info.addLast(position);
        return info;
    }

    // ---------------------------------------------------------------- series

    private LinkedList<SeriesHeader> loadSeries(String categoryId) throws Exception
    {
        String json = download(panelUrl("get_series", categoryParameter(categoryId)));
        if (json == null)
        {
            // A failed download yields an empty list, which also makes SERIES_CATEGORIES count
            // zero for every category.
            return new LinkedList<SeriesHeader>();
        }
        return JsonParser.parseSeriesHeaders(json);
    }

    /**
     * A favourite series carries its series id in favourite, as SeriesHeaderAdapter sets it.
     */
    private LinkedList<SeriesHeader> markSeries(LinkedList<SeriesHeader> series)
    {
        for (SeriesHeader header : series)
        {
            // Kind 2 marks series favourites.
            if (store.isFavouriteStored(2, header.getSeries_id()))
            {
                header.setFavourite(header.getSeries_id());
            }
        }
        return series;
    }

    private LinkedList<SeriesHeader> loadSeriesByGenre() throws Exception
    {
        if (genre == null)
        {
            return markSeries(loadSeries(id));
        }
        LinkedList<SeriesHeader> matching = new LinkedList<SeriesHeader>();
        // With a genre, every series is fetched and filtered by its header genre through
        // genreMatches, ignoring the id.
        for (SeriesHeader header : loadSeries("-1"))
        {
            if (genreMatches(header.getGenre()))
            {
                matching.addLast(header);
            }
        }
        return markSeries(matching);
    }

    private LinkedList<SeriesHeader> loadFavouriteSeries() throws Exception
    {
        LinkedList<SeriesHeader> favourites = new LinkedList<SeriesHeader>();
        for (SeriesHeader header : loadSeries("-1"))
        {
            // Filtered from the full list, so favourites the panel no longer offers are dropped.
            if (store.isFavouriteStored(2, header.getSeries_id()))
            {
                favourites.addLast(header);
            }
        }
        return markSeries(favourites);
    }

    /**
     * Seasons with their episodes; an episode is watched when its season has a series (2) watched
     * mark for it.
     */
    private LinkedList<SeriesInfo> loadSeriesInfo() throws Exception
    {
        String json = download(panelUrl("get_series_info", "&series_id=" + encode(id)));
        if (json == null)
        {
            return new LinkedList<SeriesInfo>();
        }
        LinkedList<SeriesInfo> seasons = JsonParser.parseSeriesInfo(json);
        for (SeriesInfo season : seasons)
        {
            // A season without an episode list is passed through unchanged.
            if (season.getSeriesDetailList() == null)
            {
                continue;
            }
            for (SeriesEpisode episode : season.getSeriesDetailList())
            {
                // The watched mark is looked up by the season's stream id together with the
                // episode id.
                episode.setWatched(Boolean.valueOf(store.isWatchedStored(2, season.getStream_id(), episode.getId())));
            }
        }
        return seasons;
    }

    // ---------------------------------------------------------------- catch-up

    /**
     * The category's live streams that have an archive (tv_archive "1").
     */
    private LinkedList<LiveStream> loadCatchupStreams() throws Exception
    {
        LinkedList<LiveStream> archived = new LinkedList<LiveStream>();
        String json = download(panelUrl("get_live_streams", categoryParameter(id)));
        if (json == null)
        {
            return archived;
        }
        for (LiveStream stream : JsonParser.parseTVLiveStreams(json))
        {
            // Compared as text, so a missing value (null) or "0" excludes the stream.
            if ("1".equals(stream.getTv_archive()))
            {
                archived.addLast(stream);
            }
        }
        return archived;
    }

    private LinkedList loadCatchupTable() throws Exception
    {
        String json = download(panelUrl("get_simple_data_table", "&stream_id=" + encode(id)));
        if (json == null)
        {
            return new LinkedList();
        }
        // Unlike the other parsers, parseCatchupEPG is called on a new JsonParser instance.
        return new JsonParser().parseCatchupEPG(json);
    }

    // ---------------------------------------------------------------- TV guide and stored data

    /**
     * Streams the panel's XMLTV through EpgXmlHandler into the store, then records today as
     * last_epg_load_date. The same store instance is kept, because it holds the EPG database open
     * during the load.
     */
    private boolean loadEPG() throws Exception
    {
        // The offset is a static field of EpgXmlHandler, shared by every handler, so it is set
        // before parsing; a missing or non-numeric value gives 0.
        String offset = store.retrieveConfigItem("epg_offset");
        try
        {
            EpgXmlHandler.epgOffsetInt = (offset == null) ? 0 : Integer.parseInt(offset.trim());
        } catch (NumberFormatException e)
        {
            EpgXmlHandler.epgOffsetInt = 0;
        }

        // Same credential encoding as panelUrl, but against xmltv.php with no action.
        String address = String.format("%s/xmltv.php?username=%s&password=%s", user.getURLAndPort(),
                encode(user.getUsername()), encode(user.getPassword()));

        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try
        {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(EPG_READ_TIMEOUT);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                // A non-200 answer returns false without touching last_epg_load_date.
                return false;
            }

            InputStream in = new BufferedInputStream(connection.getInputStream());

            EpgXmlHandler handler = new EpgXmlHandler();
            // The handler writes programmes through this same store.
            handler.setDBRoutines(store);

            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);
            // XMLTV names an external DTD (xmltv.dtd); it is not fetched.
            reader.setEntityResolver(new EntityResolver()
            {
                @Override
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    // An empty source is returned for every external entity, so the parser reads
                    // nothing for the DTD instead of opening systemId.
                    return new InputSource(new StringReader(""));
                }
            });
            // Reads the stream to its end; an exception here skips the date record below and
            // propagates to doInBackground.
            reader.parse(new InputSource(in));
            in.close();
        } finally
        {
            connection.disconnect();
        }

        // Recorded only after a complete parse.
        store.storeConfigItem("last_epg_load_date", store.sortDate(new Date()));
        return true;
    }

    /**
     * Refreshes the stored live streams and movies when forced, when never loaded, or when
     * last_data_load_date is LAF_RELOAD_DAYS or more days old.
     */
    private void checkAllData() throws Exception
    {
        boolean reload = forceReload;
        String lastLoad = store.retrieveConfigItem("last_data_load_date");

        if (!reload)
        {
            if (lastLoad == null)
            {
                reload = true;
            }
            else
            {
                try
                {
                    // The stored date and today are both read back with this pattern; if
                    // sortDate's text does not fit it, the catch forces a reload.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    Date today = formatter.parse(store.sortDate(new Date()));
                    Date last = formatter.parse(lastLoad);
                    // Both dates parse to midnight, so integer division gives whole days, e.g.
                    // today 10/05 against 07/05 gives 3, which reloads when LAF_RELOAD_DAYS is 3
                    // or less.
                    long days = (today.getTime() - last.getTime()) / 1000 / 86400;
                    reload = (days >= AppConfig.LAF_RELOAD_DAYS);
                } catch (Exception e)
                {
                    reload = true;
                }
            }
        }

        if (!reload)
        {
            return;
        }

        // Both lists are downloaded before either is stored.
        String liveJson = download(panelUrl("get_live_streams", ""));
        String vodJson = download(panelUrl("get_vod_streams", ""));

        if (liveJson != null)
        {
            store.storeLiveStreams(JsonParser.parseTVLiveStreams(liveJson));
        }
        if (vodJson != null)
        {
            store.storeMovies(JsonParser.parseVodStreams(vodJson));
        }
        // The date is updated only when both downloads succeeded, so a partial failure is retried
        // on the next check.
        if (liveJson != null && vodJson != null)
        {
            store.storeConfigItem("last_data_load_date", store.sortDate(new Date()));
        }
    }

    // ---------------------------------------------------------------- remote configuration and VPN

    private void loadRemoteConfig() throws Exception
    {
        // The address comes from the domain string resource through prrnas07654.decryptString; a
        // failed download leaves every setting unchanged.
        String configUrl = prrnas07654.decryptString(context.getString(R.string.domain));
        String json = download(configUrl);
        if (json == null)
        {
            return;
        }

        JsonParser.parseRemoteLAFSettings(json, context);

        // motd and welcome travel in the same document when the server sends them.
        boolean hasMessages = false;
        try
        {
            // A parse failure here is treated as no messages.
            hasMessages = new JSONObject(json).has("motd");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (hasMessages)
        {
            JsonParser.parseRemoteMessages(json);
        }
        // The log-on screen preselects the server last used; UserDbTask keeps it in the 'lastused' row.
        AppConfig.LAF_USERS_LAST_USED_DOMAIN = store.retrieveConfigItem("LAF_USERS_LAST_USED_DOMAIN");
    }

    /**
     * The list lives beside the remote configuration (kept in GET_AAC_CODECS by SplashActivity):
     * "api/home.php?action=vpn" or "vpn.json".
     */
    private LinkedList<VpnProfile> loadVpnServers()
    {
        String configUrl = AppConfig.GET_AAC_CODECS;
        if (configUrl == null)
        {
            return new LinkedList<VpnProfile>();
        }

        String vpnUrl;
        // Example: ".../api/home.php?action=appinfo" becomes ".../api/home.php?action=vpn" and
        // ".../payload.json" becomes ".../vpn.json"; when the expected text is absent, replace
        // leaves the URL unchanged.
        if (configUrl.endsWith("appinfo"))
        {
            vpnUrl = configUrl.replace("api/home.php?action=appinfo", "api/home.php?action=vpn");
        }
        else
        {
            vpnUrl = configUrl.replace("payload.json", "vpn.json");
        }

        String json = download(vpnUrl);
        if (json == null)
        {
            // A missing configuration URL or failed download both give an empty list.
            return new LinkedList<VpnProfile>();
        }
        return JsonParser.parseVPNServers(json, context);
    }

    /**
     * Saves the server's OpenVPN config under filesDir and answers (saved path, config text).
     */
    private void loadVpnConfig() throws Exception
    {
        if (urlPath == null)
        {
            return;
        }
        String config = download(urlPath);
        if (config == null)
        {
            return;
        }

        String name = urlPath;
        int query = name.indexOf('?');
        if (query > -1)
        {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.length() == 0)
        {
            name = "vpn.ovpn";
        }

        File file = new File(filesDir, name);
        // A file of the same name is overwritten; the writer is closed in finally even when
        // writing fails.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try
        {
            writer.write(config);
        } finally
        {
            writer.close();
        }

        // Set only after the file is written, so any failure before this leaves the (null, null)
        // answer.
        output1 = file.getAbsolutePath();
        output2 = config;
    }

    /**
     * No network: a non-blank 11-character video id, or a YouTube link holding one.
     */
    private boolean isUsableTrailer(String link)
    {
        if (link == null || link.trim().length() == 0)
        {
            return false;
        }
        String trimmed = link.trim();
        return YOUTUBE_ID.matcher(trimmed).matches() || YOUTUBE_URL.matcher(trimmed).find();
    }
}
