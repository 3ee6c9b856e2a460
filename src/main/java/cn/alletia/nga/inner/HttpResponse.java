package cn.alletia.nga.inner;

/**
 * Result of one HTTP send: the status and body, or a local error code and message.
 */
public class HttpResponse {
    private int code;
    private byte[] body;
    private String message;
    private boolean error;

    /**
     * message stays null and isError is false.
     */
    public static HttpResponse fromBody(int code, byte[] body) {
        HttpResponse response = new HttpResponse();
        response.code = code;
        response.body = body;
        return response;
    }

    /**
     * body stays null, so callers must check isError before reading the body.
     */
    public static HttpResponse fromError(int code, String message) {
        HttpResponse response = new HttpResponse();
        response.code = code;
        response.message = message;
        response.error = true;
        return response;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }
}
