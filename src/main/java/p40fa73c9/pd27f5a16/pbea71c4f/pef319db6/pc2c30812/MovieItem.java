/*
 * Holds the list-level data for one movie entry. The added timestamp is converted from seconds to
 * milliseconds when it is set, and the favourite value is reduced to yes or no.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812;

public class MovieItem {

	private String name;
	
	private String categoryId;

	private String stream_id;

	private String icon;

	private String extension;

	private String rating;
	
	private String added;

	private boolean watched = false;
	
	private String favourite;
	
	private String year;
	
	public String getAdded() {
		return added;
	}
	
	public String getCategoryId() {
		return categoryId;
	}

	public String getExtension() {
		return extension;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getRating() {
		return rating;
	}

	public String getStream_id() {
		return stream_id;
	}
	
	public String getYear() {
		return year;
	}
	
	/**
	 * True only for a non-null value that has some non-whitespace text; for example, a value of
	 * two spaces counts as not favourite.
	 */
	public boolean isFavourite() {
		if(favourite != null && favourite.trim().length() > 0){
			return true;
		}
		return false;
	}
	
	public boolean isWatched() {
		return this.watched;
	}
	
	/**
	 * The input must be a decimal whole number. For example, "1500" is stored as "1500000", while
	 * null or non-numeric text throws NumberFormatException.
	 */
	public void setAdded(String pAdded) {
		// Seconds are stored as milliseconds
		String ts = Long.parseLong(pAdded) * 1000 + "";
		added = ts;
	}	
	
	public void setCategoryId(String pCatID) {
		categoryId = pCatID;
	}

	public void setExtension(String pExtension) {
		extension = pExtension;
	}

	public void setFavourite(String favourite) {
		this.favourite = favourite;
	}
	
	public void setIcon(String pIcon) {
		icon = pIcon;
	}

	public void setName(String pName) {
		name = pName;
	}

	public void setRating(String rate) {
		this.rating = rate;
	}
	
	public void setStream_id(String pStreamID) {
		stream_id = pStreamID;
	}
	
	public void setWatched(boolean pWatched) {
		this.watched = pWatched;
	}
	
	public void setYear(String pYear) {
		year = pYear;
	}
	
}
