// Stand-in for the QQ sign-in/share SDK (needs the QQ app, not rebuilt here): a failed QQ request.
// The app reads nothing from it, so it is empty.
package com.tencent.tauth;

public class UiError {
}
