/*
 * Contract for listing map items and building one scene entity per item, index and tag.
 */
package com.zenlenix.sig.empirewar.views;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;

public interface MapNodeFactory {
	ArrayList<Object> getNodes();
	Entity createNode(Object item, int index, int tag);
}
