/*
 * Stores and reads ATMFinderTable rows through the ORMLite helper obtained in the constructor.
 * createNewEntry inserts one row and reports whether that worked, and getAtmHistory returns every
 * row. Both log a SQLException rather than throwing it.
 */
package sqlite;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Class to manage all the sqlite database functionality
 */
public class ATMHelper {

    Context context;
    private static String TAG = CheckBox.class.getName();
    private DbHelper mDBHelper;




    public ATMHelper(Context context) {
        this.context = context;
        // OpenHelperManager hands out a shared, reference-counted DbHelper for this context.
        mDBHelper = OpenHelperManager.getHelper(context, DbHelper.class);
    }


    public boolean createNewEntry(ATMFinderTable atmFinderTable) {

        boolean res = false;

        try {
            Dao<ATMFinderTable, Integer> atmFinderTableDAO = mDBHelper.getAtmFinderTableIntegerDao();

            // create returns how many rows were inserted, so true means at least one row was
            // written; an exception leaves res false.
            if (atmFinderTableDAO.create(atmFinderTable) > 0) res = true;

        } catch (SQLException exception) {
            Log.e("error", exception.getSQLState() + "---" + exception.getMessage());
        }

        return res;
    }

    public List<ATMFinderTable> getAtmHistory() {

        List<ATMFinderTable> atmTableList = new ArrayList<>();

        try {
            Dao<ATMFinderTable, Integer> dao = mDBHelper.getAtmFinderTableIntegerDao();
            // A query with no conditions returns every row; on a SQLException the list is returned
            // as far as it was built, which may be empty.
            Iterator<ATMFinderTable> atmFinderTableIterator = dao.queryBuilder().iterator();

            while (atmFinderTableIterator.hasNext()) {
                ATMFinderTable atmFinderTable = atmFinderTableIterator.next();
                atmTableList.add(atmFinderTable);
            }

        } catch (SQLException exception) {
            Log.e("err", exception.getMessage());
        }

        return atmTableList;
    }
}
