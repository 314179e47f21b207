package messaging.topics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for BundleMessage: reads a field-tagged parcel and keeps only the Bundle stored under
 * field id 2.
 */
public class BundleParcelCreator implements Parcelable.Creator {

    public BundleParcelCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = b.b.k.k.i.e1(parcel);
        Bundle aBundle = null;
        // Reads one header per field until dataPosition reaches the end offset taken from the
        // parcel before the loop.
        do {
            if (parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (header & 0xffff) {
                default:
                    b.b.k.k.i.Z0(parcel, header);
                    break;

                // If field 2 occurs twice the later value wins; if it never occurs, BundleMessage
                // receives a null Bundle.
                case 2:
                    aBundle = b.b.k.k.i.q(parcel, header);
                    break;
            }
        } while (true);
        b.b.k.k.i.H(parcel, end);
        return new BundleMessage(aBundle);
    }

    /**
     * Returns a BundleMessage array, matching the type createFromParcel builds.
     */
    @Override
    public Object[] newArray(int i) {
        return new BundleMessage[i];
    }
}
