/*
 * Maps a positional list of player values to properties; a list shorter than ten elements throws
 * during construction.
 */
package app.qualalia

class DatosJugador(data: List<Any?>) {
    val jugadorID = data[0]
    val equipoID = data[1]
    val titular = data[2]
    val minutos = data[3]
    val calificacion = data[4]
    /**
     * These casts throw on any non-null value that is not an Int.
     */
    val mvp = data[5] as Int?
    val goles = data[6] as Int?
    val amarillas = data[7] as Int?
    val rojas = data[8] as Int?
    val asistencias = data[9] as Int?
}
