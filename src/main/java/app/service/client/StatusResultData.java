/*
 * Holds a bundle, a feature array, an int version and connection metadata, and writes them into a
 * Parcel as numbered fields 1 to 4 inside a size-tagged block. Reading is left to the shared
 * CREATOR, so the field numbers and order here must match what that creator expects.
 */
package app.service.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.MultiCreator;

import connection.ApiFeature;
import parcel.ParcelableBase;
import app.reminder.util.ReminderUtils;

public final class StatusResultData extends ParcelableBase
{
	public static final Parcelable.Creator<StatusResultData> CREATOR = new MultiCreator( 9 );
	public ConnectionConfig metadata;
	public ApiFeature[] features;
	public Bundle extras;
	public int version;

	public final void writeToParcel( Parcel parcel, int flags )
	{
		// The returned position marks the header that finishSizeHeader completes at the end, so
		// every field must be written between these two calls.
		int sizeHeader = ReminderUtils.writeSizeHeader( parcel, 20293 );
		ReminderUtils.writeBundleField( parcel, 1, this.extras );
		ReminderUtils.writeParcelableArrayField( parcel, 2, this.features, flags );
		// Field 3 gets only its header here; the version int written on the next line is that
		// field's value.
		ReminderUtils.writePackedShorts( parcel, 3, 4 );
		parcel.writeInt( this.version );
		ReminderUtils.writeParcelableField( parcel, 4, this.metadata, flags );
		ReminderUtils.finishSizeHeader( parcel, sizeHeader );
	}
}
