package app.ad.show;

import static org.junit.Assert.assertEquals;

import com.umeng.commsdk.srtx.datas.appdata;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowIdxChooserTest {
    @Test
    public void shortNativeRateIsIgnoredNotFatal() throws Exception {
        appdata.Fskey[1] = "1110000001#0#3000000001#0#0#0";
        appdata.IsInCheckdate = false;
        appdata.FsShowidxOrder[1] = new ArrayList<>(Arrays.asList("110"));
        appdata.RateOfNativeInner = "0000000"; // fewer than the five two-digit bands
        ShowIdxChooser.nativeInnerRate = "";
        // The rate string is too short to hold every band, yet the choice must still come back
        // with the one configured entry instead of throwing.
        JSONObject got = ShowIdxChooser.GetTurnedShowidx(1, 0, false, "");
        assertEquals("110", got.getString("mid"));
    }
}
