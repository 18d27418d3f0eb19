/*
 * Holds one episode's fields as plain strings, plus a watched flag that starts as false.
 * SeriesInfo builds these from parcels and writes them back, recording watched as the text "true"
 * or "false".
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812;

public class SeriesEpisode {

    String series_number;

    String id;

    String title;

    String episode_num;

    String releasedate;

    String duration;

    String plot;

    String movie_image;

    String container_extension;

    /**
     * Boxed, so a null can be stored through setWatched even though the getter returns a
     * primitive.
     */
    Boolean watched = Boolean.valueOf(false);

    public String getContainer_extension() {
        return this.container_extension;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getEpisode_num() {
        return this.episode_num;
    }

    public String getId() {
        return this.id;
    }

    public String getMovie_image() {
        return this.movie_image;
    }

    public String getPlot() {
        return this.plot;
    }

    public String getReleasedate() {
        return this.releasedate;
    }

    public String getSeries_number() {
        return this.series_number;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Unboxes watched, so after setWatched(null) this throws NullPointerException instead of
     * returning false.
     */
    public boolean isWatched() {
        return this.watched.booleanValue();
    }

    public void setContainer_extension(String str) {
        this.container_extension = str;
    }

    public void setDuration(String str) {
        this.duration = str;
    }

    public void setEpisode_num(String str) {
        this.episode_num = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setMovie_image(String str) {
        this.movie_image = str;
    }

    public void setPlot(String str) {
        this.plot = str;
    }

    public void setReleasedate(String str) {
        this.releasedate = str;
    }

    public void setSeries_number(String str) {
        this.series_number = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    /**
     * Accepts null, which isWatched cannot unbox.
     */
    public void setWatched(Boolean bool) {
        this.watched = bool;
    }
}
