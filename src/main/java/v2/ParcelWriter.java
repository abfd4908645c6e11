package v2;

import android.os.Parcel;

/**
 * Writes tagged fields inside an object header. The object header is OBJECT_HEADER followed by
 * the byte length of everything after it. Each field is (fieldId | 0xFFFF0000) followed by the
 * byte length of its payload, then the payload.
 */
public final class ParcelWriter {

    /**
     * Marker int that opens every object.
     */
    public static final int OBJECT_HEADER = 0xFFFF0000 | 20293;

    /**
     * Writes the object header with a zero length. Returns the position just after the header,
     * which finishObjectHeader needs.
     */
    public static int beginObjectHeader(Parcel parcel) {
        parcel.writeInt(OBJECT_HEADER);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Writes value as field fieldId. A null value writes nothing, or an empty field when allowNull
     * is true.
     */
    public static void writeString(Parcel parcel, int fieldId, String value, boolean allowNull) {
        if (value == null) {
            if (allowNull) {
                parcel.writeInt(fieldId | 0xFFFF0000);
                parcel.writeInt(0);
            }
            return;
        }
        parcel.writeInt(fieldId | 0xFFFF0000);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        parcel.writeString(value);
        writeLength(parcel, start);
    }

    /**
     * Fills in the length of the object begun at position and leaves dataPosition at its end.
     */
    public static void finishObjectHeader(Parcel parcel, int position) {
        writeLength(parcel, position);
    }

    // Writes the byte count from start to the current position into the int just before start.
    private static void writeLength(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

}
