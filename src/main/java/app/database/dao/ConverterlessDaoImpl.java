/*
 * Implements Marker with no instance members; its static getRequiredConverters returns an empty
 * list.
 */
package app.database.dao;

import java.util.Collections;
import java.util.List;

public final class ConverterlessDaoImpl implements Marker {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
