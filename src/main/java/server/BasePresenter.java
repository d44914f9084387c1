/*
 * Presenter contract of two no-argument calls: subscribe and unSubscribe.
 */
package server;

public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}
