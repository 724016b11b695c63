/*
 * Gson-mapped city record holding a name and its list of Poi, used as the top level of a two-level
 * dropdown tree. It reports no parent and always reports children, and its name serves as both
 * display text and unique tag.
 */
package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropdownNode;

import java.io.Serializable;
import java.util.List;

/**
 * 城市信息
 */
@Keep
public class City implements DropdownNode<City, Poi>, Serializable {

	public static ChangeQuickRedirect changeQuickRedirect;

	@SerializedName(value = "city")
	private String name;

	@SerializedName(value = "bizs")
	private List<Poi> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Poi> getList() {
		return list;
	}

	public void setList(List<Poi> list) {
		this.list = list;
	}

	/**
	 * A city is always a root node, and the Poi entries in its list are the child level.
	 */
	@Override
	public boolean hasParent() {
		return false;
	}

	@Override
	public boolean hasChild() {
		return true;
	}

	@Override
	public String nameString() {
		return name;
	}

	public City getData() {
		return this;
	}

	@Override
	public List<Poi> getChildList() {
		// Returns the field as it is, so it is null when the JSON had no bizs key, even though
		// hasChild reports true.
		return list;
	}

	/**
	 * Two cities with the same name produce equal tags.
	 */
	@Override
	public Object getUniqueTag() {
		return name;
	}

}
