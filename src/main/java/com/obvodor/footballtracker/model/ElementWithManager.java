/*
 * Extends Element with place and contact fields and parcels all of them itself instead of going
 * through Element. The Parcel constructor never calls super(in), and writeToParcel never calls
 * super; it writes the inherited id, owner, name and public flag through their accessors. The
 * public flag sits after web here, while Element writes it after name, so data written by this
 * class cannot be read by Element(Parcel). This class has no CREATOR, so subclasses such as Event
 * supply one and call this constructor first.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvodor.footballtracker.utils.Utils;

/**
 * An element run by a manager, with its place and contact details: the base of events,
 * competitions, teams and players. The parcel order is the one Competition also writes by hand:
 * id, owner, name, city, country, photo, email, web, public, address, post code, province,
 * contact name, phone, photo URL and URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElementWithManager extends Element {

    @JsonProperty("city")
    private String city;
    @JsonProperty("country")
    private String country;
    @JsonProperty("photo")
    private String photo;
    @JsonProperty("email")
    private String email;
    @JsonProperty("web")
    private String web;
    @JsonProperty("address")
    private String address;
    /**
     * The JSON key is postalCode even though the field and accessors say postCode.
     */
    @JsonProperty("postalCode")
    private String postCode;
    @JsonProperty("province")
    private String province;
    @JsonProperty("contactName")
    private String contactName;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("photoUrl")
    private String photoUrl;
    @JsonProperty("url")
    private String url;

    public ElementWithManager() {
    }

    /**
     * Element's no-argument constructor runs first, then the inherited fields are set through
     * their setters in the parcel order.
     */
    protected ElementWithManager(Parcel in) {
        set_id(in.readLong());
        setOwner(in.readLong());
        setName(in.readString());
        city = in.readString();
        country = in.readString();
        photo = in.readString();
        email = in.readString();
        web = in.readString();
        // The public flag is read here, between web and address, to line up with writeToParcel.
        setPublic(in.readByte() == 1);
        address = in.readString();
        postCode = in.readString();
        province = in.readString();
        contactName = in.readString();
        phone = in.readString();
        photoUrl = in.readString();
        url = in.readString();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * City and country joined for display, e.g. "Madrid, Spain".
     */
    @JsonIgnore
    public String getLocation() {
        // Computed on each call from city and country and never stored; @JsonIgnore keeps it out
        // of the JSON this object is written to.
        return Utils.getPlace(city, country);
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes exactly the sixteen values the Parcel constructor reads, in the same order. Adding a
     * field means adding it at the same spot in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(get_id());
        dest.writeLong(getOwner());
        dest.writeString(getName());
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(photo);
        dest.writeString(email);
        dest.writeString(web);
        // Written as one byte, 1 for public and 0 otherwise; the reader treats only 1 as public.
        dest.writeByte((byte) (isPublic() ? 1 : 0));
        dest.writeString(address);
        dest.writeString(postCode);
        dest.writeString(province);
        dest.writeString(contactName);
        dest.writeString(phone);
        dest.writeString(photoUrl);
        dest.writeString(url);
    }
}
