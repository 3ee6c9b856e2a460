/*
 * Turns a close event code into at most one callback on the display's listener, posted to the main
 * looper. FsView.closeViews creates it only when the whole display closes, and the listener is
 * read from the controller when the delayed runnable runs, not when the task is built.
 */
package app.welrotec.view;

import android.os.Handler;
import android.os.Looper;

import com.umeng.commsdk.srtx.datas.FsEvent;
import com.umeng.commsdk.srtx.inter.CBLisenter;

public class EventDispatchTask implements Runnable {

    public final FsView controller;
    public final int eventType;

    public EventDispatchTask(FsView ctrl, int evt) {
        this.controller = ctrl;
        this.eventType = evt;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			@Override
			public void run() {
				CBLisenter listener=controller.listener;
				if(listener==null){
					return;
				}
				
				// Begin and show-begin events map directly to callbacks. An end event reaches
				// onComplete, onError or onUnComplete by its sub-kind, and an end event matching
				// none of them produces no callback.
				if (FsEvent.IsBeginEvent(eventType)){
					listener.onBegin();
				}
				else if(FsEvent.IsShowBeginEvent(eventType)){
					listener.onShow();
				}
				else if(FsEvent.IsEndEvent(eventType)){
					if(FsEvent.IsSuccEvent(eventType)){
						listener.onComplete();
					}
					else if(FsEvent.IsErrEvent(eventType)){
						listener.onError();
					}
					else if(FsEvent.IsCloseEvent(eventType)){
						listener.onUnComplete();
					}
				}
			}}, FsEvent.IsSuccEvent(eventType)?1000:100);
    }
}
