/*
 * Created before each MainView load in addFsView. Its static block builds a Random once, when the
 * class loads.
 */
package app.welrotec.view;

import java.util.Random;

public class RandomHolder {
		// 静态初始化Random
		static {
				new Random();
		}
	}
