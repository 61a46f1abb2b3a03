package com.mitevik.hptmxgptmzgptnzgornzfornl;

/**
 * Swipe detector of the activity (AppActivity.detector); not yet fed with touch events.
 */
public class GestureFilter {
}
