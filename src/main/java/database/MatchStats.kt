/*
 * Wraps one positional match list and its player lists; each accessor reads a fixed index when
 * called, returns the raw value uncast, and throws IndexOutOfBoundsException only then if the list
 * is too short.
 */
package database

/**
 * One match of DB_INSERT_COPADO's DATA, read by position:
 * [partid, golesLocal, golesVisita, espGeneral, entIngresos, penalGolesLocal, penalGolesVisita, players].
 */
class MatchStats(private val data: List<Any?>) {
    fun partid() = data[0]
    fun golesLocal() = data[1]
    fun golesVisita() = data[2]
    fun espGeneral() = data[3]
    fun entIngresos() = data[4]
    fun penalGolesLocal() = data[5]
    fun penalGolesVisita() = data[6]
    @Suppress("UNCHECKED_CAST")
    fun players() = (data[7] as List<List<Any?>>).map { PlayerStats(it) }

    /** [jugid, equid, titular, minutos, pts, calificacion, mvp, goles, amarillas, rojas] */
    class PlayerStats(private val data: List<Any?>) {
        fun jugid() = data[0]
        fun equid() = data[1]
        fun titular() = data[2]
        fun minutos() = data[3]
        fun pts() = data[4]
        fun calificacion() = data[5]
        fun mvp() = data[6]
        fun goles() = data[7]
        fun amarillas() = data[8]
        fun rojas() = data[9]
    }
}
