/*
 * One message of four Strings (topic, detail, date and id) that can travel through an Android
 * Parcel. writeToParcel writes the fields in the order topic, detail, date, id, and the private
 * Parcel constructor reads them back in that same order. That matching order is what lets CREATOR
 * rebuild the fields intact; changing one order without the other swaps values between fields.
 */
package com.sina.fuyi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemMessageListBean implements Parcelable {

    private String topic;

    private String detail;

    private String date;

    private String id;

    public SystemMessageListBean() {
    }

    /**
     * Reached only through CREATOR. The four reads must stay in the write order of writeToParcel.
     */
    private SystemMessageListBean(Parcel p) {
        this.topic = p.readString();
        this.detail = p.readString();
        this.date = p.readString();
        this.id = p.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the bean carries no file descriptors in its parcel.
        return 0;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Android looks up a public static field named CREATOR when unparceling, so this name must
     * stay.
     */
    public static final Creator<SystemMessageListBean> CREATOR = new Creator<SystemMessageListBean>() {

        @Override
        public SystemMessageListBean createFromParcel(Parcel p) {
            return new SystemMessageListBean(p);
        }

        @Override
        public SystemMessageListBean[] newArray(int size) {
            return new SystemMessageListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topic);
        dest.writeString(this.detail);
        dest.writeString(this.date);
        dest.writeString(this.id);
    }
}
