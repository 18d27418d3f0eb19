/*
 * Carries one live stream's descriptive fields, all kept as strings, so it can be handed between
 * Android components through a Parcel. The Parcel constructor and writeToParcel form a pair that
 * must keep the same field order: name, type, id, icon, EPG channel id, category, direct source,
 * added, archive, archive duration, favourite. The only value the class derives is isFavourite,
 * which reads the favourite string as a flag. Setters store values as given, with no parsing or
 * checks.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStream implements Parcelable {

  private String name;
  private String streamType;
  private String streamId;
  private String streamIcon;
  private String epgChannelId;
  private String categoryId;
  private String directSource;
  private String added;
  private String tv_archive;
  private String tv_archive_duration;
  private String favourite;


  public LiveStream(){}

  /**
   * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering a
   * field on only one side makes every later value land in the wrong field.
   */
  public LiveStream(Parcel parcel){
    name = parcel.readString();
    streamType = parcel.readString();
    streamId = parcel.readString();
    streamIcon = parcel.readString();
    epgChannelId = parcel.readString();
    categoryId = parcel.readString();
    directSource = parcel.readString();
    added = parcel.readString();
    tv_archive = parcel.readString();
    tv_archive_duration = parcel.readString();
    favourite = parcel.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(name);
    out.writeString(streamType);
    out.writeString(streamId);
    out.writeString(streamIcon);
    out.writeString(epgChannelId);
    out.writeString(categoryId);
    out.writeString(directSource);
    out.writeString(added);
    out.writeString(tv_archive);
    out.writeString(tv_archive_duration);
    out.writeString(favourite);
  }

  /**
   * Parcelable requires this static CREATOR to rebuild instances. It delegates to the Parcel
   * constructor and sizes typed arrays for bulk unparcelling.
   */
  public static final Parcelable.Creator<LiveStream> CREATOR = new Parcelable.Creator<LiveStream>() {
    @Override
    public LiveStream createFromParcel(Parcel parcel) {
      return new LiveStream(parcel);
    }
    @Override
    public LiveStream[] newArray(int size) {
      return new LiveStream[size];
    }
  };


  public String getAdded(){
    return added;
  }

  public String getCategoryId(){
    return categoryId;
  }

  public String getDirectSource(){
    return directSource;
  }


  public String getEpgChannelId() {
    return epgChannelId;
  }


  public String getName() {
    return name;
  }


  public String getStreamIcon() {
    return streamIcon;
  }


  public String getStreamId() {
    return streamId;
  }


  public String getStreamType() {
    return streamType;
  }


  public String getTv_archive() {
    return tv_archive;
  }


  public String getTv_archive_duration() {
    return tv_archive_duration;
  }


  /**
   * Any non-null string that has a non-whitespace character counts as a favourite. For example,
   * "1", "0" and "false" all give true, while null, "" and "  " give false.
   */
  public boolean isFavourite() {
    return favourite != null && favourite.trim().length() > 0;
  }


  public void setAdded(String added){
    this.added = added;
  }

  public void setCategoryId(String id){
    categoryId = id;
  }

  public void setDirectSource(String source){
    directSource = source;
  }


  public void setEpgChannelId(String epgChannelId) {
    this.epgChannelId = epgChannelId;
  }


  /**
   * Stored as given. isFavourite later treats any non-blank value as true, so clearing a favourite
   * needs null or a blank string.
   */
  public void setFavourite(String favourite) {
    this.favourite = favourite;
  }


  public void setName(String name) {
    this.name = name;
  }


  public void setStreamIcon(String streamIcon) {
    this.streamIcon = streamIcon;
  }


  public void setStreamId(String streamId) {
    this.streamId = streamId;
  }


  public void setStreamType(String streamType) {
    this.streamType = streamType;
  }


  public void setTv_archive(String tv_archive) {
    this.tv_archive = tv_archive;
  }


  public void setTv_archive_duration(String tv_archive_duration) {
    this.tv_archive_duration = tv_archive_duration;
  }
}
