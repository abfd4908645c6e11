package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import v2.ParcelWriter;

/**
 * Reads back what StringTriple.writeToParcel writes. Fields 1 to 3 are the three texts; a field
 * that is not written stays null, and an unknown field is skipped by its length.
 */
public final class StringTripleCreator implements Parcelable.Creator<StringTriple>
{
    /**
     * Throws IllegalArgumentException when the parcel does not start with an object header.
     */
    @Override
    public final StringTriple createFromParcel(final Parcel parcel)
    {
        final int header = parcel.readInt();
        if (header != ParcelWriter.OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header: " + Integer.toHexString(header));
        }
        final int length = parcel.readInt();
        final int end = parcel.dataPosition() + length;
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        while (parcel.dataPosition() < end) {
            final int fieldId = parcel.readInt() & 0xFFFF;
            final int size = parcel.readInt();
            final int start = parcel.dataPosition();
            switch (fieldId) {
                case 1:
                    firstText = readString(parcel, size);
                    break;
                case 2:
                    secondText = readString(parcel, size);
                    break;
                case 3:
                    thirdText = readString(parcel, size);
                    break;
                default:
                    break;
            }
            // Moving to the field's end also skips an unknown field.
            parcel.setDataPosition(start + size);
        }
        return new StringTriple(firstText, secondText, thirdText);
    }

    @Override
    public final StringTriple[] newArray(final int size)
    {
        return new StringTriple[size];
    }

    // An empty field is a null written with allowNull.
    private static String readString(final Parcel parcel, final int size)
    {
        return size == 0 ? null : parcel.readString();
    }
}
