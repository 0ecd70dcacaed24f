package com.braleno.subway;

/**
 * 地铁站出口信息类: an exit of a station, held by SStation.
 */
public class SExport {
}
