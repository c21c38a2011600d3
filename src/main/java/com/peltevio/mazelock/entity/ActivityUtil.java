/*
 * Keeps one shared instance, created when the class loads, that holds references to a
 * MazeLockActivity and an MLPreferenceActivity so other code can reach them. Setters store a
 * reference, getters return it or null, and the two ToNull methods clear each one.
 */
package com.peltevio.mazelock.entity;

import com.peltevio.mazelock.activity.MLPreferenceActivity;
import com.peltevio.mazelock.activity.MazeLockActivity;

/**
 * @描述: 该实体类，并不是真正意义上的实体，他的作用相当于作为中介类。我将MazeLockActivity和
 * 	    MLPreferenceActivity实例保存在该对象中，为此需要一系列的get，set方法。
 * 		ActivityUtil为单实例。
 */
public class ActivityUtil {
	public static ActivityUtil instance = null;
	private MazeLockActivity mazeLock = null;
	private MLPreferenceActivity preferenceActivity = null;
	static {
		instance = new ActivityUtil();
	}

	/**
	 * The constructor is private, so the static block is the only place an instance is created.
	 */
	private ActivityUtil()
	{

	}

	public static ActivityUtil getInstance()
	{
		return instance;
	}

	public void setMazeLockActivity(MazeLockActivity mazeLock)
	{
		this.mazeLock = mazeLock;
	}

	public MazeLockActivity getMazeLockActivity()
	{
		return mazeLock;
	}

	public MLPreferenceActivity getPreferenceActivity()
	{
		return preferenceActivity;
	}


	public void setPreferenceActivity(MLPreferenceActivity preferenceActivity)
	{
		this.preferenceActivity = preferenceActivity;
	}

	public void setMazeLockToNull()
	{
		this.mazeLock = null;
	}

	public void setMLPreferenceToNull()
	{
		this.preferenceActivity = null;
	}


}
