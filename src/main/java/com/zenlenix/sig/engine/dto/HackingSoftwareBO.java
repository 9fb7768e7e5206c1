package com.zenlenix.sig.engine.dto;

/**
 * A package name the login check looks for. The field names are the JSON keys.
 */
public class HackingSoftwareBO {

	/**
	 * Filled only from the JSON; there is no setter.
	 */
	private String softwareName;

	public String getSoftwareName() {
		return softwareName;
	}
}
