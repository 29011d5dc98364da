/*
 * Carries a face's image paths, face box, landmark points, model text and purchased value between
 * Android components inside a Parcel.
 */
package com.melridor.facex.core.model;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable face record. Its fields match Photo's plus model and purchased.
 */
@SuppressWarnings("unchecked")
public class Face implements Parcelable {

  public long _id;

  public String image;
  public String cropped;
  public String marked;
  public String model;
  public int purchased;

  public RectF rectF;
  public ArrayList<PointF> landmarks;

  public Face() {
  }

  /**
   * Leaves _id at 0, model null and purchased 0.
   */
  public Face(String image, String cropped, String marked, RectF rectF, ArrayList<PointF> landmarks) {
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
    // Equality and hashCode use only _id, so Faces with the same id but different paths are equal,
    // and all Faces with _id 0 equal one another.
    if(this == o) return true;
    if(o == null || Face.class != o.getClass()) return false;
    Face face = (Face) o;
    return _id == face._id;
  }

  @Override
  public int hashCode() {
    return Long.valueOf(_id).hashCode();
  }

  @Override
  public String toString() {
    // Gives the cropped path, which is null when unset.
    return cropped;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written in a fixed order that the Parcel constructor reads back in the same
    // order. The first six match Photo's layout, and model and purchased are appended after them.
    dest.writeLong(this._id);
    dest.writeString(this.image);
    dest.writeString(this.cropped);
    dest.writeString(this.marked);
    dest.writeParcelable(this.rectF, flags);
    dest.writeTypedList(this.landmarks);
    dest.writeString(this.model);
    dest.writeInt(this.purchased);
  }

  private Face(Parcel in) {
    this._id = in.readLong();
    this.image = in.readString();
    this.cropped = in.readString();
    this.marked = in.readString();
    this.rectF = in.readParcelable(RectF.class.getClassLoader());
    // A landmarks list written as null comes back null.
    this.landmarks = in.createTypedArrayList(PointF.CREATOR);
    this.model = in.readString();
    this.purchased = in.readInt();
  }

  /**
   * Parcel uses CREATOR to rebuild single Faces and arrays of them.
   */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public Face createFromParcel(Parcel source) {
      return new Face(source);
    }

    @Override
    public Face[] newArray(int size) {
      return new Face[size];
    }
  };
}
