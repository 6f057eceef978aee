package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * Serializable so it can be put into Intent extras or a Bundle. A new instance holds 0 in every
 * number and an empty card URL.
 */
public class BirthdayCardsBean extends CardsBean implements Serializable
{
	/** Fixed, so card lists cached by earlier versions stay readable. */
	private static final long serialVersionUID = -7506191752844539011L;
	int id = 0;
	String cardurl = "";
	int height = 0;
	int width = 0;
	int selectedColor = 0;
	
	
	public int getSelectedColor() {
		return selectedColor;
	}
	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCardurl() {
		return cardurl;
	}
	public void setCardurl(String cardurl) {
		this.cardurl = cardurl;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
	/** BirthdayCardListAdaptor reads cards as CardsBean: the card url, width and height answer for it. */
	@Override
	public String getOrignalImageUrl() {
		return cardurl;
	}
	@Override
	public int getThumbImageWidth() {
		return width;
	}
	@Override
	public int getThumbImageHeight() {
		return height;
	}
}
