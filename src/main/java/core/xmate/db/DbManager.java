/*
 * Maps classes to SQLite tables by reflection: @Table gives the table name and each public @Column
 * field gives a column. createTableIfNotExist builds a table, save inserts one row per entity, and
 * a Selector reads the rows back through CursorIterator in _id order. Int and long fields,
 * primitive or boxed, become INTEGER columns, and all others become TEXT.
 */
package core.xmate.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import core.xmate.db.annotation.Column;
import core.xmate.db.annotation.Table;
import core.xmate.db.sqlite.CursorIterator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Entities in tables: a class's @Table name and its @Column fields (integers, text, or null).
 */
public class DbManager {

    public final SQLiteDatabase db;

    public DbManager(SQLiteDatabase db) {
        this.db = db;
    }

    public static String tableOf(Class<?> type) {
        // The class must carry @Table; otherwise getAnnotation gives null and this line throws a
        // NullPointerException.
        return type.getAnnotation(Table.class).name();
    }

    public static List<Field> columnsOf(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        // getFields lists only public fields, inherited ones included, and promises no order.
        for (Field field : type.getFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                columns.add(field);
            }
        }
        return columns;
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == long.class || type == Integer.class || type == Long.class;
    }

    public void createTableIfNotExist(Class<?> type) throws DbException {
        // Every table starts with an autoincrementing _id key: @Table(name = "note") with an int
        // column "n" gives CREATE TABLE IF NOT EXISTS "note" ("_id" INTEGER PRIMARY KEY
        // AUTOINCREMENT, "n" INTEGER).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableOf(type))
                .append("\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnsOf(type)) {
            sql.append(", \"").append(field.getAnnotation(Column.class).name()).append("\" ")
                    .append(isInteger(field.getType()) ? "INTEGER" : "TEXT");
        }
        try {
            // A table that already exists keeps its columns, so a newly added field gets no column
            // from this call.
            db.execSQL(sql.append(")").toString());
        } catch (SQLException e) {
            // The closing parenthesis is already appended, so the message is the full statement.
            throw new DbException(sql.toString(), e);
        }
    }

    public void save(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnsOf(entity.getClass())) {
                Object value = field.get(entity);
                // Values go in as toString text and null goes in as SQL NULL. SQLite's INTEGER
                // affinity stores the text of a whole number as an integer.
                values.put(field.getAnnotation(Column.class).name(), value == null ? null : value.toString());
            }
            // insertOrThrow throws SQLException on failure instead of returning -1.
            db.insertOrThrow(tableOf(entity.getClass()), null, values);
        } catch (IllegalAccessException | SQLException e) {
            throw new DbException("save " + entity, e);
        }
    }

    public <T> Selector<T> selector(Class<T> type) {
        return new Selector<>(this, type);
    }

    public static class Selector<T> {
        private final DbManager manager;
        private final Class<T> type;

        Selector(DbManager manager, Class<T> type) {
            this.manager = manager;
            this.type = type;
        }

        /** Every row, in the order written, read one by one. */
        public CursorIterator queryIterator() {
            // _id autoincrements, so sorting by it yields rows in insertion order.
            Cursor cursor = manager.db.query(tableOf(type), null, null, null, null, null, "_id");
            return new CursorIterator(cursor, type);
        }
    }
}
