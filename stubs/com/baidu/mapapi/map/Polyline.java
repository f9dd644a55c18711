package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's Polyline: the app only names it in a click listener; nothing makes one. */
public class Polyline extends Overlay {
}
