package pelvitia.inspectiondepot.reportbuilder.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The state and county lists of the address forms, kept in a database of their own. The first
 * openDataBase fills it from the assets StateJsonFile.json (rows of id, name, code) and
 * CountyJsonFile.json (rows of county id, state id, name).
 */
public class State_county_db_new extends SQLiteOpenHelper {

	public static final String DB_NAME = "State_county.db";
	private final Context con;
	private SQLiteDatabase db;

	public State_county_db_new(Context context) {
		super(context, DB_NAME, null, 1);
		this.con = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS State(stateid TEXT,statename TEXT,statecode TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS County(countyid TEXT,stateid TEXT,countyname TEXT)");
		try {
			JSONArray states = new JSONObject(loadAsset("StateJsonFile.json")).getJSONArray("rows");
			for (int i = 0; i < states.length(); i++) {
				JSONArray row = states.getJSONArray(i);
				db.execSQL("INSERT INTO State(stateid,statename,statecode) VALUES (?,?,?)",
						new Object[]{row.get(0).toString(), row.getString(1), row.getString(2)});
			}
			JSONArray counties = new JSONObject(loadAsset("CountyJsonFile.json")).getJSONArray("rows");
			for (int i = 0; i < counties.length(); i++) {
				JSONArray row = counties.getJSONArray(i);
				db.execSQL("INSERT INTO County(countyid,stateid,countyname) VALUES (?,?,?)",
						new Object[]{row.get(0).toString(), row.get(1).toString(), row.getString(2)});
			}
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		db = getWritableDatabase();
	}

	/**
	 * Columns stateid and statename, in id order.
	 */
	public Cursor Get_StateDetails() {
		return db.rawQuery("SELECT stateid,statename FROM State ORDER BY CAST(stateid AS INTEGER)", null);
	}

	/**
	 * Columns countyid and countyname of one state, by name.
	 */
	public Cursor Get_CountryDetails(String stateId) {
		return db.rawQuery("SELECT countyid,countyname FROM County WHERE stateid=? ORDER BY countyname",
				new String[]{String.valueOf(stateId)});
	}

	private String loadAsset(String filename) throws IOException {
		InputStream is = con.getAssets().open(filename);
		byte[] buffer = new byte[is.available()];
		is.read(buffer);
		is.close();
		return new String(buffer, StandardCharsets.UTF_8);
	}
}
