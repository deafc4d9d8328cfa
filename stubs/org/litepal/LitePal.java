// Stand-in for LitePal (not served by any registry): a small ORM on android.database.sqlite.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * One table per bean class, named after its simple name: an "id" key plus a column for each of the
 * class's own non-static, non-transient String, int, long and boolean (0/1) fields.
 */
public class LitePal {
    public static Context context;
    public static SQLiteDatabase db;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Opens "<dbName>.db" as the database of every later call and creates the missing tables. */
    public static void use(LitePalDB litePalDB) {
        if (db != null) db.close();
        db = context.openOrCreateDatabase(litePalDB.dbName + ".db", Context.MODE_PRIVATE, null);
        db.setVersion(litePalDB.version);
        try {
            for (String className : litePalDB.classNames) {
                Class<?> modelClass = Class.forName(className);
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                        + " (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(modelClass)) {
                    sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
                }
                db.execSQL(sql.append(')').toString());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        FluentQuery query = where(conditions);
        return db.delete(modelClass.getSimpleName(), query.where, query.args);
    }

    /** The mapped fields of a bean class, made accessible. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        return type == int.class || type == long.class || type == boolean.class ? "INTEGER" : null;
    }
}
