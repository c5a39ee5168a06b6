/*
 * Opens the app's SQLite file through SQLiteOpenHelper, which calls onCreate while the file's user
 * version is 0 and then sets that version to the one given.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's SQLite database. The name may be a plain name or the absolute path of the file
 * that the Dart side keeps; a file made elsewhere keeps the tables that it already has.
 */
class DbHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int)
    : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        // IF NOT EXISTS lets onCreate run over a file made elsewhere without failing on tables it
        // already has; columns with no declared type store each value as given.
        db.execSQL("CREATE TABLE IF NOT EXISTS jug_jugadores (jugid INTEGER PRIMARY KEY, jug_jstdid, jug_posid, jug_poder)")
        db.execSQL("CREATE TABLE IF NOT EXISTS eq_equipos (equid INTEGER PRIMARY KEY)")
        db.execSQL("CREATE TABLE IF NOT EXISTS eq_equipos_jugadores (eqju_jugid, eqju_equid)")
        db.execSQL("CREATE TABLE IF NOT EXISTS tor_partidos (partid INTEGER PRIMARY KEY, par_goles_local, par_goles_visita, par_status, par_esp_general, par_ent_ingresos, par_penal_goles_local, par_penal_goles_visita)")
        db.execSQL("CREATE TABLE IF NOT EXISTS tor_partidos_jugadores (tpj_jugid, tpj_partid, tpj_equid, tpj_titular, tpj_minutos, tpj_pts, tpj_calificacion, tpj_mvp, tpj_goles, tpj_amarillas, tpj_rojas)")
    }

    /**
     * An empty upgrade only raises the stored version, so the tables stay as they were.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
