// Stand-in for LitePal's FluentQuery (not served by any registry): a where / order query that builds beans.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    public String where;
    public String[] args;
    public String order;

    /** The clause first, then the values of its "?" in order, e.g. ("type=?", "0"). */
    public FluentQuery where(String... conditions) {
        where = conditions[0];
        args = Arrays.copyOfRange(conditions, 1, conditions.length);
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.db.query(modelClass.getSimpleName(), null, where, args, null, null, order)) {
            while (cursor.moveToNext()) {
                list.add(toObject(cursor, modelClass));
            }
        }
        return list;
    }

    static <T> T toObject(Cursor cursor, Class<T> modelClass) {
        try {
            T object = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : LitePal.columns(modelClass)) {
                int i = cursor.getColumnIndex(field.getName());
                Class<?> type = field.getType();
                // Only String, int, long and boolean fields get filled here. LitePal also maps
                // float, double, Date and other field types.
                if (type == String.class) field.set(object, cursor.getString(i));
                else if (type == int.class) field.setInt(object, cursor.getInt(i));
                else if (type == long.class) field.setLong(object, cursor.getLong(i));
                else field.setBoolean(object, cursor.getInt(i) != 0);
            }
            Field id = LitePalSupport.class.getDeclaredField("baseObjId");
            id.setAccessible(true);
            id.setLong(object, cursor.getLong(cursor.getColumnIndex("id")));
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
