// Stand-in for Flutter's method channels: calls arrive as plain values, with no codec between.
package io.flutter.plugin.common

import android.os.Looper

/** Routes a call from the Dart side to the handler set on the named channel. */
class BinaryMessenger {

    val handlers = HashMap<String, MethodChannel.MethodCallHandler?>()

    fun send(channel: String, call: MethodCall, reply: MethodChannel.Result) {
        // As in Flutter, a reply is taken on the main thread alone.
        handlers[channel]?.onMethodCall(call) { check(Looper.myLooper() == Looper.getMainLooper()) { "reply off the main thread" }; reply.success(it) }
    }
}

class MethodCall(val method: String, val arguments: Any?) {

    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<String, Any?>?)?.get(key) as T?
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    /**
     * Has only success, while Flutter's Result also has error and notImplemented.
     */
    fun interface Result {
        fun success(result: Any?)
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.handlers[name] = handler
    }
}
