// Stand-in for the JPush push client (a push service, not rebuilt here): a notification handed to a
// JPushMessageReceiver. The app reads none of its fields, and no push arrives, so it is empty.
package cn.jpush.android.api;

public class NotificationMessage {
}
