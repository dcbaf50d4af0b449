// Stand-in for the Baidu map SDK's point of interest (com.baidu.mapapi.map.MapPoi); the stand-in map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
