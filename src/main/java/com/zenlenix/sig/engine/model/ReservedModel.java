/*
 * Empty class with no fields or methods; instances hold no state.
 */
package com.zenlenix.sig.engine.model;

public class ReservedModel {

}
