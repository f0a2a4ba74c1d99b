// Stand-in for the Baidu map SDK's Overlay (anything laid on the map).
package com.baidu.mapapi.map;

public class Overlay {
}
