package app.database.dao

/**
 * Declares an empty interface, so implementing it adds no methods to a type.
 */
interface Marker
