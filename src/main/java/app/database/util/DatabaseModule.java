/*
 * Declares an empty class with no fields or methods.
 */
package app.database.util;

public class DatabaseModule {
}
