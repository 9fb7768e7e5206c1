package com.zenlenix.sig.engine.dto;

import java.util.Hashtable;
import java.util.List;

/**
 * An offer of units or coin packs. offerType is 1 to 3; EPOffers maps a product id to unit ids.
 * The field names are the JSON keys.
 */
public class AvailOffersBO {

	private int offerType;
	private String description;
	private List<Integer> offerUnits;
	private int minUnitsToBuy;
	private int discount;
	/**
	 * Public as well as behind its getter. The name is the JSON key, so renaming it breaks
	 * parsing.
	 */
	public Hashtable<String, List<Integer>> EPOffers;

	public int getOfferType() {
		return offerType;
	}

	public String getDescription() {
		return description;
	}

	public List<Integer> getOfferUnits() {
		return offerUnits;
	}

	public void setOfferUnits(List<Integer> offerUnits) {
		this.offerUnits = offerUnits;
	}

	public int getMinUnitsToBuy() {
		return minUnitsToBuy;
	}

	public int getDiscount() {
		return discount;
	}

	public Hashtable<String, List<Integer>> getEPOffers() {
		return EPOffers;
	}

	public void setEPOffers(Hashtable<String, List<Integer>> EPOffers) {
		this.EPOffers = EPOffers;
	}
}
