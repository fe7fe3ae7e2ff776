/*
 * Checks how config options pick a value from their storage helpers and reshape it according to
 * the option class. Each test builds its options by hand. store wraps fixed values in an anonymous
 * helper, and option writes a list of those helpers straight into the option's storageHelpers
 * field, so no real storage is read. The first test covers plain, boolean, range, array and
 * byte/text options. The second covers a composite whose base value chooses a sub-option, and the
 * third an array option fed by groups of helpers.
 */
package com.fenmevik.tv.common;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/** T2: options read through their storage helpers, with AbstractConfigOption's conversions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigOptionTest {

    /** A storage helper holding one value per index. */
    private static IConfigStorageHelper store(final ConfigValue... values) {
        return new IConfigStorageHelper() {
            @Override
            public ConfigValue readValue() {
                return readValueAt(0);
            }

            @Override
            public ConfigValue readValueAt(int index) {
                // Any index past the end gives null. So store() with no arguments answers null at
                // every index, which the tests use as a helper that holds nothing.
                return index < values.length ? values[index] : null;
            }
        };
    }

    private static AbstractConfigOption option(AbstractConfigOption option, IConfigStorageHelper... helpers) {
        // The helper list is replaced outright, in the order given. The expectations below show
        // that this is the order in which the option tries the helpers.
        option.storageHelpers = Arrays.asList(helpers);
        return option;
    }

    @Test
    public void optionsReadTheFirstHelperWithAValueAndConvertIt() {
        // The first helper has nothing, so the second one answers at each index.
        AbstractConfigOption integer = option(new IntegerConfigOption(), store(), store(new ConfigValue(7), new ConfigValue(9)));
        assertEquals(7, integer.getValue(0).getIntValue());
        assertEquals(9, integer.getValue(1).getIntValue());
        // Index 2 is past the values of both helpers, so every helper answers null and so does the
        // option. An option with no helpers set, as on the next line, also reads null instead of
        // failing.
        assertNull(integer.getValue(2));
        assertNull(new IntegerEnumConfigOption().getValue(0));

        // An int read for a boolean option becomes a boolean; 1 is true.
        AbstractConfigOption bool = option(new BoolConfigOption(), store(new ConfigValue(1), new ConfigValue(2)));
        // The expected results show that an int read for a boolean option comes back as
        // BOOLEAN_TYPE. 1 gives true but 2 gives false, so only 1 counts as true, not every
        // non-zero value.
        bool.defaultValue = new ConfigValue(false);
        assertEquals(ConfigValue.BOOLEAN_TYPE, bool.getValue(0).getType());
        assertTrue(bool.getValue(0).toString().contains("booleanValue=true"));
        assertTrue(bool.getValue(1).toString().contains("booleanValue=false"));
        // The same int 7, read through IntegerConfigOption, keeps INT_TYPE. The conversion is
        // chosen by the option class, not by the stored value.
        assertEquals(ConfigValue.INT_TYPE, integer.getValue(0).getType());

        // A 0..1 range reads as a boolean, a wider range as its int.
        AbstractConfigOption range = option(new IntegerRangeConfigOption(),
                store(new ConfigValue(1, 0, 1), new ConfigValue(4, 0, 9)));
        // ConfigValue(1, 0, 1) is the value 1 with bounds 0 and 1, so it reads as true.
        // ConfigValue(4, 0, 9) has a wider range and stays the int 4.
        assertTrue(range.getValue(0).toString().contains("booleanValue=true"));
        assertEquals(ConfigValue.INT_TYPE, range.getValue(1).getType());
        assertEquals(4, range.getValue(1).getIntValue());

        // An array with a selection keeps both.
        ConfigValue selected = option(new IntegerArrayConfigOption(), store(new ConfigValue(new int[] {3, 6}, 6))).getValue(0);
        // The two-argument array constructor pairs the array {3, 6} with the selected value 6.
        // Both parts are expected back unchanged under INT_ARR_TYPE.
        assertEquals(ConfigValue.INT_ARR_TYPE, selected.getType());
        assertEquals(6, selected.getIntValue());
        assertArrayEquals(new int[] {3, 6}, selected.getIntArrayValue());

        // A bounded array becomes a plain array; bytes read as text and text as bytes.
        ConfigValue array = option(new IntegerArrayRangeConfigOption(), store(new ConfigValue(new int[] {2, 3}, 0, 5))).getValue(0);
        // The array with bounds 0 and 5 is expected back as INT_ARRAY_TYPE, with its elements {2,
        // 3} intact.
        assertEquals(ConfigValue.INT_ARRAY_TYPE, array.getType());
        assertArrayEquals(new int[] {2, 3}, array.getIntArrayValue());
        // Both reads go through IntegerConfigOption. Even so, a byte value comes back readable as
        // text and a string value as bytes. The test encodes with String.getBytes() and the
        // default charset on both sides.
        AbstractConfigOption text = option(new IntegerConfigOption(), store(new ConfigValue("abc".getBytes()), new ConfigValue("xy")));
        assertEquals("abc", text.getValue(0).getStringValue());
        assertArrayEquals("xy".getBytes(), text.getValue(1).getByteArrayValue());
        // An option's toString is expected to start with "value = " and to contain the toString of
        // the first stored value.
        assertTrue(text.toString().startsWith("value = ") && text.toString().contains("stringValue=abc"));
    }

    @Test
    public void compositePicksTheSubOptionNamedByItsBase() {
        CompositeConfigOption composite = new CompositeConfigOption();
        // A fresh composite has no base option and no sub-options, and it reads null rather than
        // throwing.
        assertNull(composite.getValue(0));
        // The base option reads 2 at index 0, 5 at index 1 and null at index 2. Each base value is
        // the key of the sub-option to read.
        composite.baseOption = option(new IntegerConfigOption(), store(new ConfigValue(2), new ConfigValue(5), null));
        composite.optionsByIndex = new Hashtable<Integer, IConfigOption>();
        composite.optionsByIndex.put(1, option(new IntegerConfigOption(), store(new ConfigValue(10))));
        composite.optionsByIndex.put(2, option(new IntegerConfigOption(), store(new ConfigValue(20))));
        // At index 0 the base reads 2, and sub-option 2 holds 20, so the result is 20 and
        // selectedIndex records 2.
        assertEquals(20, composite.getValue(0).getIntValue());
        assertEquals(2, composite.selectedIndex);
        // No sub-option 5, and no base value at index 2.
        assertNull(composite.getValue(1));
        // selectedIndex is still set to 5 even though no sub-option 5 exists. It records the last
        // base value read, not a successful lookup.
        assertEquals(5, composite.selectedIndex);
        assertNull(composite.getValue(2));
    }

    @Test
    public void arrayOptionReadsOneValuePerGroupWithoutConversion() {
        ConfigValueArrayConfigOption option = new ConfigValueArrayConfigOption();
        // Before any groups are set, the array option reads null.
        assertNull(option.getValue(0));
        // Group first holds a byte value in its first helper and an int 1 in its second. Group
        // second holds only an int 8.
        List<IConfigStorageHelper> first = Arrays.asList(store(new ConfigValue("abc".getBytes())), store(new ConfigValue(1)));
        List<IConfigStorageHelper> second = Arrays.asList(store(new ConfigValue(8)));
        option.setStorageHelperGroups(Arrays.asList(first, second));
        // With the groups ordered (first, second), the result is 8. Reversed, the byte value comes
        // back as BYTE_ARR_TYPE, unconverted. Inside a group, the first helper that has a value
        // wins over the later int 1.
        assertEquals(8, option.getValue(0).getIntValue());
        option.setStorageHelperGroups(Arrays.asList(second, first));
        assertEquals(ConfigValue.BYTE_ARR_TYPE, option.getValue(0).getType());
        // The last group decides: without a value there, the result is null.
        option.setStorageHelperGroups(Arrays.asList(second, Arrays.asList(store())));
        // The last group's only helper is empty, so the result is null although the earlier group
        // holds 8. Earlier groups do not act as a fallback.
        assertNull(option.getValue(0));
    }
}
