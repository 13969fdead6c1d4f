package com.tds.youtube.Entity;

import java.io.Serializable;

/**
 * The YouTube channel that DataManager holds.
 */
public class Channel implements Serializable {
}
