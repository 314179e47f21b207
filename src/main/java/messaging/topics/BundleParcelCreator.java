package messaging.topics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Creator for RemoteMessage: reads a field-tagged parcel and keeps only the Bundle stored under
 * field id 2.
 */
public class BundleParcelCreator implements Parcelable.Creator {

    public BundleParcelCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        // Reads one header per field until dataPosition reaches the end offset taken from the
        // parcel before the loop.
        do {
            if (parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (header & 0xffff) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;

                // If field 2 occurs twice the later value wins; if it never occurs, RemoteMessage
                // receives a null Bundle.
                case 2:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
            }
        } while (true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RemoteMessage(bundle);
    }

    /**
     * Returns a RemoteMessage array, matching the type createFromParcel builds.
     */
    @Override
    public Object[] newArray(int size) {
        return new RemoteMessage[size];
    }
}
