/*
 * Implements the ad loader contract without any SDK. Each load looks up the FsView for the serial
 * id and returns quietly when there is none; otherwise it resolves the show index, discards it and
 * throws. show, showInterstitial and the lifecycle hooks are empty, so callers must handle the
 * exception raised by the load methods.
 */
package ads.gdt.loader;

import app.welrotec.view.FsView;
import ads.mediation.sdk.adapter.listener.AdListener;

import android.app.Activity;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Ustr;

// Every load here ends in a NullPointerException once a view is found.
public class StubAdLoader implements AdLoader {

    @Override
    public void loadBanner(int serialid, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialid);
        if (fs == null) {
            return;
        }
        fs.getShowIdx(index);
        throw new NullPointerException();
    }

    @Override
    public void loadSplash(int serialid, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialid);
        if (fs == null) {
            return;
        }
        fs.getShowIdx(index);
        // The cast unboxes the JSON value, so a null here throws before the explicit exception
        // below.
        int showtype = (Integer) Ustr.GetJsonValue(base.GetSerialObj(serialid), "showtype", -1, 0);

        throw new NullPointerException();
    }

    @Override
    public void loadInterstitial(int serialid, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialid);
        if (fs != null) {
            fs.getShowIdx(index);
            throw new NullPointerException();
        }
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void loadNative(int serialid, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialid);
        if (fs != null) {
            fs.getShowIdx(index);
            throw new NullPointerException();
        }
    }

    @Override
    public void loadRewardVideo(int serialid, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialid);
        if (fs == null) {
            return;
        }

        int showidx = fs.getShowIdx(index);
        // Both branches on thirdtype do the same thing, a fresh FsView lookup followed by the
        // throw, so thirdtype does not change the outcome.
        int thirdtype = appdata.GetFstypeIdx(showidx);
        if (thirdtype == 0) {
            // Because the FsView is looked up again, a null second lookup makes this method return
            // normally instead of throwing.
            fs = FsView.getFsByserialId(serialid);
            if (fs != null) {
                fs.getShowIdx(index);
                throw new NullPointerException();
            }
        }
        else {
            fs = FsView.getFsByserialId(serialid);
            if (fs != null) {
                fs.getShowIdx(index);
                throw new NullPointerException();
            }
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume() {
    }

}
