/*
 * Round-trips StringTriple through a Parcel. It also builds a parcel by hand with ParcelWriter to
 * check three things: the creator skips an unknown field, stops at the object's recorded end and
 * rejects a parcel without the object header.
 */
package app.parcel;

import static org.junit.Assert.*;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import v2.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class StringTripleTest {
    @Test
    public void writeThenCreatorGivesBackStrings() {
        Parcel p = Parcel.obtain();
        new StringTriple("one", "", "three").writeToParcel(p, 0);
        p.setDataPosition(0);
        StringTriple t = StringTriple.CREATOR.createFromParcel(p);
        assertEquals("one", t.firstText);
        // The empty text must come back as an empty string, not null; the creator maps only a
        // zero-length field to null.
        assertEquals("", t.secondText);
        assertEquals("three", t.thirdText);
    }

    @Test
    public void unknownFieldSkippedAndHeaderRequired() {
        Parcel p = Parcel.obtain();
        int h = ParcelWriter.beginObjectHeader(p);
        ParcelWriter.writeString(p, 1, "a", false);
        ParcelWriter.writeString(p, 9, "unknown", false);
        ParcelWriter.writeString(p, 3, "c", false);
        ParcelWriter.finishObjectHeader(p, h);
        // This int sits after the object, so reading 77 later proves the creator left the position
        // exactly at the object's end.
        p.writeInt(77);
        p.setDataPosition(0);
        StringTriple t = StringTriple.CREATOR.createFromParcel(p);
        assertEquals("a", t.firstText);
        assertNull(t.secondText);
        assertEquals("c", t.thirdText);
        assertEquals(77, p.readInt());
        p.setDataPosition(0);
        // Overwriting the header with 1 makes the first int differ from OBJECT_HEADER, so the
        // creator must throw.
        p.writeInt(1);
        p.setDataPosition(0);
        assertThrows(IllegalArgumentException.class, () -> StringTriple.CREATOR.createFromParcel(p));
    }
}
