/*
 * Runs a database's schema as an ordered list of version classes. SQLiteOpenHelper's version is
 * the list's length, so a database stored at an older version runs only the classes from its
 * stored version onward. get opens the database on its first call, which is when the helper
 * creates or upgrades it.
 */
package core.xmate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * A SQLite database whose schema is a list of versions: a new database runs them all, an older one
 * runs those it lacks, in order.
 */
public abstract class AutoDb {

    public interface IVersion {
        void onUpgrade(DbManager manager) throws DbException;
    }

    private final SQLiteOpenHelper helper;
    private DbManager manager;

    public AutoDb(Context context, String dbName, final List<Class<? extends IVersion>> versions) {
        helper = new SQLiteOpenHelper(context, dbName, null, versions.size()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // A new database counts as version 0, so every class runs: three classes run
                // indexes 0, 1 and 2.
                onUpgrade(db, 0, versions.size());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                DbManager upgrading = new DbManager(db);
                // Class i brings the schema to version i + 1: stored version 1 with three classes
                // runs indexes 1 and 2.
                for (int i = oldVersion; i < newVersion; i++) {
                    try {
                        // Each version class needs a public no-argument constructor, and each run
                        // gets a fresh instance.
                        versions.get(i).getConstructor().newInstance().onUpgrade(upgrading);
                    } catch (DbException | ReflectiveOperationException e) {
                        // onUpgrade cannot throw checked exceptions, so the failure leaves as an
                        // unchecked one.
                        throw new IllegalStateException("Upgrade to version " + (i + 1) + " failed", e);
                    }
                }
            }
        };
    }

    /**
     * Synchronized, so concurrent first calls share one manager.
     */
    public synchronized DbManager get() {
        if (manager == null) {
            manager = new DbManager(helper.getWritableDatabase());
        }
        return manager;
    }
}
