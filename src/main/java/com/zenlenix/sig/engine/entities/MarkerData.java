/*
 * Serializable type with no fields; GenericBuildingSprite holds one through setMarker.
 */
package com.zenlenix.sig.engine.entities;

import java.io.Serializable;

public class MarkerData implements Serializable {
}
