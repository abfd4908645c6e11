package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import v2.ParcelWriter;
import v2.ParcelableBase;

/**
 * Bundles three strings into a parcel.
 */
public final class StringTriple extends ParcelableBase
{
    /**
     * Android reads this creator by reflection under the name CREATOR, so it must stay public and
     * static despite looking unused.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<StringTriple> CREATOR = new StringTripleCreator();

    /**
     * The first text contained in the triple.
     */
    public final String firstText;

    /**
     * The second text contained in the triple.
     */
    public final String secondText;

    /**
     * The third text contained in the triple.
     */
    public final String thirdText;

    /**
     * Initializes a new instance of the StringTriple class.
     *
     * @param firstText  The first text contained in the triple.
     * @param secondText The second text contained in the triple.
     * @param thirdText  The third text contained in the triple.
     */
    public StringTriple(final String firstText, final String secondText, final String thirdText)
    {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Writes the three texts as fields 1 to 3 inside an object header.
     */
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags)
    {
        // The returned position goes to finishObjectHeader, so every field write belongs between
        // these two calls.
        final int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        // Field numbers 1 to 3 tag each text; changing one changes the written layout.
        ParcelWriter.writeString(parcel, 1, firstText, false);
        ParcelWriter.writeString(parcel, 2, secondText, false);
        ParcelWriter.writeString(parcel, 3, thirdText, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
