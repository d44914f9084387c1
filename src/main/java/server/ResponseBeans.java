package server;

import java.util.List;

/**
 * A reply whose data is a list.
 */
public class ResponseBeans<T> extends ResponseBean<List<T>> {
}
