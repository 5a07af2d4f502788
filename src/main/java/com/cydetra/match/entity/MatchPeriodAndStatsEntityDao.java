/*
 * Maps MatchPeriodAndStatsEntity objects to a four-column table: an autoincrement _id, a non-null
 * MATCH_ID and two nullable TEXT columns holding period and penalty JSON strings. The static
 * createTable and dropTable methods build the DDL, including an ascending index on MATCH_ID. The
 * instance methods bind entity fields to statement parameters 1 to 4 and read them back from a
 * cursor in the same order as the Properties ordinals 0 to 3. A null id or JSON string leaves its
 * parameter unbound, so the column gets NULL, and a NULL _id lets AUTOINCREMENT assign the key.
 */
package com.cydetra.match.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATCH_PERIOD_AND_STATS_ENTITY".
 */
public class MatchPeriodAndStatsEntityDao extends AbstractDao<MatchPeriodAndStatsEntity, Long> {

	/**
	 * This must match the quoted table name in createTable and dropTable, which repeat it as
	 * literals instead of using this constant.
	 */
	public static final String TABLENAME = "MATCH_PERIOD_AND_STATS_ENTITY";

	/**
	 * Properties of entity MatchPeriodAndStatsEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 3 match the cursor offsets read in S and T, and each bind position is the
		 * ordinal plus one; Id is the primary key stored in column "_id".
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * matchId is a primitive int, so the column is NOT NULL and it is read without a null
		 * check.
		 */
		public final static Property MatchId = new Property(1, int.class, "matchId", false, "MATCH_ID");
		public final static Property PeriodJson = new Property(2, String.class, "periodJson", false, "PERIOD_JSON");
		public final static Property PenaltyJson = new Property(3, String.class, "penaltyJson", false, "PENALTY_JSON");
	};

	public MatchPeriodAndStatsEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// The same prefix goes on both the table and the index statement, so with ifNotExists true
		// a second call does not fail on either one.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.b("CREATE TABLE " + constraint + "\"MATCH_PERIOD_AND_STATS_ENTITY\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"MATCH_ID\" INTEGER NOT NULL ," + // 1: matchId
				"\"PERIOD_JSON\" TEXT," + // 2: periodJson
				"\"PENALTY_JSON\" TEXT);"); // 3: penaltyJson
		// Add Indexes
		db.b("CREATE INDEX " + constraint + "IDX_MATCH_PERIOD_AND_STATS_ENTITY_MATCH_ID" +
				" ON \"MATCH_PERIOD_AND_STATS_ENTITY\" (\"MATCH_ID\" ASC);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Without IF EXISTS, SQLite rejects the statement when the table is absent.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_PERIOD_AND_STATS_ENTITY\"";
		db.b(sql);
	}

	@Override
	public final void d(SQLiteStatement stmt, MatchPeriodAndStatsEntity entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves parameter 1 as NULL, which lets AUTOINCREMENT pick the key on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getMatchId());
 
		String periodJson = entity.getPeriodJson();
		if (periodJson != null) {
			stmt.bindString(3, periodJson);
		}
 
		String penaltyJson = entity.getPenaltyJson();
		if (penaltyJson != null) {
			stmt.bindString(4, penaltyJson);
		}
	}

	@Override
	public final void e(DatabaseStatement stmt, MatchPeriodAndStatsEntity entity) {
		stmt.e();

		Long id = entity.getId();
		if (id != null) {
			stmt.d(1, id);
		}
		stmt.d(2, entity.getMatchId());
 
		String periodJson = entity.getPeriodJson();
		if (periodJson != null) {
			stmt.b(3, periodJson);
		}
 
		String penaltyJson = entity.getPenaltyJson();
		if (penaltyJson != null) {
			stmt.b(4, penaltyJson);
		}
	}

	@Override
	public Long t(MatchPeriodAndStatsEntity entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean x(MatchPeriodAndStatsEntity entity) {
		return entity.getId() != null;
	}    
    
	@Override
	public MatchPeriodAndStatsEntity S(Cursor cursor, int offset) {
		MatchPeriodAndStatsEntity entity = new MatchPeriodAndStatsEntity( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.getInt(offset + 1), // matchId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // periodJson
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // penaltyJson
		);
		return entity;
	}
     
	@Override
	public void T(Cursor cursor, MatchPeriodAndStatsEntity entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setMatchId(cursor.getInt(offset + 1));
		entity.setPeriodJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPenaltyJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}
    
	@Override
	public Long U(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	@Override
	public final Long e0(MatchPeriodAndStatsEntity entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}
    
	@Override
	public final boolean H() {
		return true;
	}
    
}
