/*
 * Plain holder for one grid tile: a title, an image URI, a count kept as text and a Class value to
 * link to. All of them are set and read through accessors with no checks.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

	public class GridItem {
		private Class classToLinkTo;
		private String count;
		private String imageURI;
		private String title;
		
		public Class getClassToLinkTo() {
			return classToLinkTo;
		}
		public String getCount() {
			return count;
		}
		public String getImageURI() {
			return imageURI;
		}
		public String getTitle() {
			return title;
		}
		public void setClassToLinkTo(Class classToLinkTo) {
			this.classToLinkTo = classToLinkTo;
		}
		public void setCount(String count) {
			this.count = count;
		}
		public void setImageURI(String imageURI) {
			this.imageURI = imageURI;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
