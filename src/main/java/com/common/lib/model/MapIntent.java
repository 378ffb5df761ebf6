/*
 * Passes a LinkedHashMap through a Parcel by writing the whole map as one Java-serialized value.
 * The map and everything in it must therefore be Serializable. The Parcel constructor reads that
 * single value back, so it must stay in step with writeToParcel.
 */
package com.common.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

public class MapIntent implements Parcelable {

    private LinkedHashMap mMap;

    public MapIntent(LinkedHashMap map) {
        mMap = map;
    }

    public void setMap(LinkedHashMap map){
        mMap = map ;
    }

    public LinkedHashMap getMap() {
        return mMap;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.mMap);
    }

    public MapIntent() {
    }

    protected MapIntent(Parcel in) {
        // Works only if this read matches the single writeSerializable call in writeToParcel.
        this.mMap = (LinkedHashMap) in.readSerializable();
    }

    public static final Creator<MapIntent> CREATOR = new Creator<MapIntent>() {
        @Override
        public MapIntent createFromParcel(Parcel source) {
            return new MapIntent(source);
        }

        @Override
        public MapIntent[] newArray(int size) {
            return new MapIntent[size];
        }
    };
}
