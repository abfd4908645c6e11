package app.adid;

import android.os.Parcel;

/**
 * Booleans travel as ints: 1 for true, 0 for false. Any nonzero int reads as true.
 */
public final class ParcelHelper {

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

}
