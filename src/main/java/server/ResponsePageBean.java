/*
 * Types a paged reply: the envelope's data is a PageData that holds the page counters beside the
 * items, whose type T the caller picks, as ServiceManager does with List types.
 */
package server;

/**
 * A reply whose data is one page: {"total", "per_page", "current_page", "last_page", "data"}.
 */
public class ResponsePageBean<T> extends ResponseBean<ResponsePageBean.PageData<T>> {

    public static class PageData<T> {
        private int total;
        private int per_page;
        private int current_page;
        private int last_page;
        private T data;

        public int getTotal() {
            return total;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public T getData() {
            return data;
        }
    }
}
