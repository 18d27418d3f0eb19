/*
 * Shows one YouTube trailer. onCreate reduces the "id" extra to a bare video id, and when the
 * player view reports ready, the id and the player are handed to TrailerLoaderTask. The view is
 * registered as a lifecycle observer, so it follows the activity's lifecycle events.
 */
package net.mivitia.smv.players;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import p40fa73c9.pd27f5a16.pbea71c4f.R;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.TrailerLoaderTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.UiHelper;

/**
 * Plays the trailer of extra "id" (a video id, or a YouTube link holding one) through
 * TrailerLoaderTask once the player view is ready.
 */
public class YouTubePlayer extends AppCompatActivity {

    /**
     * Captures the 11 characters from [A-Za-z0-9_-] that follow one of the markers. find() takes
     * the first such place in the text, so text ending in "shorts/" plus eleven id characters
     * yields those eleven.
     */
    private static final Pattern VIDEO_ID_IN_LINK = Pattern.compile("(?:v=|youtu\\.be/|embed/|v/|shorts/)([A-Za-z0-9_-]{11})");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        YouTubePlayerView playerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(playerView);

        String trailer = getIntent().getStringExtra("id");
        if (trailer != null) {
            Matcher link = VIDEO_ID_IN_LINK.matcher(trailer);
            // Text with no marker is used as the id after trimming. A null extra stays null.
            trailer = link.find() ? link.group(1) : trailer.trim();
        }
        // Copied to a final local because the listener below captures it.
        final String trailerId = trailer;
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer) {
                TrailerLoaderTask loader = new TrailerLoaderTask();
                loader.setTrailerID(trailerId);
                loader.setYouTubePlayer(youTubePlayer);
                loader.execute();
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        UiHelper.HideBars(getWindow(), true);
    }
}
