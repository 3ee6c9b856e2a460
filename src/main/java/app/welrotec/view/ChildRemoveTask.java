/*
 * Removes one child ad view from its parent container and then calls a named no-argument method on
 * a listener object, both after a 30 ms delay on the main thread. FsView.closeViews builds one of
 * these for each child config, filling it from the "fathervg", "childvg", "childlistener" and
 * "childfun" keys, and hands it to the main activity's runOnUiThread.
 */
package app.welrotec.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.commsdk.srtx.utils.Ustr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ChildRemoveTask implements Runnable {
    public final Object fatherView;
    public final Object childView;
    public final Object childListener;
    public final String childFun;

    public ChildRemoveTask(FsView ctrl,
                           Object father, Object child,
                           Object lsn, String func) {
        this.fatherView = father;
        this.childView = child;
        this.childListener = lsn;
        this.childFun = func;
    }

    @Override
    public void run() {
        // Even when already on the UI thread, the work is posted again to the main looper with a
        // 30 ms delay, so it runs after the message being handled now. Each of the two steps is
        // skipped on its own when its inputs are null or the method name is empty.
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     try {
                                         // 1. 从容器移除子 View
                                         if (fatherView != null && childView != null) {
                                             ((ViewGroup) fatherView).removeView((View) childView);
                                         }
                                         // 2. 反射调用回调
                                         if (childListener != null && !Ustr.IsEmpty(childFun)) {
                                             // getMethod finds only public methods with no
                                             // parameters, inherited ones included. An unknown
                                             // name ends in the NoSuchMethodException branch, and
                                             // an exception thrown by the callback arrives wrapped
                                             // in InvocationTargetException; both branches only
                                             // print the stack trace.
                                             Method m = childListener.getClass().getMethod(childFun);
                                             m.invoke(childListener);
                                         }
                                     } catch (IllegalAccessException e) {
                                         e.printStackTrace();
                                     } catch (InvocationTargetException e) {
                                         e.printStackTrace();
                                     } catch (NoSuchMethodException e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }
                        , 30);
    }
}
