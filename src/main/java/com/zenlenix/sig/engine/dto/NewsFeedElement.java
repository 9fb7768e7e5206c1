package com.zenlenix.sig.engine.dto;

/**
 * Part of ResponseData; nothing reads its members.
 */
public class NewsFeedElement {
}
