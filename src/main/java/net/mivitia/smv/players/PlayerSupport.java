/*
 * Holds stateless helpers the players share. They build the live, catch-up and VOD addresses from
 * the user's server and credentials, and create the libVLC instance while trapping a missing
 * native engine. They also read the stored channel list and guide that drive channel up/down and
 * the info line. Each store read creates a new ConfigStore.
 */
package net.mivitia.smv.players;

import android.content.Context;
import android.util.Log;

import org.videolan.libvlc.LibVLC;

import java.util.ArrayList;
import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UserInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AppConfig;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ConfigStore;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.LiveStream;

/**
 * Stream addresses, the VLC engine and the channel list shared by the players.
 */
final class PlayerSupport {

    private static final String TAG = "PlayerSupport";

    private PlayerSupport() {
    }

    /**
     * Built as TvChannelAdapter.fireMXIntent does: server/live/user/password/id.ts with TS,
     * .m3u8 with M3U8, otherwise server/user/password/id.
     */
    static String liveUrl(UserInfo user, String streamId) {
        // TS is checked before M3U8, so with both set the address ends in .ts.
        if (AppConfig.TS) {
            return String.format("%s/live/%s/%s/%s.ts", user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
        } else if (AppConfig.M3U8) {
            return String.format("%s/live/%s/%s/%s.m3u8", user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
        }
        return String.format("%s/%s/%s/%s", user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
    }

    /**
     * Catch-up: server/timeshift/user/password/duration in minutes/yyyy-MM-dd:HH-mm start/id.ts
     */
    static String timeshiftUrl(UserInfo user, String streamId, EpgEntry programme) {
        // Duration and start are inserted as the programme returns them, in the order server,
        // credentials, duration, start, id.
        return String.format("%s/timeshift/%s/%s/%s/%s/%s.ts", user.getURLAndPort(), user.getUsername(), user.getPassword(),
                programme.getDuration(), programme.getStartDateAndTime(), streamId);
    }

    /**
     * Movies (type "movie") under /movie, episodes under /series: server/movie/user/password/id.ext
     */
    static String vodUrl(UserInfo user, String type, String streamId, String extension) {
        // Any type other than exactly "movie", null included, goes to /series.
        String path = "movie".equals(type) ? "movie" : "series";
        return String.format("%s/%s/%s/%s/%s.%s", user.getURLAndPort(), path, user.getUsername(), user.getPassword(), streamId, extension);
    }

    /**
     * LibVLC's own library loader ends the process when the native libraries are missing, so they
     * are loaded here first. Null when the engine is not available (e.g. on the JVM host).
     */
    static LibVLC createLibVLC(Context context) {
        try {
            // Loaded in order: the shared C++ runtime, then the engine, then its JNI binding.
            System.loadLibrary("c++_shared");
            System.loadLibrary("vlc");
            System.loadLibrary("vlcjni");
            return new LibVLC(context, new ArrayList<String>());
        } catch (UnsatisfiedLinkError | IllegalStateException e) {
            Log.e(TAG, "VLC engine not available: " + e);
            return null;
        }
    }

    /**
     * The channels of a category in stored order (null or "-1" gives all), for channel up/down.
     */
    static LinkedList<LiveStream> channels(String categoryId) {
        return new ConfigStore().getTVLiveStreamFromDB(categoryId);
    }

    /**
     * Position of the stream in the list, or the given position when it is not there.
     */
    static int indexOf(LinkedList<LiveStream> channels, String streamId, int fallback) {
        // Null stream ids never match, so a null streamId always falls through to the fallback.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getStreamId() != null && channels.get(i).getStreamId().equals(streamId)) {
                return i;
            }
        }
        // The fallback is used only when it is below the size. With 5 channels, 3 is returned as
        // is, 7 gives -1, and the -1 default stays -1.
        return (fallback < channels.size()) ? fallback : -1;
    }

    /**
     * The channel name, followed by the programme now on from the stored guide when there is one.
     */
    static String channelInfo(String name, String epgId) {
        String text = (name != null) ? name : "";
        if (epgId == null) return text;
        // Only the first channel of the loaded guide is searched.
        LinkedList<LiveChannel> guide = new ConfigStore().loadEPGFromDB(epgId, true);
        if (guide == null || guide.isEmpty() || guide.getFirst().getEntries() == null) return text;
        long now = System.currentTimeMillis();
        for (EpgEntry entry : guide.getFirst().getEntries()) {
            // Start is inclusive and end exclusive. At exactly 21:00, a programme ending at 21:00
            // is skipped and the one starting then is matched.
            if (entry.getStartTimeLong() <= now && now < entry.getEndTimeLong()) {
                return text + " - " + entry.getTitle();
            }
        }
        return text;
    }
}
