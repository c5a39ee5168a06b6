// Stand-in for the registrant that the Flutter tool generates from the app's plugin list,
// which is not here: it registers no plugin.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegistrant {
    fun registerWith(flutterEngine: FlutterEngine) {}
}
