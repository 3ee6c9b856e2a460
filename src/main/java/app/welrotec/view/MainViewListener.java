/*
 * Listener handed to MainView.setInterface by FsView.addFsView. Its constructor body is empty, so
 * all behaviour comes from AdListener.
 */
package app.welrotec.view;

import android.app.Activity;

import com.umeng.commsdk.crtx.Fir.MainView;

import ads.mediation.sdk.adapter.listener.AdListener;

public class MainViewListener extends AdListener {
    public MainViewListener(RandomHolder randomHolder, MainView mainView, int adType, final int serialId, final int childSerialId, final Activity activity, final int showIdx) {
    }
}
