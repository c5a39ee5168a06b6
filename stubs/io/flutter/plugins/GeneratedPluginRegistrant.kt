// Stand-in for the Flutter tool's generated registrant: the app's plugin list is not here.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegistrant {
    /**
     * Registers no plugins, unlike the generated registrant.
     */
    fun registerWith(flutterEngine: FlutterEngine) {}
}
