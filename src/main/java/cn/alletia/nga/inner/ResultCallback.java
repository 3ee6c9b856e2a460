package cn.alletia.nga.inner;

public interface ResultCallback<T> {
    void onResult(boolean success, int code, String msg, T data);
}
