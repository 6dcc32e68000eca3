/*
 * Maps two integer layout attributes onto an inspector PropertyMapper and returns the property ID
 * the platform assigns to each one.
 */
package android.support.v4.media.session;

import android.view.inspector.PropertyMapper;

public final class a_2 {
    public static int b(PropertyMapper propertyMapper, int attrName) {
        return propertyMapper.mapInt("dividerPadding", attrName);
    }

    public static int l(PropertyMapper propertyMapper, int attrName) {
        return propertyMapper.mapInt("titleMarginStart", attrName);
    }
}
