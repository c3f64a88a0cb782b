/*
 * Holds one feed entry that Gson fills from JSON and that Android can pass between components
 * through a Parcel. Gson sets the private fields directly, and some fields use their own adapters.
 * Every getter and writeToParcel read fields through the static accessors at the end of the class.
 * The Parcel constructor must read fields in the same order that writeToParcel writes them.
 */
package com.lanlatra.video.modules.index.bean2;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.lanlatra.basic.gson.ArrTypeAdapterFactory;
import com.lanlatra.basic.gson.PointTypeAdapter;
import com.lanlatra.gsonadapter.CommentContentGsonTypeAdapter;

import java.util.List;

public class SquareBean implements Parcelable {

  /**
   * Parcelable needs this creator. createFromParcel hands the Parcel to the protected constructor,
   * and newArray returns an array of the given size holding only nulls.
   */
  public static final Creator<SquareBean> CREATOR =
      new Creator<SquareBean>() {
        @Override
        public SquareBean createFromParcel(Parcel in) {
          return new SquareBean(in);
        }

        @Override
        public SquareBean[] newArray(int size) {
          return new SquareBean[size];
        }
      };
  private String avatar;
  private int hasLike;
  private int likeCount;
  private int listId;
  private int memberId;
  private String nickname;

  @JsonAdapter(ArrTypeAdapterFactory.class)
  private List<String> tag;

  @JsonAdapter(CommentContentGsonTypeAdapter.class)
  private String title;

  private int type;
  private String vodName;

  @JsonAdapter(ArrTypeAdapterFactory.class)
  private String vodPic;

  /**
   * The Point is sent with writeParcelable and read with readParcelable. A null vodPicRate goes
   * through as a null marker and comes back as null.
   */
  @JsonAdapter(PointTypeAdapter.class)
  private Point vodPicRate;

  @JsonAdapter(ArrTypeAdapterFactory.class)
  private List<String> vodPics;

  private int vodCount;

  public SquareBean() {}

  /**
   * The fields are read in exactly the order writeToParcel writes them. A field added or moved on
   * only one side would shift every later read, so values would be mixed up. A list written as
   * null comes back as null from createStringArrayList.
   */
  protected SquareBean(Parcel in) {
    this.avatar = in.readString();
    this.hasLike = in.readInt();
    this.likeCount = in.readInt();
    this.listId = in.readInt();
    this.memberId = in.readInt();
    this.nickname = in.readString();
    this.tag = in.createStringArrayList();
    this.title = in.readString();
    this.type = in.readInt();
    this.vodName = in.readString();
    this.vodPic = in.readString();
    this.vodPicRate = in.readParcelable(Point.class.getClassLoader());
    this.vodPics = in.createStringArrayList();
    this.vodCount = in.readInt();
  }

  public String getAvatar() {
    return avatarOf(this);
  }

  public int getHasLike() {
    return hasLikeOf(this);
  }

  public int getLikeCount() {
    return likeCountOf(this);
  }

  public int getListId() {
    return listIdOf(this);
  }

  public int getMemberId() {
    return memberIdOf(this);
  }

  /**
   * Returns 0 because none of the fields holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public String getNickname() {
    return nicknameOf(this);
  }

  public int getType() {
    return typeOf(this);
  }

  public List<String> getTag() {
    return tagOf(this);
  }

  public String getTitle() {
    return titleOf(this);
  }

  public int getVodCount() {
    return vodCountOf(this);
  }

  public List<String> getVodPics() {
    return vodPicsOf(this);
  }

  /**
   * hasLike and likeCount are the only fields with setters. All other fields are set only by Gson
   * or by the Parcel constructor.
   */
  public void setHasLike(int hasLike) {
    this.hasLike = hasLike;
  }

  public void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(avatarOf(this));
    dest.writeInt(hasLikeOf(this));
    dest.writeInt(likeCountOf(this));
    dest.writeInt(listIdOf(this));
    dest.writeInt(memberIdOf(this));
    dest.writeString(nicknameOf(this));
    dest.writeStringList(tagOf(this));
    dest.writeString(titleOf(this));
    dest.writeInt(typeOf(this));
    dest.writeString(vodNameOf(this));
    dest.writeString(vodPicOf(this));
    // The flags from the caller are passed straight to the Point's own writeToParcel.
    dest.writeParcelable(vodPicRateOf(this), flags);
    dest.writeStringList(vodPicsOf(this));
    dest.writeInt(vodCountOf(this));
  }

  /**
   * Each static accessor casts its argument to SquareBean. Any other type throws
   * ClassCastException, and null throws NullPointerException.
   */
  public static Point vodPicRateOf(Object object) {
    return ((SquareBean) object).vodPicRate;
  }

  public static String vodPicOf(Object object) {
    return ((SquareBean) object).vodPic;
  }

  public static String vodNameOf(Object object) {
    return ((SquareBean) object).vodName;
  }

  public static int typeOf(Object object) {
    return ((SquareBean) object).type;
  }

  public static String titleOf(Object object) {
    return ((SquareBean) object).title;
  }

  /**
   * Returns a raw List, so getTag reaches List<String> through an unchecked conversion. vodPicsOf
   * and getVodPics work the same way.
   */
  public static List tagOf(Object object) {
    return ((SquareBean) object).tag;
  }

  public static String nicknameOf(Object object) {
    return ((SquareBean) object).nickname;
  }

  public static int memberIdOf(Object object) {
    return ((SquareBean) object).memberId;
  }

  public static int listIdOf(Object object) {
    return ((SquareBean) object).listId;
  }

  public static int likeCountOf(Object object) {
    return ((SquareBean) object).likeCount;
  }

  public static int hasLikeOf(Object object) {
    return ((SquareBean) object).hasLike;
  }

  public static String avatarOf(Object object) {
    return ((SquareBean) object).avatar;
  }

  public static List vodPicsOf(Object object) {
    return ((SquareBean) object).vodPics;
  }

  /**
   * vodCount is written last, so the Parcel constructor must also read it last.
   */
  public static int vodCountOf(Object object) {
    return ((SquareBean) object).vodCount;
  }
}
