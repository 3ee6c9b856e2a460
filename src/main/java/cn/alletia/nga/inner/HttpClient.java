/*
 * Sends one HTTP request at a time over HttpURLConnection, going through the system proxy when one
 * is configured. It writes the given bytes as the body and reads the whole response into an
 * HttpResponse. Callers chain the setters (url, method, timeout, user agent, host) and then call
 * sendJson, sendPlain or sendSafely. The connection and cancelled fields are shared with cancel:
 * each send clears cancelled, stores its connection, and calls cancel when done, which disconnects
 * and clears the connection. sendSafely turns exceptions into error responses using that shared
 * flag.
 */
package cn.alletia.nga.inner;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class HttpClient {

    /**
     * 请求方法：GET / POST
     */
    public enum HttpMethod {
        GET,
        POST
    }

    /**
     * Converted by setTimeout to 10000 ms, which is used for both the connect timeout and the read
     * timeout.
     */
    public static final int DEFAULT_TIMEOUT_SECONDS = 10;

    /**
     * Read by sendSafely after an IOException to tell a cancelled request from any other failure.
     */
    public boolean cancelled = false;
    /**
     * Non-null only between the start of a send and the cancel that ends it.
     */
    public HttpURLConnection connection;

    public String url;
    public HttpMethod method;
    public int timeoutMillis;
    public String userAgent;
    public String host;

    /**
     * The defaults are a 10000 ms timeout and the POST method.
     */
    public HttpClient() {
        setTimeout(DEFAULT_TIMEOUT_SECONDS);
        setMethod(HttpMethod.POST);
    }

    /**
     * set timeout seconds
     *
     * @param timeoutSeconds timeout seconds
     * @return this
     */
    public HttpClient setTimeout(int timeoutSeconds) {
        // Zero or negative input is ignored and the previous value is kept, so setTimeout(0) right
        // after construction leaves 10000 ms.
        if (timeoutSeconds <= 0)
            return this;
        timeoutMillis = timeoutSeconds * 1000;
        return this;
    }

    /**
     * set request method
     *
     * @param method request method
     * @return this
     */
    public HttpClient setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * An empty value is ignored. Only sendJson sends the Host header.
     */
    public HttpClient setHost(final String host) {
        if (TextUtils.isEmpty(host)) return this;
        this.host = host;
        return this;
    }

    /**
     * Requires connection to have been set by a send method. The body is written and closed before
     * getResponseCode, since reading the status completes the request. For HTTP error statuses
     * getInputStream throws, so those arrive as an IOException rather than as a response.
     */
    public final HttpResponse executeRequest(byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(data);
        out.flush();
        out.close();
        int code = connection.getResponseCode();
        byte[] body = readStream(connection.getInputStream());
        connection.getInputStream().close();
        return HttpResponse.fromBody(code, body);
    }

    /**
     * True only while a send has stored a connection and cancel has not run since.
     */
    public final boolean isActive() {
        return !cancelled && connection != null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; the caller closes the input
     * stream.
     */
    public final byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, len);
        }
        byte[] bytes = baos.toByteArray();
        IoUtils.closeQuietly(baos);
        return bytes;
    }

    /**
     * set http user-agent
     *
     * @param ua user-agent string
     * @return this
     */
    public HttpClient setUserAgent(String ua) {
        // An empty value is ignored, so userAgent stays null until a non-empty one is set.
        if (TextUtils.isEmpty(ua)) return this;
        userAgent = ua;
        return this;
    }

    /**
     * send plain content
     *
     * @param data plain content
     * @return response
     * @throws IOException io exception
     */
    public HttpResponse sendPlain(byte[] data) throws IOException {
        // Differs from sendJson in two ways: it calls ThreadGuard.check (with true only for GET)
        // before setting the method, and it adds no Content-Type, User-Agent or Host header.
        HttpResponse ret;
        if (!TextUtils.isEmpty(url)) { // 必须有有效的请求地址
            cancelled = false; // a cancel of an earlier request does not carry over to this one
            URL uri = new URL(url);
            Proxy proxy = getSystemProxy();
            HttpURLConnection connection = (HttpURLConnection) (proxy != null ? uri.openConnection(proxy) : uri.openConnection());
            ThreadGuard.check(HttpMethod.GET.equals(method));
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            this.connection = connection;
            ret = executeRequest(data);
            // Releases the connection after a successful exchange. This leaves cancelled true
            // until the next send clears it again.
            cancel();
        } else {
            // An empty url produces an error response with code -20 instead of throwing or
            // connecting.
            ret = HttpResponse.fromError(-20, "请求地址为空");
        }
        return ret;
    }

    /**
     * Builds an HTTP proxy from the platform's default proxy host and port, or returns null when
     * there is no host or the port is -1; the send methods then connect directly.
     */
    public final Proxy getSystemProxy() {
        Proxy proxy = null;
        String proxyHost = android.net.Proxy.getDefaultHost();
        int proxyPort = android.net.Proxy.getDefaultPort();
        if (proxyHost != null && -1 != proxyPort) {
            InetSocketAddress address = new InetSocketAddress(proxyHost, proxyPort);
            proxy = new Proxy(Proxy.Type.HTTP, address);
        }
        return proxy;
    }

    public HttpClient setUrl(String url) {
        if (TextUtils.isEmpty(url)) return this;
        this.url = url;
        return this;
    }

    public final HttpResponse sendJson(byte[] data) throws IOException {
        HttpResponse ret;
        if (!TextUtils.isEmpty(url)) { // 必须有有效的请求地址
            cancelled = false; // a cancel of an earlier request does not carry over to this one
            URL uri = new URL(url);
            Proxy proxy = getSystemProxy();
            HttpURLConnection connection = (HttpURLConnection) (proxy != null ? uri.openConnection(proxy) : uri.openConnection());
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8"); // UTF-8编码
            // userAgent is null if setUserAgent was never given a non-empty value.
            connection.setRequestProperty("User-Agent", userAgent);
            if (!TextUtils.isEmpty(host))
                connection.setRequestProperty("Host", host);
            this.connection = connection;
            ret = executeRequest(data);
            cancel();
        } else {
            ret = HttpResponse.fromError(-20, "请求地址为空");
        }
        return ret;
    }

    /**
     * Disconnects only when a request is in progress, but always sets the flag and clears the
     * connection, so a second call changes nothing further.
     */
    public void cancel() {
        if (isActive()) connection.disconnect();
        cancelled = true;
        connection = null;
    }

    /**
     * Never throws. No network gives -3, checked before connecting. An IOException after a cancel
     * of this request gives -11. Every other IOException gives -5, whatever its cause.
     */
    public HttpResponse sendSafely(byte[] data) {
        int code;
        String message = null;
        // The connectivity check comes before sendJson. An empty url therefore still reaches
        // sendJson and returns its -20 response rather than an exception code.
        if (WifiInfoUtils.isNetworkConnected()) {
            try {
                return sendJson(data);
            } catch (IOException e) {
                if (cancelled) {
                    code = -11;
                    message = "取消请求";
                } else {
                    code = -5;
                    message = "连接超时";
                }
                cancel(); // the failed request's connection is released too
            }
        } else {
            code = -3;
            message = "没有网络";
        }
        return HttpResponse.fromError(code, message);
    }

}
