/*
 * Builds a new instance of one entity class for each row, one row per moveToNext call, by matching
 * each @Column field to the cursor column of the same name. A field whose cell is NULL keeps its
 * constructor value. Closing this iterator closes the cursor.
 */
package core.xmate.db.sqlite;

import android.database.Cursor;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;
import core.xmate.db.annotation.Column;

import java.io.Closeable;
import java.lang.reflect.Field;

/**
 * The rows of a query read one at a time as entities; a read error comes wrapped in a
 * RuntimeException around its DbException.
 */
public class CursorIterator implements Closeable {

    private final Cursor cursor;
    private final Class<?> type;

    public CursorIterator(Cursor cursor, Class<?> type) {
        this.cursor = cursor;
        this.type = type;
    }

    /** The next entity, or null after the last. */
    public Object moveToNext() {
        if (!cursor.moveToNext()) {
            return null;
        }
        try {
            // The entity class needs a public no-argument constructor.
            Object entity = type.getConstructor().newInstance();
            for (Field field : DbManager.columnsOf(type)) {
                // A column missing from the cursor throws IllegalArgumentException, which the
                // catch below wraps.
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> kind = field.getType();
                // A NULL cell is skipped, so an int field keeps 0 and a String field keeps null.
                if (cursor.isNull(index)) {
                    continue;
                }
                if (kind == int.class || kind == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (kind == long.class || kind == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else {
                    // Any other field type is given a String, and a field that cannot hold one
                    // makes set throw IllegalArgumentException.
                    field.set(entity, cursor.getString(index));
                }
            }
            return entity;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            // moveToNext declares no checked exception, so the DbException travels inside a
            // RuntimeException.
            throw new RuntimeException(new DbException("read " + type.getName(), e));
        }
    }

    @Override
    public void close() {
        cursor.close();
    }
}
