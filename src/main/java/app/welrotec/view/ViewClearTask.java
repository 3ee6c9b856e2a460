/*
 * Detaches a closed display's views on the main looper after a 10 ms delay, and drops the
 * container and layoutView references. FsView.closeViews posts it during a full close.
 */
package app.welrotec.view;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class ViewClearTask implements Runnable {

    public final FsView controller;

    public ViewClearTask(FsView ctrl) {
        this.controller = ctrl;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     // Everything depends on container being set, so if
                                     // setupLayout never found a container, layoutView is not
                                     // touched here.
                                     if (controller.container != null) {
                                         if (controller.container.getChildCount() > 0) {
                                             controller.container.removeAllViews();
                                         }
                                         if (controller.layoutView != null) {
                                             ((ViewGroup) controller.layoutView.getParent()).removeView(controller.layoutView);
                                             controller.layoutView = null;
                                         }
                                         if (controller.container != null) {
                                             controller.container = null;
                                         }
                                     }
                                 }
                             }
                        , 10);
    }
}
