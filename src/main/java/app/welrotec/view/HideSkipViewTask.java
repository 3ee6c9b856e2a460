/*
 * Hides a skip TextView after a 10 ms delay on the main looper. closeViews creates one for each
 * child that has a "skipview" holder.
 */
package app.welrotec.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class HideSkipViewTask implements Runnable{

	public final SkipViewHolder skipHolder;

	/**
	 * 构造函数，接收需要操作的 SkipViewHolder
	 */
	public HideSkipViewTask(SkipViewHolder holder) {
		this.skipHolder = holder;
}

@Override
public void run() {
        // 使用 SkipViewHolder 中的 skipText 处理
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
@Override
public void run() {
        // Clearing skipText makes a second task for the same holder do nothing.
        TextView sv = skipHolder.skipText;
        if (sv != null) {
        sv.setVisibility(View.GONE);
        skipHolder.skipText = null;
        }
        }
        }, 10);
        }
}
