/*
 * Serializable description of a service or item on offer: name and code, integer price and
 * quantity with unit and currency strings, three integer dimensions plus size and color text,
 * stock and sold counts, and a free-text description. Each value is stored and returned unchanged
 * by its setter and getter, with no checks between related fields.
 */
package com.brinero.jiawu.message.model;

import java.io.Serializable;

public class ServiceInfo implements Serializable {

	private String serviceName;
	private String serviceCode;
	/**
	 * price is a whole int with no scale applied here, so any fractional amount must be encoded by
	 * the caller before setPrice.
	 */
	private int price;
	private int quantity;
	private String unit;
	private String currency;
	private int width;
	private int height;
	private int depth;
	private String size;
	private String color;
	/**
	 * stock and sold are independent counters; nothing here updates one when the other changes or
	 * stops sold from exceeding stock.
	 */
	private int stock;
	private int sold;
	private String description;
	
	public String getServiceName() {
		return serviceName;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public int getPrice() {
		return price;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getUnit() {
		return unit;
	}
	public void setDepth(int depth) {
		this.depth = depth;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getCurrency() {
		return currency;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getColor() {
		return color;
	}
	public void setSold(int sold) {
		this.sold = sold;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSize() {
		return size;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	public int getDepth() {
		return depth;
	}
	public int getStock() {
		return stock;
	}
	public int getSold() {
		return sold;
	}
	public String getDescription() {
		return description;
	}
	
	
}
