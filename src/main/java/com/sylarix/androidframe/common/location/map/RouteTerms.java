/*
 * Holds Chinese display words for building route descriptions, such as distance units (kilometre,
 * metre), travel modes (walk, bus, ride) and step words (get on, get off, arrive, next step).
 * Every term is a public static final String, so callers read them straight from the class without
 * an instance.
 */
package com.sylarix.androidframe.common.location.map;

import com.dodola.rocoo.Hack;

public class RouteTerms {

	/**
	 * 公里
	 */
	public static final String KILOMETER = "公里";

	/**
	 * 米
	 */
	public static final String METER = "米";

	/**
	 * 步行
	 */
	public static final String WALK = "步行";

	/**
	 * 去往
	 */
	public static final String GOING_TO = "去往";

	/**
	 * 车站
	 */
	public static final String BUS_STOP = "车站";

	/**
	 * 目的地
	 */
	public static final String DESTINATION = "目的地";

	/**
	 * 出发地
	 */
	public static final String ORIGIN = "出发地";

	/**
	 * 大约
	 */
	public static final String APPROXIMATELY = "大约";

	/**
	 * 方向
	 */
	public static final String DIRECTION = "方向";

	/**
	 * 上车
	 */
	public static final String GET_ON = "上车";

	/**
	 * 下车
	 */
	public static final String GET_OFF = "下车";

	/**
	 * 站
	 */
	public static final String STOP = "站";

	/**
	 * 交叉路口
	 */
	public static final String INTERSECTION = "交叉路口";

	/**
	 * 类别
	 */
	public static final String CATEGORY = "类别";

	/**
	 * 地址
	 */
	public static final String ADDRESS = "地址";

	/**
	 * 上一步
	 */
	public static final String PREVIOUS_STEP = "上一步";

	/**
	 * 下一步
	 */
	public static final String NEXT_STEP = "下一步";

	/**
	 * 公交
	 */
	public static final String BUS = "公交";

	/**
	 * 乘车
	 */
	public static final String RIDE = "乘车";

	/**
	 * 到达
	 */
	public static final String ARRIVE = "到达";

	/**
	 * All members are static constants, so an instance holds no state.
	 */
	public RouteTerms() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
