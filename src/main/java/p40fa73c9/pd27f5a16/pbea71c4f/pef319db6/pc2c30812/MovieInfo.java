/*
 * Carries one movie's metadata as strings, plus a playback position, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must write and read
 * the same fields in the same order, so adding or moving a field means changing both together.
 * CREATOR rebuilds instances through that constructor. Every setter stores its value as given
 * except setBackdrop_path, which strips JSON-style wrapping. The watched value is exposed only as
 * yes or no through isWatched.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812;

import android.os.Parcel;
import android.os.Parcelable;

public class MovieInfo implements Parcelable{
	
	public static final Parcelable.Creator<MovieInfo> CREATOR = new Parcelable.Creator<MovieInfo>() {
		@Override
		public MovieInfo createFromParcel(Parcel in) {
			return new MovieInfo(in);
		}
	
		@Override
		public MovieInfo[] newArray(int size) {
			return new MovieInfo[size];
		}
	};
	
	/**
	 * All these fields are package-private strings. watched is kept as a string and is read only
	 * to check whether it is null.
	 */
	String name,movie_image,releasedate,director,actors,description,plot,age,mpaa_rating,genre,backdrop_path,duration,stream_id,container_extension,youtubetrailer,watched;
	
	/**
	 * Boxed so it can be null when no position is known, but a Parcel round trip turns null into
	 * 0.
	 */
	Long positionAsLong;
	
	public MovieInfo(){
		
	}
	
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. positionAsLong comes back
	 * non-null even if it was null before writing.
	 */
	public MovieInfo(Parcel in) {
	    name=in.readString();
	    movie_image=in.readString();
	    releasedate=in.readString();
	    director=in.readString();
	    actors=in.readString();
	    description=in.readString();
	    plot=in.readString();
	    age=in.readString();
	    mpaa_rating=in.readString();
	    genre=in.readString();
	    backdrop_path=in.readString();
	    duration=in.readString();
	    stream_id=in.readString();
	    container_extension=in.readString();
	    youtubetrailer=in.readString();
	    positionAsLong=in.readLong();
	    watched=in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getActors() {
		return actors;
	}

	public String getAge() {
		return age;
	}

	public String  getBackdrop_path() {
		return backdrop_path;
	}
	
	public String getContainer_extension(){
		return container_extension;
	}

	public String getDescription() {
		return description;
	}

	public String getDirector() {
		return director;
	}

	public String getDuration() {
		return duration;
	}	

	public String getGenre() {
		return genre;
	}	
	
	public String getMovie_image() {
		return movie_image;
	}
	
	public String getMpaa_rating() {
		return mpaa_rating;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPlot() {
		return plot;
	}
	
	public Long getPositionAsLong() {
		return positionAsLong;
	}
	
	public String getReleasedate() {
		return releasedate;
	}
	
	public String getStream_id() {
		return stream_id;
	}

	public String getYoutubetrailer() {
		return youtubetrailer;
	}
	
	/**
	 * Any non-null value counts as watched, including an empty string; only null means unwatched.
	 */
	public boolean isWatched(){
		if(watched != null){
			return true;
		}
		return false;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}
	
	public void setAge(String age) {
		this.age = age;
	}
	
	/**
	 * Removes every backslash, then every [" and every "]. For example, ["img\/a.jpg"] becomes
	 * img/a.jpg. A null value is stored as null with no changes.
	 */
	public void setBackdrop_path(String backdrop_path) {
		this.backdrop_path=backdrop_path;
		if(this.backdrop_path != null) {
			this.backdrop_path = this.backdrop_path.replaceAll("\\\\", "");
			this.backdrop_path = this.backdrop_path.replaceAll("\\[\"", "");
			this.backdrop_path = this.backdrop_path.replaceAll("\"\\]", "");	
		}
	} 
	
	public void setContainer_extension(String container_extension) {
		this.container_extension = container_extension;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDirector(String director) {
		this.director = director;
	}	
	
	public void setDuration(String duration){
		this.duration = duration;
	}
	
	public void setGenre(String genre) {
		this.genre = genre;
	}	
	
	public void setMovie_image(String movie_image) {
		this.movie_image=movie_image;
	}
	
	public void setMpaa_rating(String mpaa_rating) {
		this.mpaa_rating=mpaa_rating;
	}
	
	public void setName(String name) {
		this.name=name;
	}
	
	public void setPlot(String plot){
		this.plot = plot;
	}
	
	public void setPositionAsLong(Long positionAsLong){
		this.positionAsLong = positionAsLong;
	}
	
	public void setReleasedate(String releasedate) {
		this.releasedate=releasedate;
	}
	
	public void setStream_id(String stream_id) {
		this.stream_id = stream_id;
	}	
	
	public void setWatched(String watched){
		this.watched = watched;
	}
	
	public void setYoutubetrailer(String youtubetrailer){
		this.youtubetrailer = youtubetrailer;
	}	
	
	/**
	 * The order of these writes is the format the Parcel constructor depends on. writeLong cannot
	 * carry null, so a missing position is written as 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(name);
	    dest.writeString(movie_image);
	    dest.writeString(releasedate);
	    dest.writeString(director);
	    dest.writeString(actors);
	    dest.writeString(description);
	    dest.writeString(plot);
	    dest.writeString(age);
	    dest.writeString(mpaa_rating);
	    dest.writeString(genre);
	    dest.writeString(backdrop_path);
	    dest.writeString(duration);
	    dest.writeString(stream_id);
	    dest.writeString(container_extension);
	    dest.writeString(youtubetrailer);
	    if(positionAsLong != null){
	    	dest.writeLong(positionAsLong);
	    }else{
	    	dest.writeLong(0);
	    }
	    dest.writeString(watched);
	}
}
