// Stand-in for xUtils 2 DbUtils: maps bean classes to SQLite tables on android.database.sqlite.
// Columns are the bean's fields (superclasses included) of simple types, named as the field,
// except static, transient and @Transient ones; the key is the @Id field, else "id" or "_id"
// (an int/long key is filled in by the database). A table is created on the first save. Values
// are always bound as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase database;
	private boolean allowTransaction = false;
	private boolean debug = false;
	private static final Map<Class<?>, Mapping> MAPPINGS = new HashMap<Class<?>, Mapping>();

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** 打开（或创建）数据库；版本变化时先调用 listener 再记下新版本 */
	public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		DbUtils db = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
		int oldVersion = db.database.getVersion();
		if (oldVersion != dbVersion) {
			// When the version changes and no listener is given, existing tables and rows are kept
			// here, unlike xUtils DbUtils, which drops every table in that case.
			if (oldVersion != 0 && listener != null) {
				listener.onUpgrade(db, oldVersion, dbVersion);
			}
			db.database.setVersion(dbVersion);
		}
		return db;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	// ---------------- 写 ----------------

	public void save(Object entity) throws DbException {
		List<Object> one = new ArrayList<Object>();
		one.add(entity);
		saveAll(one);
	}

	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		begin();
		try {
			for (Object entity : entities) {
				insert(entity);
			}
			success();
		} finally {
			end();
		}
	}

	/** 插入并把数据库生成的 id 写回实体（仅 int/long 主键） */
	public boolean saveBindingId(Object entity) throws DbException {
		begin();
		try {
			long rowId = insert(entity);
			if (rowId == -1) {
				return false;
			}
			Mapping m = mapping(entity.getClass());
			if (m.autoId) {
				Class<?> t = m.id.getType();
				Object id = rowId;
				if (t == int.class || t == Integer.class) {
					id = (int) rowId;
				}
				m.set(entity, m.id, id);
			}
			success();
			return true;
		} finally {
			end();
		}
	}

	/** 按主键更新其余各列；主键为空时抛 DbException */
	public void update(Object entity) throws DbException {
		List<Object> one = new ArrayList<Object>();
		one.add(entity);
		updateAll(one);
	}

	public void updateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		Mapping m = mapping(entities.get(0).getClass());
		if (!tableIsExist(m)) {
			return;
		}
		begin();
		try {
			for (Object entity : entities) {
				Mapping em = mapping(entity.getClass());
				Object id = em.idValue(entity);
				ContentValues values = em.values(entity, false);
				exec("UPDATE " + em.table);
				database.update(quote(em.table), values, quote(em.id.getName()) + "=?", new String[] { String.valueOf(id) });
			}
			success();
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			end();
		}
	}

	public void delete(Object entity) throws DbException {
		Mapping m = mapping(entity.getClass());
		delete(entity.getClass(), WhereBuilder.b(m.idName(), "=", m.idValue(entity)));
	}

	public void deleteById(Class<?> entityType, Object idValue) throws DbException {
		delete(entityType, WhereBuilder.b(mapping(entityType).idName(), "=", idValue));
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		Mapping m = mapping(entityType);
		if (!tableIsExist(m)) {
			return;
		}
		begin();
		try {
			String where = whereBuilder == null ? null : whereBuilder.toSql();
			String[] args = whereBuilder == null ? null : whereBuilder.getArgs().toArray(new String[0]);
			exec("DELETE FROM " + m.table + (where == null ? "" : " WHERE " + where));
			database.delete(quote(m.table), where, args);
			success();
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			end();
		}
	}

	// ---------------- 读 ----------------

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		return findFirst(Selector.from(entityType).where(mapping(entityType).idName(), "=", idValue));
	}

	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		List<Object> list = query(selector, " LIMIT 1");
		return list.isEmpty() ? null : (T) list.get(0);
	}

	/** 表还不存在时返回空列表 */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		// xUtils findAll returns null for a table that does not exist yet, so code that tests for
		// null gets an empty list here instead.
		return (List<T>) query(selector, "");
	}

	private List<Object> query(Selector selector, String limit) throws DbException {
		Mapping m = mapping(selector.getEntityType());
		List<Object> result = new ArrayList<Object>();
		if (!tableIsExist(m)) {
			return result;
		}
		WhereBuilder wb = selector.getWhereBuilder();
		String sql = "SELECT * FROM " + quote(m.table) + (wb == null ? "" : " WHERE " + wb.toSql())
				+ (selector.getOrderBy().length() == 0 ? "" : " ORDER BY " + selector.getOrderBy()) + limit;
		exec(sql);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, wb == null ? null : wb.getArgs().toArray(new String[0]));
			while (cursor.moveToNext()) {
				result.add(m.read(cursor));
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	// ---------------- 表 ----------------

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		return tableIsExist(mapping(entityType));
	}

	public void dropTable(Class<?> entityType) throws DbException {
		Mapping m = mapping(entityType);
		exec("DROP TABLE " + m.table);
		try {
			database.execSQL("DROP TABLE IF EXISTS " + quote(m.table));
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private boolean tableIsExist(Mapping m) throws DbException {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[] { m.table });
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private long insert(Object entity) throws DbException {
		Mapping m = mapping(entity.getClass());
		try {
			database.execSQL(m.createSql);
			exec("INSERT INTO " + m.table);
			return database.insertOrThrow(quote(m.table), null, m.values(entity, true));
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private void begin() {
		if (allowTransaction) {
			database.beginTransaction();
		}
	}

	private void success() {
		if (allowTransaction) {
			database.setTransactionSuccessful();
		}
	}

	private void end() {
		if (allowTransaction) {
			database.endTransaction();
		}
	}

	/**
	 * With debug on, writes are logged only as a statement head and table name, not as the full
	 * statement that xUtils logs.
	 */
	private void exec(String sql) {
		if (debug) {
			Log.d("DbUtils", sql);
		}
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static Mapping mapping(Class<?> type) throws DbException {
		synchronized (MAPPINGS) {
			Mapping m = MAPPINGS.get(type);
			if (m == null) {
				m = new Mapping(type);
				MAPPINGS.put(type, m);
			}
			return m;
		}
	}

	/** 一个实体类与其表的对应：表名、各列（字段）、主键 */
	private static class Mapping {
		final Class<?> type;
		final String table;
		final List<Field> columns = new ArrayList<Field>();
		Field id;
		boolean autoId;
		final String createSql;

		Mapping(Class<?> type) throws DbException {
			this.type = type;
			Table t = type.getAnnotation(Table.class);
			table = (t != null && t.name().length() > 0) ? t.name() : type.getName().replace('.', '_');
			Field named = null;
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Transient.class)
							|| sqlType(f.getType()) == null) {
						continue;
					}
					f.setAccessible(true);
					columns.add(f);
					if (f.isAnnotationPresent(Id.class)) {
						id = f;
					} else if (named == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
						named = f;
					}
				}
			}
			if (id == null) {
				id = named;
			}
			Class<?> it = id == null ? null : id.getType();
			autoId = it == int.class || it == Integer.class || it == long.class || it == Long.class;
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
			for (int i = 0; i < columns.size(); i++) {
				Field f = columns.get(i);
				sb.append(i == 0 ? "" : ", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
				if (f == id) {
					sb.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			createSql = sb.append(')').toString();
		}

		String idName() throws DbException {
			if (id == null) {
				throw new DbException(type.getName() + " has no id field");
			}
			return id.getName();
		}

		Object idValue(Object entity) throws DbException {
			idName();
			Object v = get(entity, id);
			if (v == null) {
				throw new DbException(type.getName() + ": id is null");
			}
			return v;
		}

		/** 各列的值；插入时自增主键为 0 则不写，由数据库生成 */
		ContentValues values(Object entity, boolean forInsert) throws DbException {
			ContentValues cv = new ContentValues();
			for (Field f : columns) {
				Object v = get(entity, f);
				if (f == id && (!forInsert || (autoId && (v == null || ((Number) v).longValue() == 0)))) {
					continue;
				}
				String name = quote(f.getName());
				if (v == null) {
					cv.putNull(name);
				} else if (v instanceof Boolean) {
					cv.put(name, ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Date) {
					cv.put(name, ((Date) v).getTime());
				} else if (v instanceof Character) {
					cv.put(name, v.toString());
				} else if (v instanceof byte[]) {
					cv.put(name, (byte[]) v);
				} else if (v instanceof Double || v instanceof Float) {
					cv.put(name, ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					cv.put(name, ((Number) v).longValue());
				} else {
					cv.put(name, v.toString());
				}
			}
			return cv;
		}

		Object read(Cursor cursor) throws DbException {
			Object entity;
			try {
				Constructor<?> c = type.getDeclaredConstructor();
				c.setAccessible(true);
				entity = c.newInstance();
			} catch (Exception e) {
				throw new DbException(e);
			}
			for (Field f : columns) {
				int i = cursor.getColumnIndex(f.getName());
				if (i < 0 || cursor.isNull(i)) {
					continue;
				}
				Class<?> t = f.getType();
				Object v;
				if (t == int.class || t == Integer.class) {
					v = cursor.getInt(i);
				} else if (t == long.class || t == Long.class) {
					v = cursor.getLong(i);
				} else if (t == short.class || t == Short.class) {
					v = cursor.getShort(i);
				} else if (t == byte.class || t == Byte.class) {
					v = (byte) cursor.getInt(i);
				} else if (t == boolean.class || t == Boolean.class) {
					v = cursor.getInt(i) != 0;
				} else if (t == double.class || t == Double.class) {
					v = cursor.getDouble(i);
				} else if (t == float.class || t == Float.class) {
					v = cursor.getFloat(i);
				} else if (t == char.class || t == Character.class) {
					String s = cursor.getString(i);
					v = s.isEmpty() ? null : s.charAt(0);
				} else if (t == byte[].class) {
					v = cursor.getBlob(i);
				} else if (t == Date.class) {
					v = new Date(cursor.getLong(i));
				} else if (t == java.sql.Date.class) {
					v = new java.sql.Date(cursor.getLong(i));
				} else {
					v = cursor.getString(i);
				}
				if (v != null) {
					set(entity, f, v);
				}
			}
			return entity;
		}

		Object get(Object entity, Field f) throws DbException {
			try {
				return f.get(entity);
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}

		void set(Object entity, Field f, Object v) throws DbException {
			try {
				f.set(entity, v);
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}

		/** 字段类型对应的列类型；不能存的类型（集合、其他对象）返回 null，不建列 */
		static String sqlType(Class<?> t) {
			if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
					|| t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
					|| t == Date.class || t == java.sql.Date.class) {
				return "INTEGER";
			}
			if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
				return "REAL";
			}
			if (t == String.class || t == char.class || t == Character.class) {
				return "TEXT";
			}
			if (t == byte[].class) {
				return "BLOB";
			}
			return null;
		}
	}
}
