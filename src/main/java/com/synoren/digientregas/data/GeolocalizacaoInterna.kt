/*
 * Plain holder of one position; both coordinates are 0.0 until they are set.
 */
package com.synoren.digientregas.data

/**
 * A position kept in the database as "latitude,longitude".
 */
class GeolocalizacaoInterna {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
