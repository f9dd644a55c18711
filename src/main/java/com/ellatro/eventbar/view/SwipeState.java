/*
 * Position states of a swipeable layout: closed, open, or being dragged.
 */
package com.ellatro.eventbar.view;

public enum SwipeState {
	Close, Open, Swiping
}
