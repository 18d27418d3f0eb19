/*
 * Summarises one series: name, id, cover, plot, genre, trailer link and similar text fields. It is
 * Parcelable so it can travel inside an Intent. SeriesOverviewActivity reads it from the
 * "seriesheader" extra for its header texts, cover and trailer. writeToParcel and the Parcel
 * constructor must walk the same twelve fields in the same order. CREATOR routes unparcelling to
 * that constructor.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812;

import android.os.Parcel;
import android.os.Parcelable;

public class SeriesHeader implements Parcelable {
    /**
     * Parcelable requires this static CREATOR. Intent.getParcelableExtra uses it to rebuild the
     * header from the parcel.
     */
    public static final Creator<SeriesHeader> CREATOR = new Creator<SeriesHeader>() {
        @Override
        public SeriesHeader createFromParcel(Parcel parcel) {
            return new SeriesHeader(parcel);
        }

        @Override
        public SeriesHeader[] newArray(int i) {
            return new SeriesHeader[i];
        }
    };

    private String name;

    private String series_id;

    private String cover;

    private String plots;

    /**
     * Kept as text. isFavourite reduces it to a yes/no answer.
     */
    private String favourite;

    private String director;

    private String genre;

    private String rating;

    private String releaseDate;

    private String category_id;

    private String backdrop_path;

    /**
     * Checked for blankness by SeriesOverviewActivity before it asks whether the link is usable.
     */
    private String youTubeTrailer;

    private String theCast;

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public String getBackdrop_path() {
        return this.backdrop_path;
    }

    /**
     * The cast is stored in theCast but exposed as getCast and setCast.
     */
    public String getCast() {
        return this.theCast;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public String getCover() {
        return this.cover;
    }

    public String getDirector() {
        return this.director;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getName() {
        return this.name;
    }

    public String getPlots() {
        return this.plots;
    }

    public String getRating() {
        return this.rating;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public String getSeries_id() {
        return this.series_id;
    }

    public String getYouTubeTrailer() {
        return this.youTubeTrailer;
    }

    /**
     * Any non-blank value counts as favourite, whatever its text. For example, "0" gives true,
     * while null, "" or "   " give false.
     */
    public boolean isFavourite() {
        if (this.favourite == null || this.favourite.trim().length() <= 0) {
            return false;
        }
        return true;
    }

    public void setBackdrop_path(String str) {
        this.backdrop_path = str;
    }

    public void setCast(String str) {
        this.theCast = str;
    }

    public void setCategory_id(String str) {
        this.category_id = str;
    }

    public void setCover(String str) {
        this.cover = str;
    }

    public void setDirector(String str) {
        this.director = str;
    }

    public void setFavourite(String str) {
        this.favourite = str;
    }

    public void setGenre(String str) {
        this.genre = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPlots(String str) {
        this.plots = str;
    }

    public void setRating(String str) {
        this.rating = str;
    }

    public void setReleaseDate(String str) {
        this.releaseDate = str;
    }

    public void setSeries_id(String str) {
        this.series_id = str;
    }

    public void setYouTubeTrailer(String str) {
        this.youTubeTrailer = str;
    }

    /**
     * Lets callers build a header field by field through the setters.
     */
    public SeriesHeader() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. If releaseDate and rating were swapped on
     * only one side, each would receive the other's value. favourite is neither written nor read,
     * so a header rebuilt from a parcel reports isFavourite() as false.
     */
    public SeriesHeader(Parcel parcel) {
        this.name = parcel.readString();
        this.series_id = parcel.readString();
        this.cover = parcel.readString();
        this.plots = parcel.readString();
        this.director = parcel.readString();
        this.genre = parcel.readString();
        this.releaseDate = parcel.readString();
        this.rating = parcel.readString();
        this.backdrop_path = parcel.readString();
        this.category_id = parcel.readString();
        this.theCast = parcel.readString();
        this.youTubeTrailer = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel.writeString accepts null and readString gives it back as null, so unset fields
        // survive the round trip.
        parcel.writeString(this.name);
        parcel.writeString(this.series_id);
        parcel.writeString(this.cover);
        parcel.writeString(this.plots);
        parcel.writeString(this.director);
        parcel.writeString(this.genre);
        parcel.writeString(this.releaseDate);
        parcel.writeString(this.rating);
        parcel.writeString(this.backdrop_path);
        parcel.writeString(this.category_id);
        parcel.writeString(this.theCast);
        parcel.writeString(this.youTubeTrailer);
    }
}
