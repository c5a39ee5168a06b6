/*
 * Runs MainActivity under Robolectric and checks its channel calls, its fibonacci helper and
 * DatosJugador. The database tests seed qualalia.db directly, send the call through DartSide.send
 * with the same name and version 1, and then read the tables back as comma-joined rows.
 */
package app.qualalia

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigInteger
import database.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun database(activity: MainActivity) = DbHelper(activity, "qualalia.db", null, 1).writableDatabase

    private fun rows(activity: MainActivity, sql: String) = database(activity).use { db ->
        db.rawQuery(sql, null).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(",") { c.getString(it) } else null }.toList()
        }
    }

    /**
     * A match scored 3-1 with fixed spectator and income values and null penalty goals.
     */
    private fun match(partid: Int, players: List<List<Any?>>) = listOf(partid, 3, 1, 20000, 900, null, null, players)

    private fun player(jugid: Int) = listOf(jugid, 5, 1, 90, 3, 7.5, 0, 1, 0, 0)

    @Test
    fun startedActivityAnswersCheck() {
        assertEquals(listOf("a"), DartSide.send(DartSide.start(), "NO_TE_COCHIS", null))
    }

    @Test
    fun fibonacciStartsAtOneOne() {
        val activity = MainActivity()
        assertEquals(BigInteger.valueOf(5), activity.fibonacci(5))
        assertEquals(BigInteger.ONE, activity.fibonacci(0))
        assertEquals(BigInteger.ONE, activity.fibonacci(1))
    }

    @Test
    fun datosJugadorReadsTenItems() {
        // Only the last item is 3, so asistencias comes from index 9; a string at index 5 fails in
        // the constructor with ClassCastException.
        assertEquals(3, DatosJugador(listOf(1, 5, 1, 90, 7.5, 1, 2, 0, 0, 3)).asistencias)
        assertThrows(ClassCastException::class.java) { DatosJugador(listOf(1, 5, 1, 90, 7.5, "1", 2, 0, 0, 3)) }
    }

    @Test
    fun ortoReadsActivePlayersInTeams() {
        val activity = DartSide.start()
        database(activity).use {
            it.execSQL("INSERT INTO jug_jugadores VALUES (?, ?, ?, ?)", arrayOf(10, 1, 2, 80))
            it.execSQL("INSERT INTO eq_equipos VALUES (?)", arrayOf(5))
            it.execSQL("INSERT INTO eq_equipos_jugadores VALUES (?, ?)", arrayOf(10, 5))
        }
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // Output is captured so the check below can look for excepcion in what ORTO prints; the
        // finally restores the real stream even if the send fails.
        System.setOut(PrintStream(out, true))
        try {
            assertEquals(listOf(true), DartSide.send(activity, "ORTO", mapOf("DB_NAME" to "qualalia.db", "DB_VERSION" to 1)))
        } finally {
            System.setOut(stdout)
        }
        assertFalse(out.toString(), out.toString().contains("excepcion"))
    }

    @Test
    fun insertSavesWholeBatchOrNothing() {
        val activity = DartSide.start()
        database(activity).use { it.execSQL("INSERT INTO tor_partidos(partid, par_status) VALUES (?, ?), (?, ?)", arrayOf(1, 1, 2, 1)) }
        fun insert(vararg matches: List<Any?>) =
            DartSide.send(activity, "DB_INSERT_COPADO", mapOf("DB_NAME" to "qualalia.db", "DATA" to matches.toList(), "DB_VERSION" to 1))

        // Match 2 has no players, so the whole call answers false and neither match changes: both
        // keep status 1, and no player rows are written.
        assertEquals(listOf(false), insert(match(1, listOf(player(10), player(11))), match(2, listOf())))
        assertEquals(listOf("1,1", "2,1"), rows(activity, "SELECT partid, par_status FROM tor_partidos"))
        assertEquals(listOf("0"), rows(activity, "SELECT count(*) FROM tor_partidos_jugadores"))

        // With players in both matches, each match gets status 2 and its score, and each player
        // row takes its match id and team 5.
        assertEquals(listOf(true), insert(match(1, listOf(player(10), player(11))), match(2, listOf(player(12), player(13)))))
        assertEquals(listOf("1,2,3,1", "2,2,3,1"), rows(activity, "SELECT partid, par_status, par_goles_local, par_goles_visita FROM tor_partidos"))
        assertEquals(listOf("10,1,5", "11,1,5", "12,2,5", "13,2,5"), rows(activity, "SELECT tpj_jugid, tpj_partid, tpj_equid FROM tor_partidos_jugadores"))
    }
}
