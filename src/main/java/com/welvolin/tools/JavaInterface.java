package com.welvolin.tools;

/**
 * Bridge state for a Cocos2d-x build of the game, the counterpart of SdkManager.EgretShowtype.
 * -1 means no Cocos2d-x ad type is in progress.
 */
public class JavaInterface {
	/**
	 * Static and mutable; any class may set a type or reset it to -1.
	 */
	public static int Cocos2dxShowtype = -1;
}
