/*
 * Counts down a display's timeout and closes the whole display with FsEvent.ERROR once the
 * remainder drops below 500 ms, unless the main child has reached show-begin or an end state.
 * FsLoadTask schedules it on the controller's Timer every delay ms.
 */
package app.welrotec.view;

import com.umeng.commsdk.srtx.datas.FsEvent;

import java.util.TimerTask;

public class FsTimeoutTask extends TimerTask {

    public final FsView controller;
    public final int delay; // 单次执行间隔（毫秒）

    public FsTimeoutTask(FsView ctrl, int delay) {
        this.controller = ctrl;
        this.delay = delay;
    }

    @Override
    public void run() {
        controller.timeout -= delay; // 每次减去执行间隔
        // Because of the state checks, a display that has begun showing is never closed by this
        // task, however far the countdown falls.
        boolean isEnd = controller.timeout < 500
                && controller.state != FsEvent.SHOWBEGIN
                && !FsEvent.IsEndEvent(controller.state);
        if (isEnd) {
            controller.closeViews(-1, FsEvent.ERROR, true);
        }
    }
}
