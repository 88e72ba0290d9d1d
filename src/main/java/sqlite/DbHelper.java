/*
 * Opens the app's SQLite database through ORMLite and manages its single table of ATMFinderTable
 * rows. onCreate builds the table on first open, and onUpgrade drops it with all its data and
 * builds it again. clearAllTable deletes every row but keeps the table. The DAO is created on
 * first request and cached until close resets it, so a request after close builds a new one.
 */
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 *
 * Class that represents the Database helper
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {

        private static final String DATABASE_NAME = "atmfinder.db";
        /**
         * Raising this number makes onUpgrade run on the next open, which erases every stored row.
         */
        private static final int DATABASE_VERSION = 1;
        Context context;

        private DbHelper databaseHelper = null;

        private Dao<ATMFinderTable, Integer> atmFinderTableIntegerDao = null;

        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {

                TableUtils.createTable(connectionSource, ATMFinderTable.class);
            } catch (SQLException e) {
                Log.e("fail", "Create Fail");
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                              int oldVersion, int newVersion) {
            try {
                Log.i(DbHelper.class.getName(), "onUpgrade");

                // The true flag tells dropTable to ignore errors, so a missing table does not stop
                // the rebuild.
                TableUtils.dropTable(connectionSource, ATMFinderTable.class, true);

                // create tables again, after dropping them
                onCreate(db, connectionSource);
            } catch (SQLException e) {
                Log.e(DbHelper.class.getName(), "Can't drop databases", e);
                // Unlike onCreate, a failure here is rethrown as unchecked, so opening the
                // database fails.
                throw new RuntimeException(e);
            }
        }

        public void clearAllTable(){
            try {
                TableUtils.clearTable(getConnectionSource(),ATMFinderTable.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void close() {
            super.close();
            // Clearing the cache makes the next getAtmFinderTableIntegerDao call fetch a new DAO
            // instead of reusing the old one.
            atmFinderTableIntegerDao = null;
        }

        public Dao<ATMFinderTable, Integer> getAtmFinderTableIntegerDao() throws SQLException{
            // getDao looks up ORMLite's DAO for the class; caching it avoids repeating that lookup
            // on every call.
            if(atmFinderTableIntegerDao == null) atmFinderTableIntegerDao = getDao(ATMFinderTable.class);
            return atmFinderTableIntegerDao;
        }
}
