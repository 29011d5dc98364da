/*
 * Holds one photo's image paths, face box and landmark points, and moves them between Android
 * components inside a Parcel. The Photo DAO fills these same public fields from database rows and
 * binds them into its statements.
 */
package com.melridor.facex.core.model;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class Photo  implements Parcelable {

  public long _id;

  public String image;
  public String cropped;
  public String marked;

  public RectF rectF;
  public ArrayList<PointF> landmarks;

  public Photo() {
  }

  /**
   * Leaves _id at 0.
   */
  public Photo(String image, String cropped, String marked, RectF rectF, ArrayList<PointF> landmarks) {
    this();
    this.image = image;
    this.cropped = cropped;
    this.marked = marked;
    this.rectF = rectF;
    this.landmarks = landmarks;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    // Identity is _id alone: a fetched Photo and an edited copy with the same id are equal, and
    // hashCode hashes that same long.
    if(this == o) return true;
    if(o == null || Photo.class != o.getClass()) return false;
    Photo photo = (Photo) o;
    return _id == photo._id;
  }

  @Override
  public int hashCode() {
    return Long.valueOf(_id).hashCode();
  }

  @Override
  public String toString() {
    // Returns the image path, possibly null.
    return image;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must mirror the Parcel constructor below, and it matches the first six
    // fields Face writes.
    dest.writeLong(this._id);
    dest.writeString(this.image);
    dest.writeString(this.cropped);
    dest.writeString(this.marked);
    dest.writeParcelable(this.rectF, flags);
    dest.writeTypedList(this.landmarks);
  }

  private Photo(Parcel in) {
    this._id = in.readLong();
    this.image = in.readString();
    this.cropped = in.readString();
    this.marked = in.readString();
    this.rectF = in.readParcelable(RectF.class.getClassLoader());
    // PointF.CREATOR rebuilds each landmark point, and a list written as null comes back null.
    this.landmarks = in.createTypedArrayList(PointF.CREATOR);
  }

  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public Photo createFromParcel(Parcel source) {
      return new Photo(source);
    }

    @Override
    public Photo[] newArray(int size) {
      return new Photo[size];
    }
  };
}
