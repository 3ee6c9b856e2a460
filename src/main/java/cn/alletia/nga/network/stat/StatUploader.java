/*
 * Sends a list of log strings to the server off the calling thread. uploadContent wraps the list
 * in ContentList and posts it to the "sdk/log/biz" path on a NETWORK-type task, then logs success
 * or the returned error code.
 */
package cn.alletia.nga.network.stat;

import cn.alletia.nga.inner.NetworkClient;
import cn.alletia.nga.inner.ThreadType;
import cn.alletia.nga.inner.TaskDispatcher;
import cn.alletia.nga.inner.Logger;
import cn.alletia.nga.network.SimpleResponse;
import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import java.util.List;

public class StatUploader {
    public static final String LOG_TAG = "BG-STAT";
    /**
     * JSON body for the upload, whose only field is serialized under the key "contentList".
     */
    public static class ContentList extends AbstractJsonBean{
        @Expose
        @SerializedName(value = "contentList")
        public List<String> contentList;

        /**
         * Keeps the caller's list reference, so the caller should not change the list after
         * uploadContent is called.
         */
        public ContentList(List<String> contentList) {
            this.contentList = contentList;
        }
    }

    public static void uploadContent(final List<String> list){
        TaskDispatcher.dispatch(ThreadType.NETWORK, new Runnable() {
            @Override
            public void run() {
                SimpleResponse response =
                        NetworkClient.post("sdk/log/biz", new ContentList(list));
                // No retry is made: a failed upload is only logged with the response code.
                if(response.isSucc()){
                    Logger.d(LOG_TAG, "上传成功");
                }else{
                    Logger.d(LOG_TAG, "上传失败，错误码:" + response.getCode());
                }
            }
        });
    }
}
