/*
 * Sets up the app's database by passing a fixed file name and a list of version steps to
 * SdkDatabase; the one step registered here creates the credit and lottery tables if they are
 * absent.
 */
package app.lottery;

import android.content.Context;

import androidx.annotation.NonNull;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;

import app.data.repo.LotteryRepository;

import java.util.ArrayList;
import java.util.List;

public class DalneTroDatabase extends SdkDatabase {
    public volatile static DalneTroDatabase instance;

    public final Context appContext;

    /**
     * Static list handed to the base constructor; CreateTablesVersion is added to it when the
     * class loads, before any instance is built.
     */
    public static final List<Class<? extends IVersion>> VERSIONS = new ArrayList<>();
    static {
        VERSIONS.add(CreateTablesVersion.class);
    }

    public DalneTroDatabase(@NonNull Context context) {
        super(context, "lucky_dog_sdk-client_sdk.db", VERSIONS);
        this.appContext = context.getApplicationContext();
        // 提前初始化 LotteryRepository
        LotteryRepository.getInstance(context);
    }

    public static class CreateTablesVersion implements IVersion {
        @Override
        public void onUpgrade(DbManager manager) throws DbException {
            manager.createTableIfNotExist(CreditRecord.class);
            manager.createTableIfNotExist(LotteryRecord.class);
        }
    }
}
