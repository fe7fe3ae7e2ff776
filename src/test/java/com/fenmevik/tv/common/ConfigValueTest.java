/*
 * Exercises ConfigValue in two ways. Its setters must accept only values of the type fixed by the
 * constructor, and every kind of value must come back unchanged from a Parcel. roundTrip writes to
 * a fresh Parcel, rewinds it and reads back through CREATOR, so each check covers writing and
 * reading together.
 */
package com.fenmevik.tv.common;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** T1: typed values, refused mismatched setters, Parcel round trips. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigValueTest {

    private static ConfigValue roundTrip(ConfigValue value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding is needed because writing leaves the data position at the end. Without it,
        // createFromParcel would start reading past the written data.
        parcel.setDataPosition(0);
        ConfigValue copy = ConfigValue.CREATOR.createFromParcel(parcel);
        // recycle returns the parcel to the platform pool. The copy has already been read out of
        // it by this point.
        parcel.recycle();
        return copy;
    }

    @Test
    public void mismatchedSettersAreRefused() {
        ConfigValue text = new ConfigValue("a");
        // A string value refuses the int, boolean and byte-array setters by returning false. Only
        // the setter of its own type returns true and changes the value.
        assertFalse(text.setIntValue(3));
        assertFalse(text.setBooleanValue(true));
        assertFalse(text.setByteArrayValue(new byte[] {1}));
        assertTrue(text.setStringValue("b"));
        assertEquals("b", text.getStringValue());
        ConfigValue array = new ConfigValue(new int[] {1, 2});
        // An int array refuses a single int, even though ints are its element type, but it accepts
        // a new array of a different length.
        assertFalse(array.setIntValue(2));
        assertTrue(array.setIntArrayValue(new int[] {3}));
        assertFalse(new ConfigValue(true).setStringValue("x"));
        // A range value with bounds 0..9 accepts setIntValue(4), so a range counts as an int type
        // for the setters.
        assertTrue(new ConfigValue(1, 0, 9).setIntValue(4));
    }

    @Test
    public void valuesOfEachTypeSurviveParcel() {
        assertEquals(5, roundTrip(new ConfigValue(5)).getIntValue());
        assertEquals("text", roundTrip(new ConfigValue("text")).getStringValue());
        // Booleans are checked through toString in both states, so true and false must each be
        // written and read back as distinct values.
        assertTrue(roundTrip(new ConfigValue(true)).toString().contains("booleanValue=true"));
        assertTrue(roundTrip(new ConfigValue(false)).toString().contains("booleanValue=false"));
        assertArrayEquals(new byte[] {7, 8}, roundTrip(new ConfigValue(new byte[] {7, 8})).getByteArrayValue());
        assertArrayEquals(new int[] {1, 2}, roundTrip(new ConfigValue(new int[] {1, 2})).getIntArrayValue());

        ConfigValue range = roundTrip(new ConfigValue(4, 1, 9));
        // A range keeps its type MIN_MAX_INT_TYPE, its value 4 and both bounds, 1 and 9, across
        // the parcel.
        assertEquals(ConfigValue.MIN_MAX_INT_TYPE, range.getType());
        assertEquals(4, range.getIntValue());
        assertEquals(1, range.getMinValue());
        assertEquals(9, range.getMaxValue());

        ConfigValue selected = roundTrip(new ConfigValue(new int[] {3, 6}, 6));
        assertEquals(6, selected.getIntValue());
        assertArrayEquals(new int[] {3, 6}, selected.getIntArrayValue());

        ConfigValue bounded = roundTrip(new ConfigValue(new int[] {2}, 0, 5));
        assertArrayEquals(new int[] {2}, bounded.getIntArrayValue());
        // For the bounded array, only the elements and the upper bound 5 are checked after the
        // round trip.
        assertEquals(5, bounded.getMaxValue());

        // The no-argument constructor gives DEFAULT_TYPE, and that type must also survive the
        // parcel.
        assertEquals(ConfigValue.DEFAULT_TYPE, roundTrip(new ConfigValue()).getType());
    }
}
