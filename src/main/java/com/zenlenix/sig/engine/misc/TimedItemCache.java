/*
 * Stores timed items keyed by the string form of their id and advances them together. setItems
 * builds a new map and then swaps it in whole. advanceAll steps every item, then posts onChanged
 * to the UI thread if both activity and onChanged are set.
 */
package com.zenlenix.sig.engine.misc;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class that is used as a local storage for all the various timers that tick in
 * the system.
 * 
 */
public class TimedItemCache {

	private ConcurrentHashMap<String, TimedItem> items;
	SIGMainGameActivity activity;
	Runnable onChanged;

	public TimedItemCache(SIGMainGameActivity _activity) {
		this.activity = _activity;
	}

	public void setItems(List<TimedItem> list) {
		ConcurrentHashMap<String, TimedItem> items = new ConcurrentHashMap<String, TimedItem>();
		// A null list gives an empty map, not null.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Duplicate ids keep the later item: two items with id 7 leave only the second
				// under key "7".
				items.put(String.valueOf(list.get(i).getId()), list.get(i));
			}
		}
		this.items = items;
	}

	public boolean hasType(int i) {
		if (items != null) {
			Set<String> keys = items.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				if (items.get(obj).getType() == i)
					return true;
			}
			return false;
		} else {
			return false;
		}

	}

	public void advanceAll(int i) {
		if (items != null) {
			Set<String> keys = items.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				items.get(obj).advance(i);
			}

			if (activity != null && onChanged != null) {
				activity.runOnUiThread(onChanged);
			}
		}

	}

}
