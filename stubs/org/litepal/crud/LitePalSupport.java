// Stand-in for LitePal's LitePalSupport (not served by any registry): a bean stored as one row of its class's table.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.io.Serializable;
import java.lang.reflect.Field;

/** Serializable so that a bean keeps its row id (baseObjId) when passed in an Intent extra. */
public class LitePalSupport implements Serializable {
    protected long baseObjId;

    /** Inserts the bean the first time, then updates its row. */
    public boolean save() {
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return LitePal.db.update(table, toValues(), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = LitePal.db.insert(table, null, toValues());
        return baseObjId > 0;
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        return LitePal.db.delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Column names are quoted (a field may be an SQL keyword, e.g. "create"); values go in as text,
     * which the INTEGER columns turn back into numbers.
     */
    ContentValues toValues() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                String key = "\"" + field.getName() + "\"";
                if (value == null) values.putNull(key);
                else values.put(key, value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
