package com.zenlenix.sig.ew.utils;

/**
 * Value type of EWBattleField's fireImageTypes table, which nothing fills or reads.
 */
public class FireImageType {
}
