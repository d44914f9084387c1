// Stand-in for the QQ sign-in/share SDK (needs the QQ app, not rebuilt here): the result callbacks
// of a QQ request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
