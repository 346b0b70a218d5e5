// Stands in for DialogX's IOSStyle (com.kongzue.dialogx.style.IOSStyle), not served on Maven Central: DialogXStyle's own defaults.
package com.kongzue.dialogx.style;

import com.kongzue.dialogx.interfaces.DialogXStyle;

public class IOSStyle extends DialogXStyle {

    public static IOSStyle style() {
        return new IOSStyle();
    }
}
