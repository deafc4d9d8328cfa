// Stand-in for LitePal's LitePalDB (not served by any registry): a database name and the bean classes it maps.
package org.litepal;

import java.util.ArrayList;
import java.util.List;

public class LitePalDB {
    public final String dbName;
    public final int version;
    public final List<String> classNames = new ArrayList<>();

    public LitePalDB(String dbName, int version) {
        this.dbName = dbName;
        this.version = version;
    }

    public void addClassName(String className) {
        classNames.add(className);
    }
}
