/*
 * Defines five distinct int codes, 1 to 5, as shared named constants.
 */
package com.peltevio.mazelock.entity;

/**
 * @描述: 自定义常量保存类
 */
public class Constant {
	public static final int MSG = 1;
	public static final int UPDATE_CLOCK = 2;
	public static final int FINISH = 3;
	public static final int DRAW_GREEN = 4;
	public static final int FINISH_AND_START = 5;
}
