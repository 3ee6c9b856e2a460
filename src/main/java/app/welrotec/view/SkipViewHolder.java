/*
 * Mutable holder for a skip TextView, read from the "skipview" child config and cleared by
 * HideSkipViewTask.
 */
package app.welrotec.view;

import android.widget.TextView;

public class SkipViewHolder {
	public TextView skipText;
}
