/*
 * AsyncTask configured through setters before execute: a listener, a trailer ID and a
 * YouTubePlayer. When it runs, it either reports completion to the listener with null or, only
 * when no listener is set, asks the player to load the trailer from its start; execute arguments
 * and the result are unused.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.os.AsyncTask;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import p40fa73c9.pd27f5a16.pbea71c4f.ProcessFinishListener;

public class TrailerLoaderTask  extends AsyncTask<String, String, String> {
    public ProcessFinishListener delegate = null;
    private String trailerID;
    private YouTubePlayer youTubePlayer;

    public TrailerLoaderTask() {
        super();
    }

    @Override
    protected String doInBackground(String... strings) {
        // The paths are exclusive: with a delegate set the video is never loaded here.
        if(delegate != null){
            delegate.processFinish(null);
        }else {
            try {
                // Needs setYouTubePlayer and setTrailerID first; a null player throws, and the
                // exception is only printed.
                youTubePlayer.loadVideo(trailerID, 0 /* startAt */);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public ProcessFinishListener getDelegate() {
        return delegate;
    }

    public String getTrailerID() {
        return trailerID;
    }

    public YouTubePlayer getYouTubePlayer() {
        return youTubePlayer;
    }

    public void setDelegate(ProcessFinishListener delegate) {
        this.delegate = delegate;
    }

    public void setTrailerID(String trailerID) {
        this.trailerID = trailerID;
    }

    public void setYouTubePlayer(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }
}
