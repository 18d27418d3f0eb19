/*
 * Converts JSON text from the streaming server and a remote configuration source into model
 * objects, and turns EPG entries back into a compact JSON string. Each static parser creates its
 * result first and fills it inside one try block, so a failure part way returns what was built up
 * to that point instead of throwing. Series parsing runs in stages: parseSeriesInfo builds season
 * buckets keyed by season number, passes the episodes to whichever parseJSONArrayForSeries
 * overload matches their shape, and then prunes and regroups the buckets. makeEPGJSON writes the
 * title, description, start and stop keys that unmakeEPGJSON reads back. parseRemoteLAFSettings
 * and parseRemoteMessages return nothing and write static fields of AppConfig, so those fields
 * hold whatever the most recent call set.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesHeader;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesEpisode;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812.SeriesInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.Category;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieItem;

import p576f3918.p1e305752.prrnas07654;

/**
 * Turns server JSON into model objects and into the look-and-feel fields of AppConfig. Every
 * parser prints and swallows its exceptions and returns what it built before the failure, never
 * null. makeEPGJSON needs an instance because it uses the private escaping helpers.
 */
public class JsonParser {
	/**
	 * Backslashes are escaped first, so the backslashes that the later replacements add before
	 * quotes, n, r and t are not doubled again. For example, a"b becomes a\"b and a line break
	 * becomes the two characters \n. A null input is returned as null.
	 */
	private String escapeQuotes(String s)
	{
        if (s!=null)
		    return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
		return s;
	}
	/**
	 * Doubles each single quote, so O'Neil becomes O''Neil. replaceAll treats its first argument
	 * as a regular expression, but a single quote has no special meaning there. A null input is
	 * returned unchanged.
	 */
	private String rSQ(String s)
	{
        if (s!=null)
		    return s.replaceAll("'","''");
		return s;
	}
	
	
	/**
	 * Reads a JSON array of category objects, copies the visible flag from the remembered list by
	 * matching names, and puts a synthetic All entry with id -1 and parent -1 at the front. If any
	 * object lacks category_id, category_name or parent_id, or parent_id is not an integer, the
	 * loop stops and the method returns the categories read so far, without the All entry and
	 * without merged visibility.
	 */
	public static  LinkedList<Category> parseCategories(String jsonStr,String domain,LinkedList<Category> categoriesVisibleUserHashtable)
	{
		LinkedList<Category> categories = new LinkedList<Category>();
		try {
			JSONArray html = new JSONArray(jsonStr);
			for (int i = 0; i < html.length(); i++) { 
				Category cat = new Category();
				
				// On Android, getString turns a numeric JSON value into text, so an id sent as 5
				// or as "5" gives the same "5".
				cat.setCategoryId(html.getJSONObject(i).getString("category_id"));
				cat.setCategoryName(html.getJSONObject(i).getString("category_name"));
				// On Android, getInt also accepts a numeric string such as "0"; a value such as
				// "abc" throws and ends the parse.
				int parentID = html.getJSONObject(i).getInt("parent_id");
				cat.setParentID(parentID);
				
				
				categories.addLast(cat);
			}
			//now merge the two lists
			if (categoriesVisibleUserHashtable!=null)
			{
				// For each non-null remembered entry, the parsed list is scanned from the start
				// and only the first category with an exactly equal, case-sensitive name receives
				// its visible flag. Any later category with the same name keeps its own default.
				// The cost is one scan of the parsed list per remembered entry.
				for (Category cVU : categoriesVisibleUserHashtable)
				{
					if(cVU!=null)
					{
						Iterator<Category> iterator = categories.iterator();
						while (iterator.hasNext())
						{
							Category tempCat = iterator.next();
							if (tempCat.getCategoryName().equals(cVU.getCategoryName()))
							{
								tempCat.setVisible(cVU.isVisible());	
								break;
							}
						}	
					}
				}
			}
			// All is added after the merge, so no remembered entry can change its visibility, and
			// at the front, so after a successful parse it is always element 0.
			Category cat = new Category();
			
			cat.setCategoryId("-1");
			cat.setCategoryName("All");
			cat.setParentID(-1);
			categories.addFirst(cat);	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categories;
		
	}
	/**
	 * Maps each object of a JSON array to a LiveStream. All ten keys are required: the first
	 * object that lacks one ends the parse, and the method returns the streams read before it.
	 * Numeric values such as stream_id or tv_archive are stored as text through getString.
	 */
	public static LinkedList<LiveStream> parseTVLiveStreams(String jsonStr)
	{
		LinkedList<LiveStream> categories = new LinkedList<LiveStream>();
		try {
			JSONArray html = new JSONArray(jsonStr);
			for (int i = 0; i < html.length(); i++) { 
				LiveStream cat = new LiveStream();
				
				cat.setName(html.getJSONObject(i).getString("name"));
				cat.setStreamType(html.getJSONObject(i).getString("stream_type"));
				cat.setStreamId(html.getJSONObject(i).getString("stream_id"));
				cat.setStreamIcon(html.getJSONObject(i).getString("stream_icon"));
				cat.setEpgChannelId(html.getJSONObject(i).getString("epg_channel_id"));
				cat.setCategoryId(html.getJSONObject(i).getString("category_id"));
				cat.setDirectSource(html.getJSONObject(i).getString("direct_source"));
				cat.setAdded(html.getJSONObject(i).getString("added"));
				cat.setTv_archive(html.getJSONObject(i).getString("tv_archive"));
				cat.setTv_archive_duration(html.getJSONObject(i).getString("tv_archive_duration"));
				
				categories.addLast(cat);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categories;
	}
	/**
	 * Maps each video-on-demand object to a MovieItem. The stream_icon key fills the icon field
	 * and container_extension fills the extension. All seven keys are required, and parsing stops
	 * at the first object that lacks one.
	 */
	public static LinkedList<MovieItem> parseVodStreams(String jsonStr)
	{
		LinkedList<MovieItem> categories = new LinkedList<MovieItem>();
		try {
			JSONArray html = new JSONArray(jsonStr);
			for (int i = 0; i < html.length(); i++) { 
				MovieItem cat = new MovieItem();
				
				cat.setName(html.getJSONObject(i).getString("name"));
				cat.setStream_id(html.getJSONObject(i).getString("stream_id"));
				cat.setIcon(html.getJSONObject(i).getString("stream_icon"));
				cat.setRating(html.getJSONObject(i).getString("rating"));
				cat.setExtension(html.getJSONObject(i).getString("container_extension"));
				cat.setCategoryId(html.getJSONObject(i).getString("category_id"));
				cat.setAdded(html.getJSONObject(i).getString("added"));
				
				categories.addLast(cat);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categories;
	}
	/**
	 * Reads an account response into one UserInfo by filling user fields from user_info and server
	 * fields from server_info. If user_info is missing, nothing is set. If a key in server_info is
	 * missing, the user fields and the server fields read before it are kept.
	 */
	public static UserInfo parseUserJSON(String jsonStr)
	{
		UserInfo site  = new UserInfo();
		
		try {
			JSONObject html = new JSONObject(jsonStr);

			JSONObject userinfo = html.getJSONObject("user_info");
			site.setUsername(userinfo.getString("username"));
			site.setPassword(userinfo.getString("password"));
			site.setAuth(userinfo.getString("auth"));
			site.setMax_connections(userinfo.getString("max_connections"));
			site.setExp_date(userinfo.getString("exp_date"));
			
			JSONObject serverinfo = html.getJSONObject("server_info");
			site.setUrl(serverinfo.getString("url"));
			site.setPort(serverinfo.getString("port"));
			site.setHttps_port(serverinfo.getString("https_port"));
			site.setProtocol(serverinfo.getString("server_protocol"));
			site.setRtmp_port(serverinfo.getString("rtmp_port"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return site;
	}
	/**
	 * Maps each series object to a SeriesHeader. All twelve keys are required, including the
	 * camel-case releaseDate and youtube_trailer, and parsing stops at the first object that lacks
	 * one.
	 */
	public static LinkedList<SeriesHeader> parseSeriesHeaders(String jsonStr)
	{
		LinkedList<SeriesHeader> seriesList = new LinkedList<SeriesHeader>();
		try {
			JSONArray html = new JSONArray(jsonStr);
			for (int i = 0; i < html.length(); i++) { 
				SeriesHeader cat = new SeriesHeader();
				
				cat.setName(html.getJSONObject(i).getString("name"));
				cat.setSeries_id(html.getJSONObject(i).getString("series_id"));
				cat.setCover(html.getJSONObject(i).getString("cover"));
				cat.setPlots(html.getJSONObject(i).getString("plot"));
				cat.setDirector(html.getJSONObject(i).getString("director"));
				cat.setGenre(html.getJSONObject(i).getString("genre"));
				cat.setReleaseDate(html.getJSONObject(i).getString("releaseDate"));
				cat.setRating(html.getJSONObject(i).getString("rating"));
				cat.setBackdrop_path(html.getJSONObject(i).getString("backdrop_path"));
				cat.setCategory_id(html.getJSONObject(i).getString("category_id"));
				cat.setCast(html.getJSONObject(i).getString("cast"));
				cat.setYouTubeTrailer(html.getJSONObject(i).getString("youtube_trailer"));
				
				seriesList.addLast(cat);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return seriesList;
	}
	/**
	 * Every key under info is optional and is checked with has before it is read. By contrast,
	 * movie_data and its stream_id and container_extension keys are required. A failure anywhere
	 * is logged together with the raw JSON, and the partly filled MovieInfo is returned.
	 */
	public static MovieInfo parseVodInfo(String jsonStr)
	{
		
		MovieInfo vod = new MovieInfo();
		try {
			JSONObject html = new JSONObject(jsonStr);

			JSONObject movieInfo = html.getJSONObject("info");
		if (movieInfo.has("youtube_trailer")) {
			vod.setYoutubetrailer(movieInfo.getString("youtube_trailer"));
		}
		if (movieInfo.has("name")) {
			vod.setName(movieInfo.getString("name"));
		}
		
		if (movieInfo.has("movie_image")) {
			vod.setMovie_image(movieInfo.getString("movie_image"));
		}
		if (movieInfo.has("releasedate")) {
			vod.setReleasedate(movieInfo.getString("releasedate"));
		}
		if (movieInfo.has("director")) {
			vod.setDirector(movieInfo.getString("director"));
		}
		// actors takes priority: cast is read only when the actors key is absent, even if actors
		// holds an empty string.
		if (movieInfo.has("actors")) {
			vod.setActors(movieInfo.getString("actors"));
		}
		else if (movieInfo.has("cast")) {
			vod.setActors(movieInfo.getString("cast"));
		}
		
		if (movieInfo.has("description"))	{
			vod.setDescription(movieInfo.getString("description"));
		}
		if (movieInfo.has("plot")) {
			vod.setPlot(movieInfo.getString("plot"));
		}
		if (movieInfo.has("age")) {
			vod.setAge(movieInfo.getString("age"));
		}
		if (movieInfo.has("mpaa_rating"))	{
			vod.setMpaa_rating(movieInfo.getString("mpaa_rating"));
		}
		// rating is only a fallback. It fills mpaa_rating when that field is still null or empty
		// after the step above, so mpaa_rating "" with rating "7.5" gives "7.5", while mpaa_rating
		// "PG" keeps "PG".
		if ((vod.getMpaa_rating()==null || vod.getMpaa_rating().length()==0) && movieInfo.has("rating"))	{
			vod.setMpaa_rating(movieInfo.getString("rating"));
		}
		// The key is read with a capital G, as Genre; a key spelled genre is not looked up.
		if (movieInfo.has("Genre")){
			vod.setGenre(movieInfo.getString("Genre"));
		}
		if (movieInfo.has("backdrop_path")){
			vod.setBackdrop_path(movieInfo.getString("backdrop_path"));
		}
		if (movieInfo.has("duration")){
			vod.setDuration(movieInfo.getString("duration"));
		}
		
		

			// movie_data is read after all the info fields, so a response without it still returns
			// those fields but has no stream id or container extension.
			JSONObject movieData = html.getJSONObject("movie_data");
			
			vod.setStream_id(movieData.getString("stream_id"));
			// The name from movie_data is used only when info gave no name.
			if (vod.getName()==null && movieData.has("name"))
				vod.setName(movieData.getString("name"));
			vod.setContainer_extension(movieData.getString("container_extension"));
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Exception on JSON",jsonStr);
		}
		
		return vod;

	}
	/**
	 * Builds the season list for one series. A View All bucket with season number -1 comes first,
	 * followed by one bucket per entry of seasons. Each bucket is also stored in a table by season
	 * number, so that each episode can find its bucket. After the episodes have been distributed,
	 * empty buckets are removed, and the second try block may split View All into generated
	 * seasons. That second block runs even when the first one failed.
	 */
	public static  LinkedList<SeriesInfo>  parseSeriesInfo(String jsonStr)
	{
		LinkedList<SeriesInfo>   seasons = new  LinkedList<SeriesInfo> ();
		try {
			JSONObject html = new JSONObject(jsonStr);
			
			JSONArray seasonArray;
			
			// A missing or non-array seasons value becomes an empty array. In that case every
			// episode lands in View All, and the split below can generate the seasons.
			try {
				seasonArray = html.getJSONArray("seasons");
			} catch (Exception e) {
				seasonArray = new JSONArray();
			}
			Hashtable<String, SeriesInfo> seasonHashTable = new Hashtable<String, SeriesInfo> ();
			
			SeriesInfo dummySeason = new SeriesInfo ();
			dummySeason.setSeasonNumber("-1");
			dummySeason.setName("View All");
			// The -1 key is the catch-all that parseJSONArrayForSeries uses for episodes whose
			// season has no bucket of its own.
			seasonHashTable.put(dummySeason.getSeasonNumber(),dummySeason);
			seasons.addFirst(dummySeason);
		
			for (int i = 0; i < seasonArray.length(); i++) { 
				SeriesInfo cat = new SeriesInfo ();
				
				cat.setName(seasonArray.getJSONObject(i).getString("name"));
				if (seasonArray.getJSONObject(i).has("air_date"))
				cat.setReleasedate(seasonArray.getJSONObject(i).getString("air_date"));
				else if (seasonArray.getJSONObject(i).has("air_Date"))
					cat.setReleasedate(seasonArray.getJSONObject(i).getString("air_Date"));
				// episode_count, season_number, name and cover are required; air_date, or air_Date
				// as a second choice, and id are optional.
				cat.setEpisodeCount(seasonArray.getJSONObject(i).getString("episode_count"));
				cat.setSeasonNumber(seasonArray.getJSONObject(i).getString("season_number"));
				cat.setMovie_image(seasonArray.getJSONObject(i).getString("cover"));
				if (seasonArray.getJSONObject(i).has("id"))
				cat.setStream_id(seasonArray.getJSONObject(i).getString("id"));
				
				// If two entries share a season_number, the later one replaces the earlier one in
				// the table. Both stay in the list, but only the later one can receive episodes.
				seasonHashTable.put(cat.getSeasonNumber(),cat);
				seasons.addLast(cat);
	
			}
			JSONArray episodes;
			// getJSONArray throws when episodes is an object, and the catch then uses the overload
			// for objects keyed by season. If episodes is neither shape, the catch throws to the
			// outer handler, and the pruning below is skipped.
			try {
				episodes = html.getJSONArray("episodes");
				parseJSONArrayForSeries(episodes,seasonHashTable);
			} catch (Exception e) {
				JSONObject episodesJSON = html.getJSONObject("episodes");
				parseJSONArrayForSeries(episodesJSON,seasonHashTable);
			}
			
			// Index 0 is always the View All bucket at this point, because it was added with
			// addFirst and every other bucket with addLast.
			SeriesInfo firstSeasonItem = seasons.get(0);
			
			// View All receives only episodes whose season matched no bucket. When it received
			// none it is removed here, before the general null check runs.
			if (firstSeasonItem.getSeriesDetailList()==null || firstSeasonItem.getSeriesDetailList().size()==0)
				seasons.removeFirst();
			
			// Buckets to remove are collected first and removed after iterating. Removing from a
			// LinkedList while its iterator is in use would make the next call to next throw
			// ConcurrentModificationException.
			LinkedList<SeriesInfo> removeList = new LinkedList<SeriesInfo>(); 
	
			Iterator<SeriesInfo> seasonItemsIT = seasons.iterator();
			while (seasonItemsIT.hasNext())
			{
				SeriesInfo seasonItem = seasonItemsIT.next();
				// Only a null episode list marks a bucket for removal; a non-null list is kept
				// even when it is empty.
				if (seasonItem.getSeriesDetailList()==null)
					removeList.add(seasonItem);
			}
			seasonItemsIT = removeList.iterator();
			while (seasonItemsIT.hasNext())
			{
				SeriesInfo seasonItem = seasonItemsIT.next();
				seasons.remove(seasonItem);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// When only the "View All" season is left, split its episodes into generated seasons by season number
		try {
			
	
			// This branch is reached when every declared season was removed for having no
			// episodes, so all episodes sit in View All. The size check together with the -1 check
			// makes sure that real seasons are never regrouped.
			if (seasons.size()==1)
			{
				SeriesInfo firstBatch = seasons.getFirst();
				
				if (firstBatch.getSeasonNumber().equals("-1"))
				{
					Iterator<SeriesEpisode> iterator = firstBatch.getSeriesDetailList().iterator();
					String currentSeason = null;
					SeriesInfo generatedBatch = null;
					// Episodes are grouped by consecutive runs of the same season value, so their
					// order matters. Seasons 1,1,2,2 give two buckets. Seasons 1,2,1 give three
					// buckets, and Season 1 appears twice.
					while (iterator.hasNext())
					{
						SeriesEpisode episode = iterator.next();
						
						if (currentSeason==null)
						{
							currentSeason = episode.getSeries_number();
							generatedBatch =  new SeriesInfo();
							generatedBatch.setSeasonNumber(currentSeason);
							// %1$s inserts the season value, so season 2 is named Season 2<<GEN.
							generatedBatch.setName(String.format("Season %1$s<<GEN", currentSeason));
						} 
						else
						if (currentSeason!=null && !currentSeason.equals(episode.getSeries_number()))
						{
							// A run is appended only when an episode with a different season value
							// starts the next one. The final run has no such episode, so it is
							// appended after the loop.
							seasons.addLast(generatedBatch);
							
							currentSeason = episode.getSeries_number();
							generatedBatch =  new SeriesInfo();
							generatedBatch.setSeasonNumber(currentSeason);
							generatedBatch.setName(String.format("Season %1$s<<GEN", currentSeason));
						}
						generatedBatch.addSeriesDetailItem(episode);
					}
					// After the final run is appended, View All is removed from index 0, which
					// leaves only the generated seasons in episode order.
					seasons.addLast(generatedBatch);
					seasons.remove(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return seasons;
		
	}
	/**
	 * Accepts an array of per-season arrays, or one flat array of episode objects. Each episode
	 * goes into the bucket whose key equals its season text, or into the -1 bucket when none
	 * matches, so the table must contain a -1 entry, as parseSeriesInfo provides. An exception
	 * ends the whole call, but episodes already added stay in their buckets.
	 */
	public static void parseJSONArrayForSeries(JSONArray episodes,Hashtable<String, SeriesInfo> seasonHashTable)
	{
		try {
			
			// first is never reset, so once an element fails to read as an array, this pass over
			// the outer array is the last.
			boolean first = false;
			JSONArray currentArray = null;
			
			for (int q = 0; q < episodes.length(); q++) { 
				// Starts as the outer array itself, so if the element cannot be read as an array,
				// the loop below walks the outer array as one flat list of episodes.
				JSONArray currentEpisodes = episodes;
			
				// either an array of per-season arrays or one flat array of episodes
				try
	            {
					currentEpisodes =   episodes.getJSONArray(q);
				} catch (Exception e) {
					first = true;
				}

				
				for (int i = 0; i < currentEpisodes.length(); i++) { 
					JSONObject curEpisode = currentEpisodes.getJSONObject(i);
					
					SeriesEpisode cat = new SeriesEpisode();
					
					// id, title, episode_num, container_extension and season are all required, and
					// a missing one ends parsing of every remaining episode.
					cat.setId(curEpisode.getString("id"));
					cat.setTitle(curEpisode.getString("title"));
					cat.setEpisode_num(curEpisode.getString("episode_num"));
					
					cat.setContainer_extension(curEpisode.getString("container_extension"));
					
					
					// The season text is the lookup key and must equal a season_number exactly, so
					// "1" does not find a bucket stored as "01".
					cat.setSeries_number((curEpisode.getString("season")));
					
					JSONObject additionalEpisodeDetail;
					
					
					// "info" may be an object or an array of objects
					try
		            {
						// info may be an object or an array of objects. If the key is missing,
						// getJSONArray throws inside the catch, and parsing of the remaining
						// episodes ends.
						additionalEpisodeDetail = curEpisode.getJSONObject("info");
		            } catch (Exception e) {
		            	 currentArray = curEpisode.getJSONArray("info");
		            	 // Setting this to null sends control to the array branch below.
		            	 additionalEpisodeDetail=null;
		            }
					
					if (additionalEpisodeDetail!=null)
					{
								if (additionalEpisodeDetail.has("movie_image")) 
									cat.setMovie_image(additionalEpisodeDetail.getString("movie_image"));
								if (additionalEpisodeDetail.has("releaseDate")) 
									cat.setReleasedate(additionalEpisodeDetail.getString("releaseDate"));
								if (additionalEpisodeDetail.has("plot")) 
									cat.setPlot(additionalEpisodeDetail.getString("plot"));
								if (additionalEpisodeDetail.has("duration")) 
									cat.setDuration(additionalEpisodeDetail.getString("duration"));
            					// episode_run_time is applied after duration, so when both are
            					// present, episode_run_time decides the stored duration.
            					if (additionalEpisodeDetail.has("episode_run_time")) 
            						cat.setDuration(additionalEpisodeDetail.getString("episode_run_time"));
					}
					else
					for (int z = 0; z < currentArray.length(); z++) { 
						 

						// Each element overwrites fields set by earlier ones, so for each key the
						// last element that has it supplies the value.
						additionalEpisodeDetail = currentArray.getJSONObject(z);
						
						
						
						 if (additionalEpisodeDetail!=null)
		                       {
		                     if (additionalEpisodeDetail.has("movie_image")) 
		                    	 cat.setMovie_image(additionalEpisodeDetail.getString("movie_image"));
								if (additionalEpisodeDetail.has("releaseDate")) 
									cat.setReleasedate(additionalEpisodeDetail.getString("releaseDate"));
								if (additionalEpisodeDetail.has("plot")) 
									cat.setPlot(additionalEpisodeDetail.getString("plot"));
								if (additionalEpisodeDetail.has("duration")) 
									cat.setDuration(additionalEpisodeDetail.getString("duration"));
            					if (additionalEpisodeDetail.has("episode_run_time")) 
            						cat.setDuration(additionalEpisodeDetail.getString("episode_run_time"));
							
		                       }
					}
					SeriesInfo seasonItem = seasonHashTable.get(cat.getSeries_number());
					if (seasonItem==null)
						seasonItem=seasonHashTable.get("-1");
					
					
					seasonItem.addSeriesDetailItem(cat);
					
				}
				
				// a flat array has been fully parsed in one pass
				if (first)
					return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Handles episodes sent as an object whose values are arrays, one per season. The key text is
	 * not used for bucketing: each value goes through the array overload, where the episode's own
	 * season field picks its bucket. A value that is not an array throws JSONException, which ends
	 * this method and skips any keys not yet visited.
	 */
	public static void parseJSONArrayForSeries(JSONObject episodesJSON,Hashtable<String, SeriesInfo> seasonHashTable)
	{

		try {
	        
			Iterator<String> seasons =  episodesJSON.keys();
	            
	            while (seasons.hasNext())
	            {
	                String seasonkey = seasons.next();
	                JSONArray seasonEpisodes = episodesJSON.getJSONArray(seasonkey);
	                parseJSONArrayForSeries(seasonEpisodes,seasonHashTable);

	            }
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	}
	
	/**
	 * Requires a servers array in the top-level object. In each entry, name, username, password
	 * and url are all optional, so an entry with none of them still adds a VpnProfile with no
	 * fields set.
	 */
	public static LinkedList<VpnProfile> parseVPNServers(String jsonStr,Context context)
	{
		LinkedList<VpnProfile> servers = new LinkedList<VpnProfile>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray html = jsonObject.getJSONArray("servers");
			for (int i = 0; i < html.length(); i++) { 
				JSONObject vpnJS = html.getJSONObject(i);
				
				VpnProfile  vpnServer = new VpnProfile ();
				if (vpnJS.has("name"))
					vpnServer.setName(vpnJS.getString("name"));
				if (vpnJS.has("username"))	
					vpnServer.setUsername(vpnJS.getString("username"));
				if (vpnJS.has("password"))
					vpnServer.setPassword(vpnJS.getString("password"));
				if (vpnJS.has("url"))
				vpnServer.setUrlForConfigFile(vpnJS.getString("url"));
				
				servers.addLast(vpnServer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return servers;
	}
	
	/**
	 * Keeps only listings whose has_archive is 1, compared as text and ignoring case; getString
	 * turns a numeric 1 into "1". The end key fills the stop time and id fills the channel.
	 * Malformed Base64 makes decode throw IllegalArgumentException, which ends the loop with the
	 * entries gathered so far.
	 */
	public LinkedList<EpgEntry> parseCatchupEPG(String jsonStr)
	{
		LinkedList<EpgEntry> programmesEPG = new LinkedList<EpgEntry> ();
		
		try {
			JSONArray listings = new JSONObject(jsonStr).getJSONArray("epg_listings");
			for (int i = 0; i < listings.length(); i++) { 
				if (listings.getJSONObject(i).getString("has_archive").equalsIgnoreCase("1"))
				{
					EpgEntry epgProgramme = new  EpgEntry();
					
					// title and description arrive Base64 encoded
					epgProgramme.setDescription(new String(Base64.decode(listings.getJSONObject(i).getString("description"), Base64.DEFAULT)));
					// new String(byte[]) decodes the bytes with the platform default charset.
					epgProgramme.setTitle(new String(Base64.decode(listings.getJSONObject(i).getString("title"), Base64.DEFAULT)));
					epgProgramme.setStart(listings.getJSONObject(i).getString("start"));
					epgProgramme.setStop(listings.getJSONObject(i).getString("end"));
					epgProgramme.setChannel(listings.getJSONObject(i).getString("id"));
					programmesEPG.addLast(epgProgramme);
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return programmesEPG;
	}
	
	/**
	 * Reads the array written by makeEPGJSON; the channel key is not read. An entry is kept only
	 * while hasEndTimePassed reports false, so programmes that have already ended are dropped as
	 * the list is rebuilt.
	 */
	public LinkedList<EpgEntry> unmakeEPGJSON(String jsonStr)
	{
		LinkedList<EpgEntry> programmesEPG = new LinkedList<EpgEntry> ();
		
		
		try {
			JSONArray html = new JSONArray(jsonStr);
			for (int i = 0; i < html.length(); i++) { 
				EpgEntry epgProgramme = new  EpgEntry();
				
				epgProgramme.setTitle(html.getJSONObject(i).getString("title"));
				epgProgramme.setDescription(html.getJSONObject(i).getString("description"));
				epgProgramme.setStart(html.getJSONObject(i).getString("start"));
				epgProgramme.setStop(html.getJSONObject(i).getString("stop"));
				if (!epgProgramme.hasEndTimePassed())
					programmesEPG.addLast(epgProgramme);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return programmesEPG;
	}
	
	/**
	 * Search variant: it keeps entries whose title or description contains the query, ignoring
	 * case, and applies no end-time filter. For example, news matches Evening News. An empty query
	 * matches every entry. A null query throws before the loop, which gives an empty list.
	 */
	public LinkedList<EpgEntry> unmakeEPGJSON(String jsonStr,String query)
	{
		LinkedList<EpgEntry> programmesEPG = new LinkedList<EpgEntry> ();
		
		try {
			JSONArray html = new JSONArray(jsonStr);
			// The query is lowercased once, outside the loop, and each title and description is
			// lowercased inside it, so the comparison ignores case on both sides.
			query = query.toLowerCase();
			for (int i = 0; i < html.length(); i++) { 
				EpgEntry epgProgramme = new  EpgEntry();
				
				epgProgramme.setTitle(html.getJSONObject(i).getString("title"));
				epgProgramme.setDescription(html.getJSONObject(i).getString("description"));
				epgProgramme.setStart(html.getJSONObject(i).getString("start"));
				epgProgramme.setStop(html.getJSONObject(i).getString("stop"));
				if (epgProgramme.getTitle().toLowerCase().contains(query) || epgProgramme.getDescription().toLowerCase().contains(query))
				programmesEPG.addLast(epgProgramme);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return programmesEPG;
	}
	/**
	 * Writes a JSON array of channel, start, stop, title and description; null or empty input
	 * gives "[]". In title and description, backslashes, double quotes, line breaks and tabs are
	 * backslash-escaped first, then single quotes are doubled. Tom's "Show" is written as Tom''s \"Show\". A null field is written as
	 * the text null.
	 */
	public String makeEPGJSON(LinkedList<EpgEntry> programmesEPG)
	{
		StringBuilder json = new StringBuilder();
		json.append("[");
		// The first element is written without a leading comma and every later element with one.
		// This gives valid separators for one entry or for many.
		if (programmesEPG!=null && programmesEPG.size()>0)
		{
			json.append("{");
			// The channel value only has its single quotes doubled; start and stop are inserted
			// exactly as they are.
			json.append(String.format("\"channel\": \"%s\",",rSQ( programmesEPG.get(0).getChannel())));
			json.append(String.format("\"start\": \"%s\",",programmesEPG.get(0).getStart()));
			json.append(String.format("\"stop\": \"%s\",",programmesEPG.get(0).getStop()));
			json.append(String.format("\"title\": \"%s\",",rSQ(escapeQuotes(programmesEPG.get(0).getTitle()))));
			json.append(String.format("\"description\": \"%s\"",rSQ(escapeQuotes(programmesEPG.get(0).getDescription()))));
			json.append("}");
			for (int i=1;i<programmesEPG.size();i++)
			{
				// Each later element has the same five keys in the same order as the first,
				// written on one line and prefixed with a comma.
				json.append(String.format(",{\"channel\": \"%s\",\"start\": \"%s\",\"stop\": \"%s\",\"title\": \"%s\",\"description\": \"%s\"}",
						rSQ(programmesEPG.get(i).getChannel()),programmesEPG.get(i).getStart(),
						programmesEPG.get(i).getStop(),rSQ(escapeQuotes(programmesEPG.get(i).getTitle())),rSQ
						(escapeQuotes(programmesEPG.get(i).getDescription()))));
				
			}
			
		}
		json.append("]");
		return (json.toString());
	}
	
	/**
	 * Applies the remote configuration to the static fields of AppConfig in the order read. An
	 * uncaught failure stops everything after it, including the default copies at the end.
	 */
	public static void parseRemoteLAFSettings(String jsonStr,Context context)
	{
		//Look for configuration details
		try {
			JSONObject conf = new JSONObject(jsonStr);
			
			// configDomain is the domain string resource after it has passed through
			// prrnas07654.decryptString. It decides both baseDomain and whether the asset URLs
			// further down are rebased.
			String configDomain = prrnas07654.decryptString(context.getString(R.string.domain));
			String baseDomain="";
			boolean payload=false;
			// A value ending in appinfo has the api/home.php?action=appinfo path removed. Any
			// other value sets payload and has payload.json removed, so X/payload.json becomes X/.
			if (configDomain.endsWith("appinfo"))
			{
				baseDomain = configDomain.replace("api/home.php?action=appinfo", "");
			}
			else
			{
				payload=true;
				baseDomain = configDomain.replace("payload.json", "");
			}
			// baseLength drives the rebasing of advert, advert2, backgroundimage, logo and intro.
			// When payload is set, the first baseLength characters of each value are replaced with
			// baseDomain. For example, if baseDomain is 20 characters long, the first 20
			// characters of a value are swapped for it. A value shorter than baseLength makes
			// substring throw, which ends the whole method.
			int baseLength = baseDomain.length();
			
			
			if (conf.has("version"))
				AppConfig.LAF_VERSION = conf.getString("version");
			// reloadtime has its own try block, so a value that is not an integer leaves
			// LAF_RELOAD_DAYS unchanged and the rest of the settings are still read.
			if (conf.has("reloadtime"))
			{
				try {
					AppConfig.LAF_RELOAD_DAYS = conf.getInt("reloadtime");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// A blank genericmessagesize is skipped. A valid one sets both the current size and
			// the default size, and a value such as 12px fails parseInt and leaves both unchanged.
			if (conf.has("genericmessagesize") && conf.getString("genericmessagesize").trim().length()>0)
			{
				try {
					AppConfig.LAF_MESSAGE_SIZE = Integer.parseInt(conf.getString("genericmessagesize"));
					AppConfig.LAF_DEFAULTMESSAGE_SIZE = AppConfig.LAF_MESSAGE_SIZE;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// When genericmessage is absent, the message is cleared to null rather than keeping
			// the value from an earlier call.
			if (conf.has("genericmessage"))
				AppConfig.LAF_GENERIC_MESSAGE = conf.getString("genericmessage");
			else
				AppConfig.LAF_GENERIC_MESSAGE = null;
			
			// Premium is reset on every call. It becomes true only when the text is exactly
			// "true", which a JSON boolean true also gives through getString; "True" or "1" leave
			// it false.
			AppConfig.LAF_PREMIUM=false;
			if (conf.has("premium"))
			{
				String premium =conf.getString("premium");
				if (premium!=null && premium.equals("true"))
					AppConfig.LAF_PREMIUM=true;
				else
					AppConfig.LAF_PREMIUM=false;
			}
			
			// Each generic icon sets both the current field and its ORIGINAL copy. When the key is
			// absent, both keep their earlier values.
			if (conf.has("generictvicon"))
			{
				AppConfig.LAF_GENERALTVICON = conf.getString("generictvicon");
				AppConfig.LAF_ORIGINAL_GENERALTVICON = AppConfig.LAF_GENERALTVICON;
			}
			if (conf.has("genericsporticon"))
			{
				AppConfig.LAF_GENERALSPORTSICON = conf.getString("genericsporticon");
				AppConfig.LAF_ORIGINAL_GENERALSPORTSICON = AppConfig.LAF_GENERALSPORTSICON;
			}
			if (conf.has("genericvodicon"))
			{
				AppConfig.LAF_GENERALVODICON = conf.getString("genericvodicon");
				AppConfig.LAF_ORIGINAL_GENERALVODICON = AppConfig.LAF_GENERALVODICON;
			}
			if (conf.has("genericseriesicon"))
			{
				AppConfig.LAF_GENERALSERIESICON = conf.getString("genericseriesicon");
				AppConfig.LAF_ORIGINAL_GENERALSERIESICON = AppConfig.LAF_GENERALSERIESICON;
			}
			if (conf.has("genericfavouritesicon"))
			{
				AppConfig.LAF_GENERALFAVOURITESICON = conf.getString("genericfavouritesicon");
				AppConfig.LAF_ORIGINAL_GENERALFAVOURITESICON = AppConfig.LAF_GENERALFAVOURITESICON;
			}
			if (conf.has("genericcatchupicon"))
			{
				AppConfig.LAF_GENERALCATCHUPICON = conf.getString("genericcatchupicon");
				AppConfig.LAF_ORIGINAL_GENERALCATCHUPICON = AppConfig.LAF_GENERALCATCHUPICON;
			}
			if (conf.has("genericmultiicon"))
			{
				AppConfig.LAF_GENERALMULTIICON = conf.getString("genericmultiicon");
				AppConfig.LAF_ORIGINAL_GENERALMULTIICON = AppConfig.LAF_GENERALMULTIICON;
			}
			
			if (conf.has("genericreloadicon"))
			{
				AppConfig.LAF_GENERALRELOADICON = conf.getString("genericreloadicon");
				AppConfig.LAF_ORIGINAL_GENERALRELOADICON = AppConfig.LAF_GENERALRELOADICON;
			}
			
			if (conf.has("genericsettingsicon"))
			{
				AppConfig.LAF_GENERALSETTINGSICON = conf.getString("genericsettingsicon");
				AppConfig.LAF_ORIGINAL_GENERALSETTINGSICON = AppConfig.LAF_GENERALSETTINGSICON;
			}
			
			
			if (conf.has("genericlogouticon"))
			{
				AppConfig.LAF_GENERALLOGOUTICON = conf.getString("genericlogouticon");
				AppConfig.LAF_ORIGINAL_GENERALLOGOUTICON = AppConfig.LAF_GENERALLOGOUTICON;
			}
			
			
			// Only an integer 1 turns icons on. A value that is not an integer is silently
			// ignored, and both fields keep their earlier values.
			if (conf.has("genericuseicons"))
			{
				try {
					AppConfig.LAF_USE_ICONS = (conf.getInt("genericuseicons")==1);
					AppConfig.LAF_ORIGINAL_USE_ICONS = 	AppConfig.LAF_USE_ICONS;
					
				} catch (Exception e) {
				}
			}
			
			if (conf.has("generaliconhighlightcolor"))
			{
				try {
					// Color.parseColor accepts #RRGGBB, #AARRGGBB or a named colour and throws
					// IllegalArgumentException for anything else. That exception is swallowed
					// here, so a bad colour keeps the earlier value.
					AppConfig.LAF_ICON_HIGHLIGHT_COLOR = Color.parseColor(conf.getString("generaliconhighlightcolor"));
					AppConfig.LAF_ORIGINAL_ICON_HIGHLIGHT_COLOR = 	AppConfig.LAF_ICON_HIGHLIGHT_COLOR;
					
				} catch (Exception e) {
				}
			}
			
			if (conf.has("generaliconhighlightsize"))
			{
				try {
					AppConfig.LAF_ICON_HIGHLIGHT_SIZE = conf.getInt("generaliconhighlightsize");
					AppConfig.LAF_ORIGINAL_ICON_HIGHLIGHT_SIZE = 	AppConfig.LAF_ICON_HIGHLIGHT_SIZE;
					
				} catch (Exception e) {
				}
			}
			
			if (conf.has("generaliconcornerradius"))
			{
				try {
					AppConfig.LAF_ICON_CORNER_RADIUS = conf.getInt("generaliconcornerradius");
					AppConfig.LAF_ORIGINAL_ICON_CORNER_RADIUS = 	AppConfig.LAF_ICON_CORNER_RADIUS;
					
				} catch (Exception e) {
				}
			}
			
			
			// The domain list is rebuilt on every call, reading domain1, domain2 and so on until a
			// key is missing or blank. With domain1 and domain3 but no domain2, only domain1 is
			// loaded.
			AppConfig.LAF_DOMAINS = new LinkedList<ServerDomain>();
			int ind=1;
			while (conf.has(String.format("domain%s", ind)))
			{
				
				String thisDomain= conf.getString(String.format("domain%s", ind));
				
				if (thisDomain==null || thisDomain.trim().length()<=0)
					break;
				
				ServerDomain domain = new ServerDomain();
				domain.setDomain(conf.getString(String.format("domain%s", ind)));
				domain.setDomainName(conf.getString(String.format("domain%sname", ind)));
				// These seven show flags and m3u8 are read without a try block and without a has
				// check. A missing or non-integer value throws out of the method, which drops this
				// domain, every later domain and all the settings that follow.
				domain.setShowtv(conf.getInt(String.format("domain%sshowtv", ind))==1);
				domain.setShowvod(conf.getInt(String.format("domain%sshowvod", ind))==1);
				domain.setShowseries(conf.getInt(String.format("domain%sshowseries", ind))==1);
				domain.setShowcatchup(conf.getInt(String.format("domain%sshowcatchup", ind))==1);
				domain.setShowmultiscreen(conf.getInt(String.format("domain%sshowmultiscreen", ind))==1);
				domain.setShowconfig(conf.getInt(String.format("domain%sshowconfig", ind))==1);
				domain.setM3u8(conf.getInt(String.format("domain%sm3u8", ind))==1);
				
				// The advert and animation options each have their own try block. A bad value is
				// ignored, and the domain keeps whatever it had before.
				if (conf.has(String.format("domain%slogon_page_ad_use", ind)))
				{
					try {
					domain.setShowAdvertsOnLogonPage(conf.getInt(String.format("domain%slogon_page_ad_use", ind))!=0);
					} catch (Exception e) {
					
					}
				}
				if (conf.has(String.format("domain%slogon_page_ad_anim_type_in", ind)))
				{
					try {
					domain.setLogonPageAnimIn(conf.getInt(String.format("domain%slogon_page_ad_anim_type_in", ind)));
					} catch (Exception e) {
					
					}
				}
				if (conf.has(String.format("domain%slogon_page_ad_anim_type_out", ind)))
				{
					try {
					domain.setLogonPageAnimOut(conf.getInt(String.format("domain%slogon_page_ad_anim_type_out", ind)));
					} catch (Exception e) {
					
					}
				}
				if (conf.has(String.format("domain%slogon_page_ad_anim_type_fade_time", ind)))
				{
					try {
					domain.setFadeLogonPageAdvertTime(conf.getInt(String.format("domain%slogon_page_ad_anim_type_fade_time", ind)));
					} catch (Exception e) {
					
					}
				}
				
				
				// ts is optional, but when it is present it is read with no try block, so a value
				// that is not an integer ends the whole method.
				if (conf.has(String.format("domain%sts", ind)))
					domain.setTS(conf.getInt(String.format("domain%sts", ind))==1);
				// The EPG clock settings share one try block, so the first bad value skips the
				// rest of this group but not the settings after it.
				try
				{
					if (conf.has(String.format("domain%sepgshowtime", ind)))
						domain.setShowEPGTime(conf.getString(String.format("domain%sepgshowtime", ind)));
					
					if (conf.has(String.format("domain%sepgCLOCK_DAY_FORMAT", ind)))
						domain.setEpgCLOCK_DAY_FORMAT(conf.getInt(String.format("domain%sepgCLOCK_DAY_FORMAT", ind)));
					if (conf.has(String.format("domain%sepgCLOCK_SHOW_SECONDS", ind)))
						domain.setEpgCLOCK_SHOW_SECONDS(conf.getInt(String.format("domain%sepgCLOCK_SHOW_SECONDS", ind)));
					if (conf.has(String.format("domain%sepgTIME_BAR_STYLE", ind)))
						domain.setEpgTIME_BAR_STYLE(conf.getInt(String.format("domain%sepgTIME_BAR_STYLE", ind)));
					if (conf.has(String.format("domain%sepgTIME_BAR_END_SIZE", ind)))
						domain.setEpgTIME_BAR_END_SIZE(conf.getInt(String.format("domain%sepgTIME_BAR_END_SIZE", ind)));
					if (conf.has(String.format("domain%sepgEPG_REFRESH_RATE_MILLIS", ind)))
						domain.setEpgEPG_REFRESH_RATE_MILLIS(conf.getInt(String.format("domain%sepgEPG_REFRESH_RATE_MILLIS", ind)));
					if (conf.has(String.format("domain%sepgCLOCK_FONT_SIZE", ind)))
						domain.setEpgCLOCK_FONT_SIZE(conf.getInt(String.format("domain%sepgCLOCK_FONT_SIZE", ind)));
					if (conf.has(String.format("domain%sepgCLOCK_FONT_COLOR", ind)))
						domain.setEpgCLOCK_FONT_COLOR(conf.getString(String.format("domain%sepgCLOCK_FONT_COLOR", ind)));
					
					
					
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				
				// The flat menu colours are stored as text, not parsed with Color.parseColor, so
				// an invalid value is not detected here.
				if (conf.has(String.format("domain%sflatcategorycolour", ind)))
					domain.setFlatMenuColor(conf.getString(String.format("domain%sflatcategorycolour", ind)));
				if (conf.has(String.format("domain%sflatcategoryhighlightcolour", ind)))
					domain.setFlatMenuHighlightColor(conf.getString(String.format("domain%sflatcategoryhighlightcolour", ind)));
				if (conf.has(String.format("domain%sflatcategorytextcolour", ind)))
					domain.setFlatMenuTextColor(conf.getString(String.format("domain%sflatcategorytextcolour", ind)));
				if (conf.has(String.format("domain%sflatcategoryfontsize", ind)))
				{
					try {
						domain.setFlatMenuTextSize(conf.getInt(String.format("domain%sflatcategoryfontsize", ind)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sdnsLogonTimeout", ind)))
				{
					try {
						domain.setDnsLogonTimeout(conf.getInt(String.format("domain%sdnsLogonTimeout", ind)));
						// The logon timeout is kept at 1000 or more, so a configured 500 becomes
						// 1000.
						if (domain.getDnsLogonTimeout()<1000)
							domain.setDnsLogonTimeout(1000);
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%susecustomlayout", ind)))
				{
					try {
						domain.setUseCustomLayout(conf.getInt(String.format("domain%susecustomlayout", ind))==1);
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%scustomlayouturl", ind)))
				{
					try {
						domain.setCustomLayoutURL(conf.getString(String.format("domain%scustomlayouturl", ind)));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgpaddingbottom", ind)))
				{
					try {
						domain.setEPGPADDINGBOTTOM(conf.getInt(String.format("domain%sepgpaddingbottom", ind)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgpaddingtop", ind)))
				{
					try {
						domain.setEPGPADDINGTOP(conf.getInt(String.format("domain%sepgpaddingtop", ind)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgpaddingleft", ind)))
				{
					try {
						domain.setEPGPADDINGLEFT(conf.getInt(String.format("domain%sepgpaddingleft", ind)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgpaddingright", ind)))
				{
					try {
						domain.setEPGPADDINGRIGHT(conf.getInt(String.format("domain%sepgpaddingright", ind)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgtimebarwidth", ind)))
				{
					try {
						// Float settings are read as text and passed to Float.parseFloat, so both
						// 1.5 and "1.5" work; a failure is printed and the field keeps its earlier
						// value.
						domain.setEPGTIMEBAR_WIDTH(Float.parseFloat(conf.getString(String.format("domain%sepgtimebarwidth", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgdefaulttimescale", ind)))
				{
					try {
						domain.setEPGDEFAULT_TIME_SCALE(Float.parseFloat(conf.getString(String.format("domain%sepgdefaulttimescale", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgtimebarheight", ind)))
				{
					try {
						domain.setEPGTIMEBAR_HEIGHT(Float.parseFloat(conf.getString(String.format("domain%sepgtimebarheight", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgprogrammargin", ind)))
				{
					try {
						domain.setEPGPROGRAM_MARGIN(conf.getInt(String.format("domain%sepgprogrammargin", ind)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgchannelheight", ind)))
				{
					try {
						domain.setEPGCHANNEL_HEIGHT(conf.getInt(String.format("domain%sepgchannelheight", ind)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgprogramdescriptionfontsize", ind)))
				{
					try {
						domain.setEPGPROGDESC_TEXT_SIZE(Float.parseFloat(conf.getString(String.format("domain%sepgprogramdescriptionfontsize", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgprogramtimefontsize", ind)))
				{
					try {
						domain.setEPGPROGDESC_TIME_SIZE(Float.parseFloat(conf.getString(String.format("domain%sepgprogramtimefontsize", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgprogramtitlefontsize", ind)))
				{
					try {
						domain.setEPGPROGDESC_TITLE_SIZE(Float.parseFloat(conf.getString(String.format("domain%sepgprogramtitlefontsize", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgprogramfontsize", ind)))
				{
					try {
						domain.setEPGPROGRAM_FONT_SIZE(Float.parseFloat(conf.getString(String.format("domain%sepgprogramfontsize", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgchannelfontsize", ind)))
				{
					try {
						domain.setEPGCHANNEL_FONT_SIZE(Float.parseFloat(conf.getString(String.format("domain%sepgchannelfontsize", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepgtimefontsize", ind)))
				{
					try {
						domain.setEPGTIME_FONT_SIZE(Float.parseFloat(conf.getString(String.format("domain%sepgtimefontsize", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conf.has(String.format("domain%sepglinecolour", ind)))
				{
					try {
						// The EPG colours from here onward are parsed to colour integers. An
						// invalid colour is ignored without printing anything.
						domain.setEPGLINE_COLOR(Color.parseColor(conf.getString(String.format("domain%sepglinecolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgprogramfontcolour", ind)))
				{
					try {
						domain.setEPGPROGRAM_TEXT_COLOUR(Color.parseColor(conf.getString(String.format("domain%sepgprogramfontcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgprogramcolour", ind)))
				{
					try {
						domain.setEPGPROGRAM_COLOR(Color.parseColor(conf.getString(String.format("domain%sepgprogramcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgcurrentprogramfontcolour", ind)))
				{
					try {
						domain.setEPGCURRENTPROGRAM_TEXT_COLOUR(Color.parseColor(conf.getString(String.format("domain%sepgcurrentprogramfontcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgcurrentprogramcolour", ind)))
				{
					try {
						domain.setEPGCURRENTPROGRAM_COLOR(Color.parseColor(conf.getString(String.format("domain%sepgcurrentprogramcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepghighlightedprogramfontcolour", ind)))
				{
					try {
						domain.setEPGHIGHLIGHTED_PROGRAM_TEXT_COLOR(Color.parseColor(conf.getString(String.format("domain%sepghighlightedprogramfontcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepghighlightedprogramcolour", ind)))
				{
					try {
						domain.setEPGHIGHLIGHTED_PROGRAM_COLOR(Color.parseColor(conf.getString(String.format("domain%sepghighlightedprogramcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgprogramdescriptionfontcolour", ind)))
				{
					try {
						domain.setEPGPROGDESC_TEXT_COLOR(Color.parseColor(conf.getString(String.format("domain%sepgprogramdescriptionfontcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgprogramtimefontcolour", ind)))
				{
					try {
						domain.setEPGPROGDESC_TIME_COLOR(Color.parseColor(conf.getString(String.format("domain%sepgprogramtimefontcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgprogramtitlefontcolour", ind)))
				{
					try {
						domain.setEPGPROGDESC_TITLE_COLOR(Color.parseColor(conf.getString(String.format("domain%sepgprogramtitlefontcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgchannelfontcolour", ind)))
				{
					try {
						domain.setEPGCHANNEL_TEXT_COLOUR(Color.parseColor(conf.getString(String.format("domain%sepgchannelfontcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgtimefontcolour", ind)))
				{
					try {
						domain.setEPGTIME_FONT_COLOR(Color.parseColor(conf.getString(String.format("domain%sepgtimefontcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgtimelinecolour", ind)))
				{
					try {
						domain.setEPGCURRENT_TIME_COLOR(Color.parseColor(conf.getString(String.format("domain%sepgtimelinecolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgmainbackgroundcolour", ind)))
				{
					try {
						domain.setEPGBACKGROUND_COLOR(Color.parseColor(conf.getString(String.format("domain%sepgmainbackgroundcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				if (conf.has(String.format("domain%sepgminiscreenbackgroundcolour", ind)))
				{
					try {
						domain.setEPGMINISCREENBACKGROUND_COLOR(Color.parseColor(conf.getString(String.format("domain%sepgminiscreenbackgroundcolour", ind))));
					} catch (Exception e) {
						
					}
				}
				
				// From here on, many settings use hasIntValue with an explicit default. A missing
				// key or a value that is not an integer resets the field on every call, instead of
				// leaving an earlier value in place.
				if (hasIntValue(conf, String.format("domain%saddicononscreen",ind)))
					domain.setAddOnIconOnStream(conf.getInt(String.format("domain%saddicononscreen",ind))==1);
				else
					domain.setAddOnIconOnStream(false);
				
				if (hasIntValue(conf, String.format("domain%sfadeicononscreen",ind)))
					domain.setFadeIconOnScreen(conf.getInt(String.format("domain%sfadeicononscreen",ind))==1);
				else
					domain.setFadeIconOnScreen(false);
				
				if (hasIntValue(conf, String.format("domain%sicononstreamtime",ind)))
					{
						domain.setIconOnStreamTime(conf.getInt(String.format("domain%sicononstreamtime",ind)));
						// A display time below 1000 is replaced with 20000, as is an absent value,
						// so 500 becomes 20000.
						if (domain.getIconOnStreamTime()<1000)
							domain.setIconOnStreamTime(20000);
					}
				else
					domain.setIconOnStreamTime(20000);
				
				if (conf.has(String.format("domain%sfadeiconlocation",ind)))
					{
					try {
						domain.setFadeIconLocation(conf.getInt(String.format("domain%sfadeiconlocation",ind)));
					} catch (Exception e) {
						// A fadeiconlocation that is present but not an integer falls back to 1,
						// the same as an absent one.
						domain.setFadeIconLocation(1);
					}
					}
				else
					domain.setFadeIconLocation(1);
				
				if (hasIntValue(conf, String.format("domain%sfadeiconwidth",ind)))
					domain.setFadeIconWidth(conf.getInt(String.format("domain%sfadeiconwidth",ind)));
				else
					domain.setFadeIconWidth(200);
				
				if (hasIntValue(conf, String.format("domain%sfadeiconheight",ind)))
					domain.setFadeIconHeight(conf.getInt(String.format("domain%sfadeiconheight",ind)));
				else
					domain.setFadeIconHeight(200);
				
				if (hasIntValue(conf, String.format("domain%sfadeiconpaddingtoporbottom",ind)))
					domain.setFadeIconPaddingTopOrBottom(conf.getInt(String.format("domain%sfadeiconpaddingtoporbottom",ind)));
				else
					domain.setFadeIconPaddingTopOrBottom(0);
				
				if (hasIntValue(conf, String.format("domain%sfadeiconpaddingleftorright",ind)))
					domain.setFadeIconPaddingLeftOrRight(conf.getInt(String.format("domain%sfadeiconpaddingleftorright",ind)));
				else
					domain.setFadeIconPaddingLeftOrRight(0);
				
				if (conf.has(String.format("domain%sfadeiconalpha",ind)))
				{
					try {
						domain.setFadeIconAlpha(Float.parseFloat(conf.getString(String.format("domain%sfadeiconalpha",ind))));
					} catch (Exception e) {
						domain.setFadeIconAlpha(0.5f);
					}
					// Alpha must be between 0 and 1 inclusive. A value of 1.2 or -0.1 becomes 0.5,
					// and so does text that cannot be parsed.
					if (domain.getFadeIconAlpha()<0 || domain.getFadeIconAlpha()>1)
						domain.setFadeIconAlpha(0.5f);
				}
				else
					domain.setFadeIconAlpha(0.5f);
				
				if (hasIntValue(conf, String.format("domain%saddcustomlayoutallowed",ind)))
					domain.setAddOnCustomLayoutAllowed(conf.getInt(String.format("domain%saddcustomlayoutallowed",ind))==1);
				else
					domain.setAddOnCustomLayoutAllowed(false);
				
				// When fading is enabled, icononstreamtime is read again without the minimum of
				// 1000. A configured 500 then ends as 500 instead of the 20000 it was given above.
				if (domain.isFadeIconOnScreen())
				{
					if (hasIntValue(conf, String.format("domain%sicononstreamtime",ind)))
					{
						domain.setIconOnStreamTime(conf.getInt(String.format("domain%sicononstreamtime",ind)));
					}
				}
				
				if (conf.has(String.format("domain%sshowsport",ind)))
				{
					try {
						// showsport falls back to false when the value is absent or is not an
						// integer.
						domain.setShowsportschedule(conf.getInt(String.format("domain%sshowsport",ind))==1);
					} catch (Exception e) {
						domain.setShowsportschedule(false);
					}
				}
				else
				{
					domain.setShowsportschedule(false);
				}
				
				if (conf.has(String.format("domain%ssporturl",ind)))
				{
					domain.setSPORTSCHEDULEURL(conf.getString(String.format("domain%ssporturl",ind)));
				}
				else
				{
					domain.setSPORTSCHEDULEURL("");
				}
				
				// These three keys are first read as text so that blank values are skipped. Only
				// then are they parsed as a colour or an integer, and a failure in that parse is
				// printed.
				if (conf.has(String.format("domain%1$siconhighlightcolor", ind))&& conf.getString(String.format("domain%1$siconhighlightcolor",ind)).trim().length()>0)
				{
					try {
						domain.setICONHIGHLIGHTCOLOR(Color.parseColor(conf.getString(String.format("domain%1$siconhighlightcolor", ind))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
				
				if (conf.has(String.format("domain%1$siconhighlightsize", ind))&& conf.getString(String.format("domain%1$siconhighlightsize", ind)).trim().length()>0)
				{
					try {
						domain.setICONHIGHLIGHTSIZE(conf.getInt(String.format("domain%1$siconhighlightsize", ind)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
				if (conf.has(String.format("domain%1$siconcornerradius", ind))&& conf.getString(String.format("domain%1$siconcornerradius", ind)).trim().length()>0)
				{
					try {
						domain.setICONCORNERRADIUS(conf.getInt(String.format("domain%1$siconcornerradius", ind)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if (conf.has(String.format("domain%1$sfadebackgrounds", ind)))
				{
					try {
						// Fade settings are ignored without printing when they are not integers.
						// The fade time is read as text and passed to parseInt, so "3000" works
						// and "3.5" is ignored.
						domain.setFadeBackgrounds(conf.getInt(String.format("domain%1$sfadebackgrounds", ind)) == 1);
					} catch (Exception e) {
						
					}
				}
				
				if (conf.has(String.format("domain%1$sfadebackgroundstime", ind)))
				{
					String  bgtime = conf.getString(String.format("domain%1$sfadebackgroundstime", ind));
					try {
						domain.setFadeBackgroundTime(Integer.parseInt(bgtime));
					} catch (Exception e) {
						
					}
				}
				
				
				// load message per domain
				if (conf.has(String.format("messagedomain%1$s",ind)) && conf.getString(String.format("messagedomain%1$s",ind)).trim().length()>0)
				{
					domain.setMESSAGE(conf.getString(String.format("messagedomain%1$s",ind)));
				
				}
				
				if (conf.has(String.format("messagesizedomain%1$s",ind)))
				{
					try
					{
						String messagesize = conf.getString(String.format("messagesizedomain%1$s",ind));
						if (messagesize.trim().length()>0)
							domain.setMESSAGESIZE(Integer.parseInt(messagesize));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// The per-domain background colour is stored as text only when it is not blank.
				if (conf.has(String.format("backgroundcolourdomain%s",ind)) && conf.getString(String.format("backgroundcolourdomain%s",ind)).trim().length()>0)
				{
					domain.setBackgroundcolor(conf.getString(String.format("backgroundcolourdomain%s",ind)));
				}
				
				// Background images are read as backgroundimage1domainN, backgroundimage2domainN
				// and so on. Reading stops at the first missing or blank one, so a gap ends the
				// list.
				int imageCount = 1;
				while ( conf.has(String.format("backgroundimage%sdomain%s",imageCount,ind)) 
						&& conf.getString(String.format("backgroundimage%sdomain%s",imageCount,ind)).trim().length()>0)
				{
					domain.addBackgroundImage(conf.getString(String.format("backgroundimage%sdomain%s",imageCount,ind)));
					imageCount++;
				}
				
				// Per-domain adverts follow the same numbering and stop at the first missing or
				// blank entry.
				int adCount = 1;
				while ( conf.has(String.format("advert%sdomain%s",adCount,ind)) 
						&& conf.getString(String.format("advert%sdomain%s",adCount,ind)).trim().length()>0)
				{
					domain.addAdvert(conf.getString(String.format("advert%sdomain%s",adCount,ind)));
					adCount++;
				}
				
				
				
				
				
				
				if (conf.has(String.format("logodomain%s",ind)) && conf.getString(String.format("logodomain%s",ind)).trim().length()>0)
				{
					domain.setLogo(conf.getString(String.format("logodomain%s",ind)));
				}
				
				domain.setUseIcons(false);
				// Icons are turned on only when the text is exactly "1", which a numeric 1 also
				// gives through getString. The icon keys are read only in that case, so icon URLs
				// sent without this flag are not loaded.
				if (conf.has(String.format("domain%suseicons",ind)) && conf.getString(String.format("domain%suseicons",ind)).equals("1"))
				{
					domain.setUseIcons(true);
					
					if (conf.has(String.format("domain%svodicon",ind)))
					{
						domain.setVODICON(conf.getString(String.format("domain%svodicon",ind)));
					}
					if (conf.has(String.format("domain%ssportscheduleicon",ind)))
					{
						domain.setSPORTICON(conf.getString(String.format("domain%ssportscheduleicon",ind)));
					}
				
					if (conf.has(String.format("domain%stvicon",ind)))
					{
						domain.setTVICON(conf.getString(String.format("domain%stvicon",ind)));
					}
					if (conf.has(String.format("domain%sseriesicon",ind)))
					{
						domain.setSERIESICON(conf.getString(String.format("domain%sseriesicon",ind)));
					}
					if (conf.has(String.format("domain%sfavouritesicon",ind)))
					{
						domain.setFAVOURITESICON(conf.getString(String.format("domain%sfavouritesicon",ind)));
					}
					if (conf.has(String.format("domain%scatchupicon",ind)))
					{
						domain.setCATCHUPICON(conf.getString(String.format("domain%scatchupicon",ind)));
					}
					if (conf.has(String.format("domain%smultiicon",ind)))
					{
						domain.setMULTIICON(conf.getString(String.format("domain%smultiicon",ind)));
					}
					if (conf.has(String.format("domain%sreloadicon",ind)))
					{
						domain.setRELOADICON(conf.getString(String.format("domain%sreloadicon",ind)));
					}
					if (conf.has(String.format("domain%ssettingsicon",ind)))
					{
						domain.setSETTINGSICON(conf.getString(String.format("domain%ssettingsicon",ind)));
					}
					if (conf.has(String.format("domain%slogouticon",ind)))
					{
						domain.setLOGOUTICON(conf.getString(String.format("domain%slogouticon",ind)));
					}
				}
				
				
				// A domain is added only after all of its settings have been read. A failure that
				// ends the method part way leaves it out, while the domains added before it stay
				// in the list.
				AppConfig.LAF_DOMAINS.addLast(domain);
				ind++;
			}
			
			// Unlike the domain loop, a blank xadvert is skipped without ending the loop. For
			// example, xadvert1 "" and xadvert2 "a" give [a]. A list that ends up empty is set
			// back to null, so callers see either null or a list with at least one entry.
			ind=1;
			AppConfig.LAF_ADVERTS = null;
			while (conf.has(String.format("xadvert%s", ind)))
			{
				if (AppConfig.LAF_ADVERTS==null)
					AppConfig.LAF_ADVERTS = new LinkedList<String>();
				String thisAdvert= conf.getString(String.format("xadvert%s", ind));
				if (thisAdvert!=null && thisAdvert.trim().length()>0)
					AppConfig.LAF_ADVERTS.addLast(conf.getString(String.format("xadvert%s", ind)));
				ind++;
			}
			if (AppConfig.LAF_ADVERTS!=null && AppConfig.LAF_ADVERTS.size()==0)
				AppConfig.LAF_ADVERTS=null;
			
			// xbackground entries follow the same rules as xadvert: blanks are skipped, and a list
			// that ends up empty becomes null.
			ind=1;
			AppConfig.LAF_BACKGROUND_IMAGES = null;
			while (conf.has(String.format("xbackground%s", ind)))
			{
				
				if (AppConfig.LAF_BACKGROUND_IMAGES==null)
					AppConfig.LAF_BACKGROUND_IMAGES = new LinkedList<String>();
				String thisBackground= conf.getString(String.format("xbackground%s", ind));
				if (thisBackground!=null && thisBackground.trim().length()>0)
					AppConfig.LAF_BACKGROUND_IMAGES.addLast(conf.getString(String.format("xbackground%s", ind)));
				ind++;
			}
			if (AppConfig.LAF_BACKGROUND_IMAGES!=null && AppConfig.LAF_BACKGROUND_IMAGES.size()==0)
				AppConfig.LAF_BACKGROUND_IMAGES=null;
			
			
			// Spaces are encoded as %20 before rebasing. An absent advert clears the field, while
			// an advert that is present but blank is stored unchanged.
			if (conf.has("advert"))
			{
				AppConfig.LAF_ADVERT = conf.getString("advert");
				if (AppConfig.LAF_ADVERT!=null && AppConfig.LAF_ADVERT.trim().length()>0)
				{
					AppConfig.LAF_ADVERT = AppConfig.LAF_ADVERT.replace(" ","%20");
					if (payload)
						AppConfig.LAF_ADVERT = baseDomain + AppConfig.LAF_ADVERT.substring(baseLength);
					
				}
			}
			else
			{
				AppConfig.LAF_ADVERT = null;
			}
			
			
			if (conf.has("advert2"))
			{
				AppConfig.LAF_ADVERT2 = conf.getString("advert2");
				if (AppConfig.LAF_ADVERT2!=null && AppConfig.LAF_ADVERT2.trim().length()>0)
				{
					AppConfig.LAF_ADVERT2 = AppConfig.LAF_ADVERT2.replace(" ","%20");
					if (payload)
						AppConfig.LAF_ADVERT2 = baseDomain + AppConfig.LAF_ADVERT2.substring(baseLength);
					
				}
			}
			else
			{
				AppConfig.LAF_ADVERT2 = null;
			}
			
			// backgroundcolour is not cleared when absent, so a value from an earlier call carries
			// over and is also copied to the default below.
			if (conf.has("backgroundcolour"))
			{
				AppConfig.LAF_BACKGROUND_COLOUR = conf.getString("backgroundcolour");
			}
			if (conf.has("backgroundimage"))
			{
				AppConfig.LAF_BACKGROUND_IMAGE = conf.getString("backgroundimage");
				if (AppConfig.LAF_BACKGROUND_IMAGE!=null && AppConfig.LAF_BACKGROUND_IMAGE.trim().length()>0)
				{
					AppConfig.LAF_BACKGROUND_IMAGE = AppConfig.LAF_BACKGROUND_IMAGE.replace(" ","%20");
					if (AppConfig.LAF_BACKGROUND_IMAGE.trim().length()==0)
						AppConfig.LAF_BACKGROUND_IMAGE=null;
					else
						if (payload)
							AppConfig.LAF_BACKGROUND_IMAGE = baseDomain + AppConfig.LAF_BACKGROUND_IMAGE.substring(baseLength);
				}
			}
			else
			{
				AppConfig.LAF_BACKGROUND_IMAGE = null;
			}
			
			if (conf.has("logo"))
			{
				AppConfig.LAF_LOGO = conf.getString("logo");
				if (AppConfig.LAF_LOGO!=null && AppConfig.LAF_LOGO.trim().length()>0)
				{
					AppConfig.LAF_LOGO = AppConfig.LAF_LOGO.replace(" ","%20");
					if (AppConfig.LAF_LOGO.trim().length()==0)
						AppConfig.LAF_LOGO=null;
					else
						if (payload)
							AppConfig.LAF_LOGO = baseDomain + AppConfig.LAF_LOGO.substring(baseLength);
				}
			}
			else
			{
				AppConfig.LAF_LOGO = null;
			}
			
			
			if (conf.has("intro"))
			{
				AppConfig.LAF_INTRO = conf.getString("intro");
				if (AppConfig.LAF_INTRO!=null && AppConfig.LAF_INTRO.trim().length()>0)
				{
					// The intro URL is encoded and rebased like the other assets, then dropped to
					// null when ContentLoadTask.validLink rejects it.
					ContentLoadTask lv = new ContentLoadTask();
					AppConfig.LAF_INTRO = AppConfig.LAF_INTRO.replace(" ","%20");
					if (payload)
						AppConfig.LAF_INTRO = baseDomain + AppConfig.LAF_INTRO.substring(baseLength);
					if (!lv.validLink(AppConfig.LAF_INTRO))
						AppConfig.LAF_INTRO=null;
				}
			}
			else
			{
				AppConfig.LAF_INTRO = null;
			}
			
			// The default copies take the final values from this call, after encoding and
			// rebasing, including any nulls set above.
			AppConfig.LAF_DEFAULT_BACKGROUND_COLOUR = AppConfig.LAF_BACKGROUND_COLOUR;
			AppConfig.LAF_DEFAULT_BACKGROUND_IMAGE = AppConfig.LAF_BACKGROUND_IMAGE;
			AppConfig.LAF_DEFAULT_LOGO = AppConfig.LAF_LOGO;
			AppConfig.LAF_DEFAULT_ADVERT = AppConfig.LAF_ADVERT;
			AppConfig.LAF_DEFAULT_ADVERT2 = AppConfig.LAF_ADVERT2;
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true only when the key is present and getInt succeeds. The text "20" counts, because
	 * Android coerces numeric strings, while "abc" and a missing key give false.
	 */
	private static boolean hasIntValue(JSONObject conf,String key)
	{
		if (conf.has(key))
		{
			try {
				conf.getInt(key);
			} catch (Exception e) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * motd is assigned before welcome is read. If welcome is missing, the new motd is kept
	 * together with the old welcome; if motd is missing, neither field changes.
	 */
	public static void parseRemoteMessages(String jsonStr)
	{
		try {
			JSONObject conf = new JSONObject(jsonStr);
			AppConfig.LAF_MOTD = conf.getString("motd");
			
			AppConfig.LAF_WELCOME = conf.getString("welcome");
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
