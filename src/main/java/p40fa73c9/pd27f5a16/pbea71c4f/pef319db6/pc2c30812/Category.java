/*
 * Holds one category's name, ID, sort order, parent ID, sub-item count and visibility as a plain
 * bean. Only the name setter changes its input: it doubles single quotes as the name is stored.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812;

public class Category {

	private String categoryName;
	
	private String categoryID;
	
	private String orderValue;
	
    private int parentId;

    private String subCount;
    
	private boolean visible;
	
	public String getCategoryID() {
		return categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getOrderValue() {
		return orderValue;
	}

	public int getParentId() {
		return parentId;
	}

	public String getSubCount() {
		return subCount;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public void setCategoryId(String pCatID) {
		categoryID = pCatID;
	}

	/**
	 * The name must not be null, because indexOf is called on it. For example, Rock 'n' Roll is
	 * kept as Rock ''n'' Roll.
	 */
	public void setCategoryName(String pCatName) {
		categoryName = pCatName;
		// Single quotes are stored doubled
		if(categoryName.indexOf("'") > -1){
			categoryName = categoryName.replaceAll("'", "''");
		}
	}

	public void setOrderValue(String pOrder) {
		orderValue = pOrder;
	}

	public void setParentID(int pParentID) {
		parentId = pParentID;
	}	
	
	public void setSubCount(String pSubCount) {
		subCount = pSubCount;
	}
	
	public void setVisible(boolean pVisible) {
		visible = pVisible;
	}
	
}
