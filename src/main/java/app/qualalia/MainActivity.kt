/*
 * Bridges a Flutter UI to native work over one MethodChannel: configureFlutterEngine registers
 * plugins and routes calls on that channel to handleMethodCall, which compares the method name
 * with three values. Each matched branch works in a coroutine on Dispatchers.Default. The two
 * database branches open a DbHelper database from the call's DB_NAME and DB_VERSION arguments,
 * close it in finally, and reply with a Boolean on the UI thread. The check branch replies at once
 * while a large Fibonacci number is computed in the background. onCreate initializes the AppLovin
 * SDK.
 */
package app.qualalia

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import com.applovin.sdk.AppLovinSdk
import database.DbHelper
import database.MatchStats
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity: FlutterActivity() {

    /**
     * The Dart side must use this exact channel name and these method strings, or its calls never
     * reach handleMethodCall.
     */
    private val channelName = "app.qualalia/CANALITO_COPADO"
    private val insertMethod = "DB_INSERT_COPADO"
    private val checkMethod = "NO_TE_COCHIS"

    override fun configureFlutterEngine(
        flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // The handler is installed per engine, so it is set each time Flutter configures a new
        // engine for this activity.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName).setMethodCallHandler {
                call, result -> handleMethodCall(call, result)
        }
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {

        // The branches are separate ifs rather than else-ifs, so each name test runs, but a call
        // can match only one of them.
        if(call.method == this.checkMethod){

            // fibonacci(100000) loops about 100000 times on BigInteger, so it runs off the main
            // thread and the Dart caller gets "a" without waiting for it.
            CoroutineScope(Dispatchers.Default).launch{
                println("Que rico coñito joder " + this@MainActivity.fibonacci(100000))
            }

            result.success("a")
        }

        if (call.method == "ORTO"){

            val DB_NAME = call.argument<String>("DB_NAME")
            val DB_VERSION = call.argument<Int>("DB_VERSION")

            // DB_NAME and DB_VERSION are unwrapped with !! inside the coroutine, so a missing
            // argument throws there, before the try, and no reply is sent.
            CoroutineScope(Dispatchers.Default).launch {

                val db: SQLiteDatabase = DbHelper(context = this@MainActivity,name = DB_NAME!!,factory = null, version = DB_VERSION!!).readableDatabase
                var res = true

                try{


                    // Selects players with jug_jstdid = 1 together with their team id, ordered by
                    // position ascending and then by jug_poder descending.
                    val cursor: Cursor = db.rawQuery("SELECT jug_jugadores.*, eq_equipos.equid\n" +
                            "FROM jug_jugadores\n" +
                            "  INNER JOIN eq_equipos_jugadores ON jug_jugadores.jugid = eq_equipos_jugadores.eqju_jugid\n" +
                            "  INNER JOIN eq_equipos ON eq_equipos_jugadores.eqju_equid = eq_equipos.equid\n" +
                            "WHERE jug_jugadores.jug_jstdid = 1 \n" +
                            "ORDER BY jug_jugadores.jug_posid asc, jug_jugadores.jug_poder desc", arrayOf<String>())

                    while (cursor.moveToNext()){
                        var row = ""

                        for (i in 0 until cursor.columnCount - 1){
                            row += cursor.getString(i) + " "
                        }

                    }
                    cursor.close()
                }catch (e : Exception){
                    println("excepcion " + e)
                    res = false
                }finally {
                    println("finally")
                    db.close()
                    // Flutter requires MethodChannel replies on the platform thread, so the
                    // Boolean is posted there from the background coroutine.
                    runOnUiThread {
                        result.success(res)
                    }
                }

            }
        }

        if(call.method == this.insertMethod){

            val DB_NAME = call.argument<String>("DB_NAME")
            val matchStats = call.argument<List<Any?>>("DATA")
            val DB_VERSION = call.argument<Int>("DB_VERSION")
            var res : Boolean = false

            // If any of the three arguments is missing, no coroutine starts and no reply is sent.
            if(DB_NAME != null && matchStats != null && DB_VERSION != null){

                CoroutineScope(Dispatchers.Default).launch {
                    val db: SQLiteDatabase = DbHelper(context = this@MainActivity,name = DB_NAME,factory = null, version = DB_VERSION).writableDatabase
                    val time = System.currentTimeMillis()

                    try{
                        // The updates and inserts for all matches share one transaction, so a
                        // failure on any match discards the whole batch.
                        db.beginTransaction()

                        matchStats.forEach{ match ->
                            val matchStat = MatchStats(match as List<Any>)

                            // Numeric values are concatenated straight into the SQL text, and each
                            // listed match gets par_status = 2 along with its scores.
                            db.execSQL(" \n" +
                                "                                    UPDATE tor_partidos \n" +
                                "                                    SET par_goles_local = " + matchStat.golesLocal() + ", par_goles_visita = " + matchStat.golesVisita() + ",\n" +
                                "                                        par_status = 2, par_esp_general = " + matchStat.espGeneral() + ", \n" +
                                "                                        par_ent_ingresos = " + matchStat.entIngresos() + ",\n" +
                                "                                        par_penal_goles_local = " + matchStat.penalGolesLocal() + ", par_penal_goles_visita = " + matchStat.penalGolesVisita() + "\n" +
                                "                                    WHERE partid = " + matchStat.partid() + "\n" +
                                "                                ")

                            // Builds one multi-row INSERT per match; for example, two players give
                            // "VALUES (...),(...)". An empty player list leaves nothing after
                            // VALUES, SQLite rejects it, and the batch rolls back.
                            db.execSQL("\n" +
                                "                                    INSERT INTO tor_partidos_jugadores(tpj_jugid, tpj_partid, tpj_equid, tpj_titular, tpj_minutos,\n" +
                                "                                      tpj_pts, tpj_calificacion, tpj_mvp, tpj_goles, tpj_amarillas, tpj_rojas)\n" +
                                "                                    VALUES " + matchStat.players()
                                .map { player -> "(" + player.jugid() +  ","  + matchStat.partid() + "," + player.equid() + ","+ player.titular() + "," + player.minutos() + "," + player.pts() + "," + player.calificacion() + "," + player.mvp() + "," + player.goles()  + "," + player.amarillas() + ","+ player.rojas() + ")"}
                                .joinToString(",") + "\n" + "                                "
                            )
                        }

                        // Marked successful only after every match has been written, so
                        // endTransaction in finally commits; if an exception skips this line,
                        // endTransaction rolls back instead.
                        db.setTransactionSuccessful()
                        println("TRANSACCION EXITOSA")
                        res = true

                    }catch (e: Exception){
                        println("EXCEPTIOM KOTLIN")
                        println(e)
                        res = false
                    }finally {
                        val finalTime = System.currentTimeMillis() - time
                        println("TIME EXECUTION " + finalTime)
                        db.endTransaction()
                        db.close()

                        runOnUiThread {
                            result.success(res)
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns F(n) with F(1) = F(2) = 1. For n = 3, the loop runs for i = 2 and then i = 3, giving
     * current = 1 and then 2. When n is below 2, the loop does not run and the result is 1.
     */
    fun fibonacci(n: Int): BigInteger {
        var previous = BigInteger.ZERO
        var current = BigInteger.ONE
        var tmp = BigInteger.ONE
        for (i in 2..n) {
            tmp = previous.add(current)
            previous = current
            current = tmp
        }
        return current
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the AppLovin SDK with the activity context when the activity is created.
        AppLovinSdk.initializeSdk(context)
    }
}
