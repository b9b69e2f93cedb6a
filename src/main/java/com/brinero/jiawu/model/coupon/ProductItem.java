package com.brinero.jiawu.model.coupon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Strings start as "", the stock fields start at -1, and variants starts as an empty list.
 */
public class ProductItem implements Serializable {

	private String sku;
	private String title;
	private String summary;
	private String description;
	private String imageUrl;
	private String thumbUrl;
	private String link;
	private String author;
	private String publisher;
	private int stock;
	private int minStock;
	private int maxStock;
	private int reorderLevel;
	private String location;
	private List variants;
	private String notes;
	private String extraInfo;
	private String tag;

	public ProductItem() {
		sku = "";
		title = "";
		summary = "";
		description = "";
		imageUrl = "";
		thumbUrl = "";
		link = "";
		author = "";
		publisher = "";
		// stock, minStock, maxStock and reorderLevel start at -1, so an unset value can be told
		// apart from a real 0.
		stock = -1;
		minStock = -1;
		maxStock = -1;
		reorderLevel = -1;
		location = "";
		variants = new ArrayList();
		notes = "";
		extraInfo = "";
		tag = "";
	}

	/**
	 * @return the sku
	 */
	public String getSku() {
		return sku;
	}

	/**
	 * @param stock
	 *            the stock to set
	 */
	public void setStock(int stock) {
		this.stock = stock;
	}

	/**
	 * @param sku
	 *            the sku to set
	 */
	public void setSku(String sku) {
		this.sku = sku;
	}

	/**
	 * @param variants
	 *            the variants to set
	 */
	public void setVariants(List variants) {
		this.variants = variants;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param minStock
	 *            the minStock to set
	 */
	public void setMinStock(int minStock) {
		this.minStock = minStock;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @param maxStock
	 *            the maxStock to set
	 */
	public void setMaxStock(int maxStock) {
		this.maxStock = maxStock;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param reorderLevel
	 *            the reorderLevel to set
	 */
	public void setReorderLevel(int reorderLevel) {
		this.reorderLevel = reorderLevel;
	}

	/**
	 * @param imageUrl
	 *            the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the thumbUrl
	 */
	public String getThumbUrl() {
		return thumbUrl;
	}

	/**
	 * @param thumbUrl
	 *            the thumbUrl to set
	 */
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * Equality depends only on sku. hashCode also depends only on sku, so equal items hash
	 * the same in hash-based collections.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean b = true;
		if (obj == this) {
			b = true;
		} else {
			if (!(obj instanceof ProductItem)) {
				b = false;
			} else {
				ProductItem item = (ProductItem) obj;

				// Throws NullPointerException if the other item's sku was set to null. A null sku
				// here simply gives false.
				if (!item.getSku().equals(sku)) {
					b = false;
				}
			}
		}
		return b;
	}

	@Override
	public int hashCode() {
		return sku == null ? 0 : sku.hashCode();
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @param link
	 *            the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @param author
	 *            the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the publisher
	 */
	public String getPublisher() {
		return publisher;
	}

	/**
	 * @param publisher
	 *            the publisher to set
	 */
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	/**
	 * @return the stock
	 */
	public int getStock() {
		return stock;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	
	public int getMaxStock() {
		return maxStock;
	}

	
	public void setNotes(String notes) {
		this.notes = notes;
	}

	
	public String getLocation() {
		return location;
	}

	
	public void setDescription(String description) {
		this.description = description;
	}

	
	public List getVariants() {
		return variants;
	}

	
	public void setTag(String tag) {
		this.tag = tag;
	}

	
	public String getDescription() {
		return description;
	}

	
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	
	public String getTag() {
		return tag;
	}

	
	public String getExtraInfo() {
		return extraInfo;
	}
}
