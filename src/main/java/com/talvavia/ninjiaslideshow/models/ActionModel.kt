/*
 * Pairs an action word with a float time fraction, and lets the pair travel either by Java
 * serialization or through an Android Parcel.
 */
package com.talvavia.ninjiaslideshow.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ActionModel(var actionWord: String, var timeFraction: Float) : Serializable,Parcelable {

    /**
     * Must read in the order writeToParcel writes, string then float; a null string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionWord)
        parcel.writeFloat(timeFraction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionModel> {
        override fun createFromParcel(parcel: Parcel): ActionModel {
            return ActionModel(parcel)
        }

        override fun newArray(size: Int): Array<ActionModel?> {
            return arrayOfNulls(size)
        }
    }
}
