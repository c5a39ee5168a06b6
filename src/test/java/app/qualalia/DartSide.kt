/*
 * Drives the app as the Dart side would: it starts MainActivity under Robolectric, turns each JSON
 * call from the calls property into plain maps and lists, sends it on the app's channel and prints
 * the reply, then waits for background coroutine work. The tests share send, which needs an
 * activity from start because that activity's engine holds the channel handlers.
 */
package app.qualalia

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Dart side's part, for the start command: launches MainActivity and sends each call of
 * -Dcalls='[{"method": "...", "arguments": {...}}]' on the app's channel, printing each reply.
 */
@RunWith(RobolectricTestRunner::class)
class DartSide {

    @Test
    fun run() {
        val activity = start()
        val calls = JSONArray(System.getProperty("calls", "[]"))
        for (i in 0 until calls.length()) {
            val call = calls.getJSONObject(i)
            val reply = send(activity, call.getString("method"), plain(call.opt("arguments")))
            // A missing reply is null, so the fallback one-item list supplies the printed text.
            println(call.getString("method") + " replied " + (reply ?: listOf("nothing within 10 s"))[0])
        }
        // The handlers' background work prints after the reply: wait until it is done.
        Thread.sleep(500)
        // Worker threads of the coroutine Dispatchers.Default are named DefaultDispatcher; the
        // loop checks every 200 ms until none of them is running.
        while (Thread.getAllStackTraces().keys.any { it.name.startsWith("DefaultDispatcher") && it.state == Thread.State.RUNNABLE }) {
            Thread.sleep(200)
        }
    }

    companion object {
        fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        /** Sends one call as the Dart side does; the reply comes as a one-item list, or null. */
        fun send(activity: MainActivity, method: String, arguments: Any?): List<Any?>? {
            val replies = ArrayBlockingQueue<List<Any?>>(1)
            activity.flutterEngine!!.dartExecutor.binaryMessenger.send("app.qualalia/CANALITO_COPADO", MethodCall(method, arguments)) { replies.add(listOf(it)) }
            // Replies come on the main looper, which this thread runs.
            repeat(1000) {
                shadowOf(Looper.getMainLooper()).idle()
                replies.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
            }
            return null
        }

        private fun plain(value: Any?): Any? = when (value) {
            is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
            is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
