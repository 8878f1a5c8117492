/*
 * Serializable holder pairing a goods count with its list of GoodsAttr specifications; the list
 * starts empty, and the setter stores the given list reference as is.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TelnoTix_GoodsWithSpecAndNumber  implements Serializable{
    protected int goods_number; //goods_number
	protected ArrayList<GoodsAttr> specifications  = new ArrayList<GoodsAttr>();
	public TelnoTix_GoodsWithSpecAndNumber() {
		super();
	}
	public int getGoods_number() {
		return goods_number;
	}
	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}
	public ArrayList<GoodsAttr> getSpecifications() {
		return specifications;
	}
	public void setSpecifications(ArrayList<GoodsAttr> specifications) {
		this.specifications = specifications;
	} 
}
