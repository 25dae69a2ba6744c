/*
 * Robolectric tests that check the packaged app's resources: its package name, label and icon,
 * that each generated string id resolves to its own field name, two theme attributes, ad attribute
 * parsing, and that the ads library's generated ids name the same entries as the app's. Each test
 * reads the shared application and resources fields and depends on no other test.
 */
package com.fendebex.quantitativeanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void loadsWithLabelAndIcon() {
        assertEquals("com.fendebex.quantitativeanalysis", app.getPackageName());
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
        assertEquals(R.mipmap.app_icon, app.getApplicationInfo().icon);
    }

    @Test
    public void stringsResolveUnderTheirNames() throws Exception {
        // Reflection walks every public field of R.string; getInt(null) reads the static id, whose
        // entry name must equal the field name, so field app_name must resolve to entry
        // "app_name".
        for (Field field : R.string.class.getFields()) {
            assertEquals(field.getName(), res.getResourceEntryName(field.getInt(null)));
        }
        assertEquals("QuantitativeAnalysis", app.getString(R.string.app_name));
    }

    @Test
    public void themesApply() {
        int[] attrs = {android.R.attr.windowFullscreen, android.R.attr.windowIsTranslucent};
        // obtainStyledAttributes returns values in the order of attrs, so index 0 is
        // windowFullscreen and index 1 is windowIsTranslucent.
        TypedArray translucent = new ContextThemeWrapper(app, R.style.UnityThemeSelector_Translucent).obtainStyledAttributes(attrs);
        assertTrue(translucent.getBoolean(0, false));
        assertTrue(translucent.getBoolean(1, false));
        // The default is true, so this passes only if the theme resolves windowFullscreen to
        // false.
        assertFalse(new ContextThemeWrapper(app, R.style.Theme_IAPTheme).obtainStyledAttributes(attrs).getBoolean(0, true));
    }

    @Test
    public void adAttributesReadBack() {
        TypedArray ad = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit-1").build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", ad.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("unit-1", ad.getString(R.styleable.AdsAttrs_adUnitId));
        // adSizes is never added to the attribute set, so hasValue must report false.
        assertFalse(ad.hasValue(R.styleable.AdsAttrs_adSizes));
    }

    @Test
    public void adsLibraryIdsMatchTheApp() throws Exception {
        for (Class<?> type : com.unity3d.ads.R.class.getClasses()) {
            // styleable is skipped because its fields include int arrays, which getInt cannot
            // read.
            for (Field field : type == com.unity3d.ads.R.styleable.class ? new Field[0] : type.getFields()) {
                // Finds the app's nested R class with the same simple name (for example R$attr)
                // and its field of the same name; if either is missing, an exception fails the
                // test.
                Field own = Class.forName(R.class.getName() + "$" + type.getSimpleName()).getField(field.getName());
                // Entry names are compared rather than raw ids, so the check holds whenever both
                // fields name the same resource entry.
                assertEquals(res.getResourceEntryName(own.getInt(null)), res.getResourceEntryName(field.getInt(null)));
            }
        }
    }
}
