package server;

/**
 * The envelope of every API reply: {"code": 1, "msg": "...", "data": ...}. Only code 1 is success.
 */
public class ResponseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isCodeSuccess() {
        return code == 1;
    }
}
