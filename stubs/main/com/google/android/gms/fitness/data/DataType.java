// Stands in for Google Fit's DataType: a named kind of fitness data and its fields.
package com.google.android.gms.fitness.data;

import java.util.List;

public class DataType {
    public final int versionCode;
    public final String name;
    public final List<Field> fields;
    public final String readScope;
    public final String writeScope;

    public DataType(int versionCode, String name, List<Field> fields, String readScope, String writeScope) {
        this.versionCode = versionCode;
        this.name = name;
        this.fields = fields;
        this.readScope = readScope;
        this.writeScope = writeScope;
    }
}
