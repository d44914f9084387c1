/*
 * View contract: show an error text, show a loading text, and stop loading.
 */
package server;

public interface BaseView {
    void showError(String msg);

    void showLoading(String msg);

    void stopLoading();
}
