package v2;

import android.os.Parcelable;

/**
 * Base for parcelables that hold no file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

}
