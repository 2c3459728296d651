/*
 * Base for the SDK's databases, passing context, file name and version steps straight to AutoDb;
 * DbTask types background work that takes no input and yields Result.
 */
package app.lottery;

import android.content.Context;

import androidx.annotation.NonNull;

import core.xmate.db.AutoDb;

import kit.task.AsyncTask;

import java.util.List;

public abstract class SdkDatabase extends AutoDb {


    public SdkDatabase(@NonNull Context context, @NonNull String dbName, @NonNull List<Class<? extends IVersion>> versions) {
        super(context, dbName, versions);
    }


    public static abstract class DbTask<Result> extends AsyncTask<Void, Result> {}
}
