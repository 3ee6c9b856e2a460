package cn.alletia.nga.dislike;

public interface NGAdDislike {
    interface DislikeInteractionCallback {
        /**
         * The express wrapper passes the same value on to reportCloseConfirmBtn.
         */
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
