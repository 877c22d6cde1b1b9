/*
 * Carries a music track's path, optional name, optional duration and a library flag between
 * Android components by writing each field into a Parcel and rebuilding the object by reading them
 * back in the same order.
 */
package com.talvavia.ninjiaslideshow.models

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

data class MusicFile(var path:String,var name:String?,var duration:Int?,var isLibUrl:Boolean):Parcelable{
    /**
     * Reads must follow the writeToParcel order; a null path becomes an empty string and a non-Int
     * duration becomes null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()?:"",parcel.readString(),parcel.readValue(Int::class.java.classLoader) as? Int,parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.path)
        parcel.writeString(this.name)
        parcel.writeValue(this.duration)
        try {
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                // The constructor reads this slot with readInt, so any nonzero value restores
                // true.
                parcel.writeBoolean(this.isLibUrl)
            } else {
                parcel.writeInt(if(this.isLibUrl) 1 else 0 )
            }
        }
        catch (ex: Exception){
            parcel.writeInt(if(this.isLibUrl) 1 else 0 )
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<MusicFile> {
        override fun createFromParcel(parcel: Parcel): MusicFile {
            return MusicFile(parcel)
        }

        override fun newArray(size: Int): Array<MusicFile?> {
            return arrayOfNulls(size)
        }
    }
}
