/*
 * Extends MovieInfo with an episode count, a season number and an ordered episode list. It parcels
 * the inherited fields through MovieInfo's getters and setters. The parcel layout is fourteen
 * inherited strings, episodeCount, seasonNumber, an int episode total, then ten strings per
 * episode. The constructor and writeToParcel must keep this order in step. seriesWatched sums up
 * the per-episode watched flags.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.pc2c30812;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.MovieInfo;

public class SeriesInfo extends MovieInfo implements Parcelable {
    public static final Creator<SeriesInfo> CREATOR = new Creator<SeriesInfo>() {
        @Override
        public SeriesInfo createFromParcel(Parcel parcel) {
            return new SeriesInfo(parcel);
        }

        @Override
        public SeriesInfo[] newArray(int i) {
            return new SeriesInfo[i];
        }
    };

    /**
     * Stored as given. Nothing here keeps it in step with the size of seriesDetailList.
     */
    private String episodeCount;

    private String seasonNumber;

    /**
     * May stay null until setSeriesDetailList or addSeriesDetailItem runs. It is never null after
     * unparcelling.
     */
    LinkedList<SeriesEpisode> seriesDetailList;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEpisodeCount() {
        return this.episodeCount;
    }

    public String getSeasonNumber() {
        return this.seasonNumber;
    }

    /**
     * Returns the field itself, so changes a caller makes are seen by seriesWatched and
     * writeToParcel.
     */
    public LinkedList<SeriesEpisode> getSeriesDetailList() {
        return this.seriesDetailList;
    }

    /**
     * A null or empty list counts as fully watched. Otherwise the first unwatched episode returns
     * false. With three episodes marked true, false, true, it stops at the second and returns
     * false.
     */
    public boolean seriesWatched() {
        if (this.seriesDetailList == null || this.seriesDetailList.size() <= 0) {
            return true;
        }
        Iterator it = this.seriesDetailList.iterator();
        while (it.hasNext()) {
            if (!((SeriesEpisode) it.next()).isWatched()) {
                return false;
            }
        }
        return true;
    }

    public void setEpisodeCount(String str) {
        this.episodeCount = str;
    }

    public void setSeasonNumber(String str) {
        this.seasonNumber = str;
    }

    public void setSeriesDetailList(LinkedList<SeriesEpisode> linkedList) {
        this.seriesDetailList = linkedList;
    }

    /**
     * Creates the list on first use, so episodes can be appended to a freshly built instance.
     * Duplicates are kept.
     */
    public void addSeriesDetailItem(SeriesEpisode seriesEpisode) {
        if (this.seriesDetailList == null) {
            this.seriesDetailList = new LinkedList<>();
        }
        this.seriesDetailList.add(seriesEpisode);
    }

    public SeriesInfo() {
    }

    public SeriesInfo(Parcel parcel) {
        // Inherited fields come first, in the same order writeToParcel writes them.
        setName(parcel.readString());
        setMovie_image(parcel.readString());
        setReleasedate(parcel.readString());
        setDirector(parcel.readString());
        setActors(parcel.readString());
        setDescription(parcel.readString());
        setPlot(parcel.readString());
        setAge(parcel.readString());
        setMpaa_rating(parcel.readString());
        setGenre(parcel.readString());
        setBackdrop_path(parcel.readString());
        setDuration(parcel.readString());
        setStream_id(parcel.readString());
        setContainer_extension(parcel.readString());
        this.episodeCount = parcel.readString();
        this.seasonNumber = parcel.readString();
        // The episode count is written ahead of the episodes, so data after them stays unread
        try {
            // The list is created before reading, so a failure below still leaves a non-null list.
            this.seriesDetailList = new LinkedList<>();
            // A total of 0 or less reads no episodes. A total of 2 reads two blocks of ten
            // strings.
            for (int count = parcel.readInt(); count > 0; count--) {
                SeriesEpisode SeriesEpisode = new SeriesEpisode();
                SeriesEpisode.setId(parcel.readString());
                SeriesEpisode.setEpisode_num(parcel.readString());
                SeriesEpisode.setTitle(parcel.readString());
                SeriesEpisode.setContainer_extension(parcel.readString());
                SeriesEpisode.setReleasedate(parcel.readString());
                SeriesEpisode.setPlot(parcel.readString());
                SeriesEpisode.setDuration(parcel.readString());
                SeriesEpisode.setSeries_number(parcel.readString());
                SeriesEpisode.setMovie_image(parcel.readString());
                // Only the exact, case-sensitive text "true" marks an episode watched. A null
                // string throws, and the catch below stops reading.
                SeriesEpisode.setWatched(Boolean.valueOf(parcel.readString().equals("true")));
                // Added only after all ten fields are read, so an episode cut short by an
                // exception is dropped while earlier ones stay.
                this.seriesDetailList.addLast(SeriesEpisode);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getName());
        parcel.writeString(getMovie_image());
        parcel.writeString(getReleasedate());
        parcel.writeString(getDirector());
        parcel.writeString(getActors());
        parcel.writeString(getDescription());
        parcel.writeString(getPlot());
        parcel.writeString(getAge());
        parcel.writeString(getMpaa_rating());
        parcel.writeString(getGenre());
        parcel.writeString(getBackdrop_path());
        parcel.writeString(getDuration());
        parcel.writeString(getStream_id());
        parcel.writeString(getContainer_extension());
        parcel.writeString(this.episodeCount);
        parcel.writeString(this.seasonNumber);
        LinkedList<SeriesEpisode> linkedList = this.seriesDetailList;
        // A null list is written as a total of 0, so the reader rebuilds it as an empty list
        // rather than null.
        parcel.writeInt(linkedList == null ? 0 : linkedList.size());
        if (linkedList != null) {
            Iterator it = linkedList.iterator();
            while (it.hasNext()) {
                SeriesEpisode seriesEpisode = (SeriesEpisode) it.next();
                parcel.writeString(seriesEpisode.getId());
                parcel.writeString(seriesEpisode.getEpisode_num());
                parcel.writeString(seriesEpisode.getTitle());
                parcel.writeString(seriesEpisode.getContainer_extension());
                parcel.writeString(seriesEpisode.getReleasedate());
                parcel.writeString(seriesEpisode.getPlot());
                parcel.writeString(seriesEpisode.getDuration());
                parcel.writeString(seriesEpisode.getSeries_number());
                parcel.writeString(seriesEpisode.getMovie_image());
                // Watched is written as text to match the string comparison on the reading side.
                parcel.writeString(seriesEpisode.isWatched() ? "true" : "false");
            }
        }
    }
}
