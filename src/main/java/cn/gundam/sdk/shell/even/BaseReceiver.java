package cn.gundam.sdk.shell.even;

/**
 * 事件接收者基类：创建时挂到EventPublisher上，detach后不再收到事件。
 * 接收方法用@Subscribe(event = N)标记。
 */
public abstract class BaseReceiver {

    public BaseReceiver() {
        // Registering in the constructor means events can arrive before a subclass constructor has
        // finished.
        EventPublisher.instance().attach(this);
    }

    public void detach() {
        EventPublisher.instance().detach(this);
    }
}
