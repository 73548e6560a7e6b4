// Stand-in for xUtils 2 (DbUtils): a WHERE clause built from (column, operator, value) terms joined
// by AND; every value goes in as a "?" parameter, never into the SQL text.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().and(columnName, op, value);
	}

	/** 追加一个条件（AND），改变本对象并返回它 */
	public WhereBuilder and(String columnName, String op, Object value) {
		if (sql.length() > 0) {
			sql.append(" AND ");
		}
		String o = op.trim().toUpperCase();
		sql.append('"').append(columnName).append('"');
		if (value == null && ("=".equals(o) || "IS".equals(o))) {
			sql.append(" IS NULL");
		} else if (value == null && ("!=".equals(o) || "<>".equals(o) || "IS NOT".equals(o))) {
			sql.append(" IS NOT NULL");
		} else if ("IN".equals(o) || "NOT IN".equals(o)) {
			List<Object> items = new ArrayList<Object>();
			if (value instanceof Iterable) {
				for (Object item : (Iterable<?>) value) {
					items.add(item);
				}
			} else if (value != null && value.getClass().isArray()) {
				for (int i = 0; i < Array.getLength(value); i++) {
					items.add(Array.get(value, i));
				}
			} else {
				items.add(value);
			}
			sql.append(' ').append(o).append(" (");
			for (int i = 0; i < items.size(); i++) {
				sql.append(i == 0 ? "?" : ",?");
				args.add(toArg(items.get(i)));
			}
			sql.append(')');
		} else {
			sql.append(' ').append(o).append(" ?");
			args.add(toArg(value));
		}
		return this;
	}

	/** 转成绑定参数：boolean 存 1/0，日期存毫秒 */
	static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		return value == null ? null : String.valueOf(value);
	}

	/** 条件的 SQL（含 ?） */
	public String toSql() {
		return sql.toString();
	}

	/** 与 toSql() 中 ? 一一对应的参数 */
	public List<String> getArgs() {
		return args;
	}
}
